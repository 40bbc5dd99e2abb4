/*
 * Session-free counterpart of EJBUnitService: the same six unit and formula look-ups with the
 * EJBSessionInfo argument dropped and RemoteException gone, plus a cleanup call.
 */
package com.i2.explore.jaguar.common.ejbintf;

import com.i2.explore.jaguar.common.uom.FormulaData;
import com.i2.explore.jaguar.common.uom.UomInfo;
import com.i2.explore.xdapi.XDException;

import java.io.Serializable;
import java.util.Vector;

/**
 * Session-free client view of the Unit service: units of measure and conversion formulas.
 */
public interface UnitService extends Serializable
{
	Vector getUnits() throws XDException;
	Vector getFormulas() throws XDException;
	Vector getUnitConversions() throws XDException;
	UomInfo getUnit(int unitid) throws XDException;
	FormulaData getFormula(int baseUnitid, int targetUnitid) throws XDException;
	Vector getTargetUnits(int baseUomId) throws XDException;
	void cleanup() throws XDException;
}
