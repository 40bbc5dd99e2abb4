/*
 * Holds the rows and columns of values that are to be inserted, updated or deleted, plus per-row
 * data kept in parallel arrays: object, class and query ids, edit operation, result status, OCA
 * details, error infos, VP counts and cascade lists. Each row's cell Vector holds EditValue
 * objects, and each of them keeps a value and a query value apart, with flags that tell an
 * explicit null from a cell never set. String keys turn into column indexes through one of two
 * Hashtables built from the EditColumnInfo list, chosen by the alias-key flag. Every constructor
 * runs init, which allocates all per-row arrays; serverInit must run before setEdited or isEdited,
 * and trim releases the cell data.
 */
package com.i2.explore.jaguar.common.dbdata;

import com.i2.explore.jaguar.common.core.StringUtils;
import com.i2.explore.jaguar.common.tool.PrettyPrint;
import com.i2.explore.util.ErrorInfo;

import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Holds data that is to be inserted/updated/deleted
 */
public class EditData implements Serializable {

  /**
   * Names one row of an EditData by pairing the container with a row index; setVP stores one of
   * these as the target of a cell.
   */
  public static class RowReference implements Serializable {

    public RowReference(int i, EditData data) {
      _editData = data;
      _index = i;
    }

    @Override
    public String toString() {
      StringBuffer buf = new StringBuffer();
      buf.append("RowReference: _index = ");
      buf.append(_index);
      return buf.toString();
    }

    public EditData getEditData() {
      return _editData;
    }

    public int getIndex() {
      return _index;
    }

    EditData _editData = null;
    int _index = 0;

  }
  /**
   * One cell's state; the value and the query value each carry their own specified flag, so
   * setNullValue (null, flag true) differs from a cell that was never set or was removed by
   * unSetValue (no EditValue at all).
   */
  class EditValue implements Serializable {

    @Override
    public String toString() {
      StringBuffer buf = new StringBuffer();
      buf.append("EditValue");
      buf.append(StringUtils.NEWLINE);
      buf.append("  _value: ");
      buf.append(_value);
      buf.append(StringUtils.NEWLINE);
      buf.append("  _VPTarget: ");
      buf.append(_VPTarget);
      buf.append(StringUtils.NEWLINE);
      buf.append("  _isValueSpecified: ");
      buf.append(_isValueSpecified);
      buf.append(StringUtils.NEWLINE);
      buf.append("  _queryValue: ");
      buf.append(_queryValue);
      buf.append(StringUtils.NEWLINE);
      buf.append("  _isQueryValueSpecified: ");
      buf.append(_isQueryValueSpecified);
      buf.append(StringUtils.NEWLINE);
      return buf.toString();
    }

    String _value = null;
    RowReference _VPTarget;
    boolean _isValueSpecified = false;
    String  _queryValue = null;
    boolean _isQueryValueSpecified = false;
  }

  /**
   * Every constructor goes through init; those without keyIsAlias use DB name paths as keys.
   */
  public EditData(Vector columnInfos, int noOfRows, int editOper) {
    init(columnInfos, noOfRows, editOper, false);
  }

  public EditData(Vector columnInfos, int noOfRows, int editOper, boolean keyIsAlias) {
    init(columnInfos, noOfRows, editOper, keyIsAlias);
  }

  public EditData(Vector columnInfos, int noOfRows) {
    // There are times when we do not know what editOper will be. We can then set the editOper
    // later on using the setEditOperation method. Notice that we should create the
    // rows first and set the values later.
    init(columnInfos, noOfRows, NOOPERATION, false);
  }

  public EditData(Vector columnInfos, int noOfRows, boolean keyIsAlias) {
    init(columnInfos, noOfRows, NOOPERATION, keyIsAlias);
  }

