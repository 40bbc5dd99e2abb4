/*
 * Lists the enumerated valid values of a form property and keeps each result row as an
 * XDEnumeratedVVImp item. The constructor resolves the composite property and picks the base
 * table. It then builds a hidden result form whose value, description, internal name and graphics
 * fields are found again by fixed aliases; the properties taken from that form hold the filter
 * strings and sort settings that later queries read. executeQuery must run first: it takes rows
 * either from enum data prefilled on the property's field or from a QueryService call, and records
 * which source it used so that getPageStartingAtItem fetches later pages from the same source.
 * getTotalItemCount counts the same rows, and createItemSet copies the configuration into a new
 * empty set.
 */
package com.i2.explore.jaguar.xdapiimp;

import com.i2.explore.jaguar.common.dbdata.BasicColumnInfo;
import com.i2.explore.jaguar.common.dbdata.EvvData;
import com.i2.explore.jaguar.common.dbdata.Field;
import com.i2.explore.jaguar.common.dbdata.LinkField;
import com.i2.explore.jaguar.common.dbdata.LocaleText;
import com.i2.explore.jaguar.common.dbdata.MetamodelColumnInfo;
import com.i2.explore.jaguar.common.dbdata.MetamodelLocaleMap;
import com.i2.explore.jaguar.common.dbdata.QueryOptions;
import com.i2.explore.jaguar.common.dbdata.QueryResult;
import com.i2.explore.jaguar.common.ejbintf.EvvQueryInfo;
import com.i2.explore.jaguar.common.ejbintf.QueryService;
import com.i2.explore.xdapi.XDAttachment;
import com.i2.explore.xdapi.XDClass;
import com.i2.explore.xdapi.XDDBFunctionalityENC;
import com.i2.explore.xdapi.XDEnumeratedVV;
import com.i2.explore.xdapi.XDEnumeratedVVSet;
import com.i2.explore.xdapi.XDException;
import com.i2.explore.xdapi.XDForm;
import com.i2.explore.xdapi.XDFormProperty;
import com.i2.explore.xdapi.XDFormTypeENC;
import com.i2.explore.xdapi.XDProperty;
import com.i2.explore.xdapi.XDSortDirectionENC;
import com.i2.explore.xdapi.XDVVQueryTypeENC;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Vector;

/**
 * Contains methods to manage a list of Enumerated Valid Values.
 */
public class XDEnumeratedVVSetImp extends XDGenericVVSetImp implements XDEnumeratedVVSet {

    /**
     * True when a class was passed to the constructor and its table became the base table;
     * createItemSet copies it to new sets.
     */
    boolean _baseTableSpecified = false;
    /**
     * Set when the constructor received an internal name; executeQuery then looks up the one value
     * with that internal name instead of listing values.
     */
    boolean _byInternalName = false;
    String _internalName = null;
    /**
     * Set by createQueryResultForValid when the first page came from prefilled data;
     * getPageStartingAtItem reads it so later pages come from the same in-memory list and not from
     * the server.
     */
    boolean _usePrefill = false;
    /**
     * Column index of the value field in the hidden form, used to index the storage and query UOM
     * arrays after each query.
     */
    int _valueColumnId = 0;
    /**
     * Holds the subordinate property as given when the constructor swapped in its composite; when
     * set, its locale group replaces the session's in getVVPropertyLocaleGroupId.
     */
    XDFormPropertyImp _vvFormPropertySubord = null;
    /**
     * Properties of the hidden form, looked up by alias in the constructor; each stays null when
     * its column was not requested.
     */
    XDFormPropertyImp _valueProp = null;
    XDFormPropertyImp _descProp = null;
    XDFormPropertyImp _internalNameProp = null;
    XDFormPropertyImp _graphicsProp = null;
    XDFormPropertyImp _graphicsTypeProp = null;

    /**
     * Column flags fixed in the constructor; a property without ENUM valid values forces all three
     * to false.
     */
    boolean _getDescription;
    boolean _getInternalName;
    boolean _getGraphicsObject;

    /**
     * These aliases name the hidden form's fields, serve as the keys to find those fields again,
     * are passed to the query service, and label the prefill columns, so each must stay the same
     * in all four places.
     */
    static String _evvAlias               = "SPECIAL_EVV_ALIAS";
    static String _evvTable               = "S_EVV_TABLE";
    static String _descriptionAlias       = "SPECIAL_EVV_DESCR";
    static String _internalNameAlias      = "S_EVV_INTERNAL_NAME";
    static String _graphicsAlias          = "S_EVV_GPH_ID";
    static String _graphicsTable          = "S_GPH_CLASS";
    static String _typeAlias              = "S_GPH_TYPE";

  // ########################################################################
  // ## Constructor
  // ########################################################################

  /**
  * package constructor of an emtpy XDEnumeratedVVSetImp
  * @param connection the connection
  */
  XDEnumeratedVVSetImp(XDBaseConnectionImp connection) {
    super(connection);
  }

  /**
  * constructor
  */
  XDEnumeratedVVSetImp(XDBaseConnectionImp connection, XDPropertyImp property, XDVVQueryTypeENC qtype, boolean getDescription, boolean getGraphicsObject, XDClass whichClass, boolean clearOldValues) throws XDException {
    // Delegates with a null internal name, so the set lists values instead of looking one up.
    this(connection, property, qtype, getDescription, getGraphicsObject, whichClass, clearOldValues, null);
  }

