/*
 * Implements the session side of the XD API over one logged-in AppConnection held in _conn. The
 * service proxies, the user, the UOM and organizer caches, the expression parser and the entity
 * group list are built lazily on first use and then reused. appConnection() refuses work when
 * _conn is null (closed) or _suspended is set. Class lookups go through lookupTable, which uses
 * the class cache while metamodel caching is on, and through classFor, which keeps one XDClassImp
 * per class id. The invalidate methods drop these caches. releaseServices shuts down the proxies
 * and the event observer and nulls them, so later getters build new ones.
 */
package com.i2.explore.jaguar.xdapiimp;

import com.i2.explore.jaguar.common.dbdata.ClassSearchOptions;
import com.i2.explore.jaguar.common.dbdata.DacDefs;
import com.i2.explore.jaguar.common.dbdata.FormOptions;
import com.i2.explore.jaguar.common.dbdata.LocaleGroup;
import com.i2.explore.jaguar.common.dbdata.LocaleInfo;
import com.i2.explore.jaguar.common.dbdata.LoginInfo;
import com.i2.explore.jaguar.common.dbdata.MetamodelLocaleMap;
import com.i2.explore.jaguar.common.dbdata.NoteTypeInfo;
import com.i2.explore.jaguar.common.dbdata.TableInfo;
import com.i2.explore.jaguar.common.ejbintf.AppConnection;
import com.i2.explore.jaguar.common.ejbintf.ClassBrowserService;
import com.i2.explore.jaguar.common.ejbintf.EditService;
import com.i2.explore.jaguar.common.ejbintf.MMEditService;
import com.i2.explore.jaguar.common.ejbintf.OrganizerService;
import com.i2.explore.jaguar.common.ejbintf.QueryService;
import com.i2.explore.jaguar.common.ejbintf.ShoppingCartService;
import com.i2.explore.jaguar.common.ejbintf.UnitService;
import com.i2.explore.jaguar.common.ejbintf.UserService;
import com.i2.explore.jaguar.common.ejbproxy.EJBAppConnectionProxy;
import com.i2.explore.jaguar.common.ejbproxy.EJBClassBrowserServiceProxy;
import com.i2.explore.jaguar.common.ejbproxy.EJBMMEditServiceProxy;
import com.i2.explore.jaguar.common.ejbproxy.EJBManagerServiceProxy;
import com.i2.explore.jaguar.common.ejbproxy.EJBOrganizerServiceProxy;
import com.i2.explore.jaguar.common.ejbproxy.EJBQueryServiceProxy;
import com.i2.explore.jaguar.common.ejbproxy.EJBShoppingCartServiceProxy;
import com.i2.explore.jaguar.common.ejbproxy.EJBUnitServiceProxy;
import com.i2.explore.jaguar.common.ejbproxy.EJBUserServiceProxy;
import com.i2.explore.jaguar.common.entity.Entity;
import com.i2.explore.jaguar.common.entitygroup.EntityGroup;
import com.i2.explore.jaguar.common.entitygroup.EntityGroupList;
import com.i2.explore.jaguar.common.event.Event;
import com.i2.explore.jaguar.common.event.Response;
import com.i2.explore.jaguar.common.lep.ExpParser;
import com.i2.explore.jaguar.common.observer.EventHandler;
import com.i2.explore.jaguar.common.observer.EventObserver;
import com.i2.explore.jaguar.common.observer.ObserverException;
import com.i2.explore.jaguar.common.uom.UomInfo;
import com.i2.explore.xdapi.*;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The session behind every XD object: settings, the service proxies built on the logged-in
 * AppConnection, the class lookups and the per-connection caches.
 */
public abstract class XDBaseConnectionImp implements XDBaseConnection
{
    /** The session commit mode string of a mode; MANUAL is the broker's manual mode. */
    static String convertToBrokerMode(XDCommitModeENC mode)
    {
        // Any mode but MANUAL, null included, maps to "AUTO".
        return mode == XDCommitModeENC.MANUAL ? DacDefs.MANUAL : BROKER_AUTO;
    }

    private static final String BROKER_AUTO = "AUTO";

    /** The inverse of convertToBrokerMode; anything but the manual mode string is AUTO. */
    static XDCommitModeENC convertFromBrokerMode(String mode)
    {
        // The comparison ignores case. Null, "AUTO" and any unknown string all give AUTO.
        return DacDefs.MANUAL.equalsIgnoreCase(mode) ? XDCommitModeENC.MANUAL : XDCommitModeENC.AUTO;
    }

    public String getAPIVersion() throws XDException
    {
        // The two version parts are joined as strings, with no separator between them.
        return XDVersion.MASTER_VERSION + XDVersion.PATCH_VERSION;
    }

    public String getServerVersion() throws XDException
    {
        // Login values come from the AppConnection's LoginInfo. Once the connection is closed or
        // suspended, these getters throw instead of returning stale values.
        return getLoginInfo().getServerVersionString();
    }

    public String getDBLabel() throws XDException
    {
        return getLoginInfo().getDBLabel();
    }

    public XDDBVendorENC getDBVendor() throws XDException
    {
        String vendor = getLoginInfo().getDBVendor();
        // Vendor names are compared without regard to case. Any vendor other than DB2 or Oracle is
        // UNKNOWN.
        if (DacDefs.DB_VENDOR_DB2.equalsIgnoreCase(vendor))
            return XDDBVendorENC.DB2;
        if ("oracle".equalsIgnoreCase(vendor))
            return XDDBVendorENC.ORACLE;
        return XDDBVendorENC.UNKNOWN;
    }

    public String getConnectionID() throws XDException
    {
        return String.valueOf(getLoginInfo().getSessionId());
    }

    public XDUser getXDUser() throws XDException
    {
        // The user is built once from the login's user info and kept. invalidateUserGroups clears
        // its group data rather than replacing the object.
        if (_user == null)
            _user = new XDUserImp(this, getLoginInfo().getUserInfo());
        return _user;
    }

    public XDLocaleInfo getXDLocaleInfo() throws XDException
    {
        // Each call returns a new wrapper over the current login's locale.
        return new XDLocaleInfoImp(this, getLocaleInfo());
    }