  /**
   * Prints the column infos and each row's cell Vector; the per-row side arrays such as ids,
   * status and errors are not part of the output.
   */
  @Override
  public String toString() {
    StringWriter sw = new StringWriter();
    PrintWriter pw = new PrintWriter(sw);

    pw.println("EditData:");
    pw.println("  _columnInfos:");
    PrettyPrint.printVector(pw, _columnInfos);
    pw.println("  _contents:");
    if (_contents != null) {
      for (int contentIdx = 0; contentIdx < _contents.length; contentIdx++) {
        pw.print("    #");
        pw.print(contentIdx);
        pw.println(":");
        PrettyPrint.printVector(pw, _contents[contentIdx]);
      }
    } else {
      pw.println("    (null)");
    }

    pw.flush();
    return sw.toString();
  }

  /**
   * Sizes every per-row array to noOfRows and gives each row a Vector whose size is set to the
   * column count, so elementAt and setElementAt work at any valid column and every cell starts as
   * null. For example, 3 columns and 2 rows give two Vectors of size 3 holding only nulls. All
   * rows start with the same editOper and with status NOOPERATION. columnInfos must be non-null
   * because size() is called before the map builder's null check.
   */
  public void init(Vector columnInfos, int noOfRows, int editOper, boolean keyIsAlias) {

    _columnInfos = columnInfos;
    int noOfColumns = _columnInfos.size();
    _contents = new Vector[noOfRows];
    _objectIds = new String[noOfRows];
    _classIds = new String[noOfRows];
    _srcClassIds = new String[noOfRows];
    _queryClassIds = new String[noOfRows];
    _editOper = new int[noOfRows];
    _ocaValue = new String[noOfRows];
    _ocaField = new String[noOfRows];
    _ocaTable = new String[noOfRows];
    _editStatus = new int[noOfRows];
    _errorInfos = new Vector[noOfRows];
    _VPCount = new int[noOfRows];
    _cascadeList = new Vector[noOfRows];

    for (int i = 0; i < noOfRows; i++) {
      _contents[i] = new Vector(noOfColumns);
      _contents[i].setSize(noOfColumns);
      _editOper[i] = editOper;
      _editStatus[i] = NOOPERATION;
    }

    // Both maps are always built, so switching key mode later with setAliasAsKey or
    // setDBNamePathAsKey needs no rebuild.
    _keyIsAlias = keyIsAlias;
    buildMapsToColumnIndex();

  }

  public void setAliasAsKey() {
    _keyIsAlias = true;
  }

  public void setDBNamePathAsKey() {
    _keyIsAlias = false;
  }

  public boolean isAliasKey() {
    return _keyIsAlias;
  }

  /**
   * Returns -1 for an unknown key. The String-key getters and setters pass that -1 straight to
   * Vector.elementAt, which throws ArrayIndexOutOfBoundsException; only the id accessors check for
   * -1 first.
   */
  public int getColumnIndex(String key) {
    Integer columnIndex;
    if (_keyIsAlias) {
      columnIndex = (Integer) getAliasToColumnIndexMap().get(key);
    } else {
      columnIndex = (Integer) getDBNamePathToColumnIndexMap().get(key);
    }
    if (columnIndex == null) {
      return -1;
    } else {
      return columnIndex.intValue();
    }
  }

  /**
   * Removes the whole EditValue, so the value, query value, VP target and both specified flags are
   * all reset for the cell.
   */
  public void unSetValue(int rowIndex, String key) {
    int columnIndex = getColumnIndex(key);
    _contents[rowIndex].setElementAt(null, columnIndex);
  }

  public void setValue(int rowIndex, String key, String value) {
    int columnIndex = getColumnIndex(key);
    setValue(rowIndex, columnIndex, value);
  }

  /**
   * An existing EditValue is reused, so a query value or VP target set earlier on this cell is
   * kept and only the value and its flag change.
   */
  public void setValue(int rowIndex, int columnIndex, String value) {
    EditValue editValue = (EditValue) _contents[rowIndex].elementAt(columnIndex);
    if (editValue == null) {
      editValue = new EditValue();
    }

    editValue._value = value;
    editValue._isValueSpecified = true;

    _contents[rowIndex].setElementAt(editValue, columnIndex);

  }

