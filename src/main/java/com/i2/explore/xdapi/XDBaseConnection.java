package com.i2.explore.xdapi;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Every method here declares XDException except setFullUOMCache, isFullUOMCache, isConnected and
 * toString, so only those four can be called without handling it. The interface also carries the
 * XDDump and XDDBVersionProvider contracts.
 */
public interface XDBaseConnection extends XDDump, XDDBVersionProvider {

    /**
     * Get the version of the Open Data API that is currently in use.
     * @return String representation of API version
     */
    String getAPIVersion() throws XDException;
    
    /**
     * Get a String representation of this server's version number
     * @return String representation of server version number
     */
    String getServerVersion() throws XDException;

    /**
     * Get the label of the database this connection is attached to.
     */
    String getDBLabel() throws XDException;
    
    /**
     * Get the vendor of the database this connection is attached to.
     */
    XDDBVendorENC getDBVendor() throws XDException;
    
    /**
     * Return the ID string for this XDBaseConnection.
     * @return ID string for this XDBaseConnection
     */
    String getConnectionID() throws XDException;
    
    /**
     * Get the XDUser for this XDBaseConnection.
     * @return XDUser for this XDBaseConnection
     */
    XDUser getXDUser() throws XDException;
    
    /**
     * Obtain a XDLocaleInfo instance for the currently active XDLocaleGroup.
     */
    XDLocaleInfo getXDLocaleInfo() throws XDException;
    
    /**
     * Return all valid active XDLocaleGroups
     */
    XDLocaleGroup[] getActiveXDLocaleGroups() throws XDException;
    
    /**
     * Return all valid XDLocaleGroups
     */
    XDLocaleGroup[] getXDLocaleGroups() throws XDException;
    
    /**
     * Returns the default XDLocaleGroup configured on the server.
     */
    XDLocaleGroup getDefaultXDLocaleGroup() throws XDException;
            
    /**
     * Get an XDSystemAdmin instance for this connection.<br>
     */
    XDSystemAdmin getXDSystemAdmin() throws XDException;
    
    /**
     * Get an interface that provides services for generating thumbnails and
     * such for an Image property.
     */
    XDImageServices getXDImageServices() throws XDException;
    
    /**
     * Get a new XDStatement instance that can be used to execute statements.
     */
    XDStatement createXDStatement() throws XDException;

    /**
     * Get a new XDCallableStatement instance that can be used to execute statements.
     */
    XDCallableStatement createXDCallableStatement() throws XDException;

    /**
     * Write a message into the current server log file.
     * @param category Classification of the message
     * @param message String to be written to the server log
     */
    void writeToServerLog(String category, String message) throws XDException;
    
    /**
     * Write a message into the current server log file.
     * @param message String to be written to the server log file
     */
    void writeToServerLog(String message) throws XDException;

    /**
     * Write messages into the user log.
     * 
     * @param severity Severity of the messages
     * @param messages The actual messages to be written
     */
    void writeToUserLog(String severity,
                        String[] messages) throws XDException;

    /**
     * Get the XDClass that the Organizer will use to start in when a user logs in.
     */
    XDClass getStartingXDClass() throws XDException;
    
    /**
     * Get an XDClassSearchOptions instance that can be used to filter the XDClasses
     * returned by certain retrieval methods.
     */
    XDClassSearchOptions getXDClassSearchOptions() throws XDException;

    /**
     * Get the XDClasses selected by the given search options.
     *
     * @param searchOptions Options used to filter the XDClasses returned
     */
    XDClass[] getXDClasses(XDClassSearchOptions searchOptions) throws XDException;

    /**
     * Same as getXDClasses(XDClassSearchOptions), but the collection of classes
     * will be paged.
     *
     * @param searchOptions Options used to filter the XDClasses returned
     */
    XDClassSet getPagedXDClasses(XDClassSearchOptions searchOptions) throws XDException;
    
    /**
     * Get a sorted list of all XDClasses in the repository whose labels match
     * the given pattern.
     * 
     * @param matching Contains characters used to filter those XDClasses returned by this method.
     * @return List of matching XDClasses in the repository.
     */
    XDClass[] getSortedMatchingXDClasses(String matching) throws XDException;

