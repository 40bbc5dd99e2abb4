/*
 * Shapes an XDFormImp into a union form by overriding a long list of its editing, persistence,
 * sorting, checking-mode, user/group and union-query operations so that none of them reaches the
 * inherited implementation. Each override first calls checkForUnionForm. That check throws an
 * XDException when this form is the main form or a helper of a union main form; otherwise the call
 * does nothing and returns null, false or -1. The one method here that changes state,
 * insertDummyXDFormPropertyAt, adds a placeholder Field to the inherited _fieldTree and a matching
 * property to _myProperties, then rebuilds the flat property list and renumbers display order.
 * Both constructors hand all their arguments straight to XDFormImp.
 */
package com.i2.explore.jaguar.xdapiimp;

import com.i2.explore.jaguar.common.dbdata.Field;
import com.i2.explore.jaguar.common.dbdata.FormOptions;
import com.i2.explore.jaguar.common.dbdata.LinkField;
import com.i2.explore.xdapi.XDCacheableForm;
import com.i2.explore.xdapi.XDClass;
import com.i2.explore.xdapi.XDClassSet;
import com.i2.explore.xdapi.XDDataTypeENC;
import com.i2.explore.xdapi.XDEditFailureModeENC;
import com.i2.explore.xdapi.XDException;
import com.i2.explore.xdapi.XDForm;
import com.i2.explore.xdapi.XDFormDescriptor;
import com.i2.explore.xdapi.XDFormProperty;
import com.i2.explore.xdapi.XDFormTypeENC;
import com.i2.explore.xdapi.XDGroup;
import com.i2.explore.xdapi.XDItemSet;
import com.i2.explore.xdapi.XDObject;
import com.i2.explore.xdapi.XDPatternTypeENC;
import com.i2.explore.xdapi.XDProperty;
import com.i2.explore.xdapi.XDRelationPath;
import com.i2.explore.xdapi.XDSortDirectionENC;
import com.i2.explore.xdapi.XDUser;
import com.i2.explore.xdapilog.ClientLog;
import com.i2.explore.xdapilog.ClientLogOptions;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Because the overrides never call super, a caller holding an XDForm reference cannot rely on
 * these operations taking effect. A null or false result means the check passed, not that any base
 * logic ran.
 */
