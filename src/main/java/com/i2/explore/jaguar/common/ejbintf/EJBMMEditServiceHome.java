package com.i2.explore.jaguar.common.ejbintf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home of the edit service bean, bound in JNDI as "EJBMMEditServiceHome".
 */
public interface EJBMMEditServiceHome extends EJBHome
{
	EJBMMEditService create() throws CreateException, RemoteException;
}