    public XDLocaleGroup[] getActiveXDLocaleGroups() throws XDException
    {
        return localeGroups(true, false);
    }

    public XDLocaleGroup[] getXDLocaleGroups() throws XDException
    {
        return localeGroups(false, false);
    }

    public XDLocaleGroup getDefaultXDLocaleGroup() throws XDException
    {
        // Returns the first group whose active flag is DEFAULT, or null when no group has that
        // flag.
        XDLocaleGroup[] groups = localeGroups(true, true);
        return groups.length == 0 ? null : groups[0];
    }

    /** Locale groups of the metamodel map (none for a database that is not localized); the active flag "DEFAULT" marks the default group. */
    private XDLocaleGroup[] localeGroups(boolean activeOnly, boolean defaultOnly) throws XDException
    {
        MetamodelLocaleMap map = getAppConnection().getSystemService().getMetamodelLocaleMap();
        // A database with no metamodel locale map yields an empty array rather than an error.
        Vector all = map == null ? new Vector() : map.getLocaleGroups();
        Vector retval = new Vector();
        for (int i = 0; i < all.size(); i++)
        {
            LocaleGroup group = (LocaleGroup)all.elementAt(i);
            String flag = group.getActiveFlag();
            boolean isDefault = "DEFAULT".equalsIgnoreCase(flag);
            // For example, flags DEFAULT, ACTIVE and INACTIVE give three groups from
            // getXDLocaleGroups, two from getActiveXDLocaleGroups and one from
            // getDefaultXDLocaleGroup. Both flag tests ignore case.
            if ((defaultOnly && !isDefault) || (activeOnly && !isDefault && !"ACTIVE".equalsIgnoreCase(flag)))
                continue;
            retval.addElement(new XDLocaleGroupImp(this, group));
        }
        XDLocaleGroup[] array = new XDLocaleGroup[retval.size()];
        retval.copyInto(array);
        return array;
    }

    public XDSystemAdmin getXDSystemAdmin() throws XDException
    {
        // This method and the next three always throw: this connection offers no system admin,
        // image services or statements.
        throw new XDException("Not supported");
    }

    public XDImageServices getXDImageServices() throws XDException
    {
        throw new XDException("Not supported");
    }

    public XDStatement createXDStatement() throws XDException
    {
        throw new XDException("Not supported");
    }

    public XDCallableStatement createXDCallableStatement() throws XDException
    {
        throw new XDException("Not supported");
    }

    public void writeToServerLog(String category, String message) throws XDException
    {
        // The category is sent as a prefix, as in "category: message".
        manager().writeToLog(category + ": " + message);
    }

    public void writeToServerLog(String message) throws XDException
    {
        manager().writeToLog(message);
    }

    /** Each message becomes one line of the user log, marked with the severity. */
    public void writeToUserLog(String severity, String[] messages) throws XDException
    {
        EJBManagerServiceProxy mgr = manager();
        // Each message is a separate server write under the login's user name. An empty array
        // writes nothing.
        for (int i = 0; i < messages.length; i++)
            mgr.writeToLog(getLoginInfo().getUserName(), severity + ": " + messages[i]);
    }

    public XDClass getStartingXDClass() throws XDException
    {
        String start = getLoginInfo().getStartingClass();
        // With no starting class in the login, the root class is used. A name that matches no
        // class gives null.
        return start == null ? getRootXDClass() : getXDClassByDBName(start);
    }

    public XDClassSearchOptions getXDClassSearchOptions() throws XDException
    {
        return new SearchOptions();
    }

    public XDClass[] getXDClasses(XDClassSearchOptions searchOptions) throws XDException
    {
        // Only the first page of tables is returned, at the class browser's default start index
        // and page size.
        Vector tables = getClassBrowserService().getTableList(((SearchOptions)searchOptions)._options,
                ClassBrowserService.DEFAULT_START_INDEX, ClassBrowserService.DEFAULT_PAGE_SIZE);
        return toClasses(tables);
    }

    public XDClassSet getPagedXDClasses(XDClassSearchOptions searchOptions) throws XDException
    {
        // The paged variants wrap the whole result array in a ClassSet; no further paging happens
        // here.
        return new ClassSet(getXDClasses(searchOptions));
    }

    public XDClass[] getSortedMatchingXDClasses(String matching) throws XDException
    {
        return getSortedMatchingXDClasses(getRootXDClass(), matching);
    }

    public XDClass[] getSortedMatchingXDClasses(XDClass parent, String matching) throws XDException
    {
        // The label must match the whole pattern, where '*' stands for any run of characters and
        // '?' for one. The match ignores case and covers classes at every depth below parent.
        return select(parent, MATCHING, matching);
    }

    public XDClassSet getSortedMatchingPagedXDClasses(String matching) throws XDException
    {
        return new ClassSet(getSortedMatchingXDClasses(matching));
    }

    public XDClassSet getSortedMatchingPagedXDClasses(XDClass parent, String matching) throws XDException
    {
        return new ClassSet(getSortedMatchingXDClasses(parent, matching));
    }

    public XDClass[] getSortedXDClasses(XDClass parent) throws XDException
    {
        // Only the direct children of parent are returned, sorted by label ignoring case.
        return sort(children(parent));
    }

    public XDClass[] getSortedXDClasses() throws XDException
    {
        return getSortedXDClasses(getRootXDClass());
    }

    public XDClass[] getSortedPrefixedXDClasses(XDClass parent, String prefix) throws XDException
    {
        // The prefix test ignores case and covers classes at every depth below parent, not only
        // its children.
        return select(parent, PREFIXED, prefix);
    }

    public XDClass[] getSortedPrefixedXDClasses(String prefix) throws XDException
    {
        return getSortedPrefixedXDClasses(getRootXDClass(), prefix);
    }

    public XDClassSet getSortedPagedXDClasses(XDClass parent) throws XDException
    {
        return new ClassSet(getSortedXDClasses(parent));
    }

    public XDClassSet getSortedPagedXDClasses() throws XDException
    {
        return new ClassSet(getSortedXDClasses());
    }

    public XDClassSet getSortedPrefixedPagedXDClasses(XDClass parent, String prefix) throws XDException
    {
        return new ClassSet(getSortedPrefixedXDClasses(parent, prefix));
    }

