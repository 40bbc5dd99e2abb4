/*
 * Declares the remote calls for unit-of-measure data: the unit list, conversion formulas, unit
 * conversions, single units by int id, a formula for a pair of units, and the target units for a
 * base unit id. UnitService declares the same six look-ups without the session argument, plus
 * cleanup.
 */
package com.i2.explore.jaguar.common.ejbintf;

import com.i2.explore.jaguar.common.uom.FormulaData;
import com.i2.explore.jaguar.common.uom.UomInfo;
import com.i2.explore.xdapi.XDException;

import java.rmi.RemoteException;
import java.util.Vector;

import javax.ejb.EJBObject;

/**
 * Remote interface of the Unit service bean; each call takes the caller's EJBSessionInfo first.
 */
public interface EJBUnitService extends EJBObject
{
	Vector getUnits(EJBSessionInfo sessionInfo) throws RemoteException, XDException;
	Vector getFormulas(EJBSessionInfo sessionInfo) throws RemoteException, XDException;
	Vector getUnitConversions(EJBSessionInfo sessionInfo) throws RemoteException, XDException;
	UomInfo getUnit(EJBSessionInfo sessionInfo, int unitid) throws RemoteException, XDException;
	/**
	 * The two unit ids are given in base, target order.
	 */
	FormulaData getFormula(EJBSessionInfo sessionInfo, int baseUnitid, int targetUnitid) throws RemoteException, XDException;
	Vector getTargetUnits(EJBSessionInfo sessionInfo, int baseUomId) throws RemoteException, XDException;
}
