/*
 * Forwards each ShoppingCartService call to a remote EJBShoppingCartService session bean, passing
 * the session info as an extra first argument. The constructor copies connection and session state
 * from an existing EJBProxy, then looks up the bean's home through JNDI and creates one bean
 * instance that every later call uses. Each forwarding method makes one remote call, refreshes the
 * last-access time stamp only when that call returns, and turns a RemoteException into an
 * XDException. cleanup() ends the sequence by clearing the session info and removing the bean.
 */
package com.i2.explore.jaguar.common.ejbproxy;

import com.i2.explore.jaguar.common.dbdata.EditData;
import com.i2.explore.jaguar.common.dbdata.QueryResult;
import com.i2.explore.jaguar.common.dbdata.ShoppingCart;
import com.i2.explore.jaguar.common.dbdata.ShoppingCartGroup;
import com.i2.explore.jaguar.common.dbdata.UserGroupInfo;
import com.i2.explore.jaguar.common.dbdata.UserInfo;
import com.i2.explore.jaguar.common.dbdata.ViewInfo;
import com.i2.explore.jaguar.common.ejbintf.EJBClientCache;
import com.i2.explore.jaguar.common.ejbintf.EJBShoppingCartService;
import com.i2.explore.jaguar.common.ejbintf.EJBShoppingCartServiceHome;
import com.i2.explore.jaguar.common.ejbintf.EJBUtils;
import com.i2.explore.jaguar.common.ejbintf.ShoppingCartService;
import com.i2.explore.xdapi.XDException;

import java.rmi.RemoteException;
import java.util.Vector;

import javax.ejb.RemoveException;
import javax.naming.Context;

