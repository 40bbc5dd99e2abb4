/*
 * Forwards UnitService queries for units, formulas and unit conversions to a remote EJBUnitService
 * session bean, adding the session info as first argument. The constructor copies connection state
 * from another EJBProxy and creates the bean through a JNDI lookup; each query then makes one
 * remote call, refreshes the last-access time stamp only on success and wraps a RemoteException in
 * XDException. cleanup() clears the session info and removes the bean.
 */
package com.i2.explore.jaguar.common.ejbproxy;

import com.i2.explore.jaguar.common.ejbintf.EJBClientCache;
import com.i2.explore.jaguar.common.ejbintf.EJBUnitService;
import com.i2.explore.jaguar.common.ejbintf.EJBUnitServiceHome;
import com.i2.explore.jaguar.common.ejbintf.EJBUtils;
import com.i2.explore.jaguar.common.ejbintf.UnitService;
import com.i2.explore.jaguar.common.uom.FormulaData;
import com.i2.explore.jaguar.common.uom.UomInfo;
import com.i2.explore.xdapi.XDException;

import java.rmi.RemoteException;
import java.util.Vector;

import javax.ejb.RemoveException;
import javax.naming.Context;

public class EJBUnitServiceProxy extends EJBProxy implements UnitService {
    /**
     * Package-private bean reference, assigned only in createUnitServiceBean and used by every
     * query method.
     */
    EJBUnitService _unitService = null;

    /**
     * _j2eeServer has to be copied before createUnitServiceBean runs, since the lookup prefix is
     * derived from it.
     */
    public EJBUnitServiceProxy(EJBProxy appProxy) throws XDException
    {
        _url = appProxy._url;
        _j2eeServer = appProxy._j2eeServer;
        _sessionInfo = appProxy._sessionInfo;
        _appConnectionProxy = appProxy;
        try {
            // There is no null check here: the bean is always created, and the XDException keeps
            // the original exception's message.
            createUnitServiceBean(getInitialContext());
        } catch (Exception ex) {
            throw new XDException(ex, ex.getMessage());
        }
    }

    private void createUnitServiceBean(Context ctx) throws XDException
    {
        try {
            Object homeRef = EJBClientCache.getJNDIObject(ctx, 
                                                        "EJBUnitServiceHome",
                                                        EJBUtils.getEJBLookupPrefix(_j2eeServer),
                                                        EJBUnitServiceHome.class);

            EJBUnitServiceHome home = (EJBUnitServiceHome) homeRef;
            _unitService = home.create();
        } catch (Exception ex) {
            // Lookup, cast and create() failures all land here. The constructor then wraps this
            // XDException once more.
            throw new XDException(ex, ex.getMessage());
        }
    }

    public Vector getUnits() throws XDException
    {
        try {
            Vector vec =  _unitService.getUnits(getSessionInfo());

            resetLastAccessTimeStamp();
            return vec;
        } catch (RemoteException re) {
            throw new XDException(re);
        }

    }

    public Vector getFormulas() throws XDException
    {
        try {
            Vector vec = _unitService.getFormulas(getSessionInfo());

            resetLastAccessTimeStamp();
            return vec;
        } catch (RemoteException re) {
            throw new XDException(re);
        }

    }

    public Vector getUnitConversions() throws XDException
    {
        try {
            Vector vec = _unitService.getUnitConversions(getSessionInfo());

            resetLastAccessTimeStamp();
            return vec;
        } catch (RemoteException re) {
            throw new XDException(re);
        }
    }

    public UomInfo getUnit(int unitid) throws XDException
    {
        try {
            UomInfo unit = _unitService.getUnit(getSessionInfo(), unitid);

            resetLastAccessTimeStamp();
            return unit;
        } catch (RemoteException re) {
            throw new XDException(re);
        }
    }

    /**
     * The two unit ids are passed to the bean in base, target order, and the FormulaData it
     * returns comes back unchanged.
     */
    public FormulaData getFormula(int baseUnitid, int targetUnitid) throws XDException
    {
        try {
            FormulaData formula = _unitService.getFormula(getSessionInfo(), baseUnitid, targetUnitid);

            resetLastAccessTimeStamp();
            return formula;
        } catch (RemoteException re) {
            throw new XDException(re);
        }
    }

    public Vector getTargetUnits(int baseUomId) throws XDException
    {
        try {
            Vector vec = _unitService.getTargetUnits(getSessionInfo(), baseUomId);

            resetLastAccessTimeStamp();
            return vec;
        } catch (RemoteException re) {
            throw new XDException(re);
        }
    }

    /**
     * _sessionInfo is cleared first, so it is gone even if remove() throws.
     */
    public void cleanup() throws XDException {
        try {
            _sessionInfo = null;
            _unitService.remove();
        } catch (RemoveException re) {
            throw new XDException(re);
        } catch (RemoteException re) {
            throw new XDException(re);
        }
    }
}