  /**
  * constructor
  */
  XDEnumeratedVVSetImp(XDBaseConnectionImp connection, XDPropertyImp property, String internalName, boolean getGraphicsObject) throws XDException {
    // Looking up by internal name always uses the VALID query type, fetches descriptions, names no
    // class and does not clear old values.
    this(connection, property, XDVVQueryTypeENC.VALID, true, getGraphicsObject, null, false, internalName);
  }

  /**
  * constructor
  */
  XDEnumeratedVVSetImp(XDBaseConnectionImp connection, XDPropertyImp property, XDVVQueryTypeENC qtype, boolean getDescription, boolean getGraphicsObject, XDClass whichClass, boolean clearOldValues, String internalName) throws XDException {
    super(connection);
    _qtype = qtype;

    _getDescription = getDescription;
    // The internal name column is added only when the database supports localization, and below
    // only when descriptions are also fetched.
    _getInternalName = connection.isDBFunctionalitySupported(XDDBFunctionalityENC.LOCALIZATION);

    // A non-null internal name switches executeQuery to the single-value lookup path.
    if (internalName != null) {
      _byInternalName = true;
      _internalName = internalName;
    }
    else {
      _byInternalName = false;
    }

    _getGraphicsObject = getGraphicsObject;

    _clearOldValues = clearOldValues;

    try {
        // Only form properties can be queried; any other property type throws before any state
        // beyond the flags is set.
        if (!(property instanceof XDFormPropertyImp))
          throw new XDException("Currently need XDFormProperty to get valid values.");
        _vvFormProperty = (XDFormPropertyImp) property;

        // If we were given a subordinate form property, get the composite form property
        if ( _vvFormProperty.isSubordinate() ) {
            _vvFormPropertySubord = _vvFormProperty;
            _vvFormProperty = (XDFormPropertyImp) _vvFormPropertySubord.getCompositeXDProperty();
            // we have to have a composite property from which to pull EVVs
            if ( _vvFormProperty == null ) {
               throw new XDException("Currently need composite to get valid values.");
            }            
        }


        // A property without enumerated values is rejected for VALID and VALID_IGNORE_CASCADE
        // queries; other query types go on, but only the value column is built.
        if ( _vvFormProperty.getValidValueType() != com.i2.explore.xdapi.XDVVTypeENC.ENUM) {
          if (qtype == XDVVQueryTypeENC.VALID || qtype == XDVVQueryTypeENC.VALID_IGNORE_CASCADE)
            throw new XDException("XDProperty does not have Enumerated Valid Values.");

          _getDescription = false;
          _getInternalName = false;
          _getGraphicsObject = false;
        }

        // Base table precedence: an explicit class wins, then the base class of a cross-class or
        // under-pointer property, then the query class of the property's own form.
        if(whichClass != null) {
          _baseTable = ((XDClassImp)whichClass).getDBName();
          _baseTableSpecified = true;
        }
        else if(_vvFormProperty.isCrossClass() || _vvFormProperty.isUnderPointer()) {
          _baseTable = _vvFormProperty.getBaseXDClass().getDBName();
        }
        else {
          XDFormImp form = (XDFormImp) (_vvFormProperty.getXDForm());
          _baseTable = form.getQueryClass();
        }

        // Only the qualified-existing query types call this, and they call it before the hidden
        // form's base field is built.
        if (qtype != XDVVQueryTypeENC.VALID && qtype != XDVVQueryTypeENC.VALID_IGNORE_CASCADE) {
          setRelPathForQualifiedExisting();
        }

        // With description, internal name and graphics all on, the order is value 1, description
        // 2, internal name 3, graphics id 4, graphics type 5; with descriptions off the internal
        // name is skipped even when localization is supported, so graphics id takes 2.
        LinkField newTree = getBaseFieldForFakeForm();
        // Display order follows the order the fields are added, starting at 1. The aliases given
        // here are the keys used to find the properties again below, so the two must stay
        // in step.
        int nextDispOrder = 1;

        Field newPropField = getValueFieldForFakeForm(_evvAlias, nextDispOrder++);
        newTree.addChild(newPropField);

        if(_getDescription) {
          Field descField = getDescriptionFieldForFakeForm(_evvTable, _descriptionAlias, nextDispOrder++);
          newTree.addChild(descField);
          // The internal name column depends on both localization support and descriptions being
          // fetched.
          if(_getInternalName) {
            Field nameField = getInternalNameFieldForFakeForm(_evvTable, _internalNameAlias, nextDispOrder++);
            newTree.addChild(nameField);
          }
        }
        if(_getGraphicsObject) {
          // The graphics id comes from the EVV table and its type from the graphics table, so both
          // columns are added together.
          Field idField = getGraphicsIdFieldForFakeForm(_evvTable, _graphicsAlias, nextDispOrder++);
          newTree.addChild(idField);

          Field typeField = getGraphicsTypeFieldForFakeForm(_graphicsTable, _typeAlias, nextDispOrder++);
          newTree.addChild(typeField);
        }

        // The tree becomes a RESULT-type form, and setPseudoForm links that form back to this set.
        XDForm fakeForm = new XDFormImp(_connection, newTree, XDFormTypeENC.RESULT, _connection._formOptions);
        ((XDFormImp)fakeForm).setPseudoForm(this);

        _valueProp = (XDFormPropertyImp) (fakeForm.getXDFormPropertyByUniqueIdentificationString(_evvAlias));
        // The value column's index is taken from the hidden form so that later UOM updates hit the
        // right column.
        _valueColumnId = getColumnID(_valueProp);

        if(_getDescription) {
          _descProp = (XDFormPropertyImp) (fakeForm.getXDFormPropertyByUniqueIdentificationString(_descriptionAlias));
          if(_getInternalName) {
            _internalNameProp = (XDFormPropertyImp) (fakeForm.getXDFormPropertyByUniqueIdentificationString(_internalNameAlias));
          }
        }
        if(_getGraphicsObject) {
          _graphicsProp = (XDFormPropertyImp) (fakeForm.getXDFormPropertyByUniqueIdentificationString(_graphicsAlias));
          _graphicsTypeProp = (XDFormPropertyImp) (fakeForm.getXDFormPropertyByUniqueIdentificationString(_typeAlias));
        }

        // The hidden form starts unsorted and returns distinct rows; callers change sorting and
        // filtering through getValueXDFormProperty and getVVDescriptionXDFormProperty, which
        // executeQuery reads.
        fakeForm.clearSort();
        fakeForm.setUnique(true);
    }
    catch (XDException e) {
      // Any XDException from the setup is passed through ExceptionFactory before being rethrown.
      throw ExceptionFactory.convertRemoteException(e);
    }
  }

