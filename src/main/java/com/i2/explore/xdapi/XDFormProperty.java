package com.i2.explore.xdapi;

/**
 * A property as it appears in an XDForm, carrying the form's search or edit value.
 */
public interface XDFormProperty extends XDProperty {

    String getDBName() throws XDException;

    XDDataTypeENC getDisplayType() throws XDException;

    XDClass getOwningXDClass() throws XDException;

    boolean isCrossClass() throws XDException;

    boolean isPrimaryKey() throws XDException;

    XDRelationPath getXDRelationPath() throws XDException;

    /**
     * @return the sort direction, or null if the property is not sorted
     */
    XDSortDirectionENC getSortDirection() throws XDException;

    /**
     * @return the position in the sort, or 0 if the property is not sorted
     */
    int getSortOrder() throws XDException;

    void setStringValue(String value) throws XDException;

    String getCanonicalStringValue() throws XDException;

    /**
     * @return the primary key with this DB name under this pointer property, or null
     */
    XDProperty getPrimaryKeyByDBName(String dbName) throws XDException;

    /**
     * @return the primary key with this DB name of the class this pointer property points to, or null
     */
    XDProperty getPointedPrimaryKeyByDBName(String dbName) throws XDException;
}
