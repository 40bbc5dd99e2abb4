/*
 * Client-side proxy for browsing the class (table) hierarchy. The constructor copies connection
 * fields from an existing EJBProxy, looks up the bean home through EJBClientCache and creates a
 * remote bean. Each ClassBrowserService method then forwards to that bean with getSessionInfo()
 * added as the first argument. After a remote call returns, the method resets the last-access
 * timestamp inherited from EJBProxy; a RemoteException is rethrown as XDException without that
 * reset. cleanup clears the session info and removes the bean.
 */
package com.i2.explore.jaguar.common.ejbproxy;

import com.i2.explore.jaguar.common.dbdata.ClassLevelEditPermissions;
import com.i2.explore.jaguar.common.dbdata.ClassSearchOptions;
import com.i2.explore.jaguar.common.dbdata.TableInfo;
import com.i2.explore.jaguar.common.ejbintf.ClassBrowserService;
import com.i2.explore.jaguar.common.ejbintf.EJBClassBrowserService;
import com.i2.explore.jaguar.common.ejbintf.EJBClassBrowserServiceHome;
import com.i2.explore.jaguar.common.ejbintf.EJBClientCache;
import com.i2.explore.jaguar.common.ejbintf.EJBUtils;
import com.i2.explore.xdapi.XDException;

import java.rmi.RemoteException;
import java.util.Vector;

import javax.ejb.RemoveException;
import javax.naming.Context;