  /**
  * creates a new XDEnumeratedVVImp
  * @param numCols the number of columns of the row
  * @param itemSet the XDItemSet representing the result
  * @param connection the XDBaseConnection
  * @param objectID the object id
  * @return an XDItemImp representing a row of the result set
  * @exception thrown if anything goes wrong
  */
  XDItemImp createItem(int numCols, XDItemSetImp itemSet, XDBaseConnectionImp connection, String objectID) throws XDException {
    // Each row becomes an XDEnumeratedVVImp, which is what lets the getters below cast getXDItem
    // results to XDEnumeratedVV.
    return new XDEnumeratedVVImp(numCols, itemSet, connection, objectID);
  }

  /**
  * create an XDEnumeratedVVSetImp.
  * @param connection the XDBaseConnection
  * @return the newly created XDEnumeratedVVSetImp
  */
  XDItemSetImp createItemSet(XDBaseConnectionImp connection) {
    // The new set is built with the package constructor, so it holds no rows; the assignments
    // below share the same property and form objects with this set rather than building new ones.
    XDEnumeratedVVSetImp retval = new XDEnumeratedVVSetImp(connection);
    retval._qtype = _qtype;
    retval._vvFormProperty = _vvFormProperty;
    retval._vvFormPropertySubord = _vvFormPropertySubord;
    retval._topForm = _topForm;
    retval._relPath = _relPath;
    retval._baseTable = _baseTable;

    retval._clearOldValues = _clearOldValues;
    retval._getDescription = _getDescription;
    retval._getInternalName = _getInternalName;
    retval._getGraphicsObject = _getGraphicsObject;
    retval._baseTableSpecified = _baseTableSpecified;
    retval._byInternalName = _byInternalName;
    retval._internalName = _internalName;
    retval._usePrefill = _usePrefill;

    retval._valueColumnId = _valueColumnId;
    retval._valueProp = _valueProp;
    retval._descProp = _descProp;
    retval._graphicsProp = _graphicsProp;
    retval._graphicsTypeProp = _graphicsTypeProp;

    return retval;
  }

  /**
  * gets the XDEnumeratedVV specified by rowID
  * @param rowID the item index
  * @return the XDEnumeratedVVImp
  * @exception XDException
  */
  public XDEnumeratedVV getXDEnumeratedVV(int rowID) throws XDException {
    // The cast holds because createItem builds every row as XDEnumeratedVVImp.
    return (XDEnumeratedVV) getXDItem(rowID);
  }

  // ########################################################################
  // ## XDEnumeratedVVImp related methods
  // ########################################################################

  /**
  * gets the XDFormProperty for the value field
  * @return the XDFormProperty
  * @exception XDException
  */
  public XDFormProperty getValueXDFormProperty()  throws XDException {
    return _valueProp;
  }

  /**
  * gets the XDFormProperty for the description field
  * @return the XDFormProperty
  * @exception XDException
  */
  public XDFormProperty getVVDescriptionXDFormProperty() throws XDException {
    // Returns null when the set was built without descriptions, including for properties that do
    // not have ENUM values.
    return _descProp;
  }

  /**
  * Sets the value of this object
  * @param rowID the item index
  * @param value the value
  */
  public void setValue(int rowID, String value) throws XDException {
    throw new XDException("Not implemented");
  }

  /**
  * Sets the value of this object to multiple items
  * @param rowIDs the items to set
  * @param value the value
  * @exception XDException
  */
  public void setValue(int[] rowIDs, String value) throws XDException {
    throw new XDException("Not implemented");
  }

  /**
  * Sets the value of all items in this XDEnumeratedVVSet
  * @param value the value
  * @exception XDException
  */
  public void setValue(String value) throws XDException {
    throw new XDException("Not implemented");
  }

  /**
  * Gets the value of this XDEnumeratedVVImp
  * @param rowID the item index
  * @return the value
  * @exception XDException
  */
  public String getValue(int rowID) throws XDException {
    // Each row getter reads from the item at rowID; the row must already be in a fetched page.
    return ((XDEnumeratedVV) getXDItem(rowID)).getValue();
  }

  /**
  * Sets the name of an item
  * @param rowID the item index
  * @param name the name
  * @exception XDException
  */
  public void setVVDescription(int rowID, String name) throws XDException {
    throw new XDException("Not implemented");
  }

  /**
  * Sets the name of multiple items
  * @param rowIDs the items to modify
  * @param name the name
  * @exception XDException
  */
  public void setVVDescription(int[] rowIDs, String name) throws XDException {
    throw new XDException("Not implemented");
  }