public class EJBShoppingCartServiceProxy
    extends EJBProxy
    implements ShoppingCartService
{
    /**
     * Remote bean reference, assigned from home.create() in createShoppingCartServiceBean; no
     * other method reassigns it, and every forwarding method dereferences it.
     */
    private EJBShoppingCartService _scSvc = null;

    /**
     * The fields are copied before the lookup because createShoppingCartServiceBean reads
     * _j2eeServer to build the JNDI lookup prefix. This proxy keeps its own reference to the
     * session info, set once here.
     */
    public EJBShoppingCartServiceProxy(EJBProxy appProxy) throws XDException
    {
        _url = appProxy._url;
        _j2eeServer = appProxy._j2eeServer;
        _sessionInfo = appProxy._sessionInfo;
        _appConnectionProxy = appProxy;
        try {
            // The field initializer has already run before the constructor body, so _scSvc is null
            // at this point and the bean is always created.
            if(_scSvc == null)
                createShoppingCartServiceBean(getInitialContext());
        } catch(Exception e) {
            // Any failure is wrapped in a new XDException here, including an XDException already
            // thrown by createShoppingCartServiceBean.
            throw new XDException(e);
        }
    }

    /**
     * Resolves the home interface registered as EJBShoppingCartServiceHome, with a prefix chosen
     * from _j2eeServer, and creates one session bean from it. Any exception from the lookup, the
     * cast to the home type or create() becomes an XDException.
     */
    private void createShoppingCartServiceBean(Context ctx) throws XDException
    {
        try {
            Object homeRef = EJBClientCache.getJNDIObject(ctx,
                                                        "EJBShoppingCartServiceHome",
                                                        EJBUtils.getEJBLookupPrefix(_j2eeServer),
                                                        EJBShoppingCartServiceHome.class);

            EJBShoppingCartServiceHome home = (EJBShoppingCartServiceHome) homeRef;
            _scSvc = home.create();
        } catch(Exception e) {
            throw new XDException(e);
        }
    }

    /**
     * Returns the bean's Vector as is. resetLastAccessTimeStamp runs only after the remote call
     * returns, so a failed call does not refresh the time stamp.
     */
    public Vector getShoppingCartNames() throws XDException
	{
		try {
            Vector vec = _scSvc.getShoppingCartNames(getSessionInfo());
            resetLastAccessTimeStamp();
			return vec;
		} catch(RemoteException re) {
			// Only RemoteException is wrapped here; runtime exceptions from the bean call pass
			// through unchanged, and an XDException from getSessionInfo() propagates as declared.
			throw new XDException(re);
		}
    }

    public Vector getAllShoppingCartGroups() throws XDException
    {
		try {
			Vector vec = _scSvc.getAllShoppingCartGroups(getSessionInfo());
            resetLastAccessTimeStamp();
			return vec;
		} catch(RemoteException re) {
			throw new XDException(re);
		}
    }

    /**
     * pageSize is passed straight to the bean. This overload sends no user id; the overload with a
     * userid argument calls the bean's six-argument variant instead.
     */
    public QueryResult loadShoppingCart(String cartName, ShoppingCartGroup shoppingCartGroup, ViewInfo viewInfo, int pageSize) throws XDException
	{
		try {
			QueryResult qr = _scSvc.loadShoppingCart(getSessionInfo(), cartName, shoppingCartGroup, viewInfo, pageSize);
            resetLastAccessTimeStamp();
			return qr;
		} catch(RemoteException re) {
			throw new XDException(re);
		}
    }

    /**
     * getCount forwards to the bean's getItemCount, so the method name differs between this
     * interface and the remote one; the count is returned unchanged.
     */
    public int getCount(String cartName, ShoppingCartGroup shoppingCartGroup, ViewInfo viewInfo) throws XDException
	{
		try {
            int count = _scSvc.getItemCount(getSessionInfo(), cartName, shoppingCartGroup, viewInfo);
            resetLastAccessTimeStamp();
			return count;
		} catch(RemoteException re) {
			throw new XDException(re);
		}
    }

    /**
     * Returns the view description the bean builds for the given cart group, with no local
     * caching, so each call is a new remote round trip.
     */
    public ViewInfo getShoppingCartViewInfo(ShoppingCartGroup shoppingCartGroup) throws XDException
	{
		try {
			ViewInfo vi = _scSvc.getShoppingCartViewInfo(getSessionInfo(), shoppingCartGroup);
            resetLastAccessTimeStamp();
			return vi;
		} catch(RemoteException re) {
			throw new XDException(re);
		}
    }

    /**
     * Looks up a group by its class label on the bean side; whatever the bean returns for an
     * unknown label is passed back unchanged.
     */
    public ShoppingCartGroup getShoppingCartGroup(String classLabel) throws XDException
	{
		try {
			ShoppingCartGroup scg = _scSvc.getShoppingCartGroup(getSessionInfo(), classLabel);
            resetLastAccessTimeStamp();
			return scg;
		} catch(RemoteException re) {
			throw new XDException(re);
		}
    }

    // get viewinfo for a Supplier record
    public ViewInfo getSupplierViewInfo(ShoppingCartGroup shoppingCartGroup) throws XDException
	{
		try {
			ViewInfo vi = _scSvc.getSupplierViewInfo(getSessionInfo(), shoppingCartGroup);
            resetLastAccessTimeStamp();
			return vi;
		} catch(RemoteException re) {
			throw new XDException(re);
		}
    }

    // get the list of suppliers for CSObjId
    public QueryResult getSupplierList(int CSObjId, ShoppingCartGroup shoppingCartGroup, ViewInfo viewInfo, int pageSize) throws XDException
	{
		try {
			// CSObjId and pageSize reach the bean unchanged, and the QueryResult it builds is
			// returned as is.
			QueryResult qr = _scSvc.getSupplierList(getSessionInfo(), CSObjId, shoppingCartGroup, viewInfo, pageSize);
            resetLastAccessTimeStamp();
			return qr;
		} catch(RemoteException re) {
			throw new XDException(re);
		}
    }

    // Change the supplier details for a record
    public QueryResult changeSupplier(QueryResult qr, int rowId, String SCObjId, ViewInfo SupViewInfo, ViewInfo SCViewInfo, ShoppingCartGroup shoppingCartGroup) throws XDException
	{
		try {
			// This overload identifies the record by the QueryResult it came from plus a rowId,
			// and returns the QueryResult the bean produces. The other changeSupplier overload
			// takes a supplierId string instead.
			QueryResult queryresult = _scSvc.changeSupplier(getSessionInfo(), qr, rowId, SCObjId, SupViewInfo, SCViewInfo, shoppingCartGroup);
            resetLastAccessTimeStamp();
			return queryresult;
		} catch(RemoteException re) {
			throw new XDException(re);
		}
    }

    /**
     * Returns the int the bean reports, while deleteItems, which takes the same id Vector and
     * group, returns EditData instead.
     */
    public int deleteItemsFromCart(Vector ids, ShoppingCartGroup shoppingCartGroup) throws XDException
	{
		try {
			int num = _scSvc.deleteItemsFromCart(getSessionInfo(), ids, shoppingCartGroup);
            resetLastAccessTimeStamp();
			return num;
		} catch(RemoteException re) {
			throw new XDException(re);
		}
    }

    public EditData deleteCart(String cartName) throws XDException
    {
		try {
			EditData ed = _scSvc.deleteCart(getSessionInfo(), cartName);
            resetLastAccessTimeStamp();
			return ed;
		} catch(RemoteException re) {
			throw new XDException(re);
		}
    }

    /**
     * Sends both cart names and the caller's EditData in a single remote call and returns the
     * bean's Vector unchanged.
     */
    public Vector saveAsToCart(String newCartName, String oldCartName, EditData editData) throws XDException
    {
		try {
			Vector vec = _scSvc.saveAsToCart(getSessionInfo(), newCartName, oldCartName, editData);
            resetLastAccessTimeStamp();
			return vec;
		} catch(RemoteException re) {
			throw new XDException(re);
		}
    }

    public EditData saveItemsToNewCart(String cartName, Vector idVector, ShoppingCartGroup shoppingCartGroup) throws XDException
    {
		try {
			EditData ed = _scSvc.saveItemsToNewCart(getSessionInfo(), cartName, idVector, shoppingCartGroup);
            resetLastAccessTimeStamp();
			return ed;
		} catch(RemoteException re) {
			throw new XDException(re);
		}
    }

    /**
     * supIds travels alongside ids in the same call; how the two Vectors are paired is up to the
     * bean.
     */
    public EditData addItemsToCart(String cartName, Vector ids, ShoppingCartGroup shoppingCartGroup, Vector supIds) throws XDException
    {
		try {
			EditData ed = _scSvc.addItemsToCart(getSessionInfo(), cartName, ids, shoppingCartGroup, supIds);
            resetLastAccessTimeStamp();
			return ed;
		} catch(RemoteException re) {
			throw new XDException(re);
		}
    }

    public EditData updateItemsInCart(String cartName, EditData data, ShoppingCartGroup shoppingCartGroup) throws XDException
    {
		try {
			EditData ed = _scSvc.updateItemsInCart(getSessionInfo(), cartName, data, shoppingCartGroup);
            resetLastAccessTimeStamp();
			return ed;
		} catch(RemoteException re) {
			throw new XDException(re);
		}
    }

    /**
     * The ShoppingCart for the new name is built by the bean; this proxy keeps no record of it.
     */
    public ShoppingCart createNewCart(String cartName) throws XDException
    {
		try {
			ShoppingCart sc = _scSvc.createNewCart(getSessionInfo(), cartName);
            resetLastAccessTimeStamp();
			return sc;
		} catch(RemoteException re) {
			throw new XDException(re);
		}
    }

    /**
     * With no return value, the only effects seen here are the remote call and the time-stamp
     * refresh, which a RemoteException skips.
     */
    public void setCurrentUser(String userName) throws XDException
    {
        try {
            _scSvc.setCurrentUser(getSessionInfo(), userName);
            resetLastAccessTimeStamp();
        }catch(RemoteException remote){
            throw new XDException(remote);
        }
    }

    public Vector getGroupDefinedShoppingCartNames(UserGroupInfo group) throws XDException {
        try {
            Vector vec = _scSvc.getGroupDefinedShoppingCartNames(getSessionInfo(), group);
            resetLastAccessTimeStamp();
            return vec;
        }catch(RemoteException remote){
            throw new XDException(remote);
        }
    }

    public String getShoppingGroupAliasForGroup(UserGroupInfo group) throws XDException {
        try {
            String groupName = _scSvc.getShoppingGroupAliasForGroup(getSessionInfo(), group);
            resetLastAccessTimeStamp();
            return groupName;
        }catch(RemoteException remote){
            throw new XDException(remote);
        }
    }

    public Vector getShoppingCartUserAdminGroups() throws XDException {
        try {
            Vector vec = _scSvc.getShoppingCartUserAdminGroups(getSessionInfo());
            resetLastAccessTimeStamp();
            return vec;
        }catch(RemoteException remote){
            throw new XDException(remote);
        }
    }

    public void removeCartForGroup(String cartName, UserGroupInfo group) throws XDException
    {
        try {
            _scSvc.removeCartForGroup(getSessionInfo(), cartName, group);
            resetLastAccessTimeStamp();
        }catch(RemoteException remote){
            throw new XDException(remote);
        }

    }

    /**
     * groupType is passed through as a plain string with no check on this side.
     */
    public void assignCartForGroup(String cartName, UserGroupInfo group, String groupType) throws XDException
    {
        try {
            _scSvc.assignCartForGroup(getSessionInfo(), cartName, group, groupType);
            resetLastAccessTimeStamp();
        }catch(RemoteException remote){
            throw new XDException(remote);
        }
    }

    public UserInfo getCartOwner(UserGroupInfo group, String cartName) throws XDException
    {
        try {
            UserInfo user = _scSvc.getCartOwner(getSessionInfo(), group, cartName);
            resetLastAccessTimeStamp();
            return user;
        }catch(RemoteException remote){
            throw new XDException(remote);
        }
    }

    public ShoppingCart getShoppingCartForUser(String cartName, UserInfo user) throws XDException
    {
		try {
			ShoppingCart sc = _scSvc.getShoppingCartForUser(getSessionInfo(), cartName, user);
            resetLastAccessTimeStamp();
			return sc;
		} catch(RemoteException re) {
			throw new XDException(re);
		}
    }

    public ShoppingCart getShoppingCartForGroup(String cartName, UserGroupInfo group) throws XDException
    {
		try {
			ShoppingCart sc = _scSvc.getShoppingCartForGroup(getSessionInfo(), cartName, group);
            resetLastAccessTimeStamp();
			return sc;
		} catch(RemoteException re) {
			throw new XDException(re);
		}
    }

    public EditData saveItemsToCart(String cartName, Vector idVector, ShoppingCartGroup shoppingCartGroup) throws XDException
    {
		try {
			EditData ed = _scSvc.saveItemsToCart(getSessionInfo(), cartName, idVector, shoppingCartGroup);
            resetLastAccessTimeStamp();
			return ed;
		} catch(RemoteException re) {
			throw new XDException(re);
		}
    }

    /**
     * Variant of changeSupplier that names the supplier by id instead of by a row in an earlier
     * QueryResult; it calls a different remote overload.
     */
    public QueryResult changeSupplier(String supplierId, String SCObjId, ViewInfo SupViewInfo, ViewInfo SCViewInfo, ShoppingCartGroup shoppingCartGroup) throws XDException
    {
		try {
			QueryResult qr = _scSvc.changeSupplier(getSessionInfo(), supplierId, SCObjId, SupViewInfo, SCViewInfo, shoppingCartGroup);
            resetLastAccessTimeStamp();
			return qr;
		} catch(RemoteException re) {
			throw new XDException(re);
		}
    }

    public EditData deleteItems(Vector ids, ShoppingCartGroup shoppingCartGroup) throws XDException
    {
		try {
			EditData ed = _scSvc.deleteItems(getSessionInfo(), ids, shoppingCartGroup);
            resetLastAccessTimeStamp();
			return ed;
		} catch(RemoteException re) {
			throw new XDException(re);
		}
    }

    /**
     * Same as the three-argument getCount but also sends userid, selecting the bean's
     * five-argument getItemCount.
     */
    public int getCount(String cartName, ShoppingCartGroup shoppingCartGroup, ViewInfo viewInfo, int userid) throws XDException
	{
		try {
            int count = _scSvc.getItemCount(getSessionInfo(), cartName, shoppingCartGroup, viewInfo, userid);
            resetLastAccessTimeStamp();
			return count;
		} catch(RemoteException re) {
			throw new XDException(re);
		}
    }

    /**
     * Adds userid to the plain loadShoppingCart call and uses the bean's six-argument overload.
     */
    public QueryResult loadShoppingCart(String cartName, ShoppingCartGroup shoppingCartGroup, ViewInfo viewInfo, int pageSize, int userid) throws XDException
	{
		try {
			QueryResult qr = _scSvc.loadShoppingCart(getSessionInfo(), cartName, shoppingCartGroup, viewInfo, pageSize, userid);
            resetLastAccessTimeStamp();
			return qr;
		} catch(RemoteException re) {
			throw new XDException(re);
		}
    }

    /**
     * _sessionInfo is cleared before remove() is called, so it is dropped even when remove()
     * fails. Both exceptions remove() can throw are wrapped in XDException.
     */
    public void cleanup() throws XDException {
        try {
            _sessionInfo = null;
            _scSvc.remove();
        } catch(RemoveException e) {
            throw new XDException(e);
        } catch(RemoteException e) {
            throw new XDException(e);
        }
    }

}