public class EJBClassBrowserServiceProxy extends EJBProxy implements
		ClassBrowserService {
	/**
	 * Remote bean reference, assigned only in createClassBrowserServiceBean; because the
	 * constructor throws when creation fails, a constructed proxy has always passed through that
	 * assignment.
	 */
	EJBClassBrowserService _clsBrowserService = null;

	/**
	 * Copies _url, _j2eeServer and _sessionInfo before the lookup, since the lookup prefix is
	 * derived from _j2eeServer; any failure, including an XDException from the lookup, is wrapped
	 * once more in a new XDException.
	 */
	public EJBClassBrowserServiceProxy(EJBProxy appProxy) throws XDException {
		_url = appProxy._url;
		_j2eeServer = appProxy._j2eeServer;
		_sessionInfo = appProxy._sessionInfo;
		_appConnectionProxy = appProxy;
		try {
			createClassBrowserServiceBean(getInitialContext());
		} catch (Exception e) {
			throw new XDException(e, e.getMessage());
		}
	}

	/**
	 * Resolves the home under the name EJBClassBrowserServiceHome with a prefix that EJBUtils
	 * picks for _j2eeServer, then calls create(); a lookup returning a different type fails the
	 * cast and, like any other exception here, becomes an XDException.
	 */
	private void createClassBrowserServiceBean(Context ctx) throws XDException {
		try {
			Object homeRef = EJBClientCache.getJNDIObject(ctx,
					"EJBClassBrowserServiceHome", EJBUtils
							.getEJBLookupPrefix(_j2eeServer),
					EJBClassBrowserServiceHome.class);
			EJBClassBrowserServiceHome home = (EJBClassBrowserServiceHome) homeRef;
			_clsBrowserService = home.create();
		} catch (Exception e) {
			throw new XDException(e, e.getMessage());
		}

	}

	public com.i2.explore.jaguar.common.dbdata.TableInfo getTableHierarchy(
			String classlabel) throws XDException {
		try {
			TableInfo tableInfo = _clsBrowserService.getTableHierarchy(
					getSessionInfo(), classlabel);
			// Reset only after the call returns, so a failed call leaves the last-access time as
			// it was.
			resetLastAccessTimeStamp();
			return tableInfo;
		} catch (RemoteException re) {
			throw new XDException(re);
		}
	}

	/**
	 * No bounds check is made here; startIndex and size reach the bean unchanged.
	 */
	public com.i2.explore.jaguar.common.dbdata.TableInfo getTableChildren(
			String tblLabel, int startIndex, int size) throws XDException {
		try {
			TableInfo tableinfo = _clsBrowserService.getTableChildren(
					getSessionInfo(), tblLabel, startIndex, size);
			resetLastAccessTimeStamp();
			return tableinfo;
		} catch (RemoteException re) {
			throw new XDException(re);
		}
	}

	public int getDescendantTableCount(String rootClass) throws XDException {
		try {
			int tableCount = _clsBrowserService.getDescendantTableCount(
					getSessionInfo(), rootClass);
			resetLastAccessTimeStamp();
			return tableCount;
		} catch (RemoteException re) {
			throw new XDException(re);
		}
	}

	public com.i2.explore.jaguar.common.dbdata.TableInfo getRootTable()
			throws XDException {
		try {
			TableInfo tableInfo = _clsBrowserService
					.getRootTable(getSessionInfo());
			resetLastAccessTimeStamp();
			return tableInfo;
		} catch (RemoteException re) {
			throw new XDException(re);
		}
	}

	public com.i2.explore.jaguar.common.dbdata.TableInfo getTableParents(
			String tblLabel) throws XDException {
		try {
			TableInfo tableInfo = _clsBrowserService.getTableParents(
					getSessionInfo(), tblLabel);
			resetLastAccessTimeStamp();
			return tableInfo;
		} catch (RemoteException re) {
			throw new XDException(re);
		}
	}

	/**
	 * getTableParents, getTableParentsByName and getTableParentsByDisplayLabel differ only in
	 * which key (label, name or display label) they send; each returns the bean's TableInfo
	 * unchanged.
	 */
	public com.i2.explore.jaguar.common.dbdata.TableInfo getTableParentsByName(
			String tblName) throws XDException {
		try {
			TableInfo tableInfo = _clsBrowserService.getTableParentsByName(
					getSessionInfo(), tblName);
			resetLastAccessTimeStamp();
			return tableInfo;
		} catch (RemoteException re) {
			throw new XDException(re);
		}

	}

	public com.i2.explore.jaguar.common.dbdata.TableInfo getTableParentsByDisplayLabel(
			String dispLabel) throws XDException {
		try {
			TableInfo tableInfo = _clsBrowserService
					.getTableParentsByDisplayLabel(getSessionInfo(), dispLabel);
			resetLastAccessTimeStamp();
			return tableInfo;
		} catch (RemoteException re) {
			throw new XDException(re);
		}
	}

	public Vector getAliasNames(String classLabel) throws XDException {
		try {
			Vector vec = _clsBrowserService.getAliasNames(getSessionInfo(),
					classLabel);
			resetLastAccessTimeStamp();
			return vec;
		} catch (RemoteException re) {
			throw new XDException(re);
		}
	}

	/**
	 * As in getTableChildren, the paging arguments are forwarded without checks.
	 */
	public Vector getTableList(ClassSearchOptions options, int startIndex,
			int size) throws XDException {
		try {
			Vector vec = _clsBrowserService.getTableList(getSessionInfo(),
					options, startIndex, size);
			resetLastAccessTimeStamp();
			return vec;
		} catch (RemoteException re) {
			throw new XDException(re);
		}

	}

	public TableInfo getTableById(int classId) throws XDException {
		try {
			TableInfo tableInfo = _clsBrowserService.getTableById(
					getSessionInfo(), classId);
			resetLastAccessTimeStamp();
			return tableInfo;
		} catch (RemoteException re) {
			throw new XDException(re);
		}
	}

	public ClassLevelEditPermissions getClassLevelEditPermissions(int classId)
			throws XDException {
		try {
			ClassLevelEditPermissions perms = _clsBrowserService
					.getClassLevelEditPermissions(getSessionInfo(), classId);
			resetLastAccessTimeStamp();
			return perms;
		} catch (RemoteException re) {
			throw new XDException(re);
		}
	}

	public boolean hasReadPermissions(int classId) throws XDException {
		try {
			boolean readperms = _clsBrowserService.hasReadPermissions(
					getSessionInfo(), classId);
			resetLastAccessTimeStamp();
			return readperms;
		} catch (RemoteException re) {
			throw new XDException(re);
		}
	}

	public void cleanup() throws XDException {
		try {
			// Cleared before remove(), so the session info is dropped even if bean removal throws.
			_sessionInfo = null;
			_clsBrowserService.remove();
		} catch (RemoveException re) {
			throw new XDException(re);
		} catch (RemoteException re) {
			throw new XDException(re);
		}
	}
}
