package com.i2.explore.jaguar.common.ejbintf;

import javax.ejb.EJBObject;

/**
 * Remote interface of the manager (administration) service bean.
 */
public interface EJBManagerService extends EJBObject, EJBManagerServiceBusiness
{
}