  public void setQueryValue(int rowIndex, String key, String value) {
    int columnIndex = getColumnIndex(key);
    setQueryValue(rowIndex, columnIndex, value);
  }

  /**
   * Same reuse as setValue, but it touches only the query value and its flag, leaving the edit
   * value as it was.
   */
  public void setQueryValue(int rowIndex, int columnIndex, String value) {
    EditValue editValue = (EditValue) _contents[rowIndex].elementAt(columnIndex);
    if (editValue == null) {
      editValue = new EditValue();
    }

    editValue._queryValue = value;
    editValue._isQueryValueSpecified = true;

    _contents[rowIndex].setElementAt(editValue, columnIndex);

  }

  public void setNullValue(int rowIndex, String key) {
    int columnIndex = getColumnIndex(key);
    setNullValue(rowIndex, columnIndex);
  }

  /**
   * Stores null while marking the value specified, which is how an explicit null reaches the edit.
   */
  public void setNullValue(int rowIndex, int columnIndex) {
    setValue(rowIndex, columnIndex, null);
  }

  public void setNullQueryValue(int rowIndex, String key) {
    int columnIndex = getColumnIndex(key);
    setNullQueryValue(rowIndex, columnIndex);
  }

  public void setNullQueryValue(int rowIndex, int columnIndex) {
    setQueryValue(rowIndex, columnIndex, null);
  }

  public boolean isNull(int rowIndex, String key) {
    int columnIndex = getColumnIndex(key);
    return isNull(rowIndex, columnIndex);
  }

  /**
   * Returns true both for a cell never set and for an explicit null; isValueSpecified tells the
   * two apart.
   */
  public boolean isNull(int rowIndex, int columnIndex) {
    EditValue editValue = (EditValue) _contents[rowIndex].elementAt(columnIndex);
    if (editValue == null || editValue._value == null) {
      return true;
    }
    return false;
  }

  public boolean isQueryValueNull(int rowIndex, String key) {
    int columnIndex = getColumnIndex(key);
    return isQueryValueNull(rowIndex, columnIndex);
  }

  public boolean isQueryValueNull(int rowIndex, int columnIndex) {
    EditValue editValue = (EditValue) _contents[rowIndex].elementAt(columnIndex);
    if (editValue == null || editValue._queryValue == null) {
      return true;
    }
    return false;
  }

  public boolean isValueSpecified(int rowIndex, String key) {
    int columnIndex = getColumnIndex(key);
    return isValueSpecified(rowIndex, columnIndex);
  }

  /**
   * Also true after setVP, since that marks the cell specified without setting a value.
   */
  public boolean isValueSpecified(int rowIndex, int columnIndex) {
    EditValue editValue = (EditValue) _contents[rowIndex].elementAt(columnIndex);
    if (editValue != null) {
      return editValue._isValueSpecified;
    }

    return false;
  }

  public boolean isQueryValueSpecified(int rowIndex, String key) {
    int columnIndex = getColumnIndex(key);
    return isQueryValueSpecified(rowIndex, columnIndex);
  }

  public boolean isQueryValueSpecified(int rowIndex, int columnIndex) {
    EditValue editValue = (EditValue) _contents[rowIndex].elementAt(columnIndex);
    if (editValue != null) {
      return editValue._isQueryValueSpecified;
    }

    return false;
  }

  /**
   * Writes the id into the OBJ_ID column when the columns include one, and always into _objectIds.
   * For example, without an OBJ_ID column getColumnIndex gives -1, and only the array holds the
   * id.
   */
  public void setObjectId(int rowIndex, String value) {
    int columnIndex = getColumnIndex("OBJ_ID");
    if (columnIndex != -1) {
      setValue(rowIndex, columnIndex, value);
    }

    _objectIds[rowIndex] = value;
  }

  public void setClassId(int rowIndex, String value) {
    int columnIndex = getColumnIndex("CLASS_ID");
    if (columnIndex != -1) {
      setValue(rowIndex, columnIndex, value);
    }

    _classIds[rowIndex] = value;
  }

