package com.i2.explore.jaguar.common.ejbintf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home of the organizer service bean, bound in JNDI as "EJBOrganizerServiceHome".
 */
public interface EJBOrganizerServiceHome extends EJBHome
{
	EJBOrganizerService create() throws CreateException, RemoteException;
}