    public XDClassSet getSortedPrefixedPagedXDClasses(String prefix) throws XDException
    {
        return new ClassSet(getSortedPrefixedXDClasses(prefix));
    }

    public XDClass[] getMatchingXDClassesContaining(String containing) throws XDException
    {
        return getMatchingXDClassesContaining(getRootXDClass(), containing);
    }

    public XDClass[] getMatchingXDClassesContaining(XDClass parent, String containing) throws XDException
    {
        // The substring test ignores case and covers every depth below parent.
        return select(parent, CONTAINING, containing);
    }

    public XDClassSet getMatchingPagedXDClassesContaining(String containing) throws XDException
    {
        return new ClassSet(getMatchingXDClassesContaining(containing));
    }

    public XDClassSet getMatchingPagedXDClassesContaining(XDClass parent, String containing) throws XDException
    {
        return new ClassSet(getMatchingXDClassesContaining(parent, containing));
    }

    public XDClass getRootXDClass() throws XDException
    {
        // The root is cached under the fixed key "ROOT", which lies outside the prefixed keys that
        // lookupTable builds.
        TableInfo root = _metamodelCaching ? _classCache.get("ROOT") : null;
        if (root == null)
        {
            root = getClassBrowserService().getRootTable();
            // A null root is not cached, and classFor turns it into a null class.
            if (_metamodelCaching && root != null)
                _classCache.put("ROOT", root);
        }
        return classFor(root);
    }

    /** The class with its subtree, taken from the whole hierarchy the class browser gives for the caller's locale. */
    public XDClass getXDClassHierarchy(XDClass xdClass) throws XDException
    {
        // The hierarchy is fetched from the server on every call, never cached. A class id that is
        // missing from it gives null.
        return classFor(find(getClassBrowserService().getTableHierarchy(getLocaleInfo().getLocale().toString()),
                ((XDClassImp)xdClass).getObjectIDValue()));
    }

    private static TableInfo find(TableInfo tree, int id)
    {
        // The search is depth-first: the node itself, then each child's subtree in order, stopping
        // at the first match.
        TableInfo retval = tree.getId() == id ? tree : null;
        for (int i = 0; retval == null && i < tree.getChildren().size(); i++)
            retval = find((TableInfo)tree.getChildren().elementAt(i), id);
        return retval;
    }

    public XDClass getXDClassHierarchy() throws XDException
    {
        return getXDClassHierarchy(getRootXDClass());
    }

    public XDClass getXDClassByDBName(String dbName) throws XDException
    {
        // A null name gives null without a server call, because lookupTable returns at once.
        return classFor(lookupTable(BY_DBNAME, dbName));
    }

    public XDClass getXDClassByLabel(String label) throws XDException
    {
        return classFor(lookupTable(BY_LABEL, label));
    }

    /** On no match, returnAllOnNotFound gives the root class, whose tree holds all classes. */
    public XDClass getXDClassByLabel(String label, boolean returnAllOnNotFound) throws XDException
    {
        XDClass retval = getXDClassByLabel(label);
        // For example, an unknown label with returnAllOnNotFound set gives the root class instead
        // of null.
        if (retval == null && returnAllOnNotFound)
            retval = getRootXDClass();
        return retval;
    }

    public XDClass getXDClassByName(String name) throws XDException
    {
        return classFor(lookupTable(BY_NAME, name));
    }

    public Enumeration XDClassElements(XDClassSearchOptions searchOptions) throws XDException
    {
        // Each Enumeration runs over a snapshot Vector of the array, so later cache changes do not
        // affect it.
        return elements(getXDClasses(searchOptions));
    }

    public Enumeration XDClassElements(XDClass xdClass) throws XDException
    {
        return elements(getSortedXDClasses(xdClass));
    }

    public Enumeration XDClassElements() throws XDException
    {
        return XDClassElements(getXDClassSearchOptions());
    }

    public int getNumberOfClasses() throws XDException
    {
        return getNumberOfClasses(getRootXDClass());
    }

    public int getNumberOfClasses(XDClass xdClass) throws XDException
    {
        // The count is computed on the server from the class's DB name, with no caching.
        return getClassBrowserService().getDescendantTableCount(xdClass.getDBName());
    }

    public void setMetamodelCaching(boolean onOrOff) throws XDException
    {
        // Turning caching off clears the caches first, so nothing stale survives if caching is
        // turned on again later. Turning it on clears nothing.
        if (!onOrOff)
            invalidateMetamodelCache();
        _metamodelCaching = onOrOff;
    }

    public boolean isMetamodelCaching()
    {
        return _metamodelCaching;
    }

    public void invalidateMetamodelCache() throws XDException
    {
        invalidateCacheAtXDClass();
        // The form trees and the organizer cache are cleared too. Dropping _uomCache makes the
        // next getUOMCache build a new cache from the services.
        _formCache.clear();
        getOrganizerCache().kill();
        _uomCache = null;
    }

    public void invalidateCacheAtXDClass() throws XDException
    {
        // Both the TableInfo cache and this connection's XDClassImp map are cleared, so classFor
        // builds new class objects afterwards.
        _classCache.clear();
        _classes.clear();
    }

    /** Drops the given class and every class below it. */
    public void invalidateCacheAtXDClass(XDClass xdClass) throws XDException
    {
        dropClasses((XDClassImp)xdClass, true);
    }

    /** Drops every class not below parent; invalidateRelated also drops the cached field trees. */
    public void invalidateCacheOutsideXDClass(XDClass parent, boolean invalidateRelated) throws XDException
    {
        // With below false, classes for which isBelow(parent) is true are kept and every other
        // cached class is dropped.
        dropClasses((XDClassImp)parent, false);
        if (invalidateRelated)
            _formCache.clear();
    }

    private void dropClasses(XDClassImp xdClass, boolean below) throws XDException
    {
        // The values are copied first, so entries can be removed from _classes while the copy is
        // walked.
        Vector all = new Vector(_classes.values());
        for (int i = 0; i < all.size(); i++)
        {
            XDClassImp cls = (XDClassImp)all.elementAt(i);
            if (cls.isBelow(xdClass) == below)
            {
                // Each class is removed from both maps: the XDClassImp by its Integer id, and
                // every class cache entry that leads to that id.
                _classes.remove(new Integer(cls.getObjectIDValue()));
                _classCache.removeClass(cls.getObjectIDValue());
            }
        }
    }