  public void setSrcClassId(int rowIndex, String value) {
    int columnIndex = getColumnIndex("SRC_CLASS_ID");
    if (columnIndex != -1) {
      setValue(rowIndex, columnIndex, value);
    }

    _srcClassIds[rowIndex] = value;
  }

  /**
   * Has no column counterpart, so only the array stores it.
   */
  public void setQueryClassId(int rowIndex, String value) {
    _queryClassIds[rowIndex] = value;
  }
  public void setEditOperation(int row, int operation) {
    _editOper[row] = operation;
  }

  public int getEditOperation(int row) {
    return _editOper[row];
  }

  public void enableOCA(boolean enable) {
    _ocaEnabled = enable;
  }

  public boolean isOCAEnabled() {
    return _ocaEnabled;
  }

  public void setOCAValue(int row, String value) {
    _ocaValue[row] = value;
  }

  public String getOCAValue(int row) {
    return _ocaValue[row];
  }

  public void setOCAField(int row, String name) {
    _ocaField[row] = name;
  }

  public String getOCAField(int row) {
    return _ocaField[row];
  }

  public void setOCATable(int row, String table) {
    _ocaTable[row] = table;
  }

  public String getOCATable(int row) {
    return _ocaTable[row];
  }

  public String getValue(int rowIndex, int columnIndex) {
    EditValue editValue = (EditValue) _contents[rowIndex].elementAt(columnIndex);
    if (editValue != null) {
      return editValue._value;
    }
    return null;
  }

  public String getValue(int rowIndex, String key) {
    int columnIndex = getColumnIndex(key);
    return getValue(rowIndex, columnIndex);
  }

  public String getQueryValue(int rowIndex, int columnIndex) {
    EditValue editValue = (EditValue) _contents[rowIndex].elementAt(columnIndex);
    if (editValue != null) {
      return editValue._queryValue;
    }
    return null;
  }

  public String getQueryValue(int rowIndex, String key) {
    int columnIndex = getColumnIndex(key);
    return getQueryValue(rowIndex, columnIndex);
  }

  /**
   * When an OBJ_ID column exists its cell wins over the array, returning null if that cell was
   * never set; the class and source class id getters below follow the same rule.
   */
  public String getObjectId(int rowIndex) {
    int columnIndex = getColumnIndex("OBJ_ID");
    if (columnIndex != -1) {
      return getValue(rowIndex, columnIndex);
    }

    return _objectIds[rowIndex];
  }

  public String getClassId(int rowIndex) {
    int columnIndex = getColumnIndex("CLASS_ID");
    if (columnIndex != -1) {
      return getValue(rowIndex, columnIndex);
    }

    return _classIds[rowIndex];
  }

  public String getSrcClassId(int rowIndex) {
    int columnIndex = getColumnIndex("SRC_CLASS_ID");
    if (columnIndex != -1) {
      return getValue(rowIndex, columnIndex);
    }

    return _srcClassIds[rowIndex];
  }

  public String getQueryClassId(int rowIndex) {
    return _queryClassIds[rowIndex];
  }

  public EditColumnInfo getEditColumnInfo(int columnIndex) {
    return (EditColumnInfo) _columnInfos.elementAt(columnIndex);
  }

  /**
   * An unknown key gives -1, which makes elementAt throw.
   */
  public EditColumnInfo getEditColumnInfo(String key) {
    int columnIndex = getColumnIndex(key);
    return (EditColumnInfo) _columnInfos.elementAt(columnIndex);
  }

  public int columnSize() {
    return _columnInfos.size();
  }

  public int rowSize() {
    return _contents.length;
  }

  /**
   * Codes outside LOWSTATUS..HIGHSTATUS (1..7) become NOOPERATION: setStatus(r, 9) and
   * setStatus(r, 0) both store 0.
   */
  public void setStatus(int rowIndex, int status) {
    if (status < LOWSTATUS || status > HIGHSTATUS) {
      _editStatus[rowIndex] = NOOPERATION;
    } else {
      _editStatus[rowIndex] = status;
    }
  }