  /**
  * Sets the name of all items
  * @param name the name
  * @exception XDException
  */
  public void setVVDescription(String name) throws XDException {
    throw new XDException("Not implemented");
  }

  /**
  * Gets the name of this XDEnumeratedVVImp
  * @param rowID the item index
  * @return the name
  */
  public String getVVDescription(int rowID) throws XDException {
    return ((XDEnumeratedVV) getXDItem(rowID)).getVVDescription();
  }

  /**
   * Gets the internal name of this XDEnumeratedVVImp
   * @param rowID the item index
   * @return the internal name
   * @exception XDException
   */
  public String getInternalName(int rowID) throws XDException {
    return ((XDEnumeratedVV) getXDItem(rowID)).getInternalName();
  }

  /**
  * Gets the picture attachment of an item
  * @param rowID the item index
  * @return the picture attachment
  */
  public XDAttachment getPictureXDAttachment(int rowID) throws XDException {
    return ((XDEnumeratedVV) getXDItem(rowID)).getPictureXDAttachment();
  }
 
  /**
  * get other information about this enumerated vv
  * @param rowID the item index
  * @return true if cascades
  * @exception XDException
  */
  public boolean isCascade(int rowID) throws XDException {
    throw new XDException("Not implemented");
  }

  /**
  * Executes the query for the enumerated valid values.
  * @return the number of items returned
  */
  public int executeQuery() throws XDException {
    // Checks run before _active is set; getPageStartingAtItem calls checkActive, so executeQuery
    // has to be called before paging.
    checkFixed();
    checkFormEdited();
    _active = true;

    String baseTable = _baseTable;
    String columnName = _vvFormProperty.getDBName();
    // caseStyle stays 0 unless the property displays as STRING and MapENC yields a style; only
    // that style string's first character is passed on.
    char caseStyle = 0;
    if (_vvFormProperty.getDisplayType() == com.i2.explore.xdapi.XDDataTypeENC.STRING) {
      String caseStyleStr = MapENC.CaseStyle(_vvFormProperty.getXDCaseStyle());
      if (caseStyleStr != null) {
        caseStyle = caseStyleStr.charAt(0);
      }
    }
    boolean isColumnLocz = _vvFormProperty.isComposite();
    String columnOwnerTable = _vvFormProperty.getOwningXDClass().getDBName();
    String columnAlias = _evvAlias;
    String evvDescAlias = _descriptionAlias;
    int startRow = 0;
    int batchSize = _batchSize;
    // Comes from the subordinate property when one was given, otherwise from the session's locale
    // info.
    int localeGroupId = this.getVVPropertyLocaleGroupId();

    QueryResult qr;
    QueryOptions options = new QueryOptions();
    options.setQueryTimeout(_queryTimeout);
    // Cascading is ignored when the query type asks for it or when the connection turns it off for
    // all queries.
    if (_qtype == XDVVQueryTypeENC.VALID_IGNORE_CASCADE
        || _connection.isIgnoreEVVCascadeForQuery()) {
      options.setIgnoreEVVCascadeForQuery(true);
    }

    try {
      if (_qtype == XDVVQueryTypeENC.VALID || _qtype == XDVVQueryTypeENC.VALID_IGNORE_CASCADE) {
        // let's get the enum valid values - maybe even non-qualified
        boolean detail = _getDescription || _getGraphicsObject;

        // The caller's filter on the value property becomes the value filter; a null filter,
        // together with no description filter, can let the prefill path answer.
        String valueFilterString = _valueProp.getStringValue();
        String valueSortDir = null;
        // -1 marks the value column as unsorted when it is compared with the description's sort
        // order below.
        int valueSortOrder = -1;
        if (_valueProp.getSortDirection() != null) {
          valueSortOrder = _valueProp.getSortOrder();
          if (_valueProp.getSortDirection() == XDSortDirectionENC.DESCENDING)
            valueSortDir = "D";
          else
            valueSortDir = "A";
        }

        String descFilterString = null;
        String descSortDir = null;
        if( _descProp != null ) {
            descFilterString = _descProp.getStringValue();
            if (_descProp.getSortDirection() != null) {
                // Only one sort direction reaches the query; the description's wins when the value
                // is unsorted or has a higher sort order. For example, value order 2 and
                // description order 1 clears the value direction and sets the description's; value
                // order 1 and description order 2 leaves the description direction null.
                if (valueSortOrder == -1 || valueSortOrder > _descProp.getSortOrder()) {
                    valueSortDir = null;
                    if (_descProp.getSortDirection() == XDSortDirectionENC.DESCENDING)
                      descSortDir = "D";
                    else
                      descSortDir = "A";
                }
            }
        }
        
        // An internal name lookup ignores the filters, sorting and paging values worked out above.
        if( _byInternalName ) {
          qr = createQueryResultForByInternalName(baseTable, columnName, isColumnLocz, 
                                                  columnOwnerTable, columnAlias, evvDescAlias, 
                                                  options, localeGroupId);
        }
        else {
          qr = createQueryResultForValid(baseTable, columnName, caseStyle, isColumnLocz, 
                                         columnOwnerTable, columnAlias, evvDescAlias, startRow, 
                                         batchSize, valueFilterString, valueSortDir, 
                                         descFilterString, descSortDir,
                                         detail, options, localeGroupId);
        }

        // extracts rows from query result to local data structures
        extractFromQueryResult(qr);

        // The value column's storage and query UOM ids are recorded at its column index once the
        // rows are extracted.
        _storageUOMIDs[_valueColumnId] = _valueProp.getStorageUOMID();
        _columnUOMIDs[_valueColumnId] = _valueProp.getQueryUOMID();

      }
      else {
        // Qualified-existing path: the base field comes from the value property; for an EDIT form
        // whose property is under a pointer, the owning class's table and a trimmed base field are
        // used instead.
        LinkField baseField = getBaseFieldForQualifiedExisting(_valueProp);
        String table = baseTable;
        if (_vvFormProperty.getXDForm().getType() == XDFormTypeENC.EDIT && _vvFormProperty.isUnderPointer()) {
          table = _vvFormProperty.getOwningXDClass().getDBName();
          baseField = trimBaseFieldForOwningClass(_valueProp);
        }
        qr = _connection.getQueryService().getQualifiedValidValues(table, baseField, startRow, batchSize,
            _getDescription, _getGraphicsObject, options, columnName, columnOwnerTable, _queryId);
        extractFromQueryResult(qr);

        _storageUOMIDs[_valueColumnId] = _valueProp.getStorageUOMID();
        _columnUOMIDs[_valueColumnId] = _valueProp.getQueryUOMID();
      }
    }
    catch (XDException e) {
      throw ExceptionFactory.convertRemoteException("executeQuery:", e);
    }

    // The fetched count is the result's own row count, which for the prefill path is the number of
    // rows built from the in-memory list.
    _rowsFetched = qr.rowsize();

    int newUomID = _vvFormProperty.getQueryUOMID();
    // A query UOM id of 0 leaves the value column's units as extracted.
    if (newUomID != 0) {
      setColumnUOM(_valueColumnId, newUomID);
    }

    // The page window starts at item 0; with 20 page rows it spans 0 to 19, and with none the
    // bottom index is -1.
    _topIndex = 0;
    _bottomIndex = _topIndex+_pageRows-1;

    // The return value is _pageRows, the size of the current page, not the total count, which
    // getTotalItemCount gives.
    return _pageRows;
  }
  