    public void invalidateServerCache() throws XDException
    {
        // Clears the server's caches for this database label through the manager service.
        manager().clearServerCaches(getDBLabel());
    }

    public XDObject getXDObject(String objectID, XDClass xdClass) throws XDException
    {
        // Each call builds a new object, with no server check that the id exists. Its locator
        // class is the given class's DB name.
        XDObjectImp retval = new XDObjectImp(objectID, this);
        retval.setLocatorClass(xdClass.getDBName());
        return retval;
    }

    public XDObject getXDObject(String objectID) throws XDException
    {
        return getXDObject(objectID, getRootXDClass());
    }

    public void setDefaultBatchSize(int maxSize) throws XDException
    {
        // Zero and negative sizes are refused. The size starts at 100.
        if (maxSize <= 0)
            throw new XDException("Batch size must be greater than 0");
        _batchSize = maxSize;
    }

    public int getDefaultBatchSize() throws XDException
    {
        return _batchSize;
    }

    public void setDefaultQueryTimeout(int timeout) throws XDException
    {
        // The timeout is not range-checked and starts at 0.
        _queryTimeout = timeout;
    }

    public int getDefaultQueryTimeout() throws XDException
    {
        return _queryTimeout;
    }

    public void setDefaultReturnNoteCountMode(boolean onOrOff) throws XDException
    {
        _returnNoteCount = onOrOff;
    }

    public boolean isDefaultReturnNoteCountMode() throws XDException
    {
        return _returnNoteCount;
    }

    public void setDefaultDataReturnMode(boolean returnData) throws XDException
    {
        _dataReturn = returnData;
    }

    public boolean isDefaultDataReturnMode() throws XDException
    {
        return _dataReturn;
    }

    public void setIgnoreEVVCascadeForQuery(boolean ignoreEVVCascadeForQuery) throws XDException
    {
        _ignoreEVVCascade = ignoreEVVCascadeForQuery;
    }

    public boolean isIgnoreEVVCascadeForQuery() throws XDException
    {
        return _ignoreEVVCascade;
    }

    public void setForceJoin(boolean forceJoin) throws XDException
    {
        _forceJoin = forceJoin;
    }

    public boolean isForceJoin() throws XDException
    {
        return _forceJoin;
    }

    public XDCommitModeENC getCommitMode() throws XDException
    {
        return _commitMode;
    }

    public XDConnectionModeENC getConnectionMode() throws XDException
    {
        // The connection mode comes from the login: DEDICATED when the login is in dedicated mode,
        // SHARED otherwise.
        return getLoginInfo().isDedicatedMode() ? XDConnectionModeENC.DEDICATED : XDConnectionModeENC.SHARED;
    }

    public XDNoteType[] getXDNoteTypes() throws XDException
    {
        Vector types = getQueryService().getNoteTypes();
        XDNoteType[] retval = new XDNoteType[types.size()];
        for (int i = 0; i < retval.length; i++)
            retval[i] = new NoteType((NoteTypeInfo)types.elementAt(i));
        return retval;
    }

    public XDSystemCommand[] getXDSystemCommands() throws XDException
    {
        Vector commands = getMMEditService().getSystemCommands();
        XDSystemCommand[] retval = new XDSystemCommand[commands.size()];
        for (int i = 0; i < retval.length; i++)
            retval[i] = new XDSystemCommandImp(this, (com.i2.explore.jaguar.common.dbdata.GraphicsCommand)commands.elementAt(i));
        return retval;
    }

    /** Returns the previous setting; the UOM cache is rebuilt with the new one. */
    public boolean setFullUOMCache(boolean loadFullCache)
    {
        boolean old = _fullUOMCache;
        _fullUOMCache = loadFullCache;
        // The UOM cache is dropped only on an actual change, for example false to true. The next
        // getUOMCache rebuilds it with the new mode.
        if (old != loadFullCache)
            _uomCache = null;
        return old;
    }

    public boolean isFullUOMCache()
    {
        return _fullUOMCache;
    }

    /** Starts the connection's EventObserver once; the responder gets only events of messageClass. */
    public void registerXDResponder(final XDResponder responder, final Class messageClass) throws XDException
    {
        if (_observer == null)
        {
            // The observer is created and started on the first registration. Later calls reuse it,
            // and releaseServices closes it.
            _observer = new EventObserver(_config, getAppConnection());
            _observer.start();
        }
        // Each call adds a new handler, so a responder registered twice receives each of its
        // events twice.
        _observer.registerHandler(new EventHandler() {
            public Response handleEvent(Event event) throws ObserverException
            {
                // Events of other classes get null, meaning no reply from this handler.
                return messageClass.isInstance(event) ? responder.handleEvent(event) : null;
            }
        });
    }

    public XDOrganizerItem[] getDashboardFolders(XDClientTypeENC clientType) throws XDException
    {
        return getOrganizerCache().getDashboardFolders(clientType);
    }

    public XDOrganizerItem[] getSavedQueryItems(XDClientTypeENC clientType) throws XDException
    {
        return getOrganizerCache().getSaveQueryItems(clientType);
    }

    public XDOrganizerItem getOrganizerRootNode() throws XDException
    {
        return getOrganizerCache().getRootOrganizerItem();
    }

    public XDShoppingCartServices getXDShoppingCartServices() throws XDException
    {
        // The shopping cart services are created once and then reused.
        if (_cartServices == null)
            _cartServices = new XDShoppingCartServicesImp(this);
        return _cartServices;
    }

    public XDForm createXDFormFromXDCacheableForm(XDCacheableForm cacheableForm) throws XDException
    {
        // The form gets a deep clone of the cacheable form's field tree, so editing the form
        // leaves the cached tree unchanged.
        return new XDFormImp(this, (com.i2.explore.jaguar.common.dbdata.LinkField)cacheableForm.getFieldTree().deepClone(),
                cacheableForm.getType(), cacheableForm.getFormOptions());
    }