  public int getStatus(int rowIndex) {
    return _editStatus[rowIndex];
  }

  /**
   * Uses only the first ErrorInfo and returns null when the row has no list or an empty list.
   */
  public String getMessage(int rowIndex) {
    ErrorInfo eInfo = null;
    Vector eInfoVec = _errorInfos[rowIndex];
    // get only the first error message. Use Vector getErrorInfos
    // instead of this.
    if (eInfoVec != null && eInfoVec.size() > 0) {
      eInfo = (ErrorInfo) eInfoVec.elementAt(0);
    }
    if (eInfo != null) {
      return eInfo.getLocalizedError();
    }
    return null;
  }

  public void setErrorInfo(int rowIndex, ErrorInfo errorInfo) {
    // We are just overriding any previous messages here.
    _errorInfos[rowIndex] = new Vector();
    _errorInfos[rowIndex].addElement(errorInfo);
  }

  /**
   * The array keeps the caller's Vector itself, so later changes to it show through getErrorInfos
   * and getErrorInfo.
   */
  public void setErrorInfos(int rowIndex, Vector errorInfos) {
    _errorInfos[rowIndex] = errorInfos;
  }

  public ErrorInfo getErrorInfo(int rowIndex) {
    if (_errorInfos[rowIndex] == null || _errorInfos[rowIndex].size() <= 0) {
      return null;
    }
    return (ErrorInfo) _errorInfos[rowIndex].elementAt(0);
  }

  public Vector getErrorInfos(int rowIndex) {
    return _errorInfos[rowIndex];
  }

  /**
   * When two columns share a DB name path or alias, the later column's index replaces the earlier
   * one. Hashtable.put throws NullPointerException if a path or alias is null.
   */
  private void buildMapsToColumnIndex() {
    if (_columnInfos == null) {
      return;
    }

    _dbNamePathToColumnIndex = new Hashtable();
    _aliasToColumnIndex = new Hashtable();

    int col;
    int noOfColumns = _columnInfos.size();
    for (col = 0; col < noOfColumns; col++) {
      EditColumnInfo colInfo = (EditColumnInfo) _columnInfos.elementAt(col);
      _dbNamePathToColumnIndex.put(colInfo.getDBNamePath(), new Integer(col));
      _aliasToColumnIndex.put(colInfo.getColumnAlias(), new Integer(col));
    }
  }

  /**
   * Builds the maps on first use if they do not exist yet; the alias getter below does the same.
   */
  private Hashtable getDBNamePathToColumnIndexMap() {
    if (_dbNamePathToColumnIndex == null) {
      buildMapsToColumnIndex();
    }
    return _dbNamePathToColumnIndex;
  }

  private Hashtable getAliasToColumnIndexMap() {
    if (_aliasToColumnIndex == null) {
      buildMapsToColumnIndex();
    }
    return _aliasToColumnIndex;
  }
  /**
   * _isEdited is transient, so it is not serialized and is null after deserialization; this must
   * run on the receiving side before setEdited or isEdited.
   */
  @SuppressWarnings("boxing")
  public void serverInit() {
    int numRows = rowSize();
    _isEdited = new boolean[numRows];
    for (int i = 0; i < numRows; i++) {
      _isEdited[i] = false;
    }
  }

  /**
   * Counts start at 0 from array allocation and grow by one per call.
   */
  public void incrementVPCount(int row) {
    _VPCount[row]++;
  }

  public int getVPCount(int row) {
    return _VPCount[row];
  }

  public void setCascadeList(int row, Vector cascadeList) {
    _cascadeList[row] = cascadeList;
  }

  public Vector getCascadeList(int row) {
    return _cascadeList[row];
  }

  /**
   * Sets only the target and the specified flag; any earlier _value stays, so getValue still
   * returns it.
   */
  public void setVP(int row, int col, RowReference target) {
    EditValue editValue = (EditValue) _contents[row].elementAt(col);
    if (editValue == null) {
      editValue = new EditValue();
    }

    editValue._VPTarget = target;
    editValue._isValueSpecified = true;

    _contents[row].setElementAt(editValue, col);

  }

