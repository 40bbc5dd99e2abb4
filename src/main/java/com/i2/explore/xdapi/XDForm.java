/*
 * Declares the operations on a form: its name, type and classes, an ordered list of XDFormProperty
 * entries, related forms attached by relation paths, sort and mode switches, and storing the form
 * in the database as a form or pattern. Values go in through the form's properties, and rows come
 * back through the XDItemSet from getXDItemSet, whose executeQuery runs the query. Every method is
 * declared to throw XDException, so a caller must handle a failure from any call, getters
 * included.
 */
package com.i2.explore.xdapi;

/**
 * A search, result or edit form on an XDClass: its properties, related forms and item set.
 */
public interface XDForm extends XDObject {

    String getName() throws XDException;

    void setName(String name) throws XDException;

    void setLabel(String label) throws XDException;

    XDFormTypeENC getType() throws XDException;

    XDClass getBaseXDClass() throws XDException;

    XDClass getOwningXDClass() throws XDException;

    void setOwningXDClass(XDClass owningClass) throws XDException;

    XDClass getQueryXDClass() throws XDException;

    boolean isCompound() throws XDException;

    XDForm getHelperXDForm() throws XDException;

    XDCacheableForm getXDCacheableForm() throws XDException;

    /**
     * The item set is how this form's results are read, and XDItemSet.getXDForm leads back to this
     * form.
     */
    XDItemSet getXDItemSet() throws XDException;

    XDClassSet getPagedBottomXDClasses() throws XDException;

    boolean isAllDataReturned() throws XDException;

    void clearAllValues() throws XDException;

    // properties

    XDFormProperty[] getXDFormProperties() throws XDException;

    XDFormProperty[] getLocalXDFormProperties() throws XDException;

    /**
     * @return the property with this DB name, or null
     */
    XDFormProperty getXDFormPropertyByDBName(String dbName) throws XDException;

    /**
     * Looks a property up by its unique identification string, where getXDFormPropertyByDBName
     * uses the DB name.
     */
    XDFormProperty getXDFormPropertyByUniqueIdentificationString(String id) throws XDException;

    /**
     * Inserts at the given position in the property list and returns a new XDFormProperty; XDItem
     * and XDItemSet accessors take that result, not prop.
     */
    XDFormProperty insertXDFormPropertyAt(int index,
                                          XDProperty prop) throws XDException;

    /**
     * Same as the two-argument form plus a relation path; XDFormProperty.getXDRelationPath is the
     * matching accessor on the result.
     */
    XDFormProperty insertXDFormPropertyAt(int index,
                                          XDProperty prop,
                                          XDRelationPath pointerPath) throws XDException;

    /**
     * Builds a property from only a DB name and a data type instead of an existing XDProperty;
     * getXDFormPropertyByDBName is the lookup that matches the name given here.
     */
    XDFormProperty insertAdHocXDFormPropertyAt(int index,
                                               String dbNameOfProp,
                                               XDDataTypeENC dataType) throws XDException;

    void removeXDFormProperty(XDFormProperty prop) throws XDException;

    void removeXDFormProperties() throws XDException;

    // related forms

    XDForm[] getRelatedXDForms() throws XDException;

    /**
     * Each insertRelated overload names the related form differently: by name and class here, or
     * by a descriptor or an existing form below. Each attaches it under pointerPath at the given
     * index and returns the related form.
     */
    XDForm insertRelatedXDFormAt(int index,
                                 String formName,
                                 XDClass formClass,
                                 XDRelationPath pointerPath) throws XDException;

    XDForm insertRelatedEditXDFormAt(int index,
                                     String formName,
                                     XDClass formClass,
                                     XDRelationPath pointerPath) throws XDException;

    XDForm insertRelatedXDFormAt(int index,
                                 XDFormDescriptor formDescriptor,
                                 XDRelationPath pointerPath) throws XDException;

    XDForm insertRelatedXDFormAt(int index,
                                 XDForm newForm,
                                 XDRelationPath pointerPath) throws XDException;

    /**
     * Removal by name or descriptor takes the pointer path alongside, as insertion did, and
     * returns the removed form; removal by XDForm returns nothing.
     */
    XDForm removeRelatedXDForm(String formName,
                               XDRelationPath pointerPath) throws XDException;

    XDForm removeRelatedXDForm(XDFormDescriptor formDescriptor,
                               XDRelationPath pointerPath) throws XDException;

    void removeRelatedXDForm(XDForm relForm) throws XDException;

    /**
     * Restricts the results of this form to the given objects of the base form.
     */
    void setCascadeResultMode(XDObject[] objects,
                              XDForm baseForm) throws XDException;

    // sort and checking modes

    void enableSort() throws XDException;

    /**
     * Enabling, disabling and clearing the sort are three separate calls;
     * XDFormProperty.getSortDirection and getSortOrder report each property's place in the sort.
     */
    void disableSort() throws XDException;

    void clearSort() throws XDException;

    void setUnique(boolean unique) throws XDException;

    void setPermissionCheckingMode(boolean mode) throws XDException;

    boolean isOverrideSystemProperties() throws XDException;

    void setOverrideSystemProperties(boolean mode) throws XDException;

    boolean isRetainLastModifiedUserAndDateInfo() throws XDException;

    void setRetainLastModifiedUserAndDateInfo(boolean mode) throws XDException;

    boolean isOverrideAutoSequenceProperties() throws XDException;

    void setOverrideAutoSequenceProperties(boolean mode) throws XDException;

    void setCustomTabLabel(String customLabel) throws XDException;

    void setEvaluateExpressionMode(boolean flag) throws XDException;

    boolean isEvaluateExpressionMode() throws XDException;

    void setCurrentExpressions(String[] expNames) throws XDException;

    String[] getCurrentExpressions() throws XDException;

    // saving forms and patterns

    void setPreferred(boolean state) throws XDException;

    /**
     * Returns an XDForm; nothing here says it is this same instance, so use the result.
     * saveCascadedXDFormsToDB has the same return type.
     */
    XDForm saveXDFormToDB() throws XDException;

    XDForm saveCascadedXDFormsToDB() throws XDException;

    void deleteXDFormFromDB() throws XDException;

    /**
     * Saves the form as a pattern of the given type; the overload below also takes a pattern name,
     * which deletePatternFromDB needs together with the type.
     */
    void saveXDFormAsPatternToDB(String patternLabel,
                                 XDPatternTypeENC patternType) throws XDException;

    void saveXDFormAsPatternToDB(String patternLabel,
                                 String patternName,
                                 XDPatternTypeENC patternType) throws XDException;

    void deletePatternFromDB(String patternName,
                             XDPatternTypeENC patternType) throws XDException;

    // union queries

    XDForm createXDFormForUnionQuery() throws XDException;

    /**
     * Takes a form obtained from createXDFormForUnionQuery; getUnionXDForms lists the union's
     * forms.
     */
    void removeXDFormForUnionQuery(XDForm unionForm) throws XDException;

    XDForm[] getUnionXDForms() throws XDException;
}