    /** Clears the server's expression cache for this database and drops the client parser. */
    public void invalidateAllExpressionCaches() throws XDException
    {
        // The server's cache is cleared first. The client parser is then dropped, and
        // getExpressionParser builds a new one next time.
        manager().clearServerExpressionCache(getDBLabel());
        _expParser = null;
    }

    public void setBaseConfigurationAccessChecking(boolean check) throws XDException
    {
        getAppConnection().getSession().setBaseConfigurationAccessChecking(check);
    }

    public boolean isBaseConfigurationAccessChecking() throws XDException
    {
        return getAppConnection().getSession().isBaseConfigurationAccessChecking();
    }

    /** Returns the previous setting. */
    public boolean setCustomFunctionReloading(boolean check) throws XDException
    {
        // The old value is read from the server before the new one is set.
        boolean old = isCustomFunctionReloading();
        getAppConnection().getSession().setCFEnabled(check);
        return old;
    }

    public boolean isCustomFunctionReloading() throws XDException
    {
        return getAppConnection().getSession().isCFEnabled();
    }

    /** Stores the items of the form's item set in one call; returns the items whose edit failed. */
    public Vector executeEdit(XDForm form, Vector itemsToStore) throws XDException
    {
        XDItem[] items = new XDItem[itemsToStore.size()];
        // The items keep the Vector's order. Every element must be an XDItem, or copyInto throws
        // ArrayStoreException.
        itemsToStore.copyInto(items);
        Vector failed = new Vector();
        // The items go out as one non-compound edit. True means no row failed, so the empty Vector
        // is returned at once.
        if (new UnRelatedEditHandler(this, form.getXDItemSet(), items).handleEdit(false))
            return failed;
        for (int i = 0; i < items.length; i++)
            if (items[i].getEditStatus() == XDEditStatusENC.FAILED)
                failed.addElement(items[i]);
        return failed;
    }

    /** Copies are handed out and kept, so an augment flag written on a caller's options stays with that caller. */
    public XDFormOptions getXDFormOptions() throws XDException
    {
        return new XDFormOptionsImp(copy(_formOptions));
    }

    public void setXDFormOptions(XDFormOptions options) throws XDException
    {
        // A copy is stored, so later changes to the caller's options object do not reach the
        // connection.
        _formOptions = copy(((XDFormOptionsImp)options)._formOptions);
    }

    private static FormOptions copy(FormOptions fo)
    {
        // Only _mainFormNestedPKLimit is carried over. Other fields keep whatever new
        // FormOptions() gives them.
        FormOptions copy = new FormOptions();
        copy._mainFormNestedPKLimit = fo._mainFormNestedPKLimit;
        return copy;
    }

    public void setQueryReversionMode(boolean mode) throws XDException
    {
        _queryReversion = mode;
    }

    public boolean isQueryReversionMode() throws XDException
    {
        return _queryReversion;
    }

    /** The search form on the easy-search class and view of the login, or null when disabled. */
    public XDForm getEasySearchXDForm() throws XDException
    {
        LoginInfo login = getLoginInfo();
        if (!login.getEnableEZSearch())
            return null;
        // The easy-search table is passed as both the base table and the locator class.
        return XDFormImp.create(this, login.getEZSearchTable(), login.getEZSearchTable(), login.getEZSearchView(), XDFormTypeENC.SEARCH);
    }

    public void invalidateUserGroups() throws XDException
    {
        if (_user != null)
            ((XDUserImp)_user).clearUserGroupData();
        // The groups are reloaded from the user service for the login's user id and stored back in
        // the LoginInfo.
        getLoginInfo().setUserGroups(getUserService().getAllGroups(getLoginInfo().getUserId()));
    }

    public void setDefaultBatchEditMode(boolean mode) throws XDException
    {
        _batchEditMode = mode;
    }

    public boolean getDefaultBatchEditMode() throws XDException
    {
        return _batchEditMode;
    }

    public String toString()
    {
        // Reads _conn directly instead of going through appConnection, so it works on a closed or
        // suspended connection.
        return "{XDConnection: " + (_conn == null ? "closed" : _config.getLabel()) + "}";
    }

    public void evaluateExpression(String expression) throws XDException
    {
        appConnection().evaluateExpression(expression);
    }

    public String[] evaluateExpression(String[] expressionNames, String className, boolean includeSubclasses) throws XDException
    {
        return appConnection().evaluateExpression(expressionNames, className, includeSubclasses);
    }

    public void evaluateExpression(String expressionName, boolean includeSubclasses, boolean commitChanges,
            boolean recordRefreshItems) throws XDException
    {
        appConnection().evaluateExpression(expressionName, includeSubclasses, commitChanges, recordRefreshItems);
        // An evaluation without commit leaves changes pending, so the connection is marked edited.
        // A committed evaluation leaves the flag as it was.
        if (!commitChanges)
            setHasBeenEdited();
    }

    public void evaluateAllExpressionInClass(String className) throws XDException
    {
        // Defaults: include subclasses, commit, and do not record refresh items.
        evaluateAllExpressionInClass(className, true, true, false);
    }

    public void evaluateAllExpressionInClass(String className, boolean includeSubclasses, boolean commitChanges,
            boolean recordRefreshItems) throws XDException
    {
        appConnection().evaluateAllExpressionInClass(className, includeSubclasses, commitChanges, recordRefreshItems);
        if (!commitChanges)
            setHasBeenEdited();
    }

    public XDAutoCommitModeENC getAutoCommitMode() throws XDException
    {
        return _autoCommitMode;
    }

    public XDCustomService getXDCustomService() throws XDException
    {
        // Each call returns a new custom service.
        return new XDCustomServiceImp(this);
    }

    public XDUOM getReferenceCurrencyForTriangulation() throws XDException
    {
        UomInfo info = getLoginInfo().getReferenceCurrencyForTriangulation();
        // The reference currency is resolved through the UOM cache by its id. When none is set,
        // the result is null.
        return info == null ? null : getUOMCache().getXDUOM(info.getId());
    }

    public void setReferenceCurrencyForTriangulation(XDUOM reference) throws XDException
    {
        // Stores the unit's info object in the LoginInfo; null clears the reference currency.
        getLoginInfo().setReferenceCurrencyForTriangulation(reference == null ? null : ((XDUOMImp)reference)._info);
    }