  public RowReference getVP(int row, int col) {
    EditValue editValue = (EditValue) _contents[row].elementAt(col);
    if (editValue != null) {
      return editValue._VPTarget;
    }

    return null;
  }

  @SuppressWarnings("boxing")
  public void setEdited(int row) {
    _isEdited[row] = true;
  }

  @SuppressWarnings("boxing")
  public boolean isEdited(int row) {
    return _isEdited[row];
  }

  /**
   * Nulls the row's cell Vector, so any later cell access on this row throws NullPointerException.
   * Ids, status, errors and OCA data for the row are kept.
   */
  public void clearValues(int row) {
    _contents[row] = null;
    _cascadeList[row] = null;
  }

  /**
   * The loop reads rowSize() on each pass while _contents is still set; afterwards the cells,
   * cascade lists and column infos are gone, so trim can run only once, after all cell work is
   * done. Status, error and OCA arrays remain readable.
   */
  public void trim() {
    for (int i = 0; i < rowSize(); i++) {
      clearValues(i);
    }

    _contents = null;
    _cascadeList = null;

    _columnInfos = null;
  }

  /**
   * Edit operation codes kept per row in _editOper; NOOPERATION (0) also serves as the status
   * meaning no result.
   */
  public static final int NOOPERATION   = 0;
  public static final int INSERT        = 1;
  public static final int UPDATE        = 2;
  public static final int INSERTUPDATE  = 3;
  public static final int DELETE        = 4;
  public static final int MOVE          = 5;

  /**
   * LOWSTATUS and HIGHSTATUS bound the result codes setStatus accepts.
   */
  public static final int LOWSTATUS = 1;

  public static final int INSERTED     = 1;
  public static final int UPDATED      = 2;
  public static final int DELETED      = 3;
  public static final int FAILED       = 4;
  public static final int CONFIRMATION = 5;
  public static final int CANCELLED    = 6;
  public static final int MOVED        = 7;

  public static final int HIGHSTATUS = 7;
  /**
   * Per-row result code; NOOPERATION until setStatus stores one of INSERTED..MOVED.
   */
  private int[] _editStatus = null;

  private Vector _columnInfos = null;

  private Vector[] _contents = null; // Vector of EditValue objects

  private int[] _editOper = null;

  /**
   * If true, this data has to be funneled through the OCA mechanism.
   */
  private boolean _ocaEnabled = false;
  /**
   * Per-row OCA value, field and table, read and written only through their accessors and indexed
   * like the rows.
   */
  private String[] _ocaValue = null;
  private String[] _ocaField = null;
  private String[] _ocaTable = null;

  private Vector[] _errorInfos = null;

  /**
   * Per-row counter that only incrementVPCount changes.
   */
  private int[] _VPCount = null;

  /**
   * This will contain the objectId of each row
   */
  private String[] _objectIds = null;
  /**
   * This will contain the classId of each row
   */
  private String[] _classIds = null;
  /**
   * This will contain the srcClassId of each row
   */
  private String[] _srcClassIds = null;

  /**
   * This will contain the query kind.
   */
  private String[] _queryClassIds = null;

  /**
   * This will contain the Ignore List For VP of EditData.RowReference.
   */
  private Vector[] _cascadeList = null;

  /**
   * Maps a DB name path to an Integer column index; used when _keyIsAlias is false.
   */
  private Hashtable _dbNamePathToColumnIndex = null;

  /**
   * if true key for get/setValue method is alias (default is false = key is DBNamePath)
   */
  private boolean _keyIsAlias = false;
  /**
   * Maps a column alias to an Integer column index; used when _keyIsAlias is true.
   */
  private Hashtable _aliasToColumnIndex = null;

  /**
   * Per-row edited flag that is set only through setEdited and exists only after serverInit.
   */
  private transient boolean[] _isEdited = null;

}