    /**
     * Get a sorted list of the XDClasses below an XDClass whose labels match
     * the given pattern.
     * 
     * @param parent XDClass from which its descendants will be returned
     * @param matching Contains characters used to filter those XDClasses returned by this method.
     * @return List of matching XDClasses under the given XDClass.
     */
    XDClass[] getSortedMatchingXDClasses(XDClass parent,
                                         String matching) throws XDException;
    
    /**
     * Same as getSortedMatchingXDClasses(String), but the collection of classes
     * will be paged.
     * 
     * @param matching Contains characters used to prefilter those XDClasses returned by this method.
     * @return List of matching XDClasses in the repository.
     */
    XDClassSet getSortedMatchingPagedXDClasses(String matching) throws XDException;

    /**
     * Same as getSortedMatchingXDClasses(XDClass,String), but the collection of classes
     * will be paged.
     * 
     * @param parent XDClass from which its descendants will be returned
     * @param matching Contains characters used to prefilter those XDClasses returned by this method.
     * @return List of matching XDClasses in the subtree of interest.
     */
    XDClassSet getSortedMatchingPagedXDClasses(XDClass parent,
                                               String matching) throws XDException;
    
    /**
     * Return the XDClasses located directly below the XDClass passed as a
     * parameter, in sorted order.
     * 
     * @param parent XDClass from which its descendants will be returned
     * @return List of XDClasses under the given XDClass.
     */
    XDClass[] getSortedXDClasses(XDClass parent) throws XDException;
    
    /**
     * Return the XDClasses located directly below the 'Root' XDClass, in
     * sorted order.
     * @return List of XDClasses below the root
     */
    XDClass[] getSortedXDClasses() throws XDException;
    
    /**
     * Return the XDClasses below an XDClass whose labels start with the
     * <code>prefix</code> parameter passed into this method.
     *
     * @param parent XDClass from which its descendants will be returned
     * @param prefix Prefix for matching purposes
     * @return List of XDClass instances matching a certain prefix
     */
    XDClass[] getSortedPrefixedXDClasses(XDClass parent,
                                         String prefix) throws XDException;

    /**
     * Return the XDClasses whose labels start with the <code>prefix</code>
     * parameter passed into this method.
     *
     * @param prefix Prefix for matching purposes
     * @return List of XDClass instances matching a certain prefix
     */
    XDClass[] getSortedPrefixedXDClasses(String prefix) throws XDException;

    /**
     * Will return the same XDClasses returned by getSortedXDClasses(XDClass), but will
     * page the collection of XDClasses.
     *
     * @param parent XDClass from which its descendants will be returned
     * @return List of XDClasses in the subtree of interest.
     */
    XDClassSet getSortedPagedXDClasses(final XDClass parent) throws XDException;
    
    /**
     * Will return the same XDClasses returned by getSortedXDClasses, but returned as an XDClassSet.
     *
     * @return List of XDClasses below the root.
     */
    XDClassSet getSortedPagedXDClasses() throws XDException;

    /**
     * Will return the same XDClasses returned by getSortedPrefixedXDClasses(XDClass,String), 
     * but will page the collection of XDClasses.
     *
     * @param parent XDClass from which its descendants will be returned
     * @param prefix Partial label of XDClasses to be evaluated
     * @return List of XDClasses in the subtree of interest.
     */
    XDClassSet getSortedPrefixedPagedXDClasses(XDClass parent,
                                               String prefix) throws XDException;

    /**
     * Will return the same XDClasses returned by getSortedPrefixedXDClasses(String),
     * but will page the collection of XDClasses.
     *
     * @param prefix Partial label of XDClasses to be evaluated.
     * @return List of matching XDClasses.
     */
    XDClassSet getSortedPrefixedPagedXDClasses(String prefix) throws XDException;
    
    /**
     * Return a list of XDClasses whose labels contain the string passed into the
     * method.
     * 
     * @param containing String that must be present in all labels of XDClasses returned
     */
    XDClass[] getMatchingXDClassesContaining(final String containing) throws XDException;

    /**
     * Return a list of the XDClasses below an XDClass whose labels contain the
     * string passed into the method.
     *
     * @param parent XDClass from which its descendants will be returned
     * @param containing String that must be present in all labels of XDClasses returned
     */
    XDClass[] getMatchingXDClassesContaining(final XDClass parent,
                                             final String containing) throws XDException;

