package com.i2.explore.jaguar.common.ejbintf;

import javax.ejb.EJBObject;

/**
 * Remote interface of the class browser service bean.
 */
public interface EJBClassBrowserService extends EJBObject, EJBClassBrowserServiceBusiness
{
}