  /**
   * Answers from prefilled data when no graphics are wanted and the property is prefilled; unlike
   * createQueryResultForValid it leaves _usePrefill unchanged.
   */
  private QueryResult createQueryResultForByInternalName(String baseTable, String columnName, boolean isColumnLocz,
      String columnOwnerTable, String columnAlias, String evvDescAlias, QueryOptions options, int localeGroupId) throws XDException {
    QueryResult qr;
    if ( !_getGraphicsObject && _vvFormProperty.isPrefilled() ) {
        // The prefill lookup scans from item 0 with a batch of one, so the first entry whose
        // internal name matches is returned.
        qr = getByInternalNameFromPrefillData(_vvFormProperty, _internalName, localeGroupId);
    }
    else {
        QueryService qs = _connection.getQueryService();
        EvvQueryInfo queryInfo = new EvvQueryInfo(baseTable, columnName, isColumnLocz, columnOwnerTable, columnAlias, evvDescAlias, _internalName, options, localeGroupId);
        qr = qs.getEnumValidValuesByInternalName(queryInfo);
    }
    return qr;
  }
  
  /**
   * Uses prefilled data only when no graphics are wanted, neither the value nor the description
   * has a filter, and the property is prefilled; otherwise the query service runs the full EVV
   * query.
   */
  private QueryResult createQueryResultForValid(String baseTable, String columnName, char caseStyle, boolean isColumnLocz,
      String columnOwnerTable, String columnAlias, String evvDescAlias, int startRow, int batchSize, String valueFilterString,
      String valueSortDir, String descFilterString, String descSortDir, boolean detail, QueryOptions options, int localeGroupId)
      throws XDException {
    QueryResult qr;
    if ( !_getGraphicsObject && valueFilterString == null && descFilterString == null && _vvFormProperty.isPrefilled() ) {
        // The prefill path serves items from 0 up to _batchSize and sorts them in memory from the
        // properties' sort orders.
        qr = getQueryResultFromPrefillData(_vvFormProperty, 0, localeGroupId);
        _usePrefill = true;
    }
    else {
        EvvQueryInfo queryInfo = new EvvQueryInfo(baseTable, columnName, caseStyle, isColumnLocz,
                                                  columnOwnerTable, columnAlias, evvDescAlias, startRow, batchSize, 
                                                  valueFilterString, valueSortDir,
                                                  descFilterString, descSortDir,
                                                  detail, options, _queryId, localeGroupId);
        qr = _connection.getQueryService().getEnumValidValues(queryInfo);
    }
    return qr;
  }
  
  
  /**
   * This method gets a particular page of data starting at the index you give.  
   * @param startItem index item you wish to begin paging at
   * @return number of rows you are in your new page
   */
  public int getPageStartingAtItem(int startItem) throws XDException {
    // executeQuery must have made the set active, and no edit may be pending; a negative start
    // index is then rejected before any query is made.
    checkActive();
    checkEditPending();

    if (startItem < 0) {
      throw new XDException("Invalid negative item index.");
    }

    QueryResult qr;
    try {
      QueryOptions options = new QueryOptions();
      options.setQueryTimeout(_queryTimeout);
      // Prefilled sets page through the same in-memory list, built again from startItem with the
      // current locale group.
      if ( _usePrefill ) {
          int localeGroupId = this.getVVPropertyLocaleGroupId();
          qr = getQueryResultFromPrefillData(_vvFormProperty, startItem, localeGroupId);
      }
      else {
        LinkField baseField = null;
        // For VALID types the base field stays null; qualified-existing types rebuild it from the
        // value property for each page.
        boolean isValid = _qtype == XDVVQueryTypeENC.VALID
            || _qtype == XDVVQueryTypeENC.VALID_IGNORE_CASCADE;
        if (!isValid) {
          baseField = getBaseFieldForQualifiedExisting(_valueProp);
        }
        boolean detail = _getDescription || _getGraphicsObject;
        // Qualified queries that need descriptions or graphics use fetchPageForQualified; all
        // others use fetchPage with the stored SQL, and only that branch applies the cascade
        // option.
        if (!isValid && detail) {
          String baseTable = _baseTable;
          String columnName = _vvFormProperty.getDBName();
          String columnOwnerTable = _vvFormProperty.getBaseXDClass().getDBName();
          qr = _connection.getQueryService().fetchPageForQualified(_myForm.getQueryClass(),
              baseTable, _sql, startItem, _batchSize, options, baseField, _getDescription,
              _getGraphicsObject, columnName, columnOwnerTable, _queryId);
        }
        else {
          if (_qtype == XDVVQueryTypeENC.VALID_IGNORE_CASCADE
              || _connection.isIgnoreEVVCascadeForQuery()) {
            options.setIgnoreEVVCascadeForQuery(true);
          }
          qr = _connection.getQueryService().fetchPage(_myForm.getQueryClass(), _sql, startItem,
              _batchSize, options, baseField, _queryId);
        }
      }
    }
    catch (XDException e) {
      throw ExceptionFactory.convertRemoteException("getPageStartingAtItem:", e);
    }

    _rowsFetched = qr.rowsize();

    // An empty page returns 0 before extracting, so the previous rows and window are kept, while
    // _rowsFetched is already 0.
    if (qr.rowsize() == 0) {
      return 0;
    }
    
    extractFromQueryResult(qr);
    // The window moves to startItem; for example startItem 40 with 20 page rows spans 40 to 59.
    _topIndex = startItem;
    _bottomIndex = _topIndex + _pageRows - 1;
    
    return _pageRows;
  }
  