    /**
     * Will return the same XDClasses returned by getMatchingXDClassesContaining(String),
     * but will page the collection of XDClasses.
     *
     * @param containing String that must be present in all labels of XDClasses returned
     */
    XDClassSet getMatchingPagedXDClassesContaining(final String containing) throws XDException;

    /**
     * Will return the same XDClasses returned by getMatchingXDClassesContaining(XDClass,String),
     * but will page the collection of XDClasses.
     *
     * @param parent XDClass from which its descendants will be returned
     * @param containing String that must be present in all labels of XDClasses returned
     */
    XDClassSet getMatchingPagedXDClassesContaining(final XDClass parent,
                                                   final String containing) throws XDException;
    
    /**
     * Return the root XDClass in the metamodel repository.
     * @return Topmost XDClass in the metamodel tree
     */
    XDClass getRootXDClass() throws XDException;
    
    /**
     * Obtain a hierarchy of XDClass instances starting with the XDClass passed
     * into this method.
     * @param xdClass XDClass at which the hierarchy starts
     * @return XDClass hierarchy
     */
    XDClass getXDClassHierarchy(XDClass xdClass) throws XDException;

    /**
     * Obtain a hierarchy of XDClass instances starting with the root of the
     * metamodel tree.
     * @return XDClass hierarchy
     */
    XDClass getXDClassHierarchy() throws XDException;
    
    /**
     * Return an XDClass with a given DBName.
     * @param dbName Representation of the physical database name of an XDClass in the repository.
     * @return XDClass with a given database name
     */
    XDClass getXDClassByDBName(String dbName) throws XDException;
    
    /**
     * Return an XDClass with the given label.
     * @param label User-visible label of an XDClass in the repository
     * @return XDClass with a given label
     */
    XDClass getXDClassByLabel(String label) throws XDException;

    /**
     * Return an XDClass with the given label.
     * @param label User-visible label of an XDClass in the repository
     * @param returnAllOnNotFound Controls the result when no match is found
     * @return XDClass with a given label
     */
    XDClass getXDClassByLabel(String label,
                              boolean returnAllOnNotFound) throws XDException;
    
    /**
     * Return an XDClass with a given name.
     * @param name Name of a class to be returned
     * @return XDClass with a given name
     */
    XDClass getXDClassByName(String name) throws XDException;
    
    /**
     * Get an Enumeration containing the XDClasses selected by the given search options.
     *
     * @param searchOptions Object which specifies which levels should be included.
     * @return XDClass instances selected by the search options.
     */
    Enumeration XDClassElements(XDClassSearchOptions searchOptions) throws XDException;

    /**
     * Get an Enumeration containing the XDClasses under an XDClass.
     *
     * @param xdClass XDClass that the users wants to start with
     * @return XDClass instances beneath an XDClass of interest.
     */
    Enumeration XDClassElements(final XDClass xdClass) throws XDException;
    
    /**
     * Get an Enumeration containing the XDClasses in the metamodel.
     * @return XDClass instances in the repository.
     */ 
    Enumeration XDClassElements() throws XDException;
    
    /**
     * Returns the number of XDClasses in the metamodel repository being accessed
     * by this connection.
     * @return Number of XDClass instances in the repository.
     */   
    int getNumberOfClasses() throws XDException;
    
    /**
     * Returns the number of XDClasses in the class subtree below an XDClass.
     * @return Number of XDClass instances beneath xdClass in the metamodel tree.
     */   
    int getNumberOfClasses(final XDClass xdClass) throws XDException;
    
    /**
     * Turn caching of metamodel data on or off.
     * 
     * @param onOrOff True turns on model metadata caching, false turns it off
     */
    void setMetamodelCaching(boolean onOrOff) throws XDException;
    
    /**
     * Returns whether model metadata caching is on or off.
     */
    boolean isMetamodelCaching() throws XDException;

    /**
     * Forces the cached model metadata to be discarded.
     */
    void invalidateMetamodelCache() throws XDException;
    
    /**
     * Forces the model metadata tree to be discarded, triggering a reload of
     * the tree on the next access to the tree
     */
    void invalidateCacheAtXDClass() throws XDException;
    
    /**
     * Forces the cached model metadata at the given XDClass to be discarded.
     *
     * @param xdClass XDClass at which the cache is invalidated.
     */
    void invalidateCacheAtXDClass(XDClass xdClass) throws XDException;
    