public class XDUnionFormImp
extends XDFormImp {

    /**
     * Builds the form from a field tree, form type and options by delegating entirely to
     * XDFormImp; the union behaviour comes from the overrides, not from construction.
     */
    public XDUnionFormImp(XDBaseConnectionImp connection, LinkField fieldTree, XDFormTypeENC type, FormOptions formOptions)
    throws XDException {
        super(connection, fieldTree, type, formOptions);
    }

    /**
     * Package-private route that builds the form from another form, an object ID and a Vector of
     * search columns; all the work is done by the matching XDFormImp constructor.
     */
    XDUnionFormImp(XDBaseConnectionImp connection, XDFormImp resultForm, int objectID, Vector searchColumns)
    throws XDException {
        super(connection, resultForm, objectID, searchColumns);
    }

    // ------------------- XDForm Methods rejected on Union Forms ------------------

    @Override
    public void setLabel(String label) throws XDException {
        // The check decides the outcome. On a main form it throws, while on a form that is neither
        // main nor helper it returns, and setLabel silently leaves the label unchanged because the
        // inherited setter is never called.
        checkForUnionForm("setLabel");
    }

    @Override
    public void setName(String name) throws XDException {
        checkForUnionForm("setName");
    }

    @Override
    public void setOwningXDClass(XDClass owningClass) throws XDException {
        checkForUnionForm("setOwningXDClass");
    }

    @Override
    public XDForm insertRelatedXDFormAt(int index, String formName, XDClass formClass, XDRelationPath pointerPath)
    throws XDException {
        checkForUnionForm("insertRelatedXDFormAt");
        // Reached only when checkForUnionForm did not throw. The caller then gets null instead of
        // a related form, so a null result here means nothing was inserted.
        return null;
    }

    @Override
    public XDForm insertRelatedEditXDFormAt(int index, String formName, XDClass formClass, XDRelationPath pointerPath)
    throws XDException {
        checkForUnionForm("insertRelatedEditXDFormAt");
        return null;
    }

    @Override
    public XDForm insertRelatedXDFormAt(int index, XDFormDescriptor formDescriptor, XDRelationPath pointerPath)
    throws XDException {
        checkForUnionForm("insertRelatedXDFormAt");
        return null;
    }

    @Override
    public XDForm insertRelatedXDFormAt(int index, XDForm newForm, XDRelationPath pointerPath)
    throws XDException {
        checkForUnionForm("insertRelatedXDFormAt");
        return null;
    }

    @Override
    public XDForm removeRelatedXDForm(String formName, XDRelationPath pointerPath) throws XDException {
        checkForUnionForm("removeRelatedXDForm");
        return null;
    }

    @Override
    public XDForm removeRelatedXDForm(XDFormDescriptor formDescriptor, XDRelationPath pointerPath) throws XDException {
        checkForUnionForm("removeRelatedXDForm");
        return null;
    }

    @Override
    public void removeRelatedXDForm(XDForm relForm) throws XDException {
        checkForUnionForm("removeRelatedXDForm");
    }

    @Override
    public XDFormProperty insertXDFormPropertyAt(int index, XDProperty prop) throws XDException {
        checkForUnionForm("insertXDFormPropertyAt");
        return null;
    }

    @Override
    public XDFormProperty insertXDFormPropertyAt(int index, XDProperty prop, XDRelationPath pointerPath)
    throws XDException {
        checkForUnionForm("insertXDFormPropertyAt");
        return null;
    }

    @Override
    public XDFormProperty completeInsertion(int index, Field newField, boolean isTopLevel) throws XDException {
        checkForUnionForm("completeInsertion");
        return null;
    }

    @Override
    public void removeXDFormProperty(XDFormProperty prop) throws XDException {
        checkForUnionForm("removeXDFormProperty");
    }

    @Override
    public void removeXDFormProperties() throws XDException {
        checkForUnionForm("removeXDFormProperties");
    }

    public void setCascadeResultMode(XDObject[] objects, XDForm baseForm)
    throws XDException {
        // The cascade-result methods follow the same throw-or-no-op pattern: setters store nothing
        // and the getters answer null.
        checkForUnionForm("setCascadeResultMode");
    }

    public XDObject[] getCascadeResultXDObjects() throws XDException {
        checkForUnionForm("getCascadeResultXDObjects");
        return null;
    }

    public XDForm getCascadeResultXDForm() throws XDException {
        checkForUnionForm("getCascadeResultXDForm");
        return null;
    }

    public void clearCascadeResultMode() throws XDException {
        checkForUnionForm("clearCascadeResultMode");
    }

    /**
     * Sorting cannot be toggled, cleared or reverted through this class; each sort method below,
     * including the object-ID sort ones, ends after the check.
     */
    @Override
    public void enableSort() throws XDException {
        checkForUnionForm("enableSort");
    }

    @Override
    public void disableSort() throws XDException {
        checkForUnionForm("disableSort");
    }

    public void clearSort() throws XDException {
        checkForUnionForm("clearSort");
    }

    public void clearContextSort() throws XDException {
        checkForUnionForm("clearContextSort");
    }

    public void revertToDefaultSort() throws XDException {
        checkForUnionForm("revertToDefaultSort");
    }

    /**
     * Saving the form or its patterns is blocked. A non-throwing call returns null from the save
     * methods, so nothing is written by these overrides.
     */
    @Override
    public XDForm saveXDFormToDB() throws XDException {
        checkForUnionForm("saveXDFormToDB");
        return null;
    }

    @Override
    public XDForm saveCascadedXDFormsToDB() throws XDException {
        checkForUnionForm("saveCascadedXDFormsToDB");
        return null;
    }

    @Override
    public void deleteXDFormFromDB() throws XDException {
        checkForUnionForm("deleteXDFormFromDB");
    }

    @Override
    public void saveXDFormAsPatternToDB(String patternLabel, XDPatternTypeENC patternType)
    throws XDException {
        checkForUnionForm("saveXDFormAsPatternToDB");
    }

    @Override
    public void saveXDFormAsPatternToDB(String patternLabel, String patternName, XDPatternTypeENC patternType)
    throws XDException {
        checkForUnionForm("saveXDFormAsPatternToDB");
    }

    @Override
    public void deletePatternFromDB(String patternName, XDPatternTypeENC patternType)
    throws XDException {
        checkForUnionForm("deletePatternFromDB");
    }

    @Override
    public void setPreferred(boolean state) throws XDException {
        checkForUnionForm("setPreferred");
    }

    public void setPropertyPreferred(boolean propPref) throws XDException {
        checkForUnionForm("setPropertyPreferred");
    }

    public XDForm cloneXDForm(boolean cloneValues, boolean flattenRelations) throws XDException {
        checkForUnionForm("cloneXDForm");
        return null;
    }

    /**
     * Item-set access returns null once the check passes, as do the bottom-class lookups below, so
     * none of them yields data on this class.
     */
    @Override
    public XDItemSet getXDItemSet() throws XDException {
        checkForUnionForm("getXDItemSet");
        return null;
    }

    public XDClass[] getBottomXDClasses() throws XDException {
        checkForUnionForm("getBottomXDClasses");
        return null;
    }

    @Override
    public XDClassSet getPagedBottomXDClasses() throws XDException {
        checkForUnionForm("getPagedBottomXDClasses");
        return null;
    }

    public void setItemSetJavaClass(String userClassName) throws XDException {
        checkForUnionForm("setItemSetJavaClass");
    }

    public void setItemSetJavaClass(Class userClass) throws XDException {
        checkForUnionForm("setItemSetJavaClass");
    }

    public XDEditFailureModeENC getEditFailureMode() throws XDException {
        checkForUnionForm("getEditFailureMode");
        return null;
    }

    public void setEditFailureMode(XDEditFailureModeENC mode) throws XDException {
        checkForUnionForm("setEditFailureMode");
    }

    public XDEditFailureModeENC getCascadeEditFailureMode() throws XDException {
        checkForUnionForm("getCascadeEditFailureMode");
        return null;
    }

    public void setCascadeEditFailureMode(XDEditFailureModeENC mode)
    throws XDException {
        checkForUnionForm("setCascadeEditFailureMode");
    }

    /**
     * Each checking-mode and data-return getter in this group answers false after a passing check,
     * whatever the matching setter was given, because the setters store nothing.
     */
    public boolean isAllDataReturned() throws XDException {
        checkForUnionForm("isAllDataReturned");
        return false;
    }

    public void setDataReturnMode(boolean mode) throws XDException {
        checkForUnionForm("setDataReturnMode");
    }

    public boolean getUniquePrimaryKeyCheckingMode() throws XDException {
        checkForUnionForm("getUniquePrimaryKeyCheckingMode");
        return false;
    }

    public void setUniquePrimaryKeyCheckingMode(boolean mode) throws XDException {
        checkForUnionForm("setUniquePrimaryKeyCheckingMode");
    }

    public boolean getObjectIDCacheMode() throws XDException {
        checkForUnionForm("getObjectIDCacheMode");
        return false;
    }

    public void setObjectIDCacheMode(boolean mode) throws XDException {
        checkForUnionForm("setObjectIDCacheMode");
    }

    public boolean getPointerCheckingMode() throws XDException {
        checkForUnionForm("getPointerCheckingMode");
        return false;
    }

    public void setPointerCheckingMode(boolean mode) throws XDException {
        checkForUnionForm("setPointerCheckingMode");
    }

    public boolean isRequiredValueChecking() throws XDException {
        checkForUnionForm("isRequiredValueChecking");
        return false;
    }

    public void setRequiredValueCheckingMode(boolean mode) throws XDException {
        checkForUnionForm("setRequiredValueCheckingMode");
    }

    public boolean isValueChecking() throws XDException {
        checkForUnionForm("isValueChecking");
        return false;
    }

    public void setValueCheckingMode(boolean mode) throws XDException {
        checkForUnionForm("setValueCheckingMode");
    }

    public boolean isPermissionChecking() throws XDException {
        checkForUnionForm("isPermissionChecking");
        return false;
    }

    public void setPermissionCheckingMode(boolean mode) throws XDException {
        checkForUnionForm("setPermissionCheckingMode");
    }

    public boolean isAllChecking(boolean mode) throws XDException {
        // The mode argument is not read; the result is false whenever the check passes.
        checkForUnionForm("isAllChecking");
        return false;
    }

    public void setAllCheckingModes(boolean mode) throws XDException {
        checkForUnionForm("setAllCheckingModes");
    }

    @Override
    public boolean isOverrideSystemProperties() throws XDException {
        checkForUnionForm("isOverrideSystemProperties");
        return false;
    }

    @Override
    public void setOverrideSystemProperties(boolean mode) throws XDException {
        checkForUnionForm("setOverrideSystemProperties");
    }

    @Override
    public boolean isRetainLastModifiedUserAndDateInfo() throws XDException {
        checkForUnionForm("isRetainLastModifiedUserAndDateInfo");
        return false;
    }

    @Override
    public void setRetainLastModifiedUserAndDateInfo(boolean mode) throws XDException {
        checkForUnionForm("setRetainLastModifiedUserAndDateInfo");
    }

    @Override
    public boolean isOverrideAutoSequenceProperties() throws XDException {
        checkForUnionForm("isOverrideAutoSequenceProperties");
        return false;
    }

    @Override
    public void setOverrideAutoSequenceProperties(boolean mode) throws XDException {
        checkForUnionForm("setOverrideAutoSequenceProperties");
    }

    @Override
    public void setCustomTabLabel(String customLabel) throws XDException {
        checkForUnionForm("setCustomTabLabel");
    }

    public XDCacheableForm getXDCacheableForm() throws XDException {
        checkForUnionForm("getXDCacheableForm");
        return null;
    }

    @Override
    public void setEvaluateExpressionMode(boolean flag) throws XDException {
        checkForUnionForm("setEvaluateExpressionMode");
    }

    @Override
    public boolean isEvaluateExpressionMode() throws XDException {
        checkForUnionForm("isEvaluateExpressionMode");
        return false;
    }

    @Override
    public void setCurrentExpressions(String[] expNames) throws XDException {
        checkForUnionForm("setCurrentExpressions");
    }

    @Override
    public String[] getCurrentExpressions() throws XDException {
        checkForUnionForm("getCurrentExpressions");
        return null;
    }

    public boolean isListEdit() throws XDException {
        checkForUnionForm("isListEdit");
        return false;
    }

    public void setCopyValuesByDBNameForMove(boolean useDDBName) throws XDException {
        checkForUnionForm("setCopyValuesByDBNameForMove");
    }

    public boolean isCopyValuesByDBNameForMove() throws XDException {
        checkForUnionForm("isCopyValuesByDBNameForMove");
        return false;
    }

    public void setObjectIDSort(int sortOrder, XDSortDirectionENC sortDirection) throws XDException {
        checkForUnionForm("setObjectIDSort");
    }

    public void clearObjectIDSort() throws XDException {
        checkForUnionForm("clearObjectIDSort");
    }

    public int getObjectIDSortOrder() throws XDException {
        checkForUnionForm("getObjectIDSortOrder");
        // Answers -1 rather than null because the return type is int; like the other getters, it
        // reports no stored setting.
        return -1;
    }

    public XDSortDirectionENC getObjectIDSortDirection() throws XDException {
        checkForUnionForm("getObjectIDSortDirection");
        return null;
    }

    public XDUser getPreferredXDUser() throws XDException {
        checkForUnionForm("getPreferredXDUser");
        return null;
    }

    public XDGroup getPreferredXDGroup() throws XDException {
        checkForUnionForm("getPreferredXDGroup");
        return null;
    }

    public void setXDUsersForXDForm(XDUser[] users) throws XDException {
        checkForUnionForm("setXDUsersForXDForm");
    }

    public XDUser[] getXDUsersForXDForm() throws XDException {
        checkForUnionForm("getXDUsersForXDForm");
        return null;
    }

    public void setXDGroupsForXDForm(XDGroup[] groups) throws XDException {
        checkForUnionForm("setXDGroupsForXDForm");
    }

    public XDGroup[] getXDGroupsForXDForm() throws XDException {
        checkForUnionForm("getXDGroupsForXDForm");
        return null;
    }

    public void setBatchEditMode(boolean batchEditMode) throws XDException {
        checkForUnionForm("setBatchEditMode");
    }

    public boolean isBatchEditMode() throws XDException {
        checkForUnionForm("isBatchEditMode");
        return false;
    }

    @Override
    public XDFormProperty insertAdHocXDFormPropertyAt(int index, String dbNameOfProp, XDDataTypeENC dataType) throws XDException {
        checkForUnionForm("insertAdHocXDFormPropertyAt");
        return null;
    }

    // ----- Union query methods -----

    @Override
    public XDForm createXDFormForUnionQuery() throws XDException {
        // Union-query management is rejected too. On a main union form, creating, listing or
        // removing member forms through these methods throws; on other forms they return null or
        // do nothing.
        checkForUnionForm("createXDFormForUnionQuery");
        return null;
    }

    @Override
    public void removeXDFormForUnionQuery(XDForm unionForm) throws XDException {
        checkForUnionForm("removeXDFormForUnionQuery");
    }

    @Override
    public XDForm[] getUnionXDForms() throws XDException {
        checkForUnionForm("getUnionXDForms");
        return null;
    }

    public XDForm createXDFormForUnionQuery(XDForm form) throws XDException {
        checkForUnionForm("createXDFormForUnionQuery");
        return null;
    }

    public void removeXDFormFormUnionQuery(XDForm unionForm) throws XDException {
        checkForUnionForm("removeXDFormFormUnionQuery");
    }

    public void setUnionAllMode(boolean mode) throws XDException {
        // The union-all and enable/disable toggles store no state here, so isUnionAllMode answers
        // false whenever it does not throw.
        checkForUnionForm("setUnionAllMode");
    }

    public boolean isUnionAllMode() throws XDException {
        checkForUnionForm("isUnionAllMode");
        return false;
    }

    public void enableUnionQuery() throws XDException {
        checkForUnionForm("enableUnionQuery");
    }

    public void disableUnionQuery() throws XDException {
        checkForUnionForm("disableUnionQuery");
    }

    /**
     * Throws if this form is the main form, or a helper form whose main form
     * is a union form.
     */
    private void checkForUnionForm(String methodName) throws XDException {
        // Worked cases: for a main form, !true is false, so the whole condition is false and
        // execution reaches the throw. A helper whose main form is an XDUnionFormImp gives true &&
        // (false || false) = false and also throws. A helper of any other main form, or a form
        // that is neither main nor helper, makes the condition true and returns quietly.
        if(!isMainXDForm() &&
           (!isHelperXDForm() || !(getMainXDForm() instanceof XDUnionFormImp)) )
            return;

        // The message carries the caller's own method name, so the exception shows which rejected
        // operation was attempted.
        throw new XDException("Method " + methodName +
                              " invalid for union forms");
    }

    /**
     *  Inserts a placeholder property at the given index, optionally tagged
     *  with a column alias, and renumbers the display order of all properties.
     */
    XDFormProperty insertDummyXDFormPropertyAt(int index, String alias,
                                               XDDataTypeENC dataType)
        throws XDException {

        // Taken before any work so the debug entry at the end receives this call's start time; it
        // is read even when debug mode is off.
        long startTime = ClientLog.getCurrentTime();

        // incrementSequence runs once before the range check and once after it. A rejected index
        // therefore still leaves one call behind, while a valid insertion makes two.
        incrementSequence();
        // index may equal the current size, which places the property at the end. With three
        // properties, 0 through 3 are accepted and 4 throws.
        if (index < 0 || index > _myProperties.size()) {
            throw new XDException("Index out of range");
        }

        incrementSequence();

        // Field type 2 for search forms, 3 otherwise
        int fieldType = isSearchForm()
            ? 2
            : 3;

        Field newField = new Field(fieldType);

        // Pointer properties are marked with type 'g'
        if( dataType == XDDataTypeENC.POINTER ) {
            // Only POINTER adds a TYPE property; every other data type leaves the Field with just
            // its numeric field type.
            newField.addProperty("TYPE", "g");
        }

        // The field joins the inherited field tree before the property wrapper is built, so both
        // the tree and _myProperties gain an entry for it; the index argument applies only to
        // _myProperties.
        _fieldTree.addChild(newField);

        XDFormPropertyImp newProperty = new XDFormPropertyImp(this, newField,
                                                              _connection, null, dataType);

        // The alias is attached to the Field after the property wrapper already exists; a null
        // alias simply leaves COLUMN_ALIAS unset.
        if (alias != null) {
            newField.addProperty("COLUMN_ALIAS", alias);
        }
        newProperty.setMyForm(this);
        // insertElementAt moves the property already at index, and every later one, up one
        // position. That is why the display order is recomputed below.
        _myProperties.insertElementAt(newProperty, index);

        // Rebuild the flat properties vector
        createFlatProperties();

        // Renumber the display order of all properties

        Enumeration en = _myProperties.elements();
        // Numbering starts at 1 and follows vector order. Inserting X at index 1 into A, B gives
        // A=1, X=2, B=3, so each property after the insertion point moves up by one.
        int counter = 1;
        while (en.hasMoreElements()) {
            XDFormPropertyImp fixProp = (XDFormPropertyImp)en.nextElement();
            fixProp.setDisplayOrder(counter++);
        }

        // Written only when ClientLog._debugmode is set, under the name insertXDFormPropertyAt,
        // with options marking it as an xdapi entry tied to this connection's ID.
        if( ClientLog._debugmode ) {
            ClientLogOptions options = new ClientLogOptions();
            options.setXdapi(true);
            ClientLog.debug(startTime, "insertXDFormPropertyAt",
                            null, null, options, _connection.getConnectionID());
        }

        // Set false on every successful insertion, after the property is in place; an out-of-range
        // index throws before this line and leaves the flag as it was.
        _containsOriginalProps = false;

        // Returns the same object that was placed in _myProperties, so changes made through it
        // apply to the form's own list.
        return newProperty;
    }
}