  /**
   * Gets the locale group id of the XDformProperty. Uses the session locale group unless
   * a subordinate property was given.
   */
  private int getVVPropertyLocaleGroupId() throws XDException {
    // A subordinate property's own locale group replaces the session's, so its localized texts are
    // chosen.
    int localeGroupId;
    if(_vvFormPropertySubord == null) {
      localeGroupId = _connection.getLocaleInfo().getLocaleGroupId();
    }
    else {
      localeGroupId = _vvFormPropertySubord.getLocaleGroupID();
    }
    return localeGroupId;
  }
  
  /**
   * Constructs a query result containing enumerated valid values using pre-fetch data.
   */
  private QueryResult getQueryResultFromPrefillData(XDProperty property, int startItem, int localeGroupId) throws XDException {
    // Page fetch from prefilled data: no internal name search, up to _batchSize rows from
    // startItem.
    return this.getQueryResultFromPrefillData(property, null, startItem, _batchSize, localeGroupId);
  }
  
  /**
   * Constructs a query result containing enumerated valid values using pre-fetch data.
   */
  private QueryResult getByInternalNameFromPrefillData(XDProperty property, String internalName, int localeGroupId) throws XDException {
    // Internal name lookup from prefilled data: scans from item 0 and returns at most one row.
    return this.getQueryResultFromPrefillData(property, internalName, 0, 1, localeGroupId);
  }
  