    /**
     * Forces the cached model metadata outside the given XDClass to be discarded.
     * 
     * @param parent XDClass outside of which the cache is invalidated
     * @param invalidateRelated Allows for invalidation of related cache entries
     */
    void invalidateCacheOutsideXDClass(final XDClass parent,
                                       final boolean invalidateRelated) throws XDException;
    
    /**
     * Invalidates the caches at the server level.
     */
    void invalidateServerCache() throws XDException;
    
    /**
     * Get a possibly cached XDObject instance.
     * 
     * @param objectID Identifier for the object to be retrieved.
     * @param xdClass XDClass representing the XDObject type of interest.
     */
    XDObject getXDObject(String objectID,
                         XDClass xdClass) throws XDException;
    
    /**
     * Get a possibly cached XDObject instance.
     * @param objectID Identifier for the object to be retrieved.
     */
    XDObject getXDObject(String objectID) throws XDException;
    
    /**
     * Get a cloned instance of this connection logged in with the given credentials.
     *
     * @param name User name used for logging into the repository
     * @param password Password used for logging into the repository
     */
    XDConnection cloneConnection(final String name,
                                 final String password) throws XDException;
    
    /**
     * Get a cloned instance of this connection with the rights of the cloning XDUser.
     */
    XDConnection cloneConnection() throws XDException;
    
    /**
     * Set the default batch size used when returning batched data.
     *
     * @param maxSize Number of items in the largest batched set of data
     */
    void setDefaultBatchSize(int maxSize) throws XDException;
    
    /**
     * Returns the default batch size.
     * @return The default batch size
     */
    int getDefaultBatchSize() throws XDException;

    /**
     * This and getDefaultQueryTimeout form a pair, like the other setDefault/getDefault pairs that
     * follow.
     */
    void setDefaultQueryTimeout(int timeout) throws XDException;

    int getDefaultQueryTimeout() throws XDException;

    /**
     * This and isDefaultReturnNoteCountMode form a pair. Both declare XDException, so even reading
     * the mode may fail.
     */
    void setDefaultReturnNoteCountMode(boolean onOrOff) throws XDException;

    boolean isDefaultReturnNoteCountMode() throws XDException;
    
    /**
     * The boolean parameter is named returnData. It is read back through isDefaultDataReturnMode.
     */
    void setDefaultDataReturnMode(boolean returnData) throws XDException;

    boolean isDefaultDataReturnMode() throws XDException;

    /**
     * This and isIgnoreEVVCascadeForQuery form a pair. EVVCascade is kept as the name stands.
     */
    void setIgnoreEVVCascadeForQuery(boolean ignoreEVVCascadeForQuery) throws XDException;

    boolean isIgnoreEVVCascadeForQuery() throws XDException;
    
    /**
     * This and isForceJoin form a pair.
     */
    void setForceJoin(boolean forceJoin) throws XDException;

    boolean isForceJoin() throws XDException;
    
    /**
     * There is only a getter for the commit mode, so callers cannot change it through this
     * interface.
     */
    XDCommitModeENC getCommitMode() throws XDException;
    
    /**
     * There is only a getter for the connection mode, so callers cannot change it through this
     * interface.
     */
    XDConnectionModeENC getConnectionMode() throws XDException;
    
    XDNoteType[] getXDNoteTypes() throws XDException;
    
    XDSystemCommand[] getXDSystemCommands() throws XDException;
    
    /**
     * Unlike most setters here, this returns a boolean and declares no XDException.
     */
    boolean setFullUOMCache(boolean loadFullCache);
    
    /**
     * Declares no XDException, so it can be polled without a try block.
     */
    boolean isFullUOMCache();
    
    /**
     * Declares no XDException, so callers can test the connection without handling one.
     */
    boolean isConnected();

    /**
     * messageClass is a raw Class, so the compiler does not check that it fits the responder.
     */
    void registerXDResponder(XDResponder responder,
                             Class messageClass) throws XDException;
    
    /**
     * This and getSavedQueryItems both take the client type and return arrays of XDOrganizerItem.
     */
    XDOrganizerItem[] getDashboardFolders(XDClientTypeENC clientType) throws XDException;
    
    XDOrganizerItem[] getSavedQueryItems(XDClientTypeENC clientType) throws XDException;
    