    public void enableOCA(boolean enable) throws XDException
    {
        _ocaEnabled = enable;
    }

    public boolean isOCAEnabled() throws XDException
    {
        return _ocaEnabled;
    }

    public XDUOM getXDUOM(String name, String uoType) throws XDException
    {
        return getUOMCache().getXDUOM(name, uoType);
    }

    // ---- package members used by the other Imp classes ----

    QueryService getQueryService() throws XDException
    {
        // Each service proxy is built once, on its first call. The closed and disconnected checks
        // in appConnection run only then; later calls return the stored proxy.
        if (_queryService == null)
            _queryService = new EJBQueryServiceProxy(appConnection());
        return _queryService;
    }

    UserService getUserService() throws XDException
    {
        if (_userService == null)
            _userService = new EJBUserServiceProxy(appConnection());
        return _userService;
    }

    UnitService getUnitService() throws XDException
    {
        if (_unitService == null)
            _unitService = new EJBUnitServiceProxy(appConnection());
        return _unitService;
    }

    OrganizerService getOrganizerService() throws XDException
    {
        if (_organizerService == null)
            _organizerService = new EJBOrganizerServiceProxy(appConnection());
        return _organizerService;
    }

    ShoppingCartService getShoppingCartService() throws XDException
    {
        if (_shoppingCartService == null)
            _shoppingCartService = new EJBShoppingCartServiceProxy(appConnection());
        return _shoppingCartService;
    }

    ClassBrowserService getClassBrowserService() throws XDException
    {
        if (_classBrowserService == null)
            _classBrowserService = new EJBClassBrowserServiceProxy(appConnection());
        return _classBrowserService;
    }

    MMEditService getMMEditService() throws XDException
    {
        if (_mmEditService == null)
            _mmEditService = new EJBMMEditServiceProxy(appConnection());
        return _mmEditService;
    }

    EditService getEditService() throws XDException
    {
        // Edits go straight through the AppConnection proxy, which also serves as the edit
        // service.
        return appConnection();
    }

    AppConnection getAppConnection() throws XDException
    {
        return appConnection();
    }

    private EJBAppConnectionProxy appConnection() throws XDException
    {
        if (_conn == null)
            throw new XDException("Connection is closed");
        if (_suspended)
            throw new XDException("Connection is disconnected");
        // _conn must be an EJBAppConnectionProxy, or this cast throws ClassCastException.
        return (EJBAppConnectionProxy)_conn;
    }

    LoginInfo getLoginInfo() throws XDException
    {
        return getAppConnection().getLoginInfo();
    }

    LocaleInfo getLocaleInfo() throws XDException
    {
        return getLoginInfo().getLocaleInfo();
    }

    XDUOMCache getUOMCache() throws XDException
    {
        if (_uomCache == null)
        {
            _uomCache = new XDUOMCache(this, getXDEntityGroupList(), getUnitService(), isFullUOMCache());
            // The full cache finds units, formulas and conversions in the entity groups: load them once its finders are set.
            if (isFullUOMCache() && isMetamodelCaching())
            {
                // The two arrays line up by index: units go to the unit group, formulas to the
                // formula group, and conversions to the conversion group. The loop bound 3 matches
                // their length. Without metamodel caching, the groups are not filled here.
                Vector[] all = { getUnitService().getUnits(), getUnitService().getFormulas(), getUnitService().getUnitConversions() };
                EntityGroup[] groups = { _entityGroupList.getUomInfoGroup(), _entityGroupList.getFormulaDataGroup(), _entityGroupList.getUomConvGroup() };
                for (int g = 0; g < 3; g++)
                    for (int i = 0; i < all[g].size(); i++)
                        groups[g].addEntity((Entity)all[g].elementAt(i));
            }
        }
        return _uomCache;
    }

    OrganizerCache getOrganizerCache()
    {
        if (_organizerCache == null)
            _organizerCache = new OrganizerCache(this);
        return _organizerCache;
    }

    FormCache getFormCache()
    {
        return _formCache;
    }

    /** One parser per connection; its users call init(..) before each use. */
    ExpParser getExpressionParser() throws XDException
    {
        // The parser keeps the locale read when it was built. invalidateAllExpressionCaches drops
        // it, so the next call uses the current locale.
        if (_expParser == null)
            _expParser = new ExpParser(getLocaleInfo());
        return _expParser;
    }

    EntityGroupList getXDEntityGroupList() throws XDException
    {
        if (_entityGroupList == null)
        {
            _entityGroupList = new EntityGroupList();
            // The metamodel locale map is read once, when the list is first built.
            _entityGroupList.setMetamodelLocaleMap(getAppConnection().getSystemService().getMetamodelLocaleMap());
        }
        return _entityGroupList;
    }

    /**
     * LOCALIZATION holds when the metamodel has locale groups; the SRM common currency model when
     * the database has the exchange-rate class.
     */
    boolean isDBFunctionalitySupported(XDDBFunctionalityENC functionality) throws XDException
    {
        if (functionality == XDDBFunctionalityENC.LOCALIZATION)
        {
            MetamodelLocaleMap map = getXDEntityGroupList().getMetamodelLocaleMap();
            return map != null && map.getLocaleGroups().size() > 0;
        }
        if (functionality == XDDBFunctionalityENC.SRM_COMMON_CURRENCY_MODEL)
            return getXDClassByDBName("S_ERC_CLASS") != null;
        // Any other functionality is reported as unsupported.
        return false;
    }

    void setHasBeenEdited()
    {
        // Set by uncommitted expression evaluations. Only clearHasBeenEdited resets it.
        _hasBeenEdited = true;
    }

    boolean hasBeenEdited()
    {
        return _hasBeenEdited;
    }

    void clearHasBeenEdited()
    {
        _hasBeenEdited = false;
    }

    /** Auto commit is on exactly when the commit mode is AUTO. */
    void initializeAutoCommitMode()
    {
        _autoCommitMode = _commitMode == XDCommitModeENC.AUTO ? XDAutoCommitModeENC.ON : XDAutoCommitModeENC.OFF;
    }