  /**
   * Constructs a query result containing enumerated valid values using pre-fetch data.
   */
  private QueryResult getQueryResultFromPrefillData(XDProperty property, String internalNameSearch, int startItem, int batchSize, int localeGroupId) throws XDException {
    // For both value and name, one index selects the locale group's text and a second, composite
    // index gives the fallback used by getLocalizedText.
    MetamodelLocaleMap mmLocaleMap = _connection.getXDEntityGroupList().getMetamodelLocaleMap();
    int evvValIdx = mmLocaleMap.getLocaleTextIndex(MetamodelColumnInfo.Type.EVV_VALUE, localeGroupId);
    int evvValDefaultIdx = mmLocaleMap.getCompositeIndex(MetamodelColumnInfo.Type.EVV_VALUE);
    int evvDescIdx = mmLocaleMap.getLocaleTextIndex(MetamodelColumnInfo.Type.EVV_NAME, localeGroupId);
    int evvDescDefaultIdx = mmLocaleMap.getCompositeIndex(MetamodelColumnInfo.Type.EVV_NAME);
  
    BasicColumnInfo column;
    // The column order here (value, then optional description and internal name) must match the
    // order values are added to each row below; every width is the property label's length.
    Vector colInfos = new Vector();
    String columnName = property.getLabel();
    column = new BasicColumnInfo(columnName);
    column.setType('c');
    column.setWidth(columnName.length());
    column.setColumnAlias(_evvAlias);
    colInfos.add(column);       
    if (_getDescription) {
        column = new BasicColumnInfo("Description");
        column.setType('c');
        column.setWidth(columnName.length());
        column.setColumnAlias(_descriptionAlias);
        colInfos.add(column); 
    }
    if (_getInternalName) {
        column = new BasicColumnInfo("Internal Name");
        column.setType('c');
        column.setWidth(columnName.length());
        column.setColumnAlias(_internalNameAlias);
        colInfos.add(column); 
    }
    
    // Construct tableData.
    QueryResult qr;
    Vector tableData = new Vector();
    Vector rowData = null;
    // The EVV entries come from the enum data on the composite property's field.
    Field propField = ((XDPropertyImp) property).getMyFieldForComposite();
    Vector enumData = propField.getEnumData();
    int numEVVs = enumData.size();
    int qrCount = 0;
    // A start index at or past the end yields an empty result with count 0.
    if ( startItem >= numEVVs) {
      qrCount = 0;
    }
    else {
        // sort this enumData first, if required
        if( ( this.getVVDescriptionXDFormProperty() != null && this.getVVDescriptionXDFormProperty().getSortOrder() > 0) ||
            ( this.getValueXDFormProperty() != null && this.getValueXDFormProperty().getSortOrder() > 0) ) {
            boolean sortByDesc = false;
            boolean sortByValue = this.getValueXDFormProperty().getSortOrder() > 0 ? true : false;
            if( !sortByValue ) {
                sortByDesc = this.getVVDescriptionXDFormProperty().getSortOrder() > 0 ? true : false;
            }
            if( sortByValue ) {
                enumData = this.sortPrefillEvvByValue(enumData);
            }
            if( sortByDesc ) {
                enumData = this.sortPrefillEvvByDesc(enumData); 
            }
        }
        boolean internalNameFound = false;
        // The loop stops at the end of the data, when the batch is full, or after the first
        // internal name match. For example, 30 entries, startItem 10 and batch 5 give entries 10
        // to 14.
        for (int i = startItem; i < numEVVs && qrCount < batchSize && !internalNameFound; i++) {
          rowData = new Vector();
          EvvData evv = (EvvData) enumData.elementAt(i);
          // Value and description use localized texts when the entry has them and the locale group
          // has an index, otherwise the entry's plain text.
          String value = this.getLocalizedText(evv.getLoczEvvValueText(), evv.getValue(), evvValIdx, evvValDefaultIdx);
          String desc = this.getLocalizedText(evv.getLoczEvvNameText(), evv.getName(), evvDescIdx, evvDescDefaultIdx);
          String internalName = evv.getInternalName(); 
          if(internalNameSearch != null) {
            // In a search, entries without an internal name or with one that differs, ignoring
            // case, are skipped without counting toward the batch.
            if(internalName == null || !internalName.equalsIgnoreCase(internalNameSearch)) {
              continue;
            }
            internalNameFound = true;
          }
          rowData.add(value);
          if (_getDescription) {
            rowData.add(desc);
          }
          if (_getInternalName) {
            rowData.add(internalName);
          }
          tableData.addElement(rowData);
          qrCount++;
        }
    }
    // _pageRows is set here because the prefill path bypasses the query service; the result
    // records startItem and the number of rows built.
    _pageRows = qrCount;
    qr = new QueryResult(_sql, colInfos, tableData, startItem, qrCount);
    return qr;
  }
  
  /**
   * Sorts by value in natural order after parsing values as BigDecimal for FLOAT and Integer for
   * INTEGER or POINTER, so "9" comes before "10", while as strings "10" would come first. The
   * passed Vector is cleared, refilled and returned.
   */
  private Vector sortPrefillEvvByValue( Vector enumData ) throws XDException {
    XDSortDirectionENC direction = this.getValueXDFormProperty().getSortDirection();
    this.getValueXDFormProperty().getCanonicalStringValue();
    Vector evvDataVec = new Vector();
    evvDataVec.addAll(enumData);
    Vector newVec = new Vector();
    for( int i = 0; i < evvDataVec.size(); i++ ) {
        EvvData data = (EvvData)evvDataVec.elementAt(i);
        if( this.getValueXDFormProperty().getDisplayType() == com.i2.explore.xdapi.XDDataTypeENC.FLOAT ) {
            newVec.addElement( new BigDecimal(data.getValue()));
        }
        else if( this.getValueXDFormProperty().getDisplayType() == com.i2.explore.xdapi.XDDataTypeENC.INTEGER ||
                 this.getValueXDFormProperty().getDisplayType() == com.i2.explore.xdapi.XDDataTypeENC.POINTER ) {
            newVec.addElement( new Integer(data.getValue()));
        }
        else 
            newVec.addElement(data.getValue());
    }
    // All values in one call share one display type, so the list holds a single comparable type.
    Collections.sort(newVec);
    if( direction == XDSortDirectionENC.DESCENDING )
        Collections.reverse(newVec);
    // Entries are rebuilt from the working copy by matching each sorted value back to an entry.
    enumData.removeAllElements();
    for( int i = 0; i < newVec.size(); i++ ) {
        String data = null;
        if( this.getValueXDFormProperty().getDisplayType() == com.i2.explore.xdapi.XDDataTypeENC.FLOAT )
            data = ((BigDecimal)newVec.elementAt(i)).toString();
        else if( this.getValueXDFormProperty().getDisplayType() == com.i2.explore.xdapi.XDDataTypeENC.INTEGER ||
                 this.getValueXDFormProperty().getDisplayType() == com.i2.explore.xdapi.XDDataTypeENC.POINTER )
            data = ((Integer)newVec.elementAt(i)).toString();
        else 
            data = (String)newVec.elementAt(i);
        
        // The sorted value is turned back into text and matched by findEvvData, which compares
        // numeric types by number.
        EvvData evvData = findEvvData( evvDataVec, data, true, false );
        // each entry is placed only once, so equal values keep their own entries
        evvDataVec.remove(evvData);
        enumData.addElement(evvData);
    }
    
    return enumData;
  }

