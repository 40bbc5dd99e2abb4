package com.i2.explore.jaguar.common.ejbintf;

import javax.ejb.EJBObject;

/**
 * Remote interface of the edit service bean.
 */
public interface EJBMMEditService extends EJBObject, EJBMMEditServiceBusiness
{
}