    void getImageFile(String path, File outfile) throws XDException
    {
        try
        {
            // copy closes both streams when it finishes.
            copy(new FileInputStream(imageFile(path)), new FileOutputStream(outfile));
        }
        catch (IOException e)
        {
            throw new XDException(e, "getImageFile: " + e.getMessage());
        }
    }

    void getImageFile(String path, DataOutputStream out) throws XDException
    {
        try
        {
            // Only the input stream is closed here. out stays open, because the caller owns it.
            InputStream in = new FileInputStream(imageFile(path));
            byte[] buf = new byte[8192];
            try
            {
                // read returns -1 at the end of the stream, which ends the loop. Each write sends
                // only as many bytes as that read filled.
                for (int n; (n = in.read(buf)) > 0;)
                    out.write(buf, 0, n);
            }
            finally
            {
                in.close();
            }
        }
        catch (IOException e)
        {
            throw new XDException(e, "getImageFile: " + e.getMessage());
        }
    }

    void putImageFile(String path, File infile) throws XDException
    {
        try
        {
            // Any existing file at path is overwritten.
            copy(new FileInputStream(infile), new FileOutputStream(imageFile(path)));
        }
        catch (IOException e)
        {
            throw new XDException(e, "putImageFile: " + e.getMessage());
        }
    }

    void putImageFile(String path, byte[] inbuf) throws XDException
    {
        try
        {
            OutputStream out = new FileOutputStream(imageFile(path));
            try
            {
                out.write(inbuf);
            }
            finally
            {
                out.close();
            }
        }
        catch (IOException e)
        {
            throw new XDException(e, "putImageFile: " + e.getMessage());
        }
    }

    boolean deleteImageFile(String path) throws XDException
    {
        // File.delete returns false when the file is missing or cannot be removed; it does not
        // throw.
        return imageFile(path).delete();
    }

    boolean checkImageFile(String path) throws XDException
    {
        // Returns false for a directory as well as for a missing path.
        return imageFile(path).isFile();
    }

    /** The image store is reached by the attachment's full path once the image connection is up. */
    private File imageFile(String path) throws XDException
    {
        // The image server connection is made on the first file access. connectToImageServer must
        // set _imageConn, or every access connects again.
        if (_imageConn == null)
            connectToImageServer();
        if (path == null)
            throw new XDException("Attachment has no path");
        // The path is used as given, as a local File.
        return new File(path);
    }