  /**
   * Sorts by description with String natural order, which is case-sensitive, so uppercase letters
   * sort before lowercase; DESCENDING reverses it. The passed Vector is cleared, refilled and
   * returned.
   */
  private Vector sortPrefillEvvByDesc( Vector enumData ) throws XDException {
    XDSortDirectionENC direction = this.getVVDescriptionXDFormProperty().getSortDirection();
    this.getVVDescriptionXDFormProperty().getCanonicalStringValue();
    Vector evvDataVec = new Vector();
    evvDataVec.addAll(enumData);
    Vector newVec = new Vector();
    for( int i = 0; i < evvDataVec.size(); i++ ) {
        EvvData data = (EvvData)evvDataVec.elementAt(i);
        newVec.addElement(data.getName());
    }
    Collections.sort(newVec);
    if( direction == XDSortDirectionENC.DESCENDING )
        Collections.reverse(newVec);
    enumData.removeAllElements();
    for( int i = 0; i < newVec.size(); i++ ) {
        String data = (String) newVec.elementAt(i);       
        EvvData evvData = findEvvData( evvDataVec, data, false, true );
        // each entry is placed only once, so equal descriptions keep their own entries
        evvDataVec.remove(evvData);
        enumData.addElement(evvData);
    }
    
    return enumData;
  }

  /**
   * Returns the first entry whose value (numeric types compared as numbers, otherwise string
   * equality) or name (exact string equality) matches, as the flags select; null when none
   * matches.
   */
  private EvvData findEvvData( Vector enumData, String data, boolean byValue, boolean byDesc ) throws XDException {
    for( int i = 0; i < enumData.size(); i++ ) {
        EvvData evvData = (EvvData)enumData.elementAt(i);
        if( byValue ) {
            if( this.getValueXDFormProperty().getDisplayType() == com.i2.explore.xdapi.XDDataTypeENC.FLOAT &&
                    new BigDecimal(evvData.getValue()).doubleValue() == new BigDecimal(data).doubleValue() )
                return evvData;
            else if( this.getValueXDFormProperty().getDisplayType() == com.i2.explore.xdapi.XDDataTypeENC.INTEGER &&
                    Integer.parseInt(evvData.getValue()) == Integer.parseInt(data) )
                return evvData;
            else if( this.getValueXDFormProperty().getDisplayType() == com.i2.explore.xdapi.XDDataTypeENC.POINTER &&
                    Integer.parseInt(evvData.getValue()) == Integer.parseInt(data) )
                return evvData;
            else if( evvData.getValue().equals(data))
                return evvData;
        }
        if(evvData.getName().equals(data) && byDesc )
            return evvData;
    }
    return null;
  }
  
  /**
   * Uses the locale text when the entry has one and the locale index is not -1, trying the default
   * composite slot when the locale slot is empty; otherwise returns the legacy text.
   */
  private String getLocalizedText(LocaleText localeText, String legacyText, int locTextIdx, int locTextDefaultIdx) {
    if(localeText != null && locTextIdx != -1) {
      String locText = localeText.getTextByLocalePos(locTextIdx);
      if(locText == null) {
        locText = localeText.getTextByLocalePos(locTextDefaultIdx);
      }
      return locText;
    }
    return legacyText;
  }

  /**
  * get total number of items for this query.
  */
  public int getTotalItemCount() throws XDException {
    // Unlike paging, this does not require an active set, so it can run before executeQuery.
    checkFormEdited();

    int total = 0;
    try {
      if (_qtype == XDVVQueryTypeENC.VALID || _qtype == XDVVQueryTypeENC.VALID_IGNORE_CASCADE) {
        // let's get the enum valid values - maybe even non-qualified
        String baseTable = _baseTable;
        String columnName = _vvFormProperty.getDBName();
        String columnOwnerTable = _vvFormProperty.getBaseXDClass().getDBName();
        // The filter is a deep clone of the value field, so the count runs on a copy while its
        // VALUE entry serves as the filter string.
        Field filter = _valueProp._myField.deepClone();
        String filterString = filter.getProperty("VALUE");

	      QueryOptions options = new QueryOptions();
		  options.setQueryTimeout(this._queryTimeout);	

        if (_qtype == XDVVQueryTypeENC.VALID_IGNORE_CASCADE
            || _connection.isIgnoreEVVCascadeForQuery()) {
          options.setIgnoreEVVCascadeForQuery(true);
        }
      	// Unfiltered prefilled properties are counted from the in-memory enum data without a
      	// server call; otherwise the query service counts with the filter.
      	if(filterString == null && _vvFormProperty.isPrefilled()) {
          Vector data = _vvFormProperty._myField.getEnumData();
          total = data.size();
      	}
      	else {
      	  total = _connection.getQueryService().getEnumValidValueCount(baseTable, columnName,
                                                                       columnOwnerTable, filter, options);
      	}
      }
      else {
        // Qualified-existing counts pick the table and base field by the same rules executeQuery
        // uses for that path.
        String table = _baseTable;
        LinkField baseField = getBaseFieldForQualifiedExisting(_valueProp);
        if (_vvFormProperty.getXDForm().getType() == XDFormTypeENC.EDIT && _vvFormProperty.isUnderPointer()) {
          table = _vvFormProperty.getOwningXDClass().getDBName();
          baseField = trimBaseFieldForOwningClass(_valueProp);
        }
        QueryOptions options = new QueryOptions();
        options.setQueryTimeout(_queryTimeout);
        total = _connection.getQueryService().getCount(table, baseField, options);
      }
    }
    catch (XDException e) {
      throw ExceptionFactory.convertRemoteException("getTotalItemCount:", e);
    }

    return total;
  }
}