    /**
     * Returns a single XDOrganizerItem, unlike the two array-returning organizer methods above.
     */
    XDOrganizerItem getOrganizerRootNode() throws XDException;
    
    XDShoppingCartServices getXDShoppingCartServices() throws XDException;

    /**
     * The final on the parameter does not bind implementers, because Java does not make it part of
     * the signature.
     */
    XDForm createXDFormFromXDCacheableForm(final XDCacheableForm cacheableForm) throws XDException;
    
    void invalidateAllExpressionCaches() throws XDException;

    /**
     * This and isBaseConfigurationAccessChecking form a pair.
     */
    void setBaseConfigurationAccessChecking(boolean check) throws XDException;

    boolean isBaseConfigurationAccessChecking() throws XDException;
    
    /**
     * Returns a boolean, unlike setBaseConfigurationAccessChecking, and also declares XDException.
     */
    boolean setCustomFunctionReloading(boolean check) throws XDException;

    boolean isCustomFunctionReloading() throws XDException;
    
    /**
     * Both the argument and the result are raw Vectors, so element types are not checked at
     * compile time.
     */
    Vector executeEdit(XDForm form,
                       Vector itemsToStore) throws XDException;
    
    /**
     * The getter half of the pair with setXDFormOptions below.
     */
    XDFormOptions  getXDFormOptions() throws XDException;
    
    /**
     * @param options Options to be applied.
     */
    void setXDFormOptions(XDFormOptions options) throws XDException;
    
    /**
     * This and isQueryReversionMode form a pair.
     */
    void setQueryReversionMode(boolean mode) throws XDException;

    boolean isQueryReversionMode() throws XDException;

    /**
     * Takes no arguments, unlike the other form factory, createXDFormFromXDCacheableForm.
     */
    XDForm getEasySearchXDForm() throws XDException;
    
    /**
     * Takes no XDUser or XDGroup argument.
     */
    void invalidateUserGroups() throws XDException;

    /**
     * The getter for this flag uses the get prefix rather than is. JavaBeans introspection accepts
     * both for a boolean property.
     */
    void setDefaultBatchEditMode(boolean mode) throws XDException;
    
    boolean getDefaultBatchEditMode() throws XDException;
    
    /**
     * Object already supplies toString, so this declaration adds no obligation for implementers.
     */
    String toString();
    
    /**
     * This overload returns nothing.
     */
    void evaluateExpression(final String expression) throws XDException;

    /**
     * Takes an array of names plus a class name and returns a String array. The void overloads
     * return no result.
     */
    String[] evaluateExpression(String[] expressionNames,
                              String className,
                              boolean includeSubclasses) throws XDException;
    
    /**
     * expressionName is a single String here but an array in the overload above. The three flags
     * have no defaults.
     */
    void evaluateExpression(String expressionName,
                            boolean includeSubclasses,
                            boolean commitChanges,
                            boolean recordRefreshItems) throws XDException;
    
    /**
     * The one-argument form. The four-argument overload below takes the flags explicitly.
     */
    void evaluateAllExpressionInClass(String className) throws XDException;
    
    /**
     * The flag parameters match those of evaluateExpression(String, boolean, boolean, boolean).
     */
    void evaluateAllExpressionInClass(String className,
                                      boolean includeSubclasses,
                                      boolean commitChanges,
                                      boolean recordRefreshItems) throws XDException;
    
    /**
     * This is separate from getCommitMode and returns a different enum type.
     */
    XDAutoCommitModeENC getAutoCommitMode() throws XDException;
    
    /**
     * Returns a Custom Service instance.
     * 
     * @return the XDCustomService
     */
    public XDCustomService getXDCustomService() throws XDException;

    /**
     * The public modifier is redundant, because interface methods are always public.
     */
    public XDUOM getReferenceCurrencyForTriangulation() throws XDException;
    
    /**
     * The setter half of the reference currency pair. It takes the XDUOM itself.
     */
    public void setReferenceCurrencyForTriangulation(XDUOM reference) throws XDException;
    
    /**
     * This and isOCAEnabled form a pair. OCA is kept as the name stands.
     */
    public void enableOCA(boolean enable) throws XDException;
    
    public boolean isOCAEnabled() throws XDException;

    /**
     * Looks up by name and by uoType together.
     */
    public XDUOM getXDUOM(String name,
                          String uoType) throws XDException;
}