    private static void copy(InputStream in, OutputStream out) throws IOException
    {
        try
        {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0;)
                out.write(buf, 0, n);
        }
        finally
        {
            // The input is closed before the output.
            in.close();
            out.close();
        }
    }

    /** Sets _imageConn, the image server this connection reads and writes image files through. */
    protected abstract void connectToImageServer() throws XDException;

    // ---- class lookups ----

    static final char BY_DBNAME = 'D', BY_NAME = 'N', BY_LABEL = 'L';
    /**
     * The three label tests that select passes to collect.
     */
    private static final int PREFIXED = 0, MATCHING = 1, CONTAINING = 2;

    /** A class with its parent chain, through the class cache while metamodel caching is on. */
    TableInfo lookupTable(char by, String key) throws XDException
    {
        if (key == null)
            return null;
        // The lookup kind's letter prefixes the key, so one name looked up by DB name and by label
        // gets separate entries, for example "DPART" and "LPART".
        String cacheKey = by + key;
        TableInfo retval = _metamodelCaching ? _classCache.get(cacheKey) : null;
        if (retval == null)
        {
            ClassBrowserService cbs = getClassBrowserService();
            retval = by == BY_DBNAME ? cbs.getTableParents(key)
                    : by == BY_NAME ? cbs.getTableParentsByName(key) : cbs.getTableParentsByDisplayLabel(key);
            // Null results are not cached, so a missing class is asked for again on every lookup.
            if (_metamodelCaching && retval != null)
                _classCache.put(cacheKey, retval);
        }
        return retval;
    }

    /** The one XDClassImp of a class id on this connection until its class cache is dropped. */
    XDClassImp classFor(TableInfo info)
    {
        if (info == null)
            return null;
        Integer id = new Integer(info.getId());
        XDClassImp retval = (XDClassImp)_classes.get(id);
        if (retval == null)
        {
            retval = new XDClassImp(this, info);
            _classes.put(id, retval);
        }
        else
            retval.setTableInfo(info);
        return retval;
    }

    private XDClassImp[] children(XDClass parent) throws XDException
    {
        TableInfo info = getClassBrowserService().getTableChildren(parent.getDBName(),
                ClassBrowserService.DEFAULT_START_INDEX, ClassBrowserService.DEFAULT_PAGE_SIZE);
        // Only the first page of children is fetched. A null reply gives an empty array.
        return toClasses(info == null ? new Vector() : info.getChildren());
    }

    private XDClassImp[] toClasses(Vector tables)
    {
        XDClassImp[] retval = new XDClassImp[tables.size()];
        for (int i = 0; i < retval.length; i++)
            retval[i] = classFor((TableInfo)tables.elementAt(i));
        return retval;
    }

    /** The classes below parent, at any depth, whose labels fit the text; sorted by label. */
    private XDClass[] select(XDClass parent, int how, String text) throws XDException
    {
        Vector found = new Vector();
        // The search text is lowercased once here, and collect lowercases each label, so all three
        // modes ignore case.
        collect(parent, how, text.toLowerCase(), found);
        XDClass[] retval = new XDClass[found.size()];
        found.copyInto(retval);
        return sort(retval);
    }

    private void collect(XDClass parent, int how, String text, Vector found) throws XDException
    {
        XDClassImp[] kids = children(parent);
        for (int i = 0; i < kids.length; i++)
        {
            String label = kids[i].getLabel().toLowerCase();
            if (how == PREFIXED ? label.startsWith(text) : how == CONTAINING ? label.indexOf(text) >= 0 : matches(label, text, 0, 0))
                found.addElement(kids[i]);
            // Recurses into every child whether or not it matched, making one class browser call
            // per class visited.
            collect(kids[i], how, text, found);
        }
    }

    /** Wildcard match: '*' stands for any run of characters, '?' for one. */
    static boolean matches(String s, String pattern, int si, int pi)
    {
        // When the pattern is used up, it is a match only if the label is used up too.
        if (pi == pattern.length())
            return si == s.length();
        char c = pattern.charAt(pi);
        if (c == '*')
            return matches(s, pattern, si, pi + 1) || (si < s.length() && matches(s, pattern, si + 1, pi));
        // '?' and literal characters each consume exactly one label character. A label that runs
        // out first fails.
        return si < s.length() && (c == '?' || c == s.charAt(si)) && matches(s, pattern, si + 1, pi + 1);
    }

    private static XDClass[] sort(XDClass[] classes) throws XDException
    {
        String[] labels = new String[classes.length];
        for (int i = 0; i < classes.length; i++)
            labels[i] = classes[i].getLabel();
        // Insertion sort on labels, ignoring case. Labels and classes are swapped together so they
        // stay paired, and the passed array is sorted in place and returned. For example, B, a, C
        // becomes a, B, C. Equal labels keep their order.
        for (int i = 1; i < classes.length; i++)
            for (int j = i; j > 0 && labels[j - 1].compareToIgnoreCase(labels[j]) > 0; j--)
            {
                String l = labels[j]; labels[j] = labels[j - 1]; labels[j - 1] = l;
                XDClass c = classes[j]; classes[j] = classes[j - 1]; classes[j - 1] = c;
            }
        return classes;
    }

    private static Enumeration elements(Object[] array)
    {
        Vector v = new Vector(array.length);
        for (int i = 0; i < array.length; i++)
            v.addElement(array[i]);
        return v.elements();
    }

    /** Search options over the class browser's ClassSearchOptions. */
    static class SearchOptions implements XDClassSearchOptions
    {
        ClassSearchOptions _options = new ClassSearchOptions();
    }

    /** The classes of one selection. */
    static class ClassSet implements XDClassSet
    {
        ClassSet(XDClass[] classes)
        {
            _classes = classes;
        }

        XDClass[] _classes;
    }

    /** A note type as the query service lists it. */
    static class NoteType implements XDNoteType
    {
        NoteType(NoteTypeInfo info)
        {
            _info = info;
        }

        public String toString()
        {
            return _info.getLabel();
        }

        NoteTypeInfo _info;
    }

    /** The manager service of the session-side server calls, made on first use and ended with the other services. */
    EJBManagerServiceProxy manager() throws XDException
    {
        // Called only for its closed and disconnected checks. The manager proxy is built from the
        // configuration entry, not from the AppConnection.
        appConnection();
        if (_manager == null)
            _manager = new EJBManagerServiceProxy(_config);
        return _manager;
    }

    /** Shuts down the service proxies and the observer; the AppConnection itself stays logged in. */
    void releaseServices() throws XDException
    {
        // The manager is logged out, and each other proxy that was built is cleaned up.
        if (_manager != null) _manager.logout();
        if (_queryService != null) _queryService.cleanup();
        if (_userService != null) _userService.cleanup();
        if (_unitService != null) _unitService.cleanup();
        if (_organizerService != null) _organizerService.cleanup();
        if (_shoppingCartService != null) _shoppingCartService.cleanup();
        if (_classBrowserService != null) _classBrowserService.cleanup();
        if (_mmEditService != null) _mmEditService.cleanup();
        if (_observer != null)
        {
            _observer.close();
            // After the observer is closed, the system service is told that notification is no
            // longer needed. This call needs an open, unsuspended connection and throws otherwise.
            getAppConnection().getSystemService().setNotifierRequired(false);
        }
        // Nulling the fields makes each getter build a new proxy on its next use.
        _queryService = null;
        _userService = null;
        _unitService = null;
        _organizerService = null;
        _shoppingCartService = null;
        _classBrowserService = null;
        _mmEditService = null;
        _observer = null;
        _manager = null;
    }

    XDConfigEntry _config;
    /**
     * Null once the connection is closed; appConnection and toString both test it.
     */
    AppConnection _conn;
    /**
     * Set by connectToImageServer; null until the first image file access.
     */
    Object _imageConn;
    /**
     * While true, appConnection throws "Connection is disconnected".
     */
    boolean _suspended = false;
    /**
     * Keys are a lookup letter plus a name, or "ROOT"; values are TableInfo with their parent
     * chain.
     */
    ClassCache _classCache = new SharedClassCacheImp();
    FormCache _formCache = new FormCache();
    FormOptions _formOptions = new FormOptions();
    XDCommitModeENC _commitMode = XDCommitModeENC.AUTO;
    private XDAutoCommitModeENC _autoCommitMode = XDAutoCommitModeENC.ON;

    /**
     * Maps an Integer class id to the one XDClassImp that classFor hands out.
     */
    private Hashtable _classes = new Hashtable();
    private EJBManagerServiceProxy _manager;
    private EJBQueryServiceProxy _queryService;
    private EJBUserServiceProxy _userService;
    private EJBUnitServiceProxy _unitService;
    private EJBOrganizerServiceProxy _organizerService;
    private EJBShoppingCartServiceProxy _shoppingCartService;
    private EJBClassBrowserServiceProxy _classBrowserService;
    private EJBMMEditServiceProxy _mmEditService;
    private OrganizerCache _organizerCache;
    private XDUOMCache _uomCache;
    private ExpParser _expParser;
    private EntityGroupList _entityGroupList;
    private EventObserver _observer;
    XDUser _user;
    private XDShoppingCartServicesImp _cartServices;

    /**
     * On by default. lookupTable, getRootXDClass, FormCache and the full UOM load all test it.
     */
    private boolean _metamodelCaching = true;
    private boolean _fullUOMCache = false;
    private boolean _hasBeenEdited = false;
    /**
     * Starts at 100; setDefaultBatchSize accepts only positive sizes.
     */
    private int _batchSize = 100;
    private int _queryTimeout = 0;
    private boolean _returnNoteCount = false;
    private boolean _dataReturn = true;
    private boolean _ignoreEVVCascade = false;
    private boolean _forceJoin = false;
    private boolean _queryReversion = false;
    private boolean _batchEditMode = false;
    private boolean _ocaEnabled = false;
}
