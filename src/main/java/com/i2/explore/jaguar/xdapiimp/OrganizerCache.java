/*
 * Caches organizer items fetched from the connection's organizer service, and only does so while
 * the connection reports metamodel caching. Two tables work together: one maps an item's id string
 * to its wrapped item, the other maps a list key to the ids of that list in server order. Each
 * list getter checks the id table first, and on a miss it asks the server, wraps each
 * OrganizerItemInfo in an XDOrganizerItemImp, stores every item and then the id list. Server
 * errors are rethrown through ExceptionFactory, and kill empties both tables and the root.
 */
package com.i2.explore.jaguar.xdapiimp;

import com.i2.explore.jaguar.common.dbdata.OrganizerItemInfo;
import com.i2.explore.xdapi.XDClass;
import com.i2.explore.xdapi.XDClientTypeENC;
import com.i2.explore.xdapi.XDException;
import com.i2.explore.xdapi.XDOrganizerItem;
import com.i2.explore.xdapi.XDOrganizerItemTypeENC;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class OrganizerCache
{
	/**
	 * All lookups go through this connection, both for the organizer service and for the caching
	 * switch.
	 */
	OrganizerCache(XDBaseConnectionImp conn)
	{
		_connection = conn;
	}

	/**
	 * Drops every cached item, every id list and the root, so the next call to each getter goes to
	 * the server; the connection itself is kept.
	 */
	void kill()
	{
		_orgHashtable.clear();
		_rootOrganizerItem = null;
		_idVecHashtable.clear();
	}

	/**
	 * The field is returned only when caching is on; otherwise each call fetches the root again
	 * and overwrites the field. When caching, the root is also stored under its numeric id string,
	 * so getOrganizerItem with that id finds it without a server call.
	 */
	XDOrganizerItem getRootOrganizerItem() throws XDException
	{
		// See if we have it cached
		if (_connection.isMetamodelCaching() && _rootOrganizerItem != null)
			return _rootOrganizerItem;

		// If not get it from the server
		try
		{
			OrganizerItemInfo orgItem = _connection.getOrganizerService().getRootOrganizerItem();
			_rootOrganizerItem = new XDOrganizerItemImp(_connection, orgItem);

			// Cache it if necessary
			if (_connection.isMetamodelCaching())
				_orgHashtable.put(Integer.toString(orgItem.getId()), _rootOrganizerItem);
		}
		catch (XDException e)
		{
			// XDExceptions from the service, and the ones thrown inside this try, leave in the
			// form ExceptionFactory gives them.
			throw ExceptionFactory.convertRemoteException(e);
		}
		return _rootOrganizerItem;
	}

	/**
	 * Items are keyed by Integer.toString(itemid), e.g. 42 becomes "42", the same form the list
	 * getters use, so an item already fetched as part of any list is served from here.
	 */
	XDOrganizerItem getOrganizerItem(int itemid) throws XDException
	{
		// See if we have it cached
		XDOrganizerItem xdOrganizerItem = null;
		if (_connection.isMetamodelCaching())
		{
			xdOrganizerItem = (XDOrganizerItem) _orgHashtable.get(Integer.toString(itemid));
			if (xdOrganizerItem != null)
				return xdOrganizerItem;
		}

		// If not retrieve it from the server
		try
		{
			OrganizerItemInfo orgItem = _connection.getOrganizerService().getOrganizerItem(itemid);
			xdOrganizerItem = new XDOrganizerItemImp(_connection, orgItem);

			// Cache it if necessary
			if (_connection.isMetamodelCaching())
				_orgHashtable.put(Integer.toString(itemid), xdOrganizerItem);
		}
		catch (XDException e)
		{
			throw ExceptionFactory.convertRemoteException(e);
		}
		return xdOrganizerItem;
	}

	/**
	 * Dashboard items for one client type; the key has no filter part, e.g. "dashboarditems_"
	 * followed by the client type's string form.
	 */
	XDOrganizerItem[] getDashboardFolders(XDClientTypeENC clientType) throws XDException
	{
		// See if we have it cached
		XDOrganizerItem[] retval = null;
		if (_connection.isMetamodelCaching())
		{
			retval = getItemsFromCache(getCacheKey(DASHBOARD_ITEMS, clientType));
			if (retval != null)
				return retval;
		}

		// If not retrieve it from the server
		try
		{
			String szClientType = null;
			// EXPLORE, XNET and ALL map to the server codes "E", "N" and "B"; any other value,
			// null included, throws, and because the throw is inside the try it goes through
			// convertRemoteException like a server error.
			if (clientType == XDClientTypeENC.EXPLORE)
				szClientType = "E";
			else if (clientType == XDClientTypeENC.XNET)
				szClientType = "N";
			else if (clientType == XDClientTypeENC.ALL)
				szClientType = "B";
			else
				throw new XDException("Invalid client type");

			Vector items = _connection.getOrganizerService().getOrganizerItems(null, szClientType, OrganizerItemInfo.DASHBOARDITEMS);
			int retsize = items.size();
			retval = new XDOrganizerItem[retsize];
			// The ids are kept in server order so that getItemsFromCache can rebuild the array in
			// the same order.
			Vector idVec = new Vector();
			for (int i = 0; i < retsize; i++)
			{
				OrganizerItemInfo thisItem = (OrganizerItemInfo) items.elementAt(i);
				XDOrganizerItem orgItem = new XDOrganizerItemImp(_connection, thisItem);
				retval[i] = orgItem;

				// Cache it if necessary
				if (_connection.isMetamodelCaching())
				{
					_orgHashtable.put(Integer.toString(thisItem.getId()), orgItem);
					idVec.addElement(new Integer(thisItem.getId()));
				}
			}
			// The id list is stored only after every item is wrapped, so a failure part way
			// through stores no list, though items already put in the item table stay there.
			if (_connection.isMetamodelCaching())
				_idVecHashtable.put(getCacheKey(DASHBOARD_ITEMS, clientType), idVec);
		}
		catch (XDException e)
		{
			throw ExceptionFactory.convertRemoteException(e);
		}
		return retval;
	}

	/**
	 * Same flow as getDashboardFolders, but it asks for SAVEQUERYITEMS and uses the savequeryitems
	 * prefix, so the two lists never share a cache entry.
	 */
	XDOrganizerItem[] getSaveQueryItems(XDClientTypeENC clientType) throws XDException
	{
		// See if we have it cached
		XDOrganizerItem[] retval = null;
		if (_connection.isMetamodelCaching())
		{
			retval = getItemsFromCache(getCacheKey(SAVE_QUERY_ITEMS, clientType));
			if (retval != null)
				return retval;
		}

		// If not retrieve it from the server
		try
		{
			String szClientType = null;
			if (clientType == XDClientTypeENC.EXPLORE)
				szClientType = "E";
			else if (clientType == XDClientTypeENC.XNET)
				szClientType = "N";
			else if (clientType == XDClientTypeENC.ALL)
				szClientType = "B";
			else
				throw new XDException("Invalid client type");

			Vector items = _connection.getOrganizerService().getOrganizerItems(null, szClientType, OrganizerItemInfo.SAVEQUERYITEMS);
			int retsize = items.size();
			retval = new XDOrganizerItem[retsize];
			Vector idVec = new Vector();
			for (int i = 0; i < retsize; i++)
			{
				OrganizerItemInfo thisItem = (OrganizerItemInfo) items.elementAt(i);
				XDOrganizerItem orgItem = new XDOrganizerItemImp(_connection, thisItem);
				retval[i] = orgItem;

				// Cache it if necessary
				if (_connection.isMetamodelCaching())
				{
					_orgHashtable.put(Integer.toString(thisItem.getId()), orgItem);
					idVec.addElement(new Integer(thisItem.getId()));
				}
			}
			if (_connection.isMetamodelCaching())
				_idVecHashtable.put(getCacheKey(SAVE_QUERY_ITEMS, clientType), idVec);
		}
		catch (XDException e)
		{
			throw ExceptionFactory.convertRemoteException(e);
		}
		return retval;
	}

	XDOrganizerItem[] getChildren(XDOrganizerItem item, XDClientTypeENC clientType) throws XDException
	{
		// Both checks run before the cache lookup, so an invalid folder fails even when its
		// children are cached.
		if (item.getObjectID() == null)
			throw new XDException("Invalid organizer folder. Specified organizer folder has null object id.");

		if (item.getType() != XDOrganizerItemTypeENC.FOLDER)
			throw new XDException("getChildren: only supported for FOLDER items");

		// See if we have it cached
		XDOrganizerItem[] children = null;
		if (_connection.isMetamodelCaching())
		{
			// The folder's object id fills the filter slot of the key, giving one cached child
			// list per folder and client type.
			children = getItemsFromCache(getCacheKey(CHILDREN_ITEMS, clientType, item.getObjectID()));
			if (children != null)
				return children;
		}

		// If not retrieve it from the server
		try
		{
			String szClientType = null;
			if (clientType == XDClientTypeENC.EXPLORE)
				szClientType = "E";
			else if (clientType == XDClientTypeENC.XNET)
				szClientType = "N";
			else if (clientType == XDClientTypeENC.ALL)
				szClientType = "B";
			else
				throw new XDException("Invalid client type");

			Vector childItems = _connection.getOrganizerService().getOrganizerItems(item.getObjectID(), szClientType, OrganizerItemInfo.ALL);
			int retsize = childItems.size();
			children = new XDOrganizerItem[retsize];
			Vector idVec = new Vector();
			for (int i = 0; i < retsize; i++)
			{
				OrganizerItemInfo thisItem = (OrganizerItemInfo) childItems.elementAt(i);
				children[i] = new XDOrganizerItemImp(_connection, thisItem);

				// Cache it if necessary
				if (_connection.isMetamodelCaching())
				{
					_orgHashtable.put(Integer.toString(thisItem.getId()), children[i]);
					idVec.addElement(new Integer(thisItem.getId()));
				}
			}
			if (_connection.isMetamodelCaching())
				_idVecHashtable.put(getCacheKey(CHILDREN_ITEMS, clientType, item.getObjectID()), idVec);
		}
		catch (XDException e)
		{
			throw ExceptionFactory.convertRemoteException(e);
		}
		return children;
	}

	/**
	 * classFilter is both sent to the server and made part of the key; a null filter and an empty
	 * one build the same key, so they share one cached list.
	 */
	XDOrganizerItem[] getToolXDOrganizerItems(XDClientTypeENC clientType, String classFilter) throws XDException
	{
		// See if we have it cached
		XDOrganizerItem[] tools = null;
		if (_connection.isMetamodelCaching())
		{
			tools = getItemsFromCache(getCacheKey(TOOL_ITEMS, clientType, classFilter));
			if (tools != null)
				return tools;
		}

		// If not retrieve it from the server
		try
		{
			String szClientType = null;
			if (clientType == XDClientTypeENC.EXPLORE)
				szClientType = "E";
			else if (clientType == XDClientTypeENC.XNET)
				szClientType = "N";
			else if (clientType == XDClientTypeENC.ALL)
				szClientType = "B";
			else
				throw new XDException("Invalid client type");

			Vector items = _connection.getOrganizerService().getToolItems(szClientType, classFilter);
			int retsize = items.size();
			tools = new XDOrganizerItem[retsize];
			Vector idVec = new Vector();
			for (int i = 0; i < retsize; i++)
			{
				OrganizerItemInfo thisItem = (OrganizerItemInfo) items.elementAt(i);
				tools[i] = new XDOrganizerItemImp(_connection, thisItem);

				// Cache it if necessary
				if (_connection.isMetamodelCaching())
				{
					_orgHashtable.put(Integer.toString(thisItem.getId()), tools[i]);
					idVec.addElement(new Integer(thisItem.getId()));
				}
			}
			if (_connection.isMetamodelCaching())
				_idVecHashtable.put(getCacheKey(TOOL_ITEMS, clientType, classFilter), idVec);
		}
		catch (XDException e)
		{
			throw ExceptionFactory.convertRemoteException(e);
		}
		return tools;
	}

	/**
	 * Stores the item under its object id string, and stores nothing when caching is off.
	 */
	void addToOrganizerCache(XDOrganizerItem orgItem) throws XDException
	{
		if (_connection.isMetamodelCaching())
		{
			// Add the item to the Hashtable.
			_orgHashtable.put(orgItem.getObjectID(), orgItem);
		}
	}

	/**
	 * Runs whatever the caching switch says, and changes only the item table, not the id lists or
	 * the root.
	 */
	void removeFromOrganizerCache(XDOrganizerItem orgItem) throws XDException
	{
		if (_orgHashtable.containsKey(orgItem.getObjectID()))
		{
			_orgHashtable.remove(orgItem.getObjectID());
		}
	}

	/**
	 * Rebuilds a list by looking up each stored id in the item table. Returns null both when no
	 * list is stored and when the stored list is empty, so callers fetch an empty result from the
	 * server again on every call.
	 */
	private XDOrganizerItem[] getItemsFromCache(String cacheKey) throws XDException
	{
		Vector idVec = (Vector) _idVecHashtable.get(cacheKey);
		if (idVec == null)
			return null;
		Vector v = new Vector();
		Enumeration enumeration = idVec.elements();
		for (; enumeration.hasMoreElements();)
		{
			// Ids are held as Integer but the item table is keyed by their string form, so each id
			// is converted before the lookup.
			String itemid = ((Integer) enumeration.nextElement()).toString();
			XDOrganizerItem item = (XDOrganizerItem) _orgHashtable.get(itemid);
			v.addElement(item);
		}
		int n = v.size();
		XDOrganizerItem[] toolItems = null;
		if (n > 0)
		{
			toolItems = new XDOrganizerItem[n];
			v.copyInto(toolItems);
		}
		return toolItems;
	}

	// not used
	private XDOrganizerItem[] getToolsForClass(XDClientTypeENC clientType, String classFilter) throws XDException
	{
		Vector v = new Vector();
		String szClientType = null;
		XDClass filterClass = _connection.getXDClassByLabel(classFilter);
		if (filterClass == null)
			throw new XDException("Cannot find class " + classFilter);
		for (Enumeration keys = _orgHashtable.keys(); keys.hasMoreElements();)
		{
			String itemid = (String) keys.nextElement();
			XDOrganizerItem item = (XDOrganizerItem) _orgHashtable.get(itemid);
			if (item.getParentNode() == null || (item.getClientType() != clientType && item.getClientType() != XDClientTypeENC.ALL) || item.getFilterXDClass() == null)
				continue;
			if (filterClass.isSubclassOf(item.getFilterXDClass()))
				v.addElement(item);
		}

		int n = v.size();
		XDOrganizerItem[] toolItems = null;
		if (n > 0)
		{
			toolItems = new XDOrganizerItem[n];
			v.copyInto(toolItems);
		}
		return toolItems;
	}

	/**
	 * Builds keys such as "toolitems_" + clientType + "_Person"; a null or empty filter leaves the
	 * last part off, e.g. "toolitems_" + clientType.
	 */
	private String getCacheKey(String itemType, XDClientTypeENC clientType, String classFilter)
	{
		if (classFilter != null && !classFilter.equals(""))
			return itemType + "_" + clientType + "_" + classFilter;
		else
			return itemType + "_" + clientType;
	}

	private String getCacheKey(String itemType, XDClientTypeENC clientType)
	{
		return getCacheKey(itemType, clientType, null);
	}

	/**
	 * Item id string to XDOrganizerItem, shared by every list, so an item fetched once serves all
	 * lists that name it.
	 */
	private Hashtable _orgHashtable = new Hashtable();
	/**
	 * List key to a Vector of Integer ids, resolved through _orgHashtable on each cache hit.
	 */
	private Hashtable _idVecHashtable = new Hashtable();
	private XDOrganizerItem _rootOrganizerItem = null;
	private XDBaseConnectionImp _connection = null;
	/**
	 * Key prefixes, one per list kind, so that lists for the same client type never collide.
	 */
	private static final String DASHBOARD_ITEMS = "dashboarditems";
	private static final String SAVE_QUERY_ITEMS = "savequeryitems";
	private static final String CHILDREN_ITEMS = "childrenitems";
	private static final String TOOL_ITEMS = "toolitems";
	private static final String TOOLS_FOLDER_OBJ_ID_AS_STRING = String.valueOf(58004);
}
