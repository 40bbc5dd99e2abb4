/*
 * Serializable holder for the parameters of a query on one column, naming its base and owner
 * tables and the aliases for its value and description. Every field is public and can be changed
 * after construction. The long constructor fills the paging, filter, sort and query-id fields but
 * leaves _internalName null. The short one sets _internalName, forces _detail to true and leaves
 * those other fields at their Java defaults.
 */
package com.i2.explore.jaguar.common.ejbintf;

import com.i2.explore.jaguar.common.dbdata.QueryOptions;
import com.i2.explore.jaguar.common.text.FastStringBuffer;
import com.i2.explore.util.AspectDefs;

import java.io.Serializable;

public class EvvQueryInfo
  implements Serializable
{
  public String _baseTable;
  public String _columnName;
  public char _columnCaseStyle;
  public boolean _isColumnLocz;
  public String _columnOwnerTable;
  public String _evvValueAlias;
  public String _evvDescAlias;
  public int _startRow;
  public int _batchSize;
  public String _internalName;
  public String _valueFilterString;
  public String _valueSortDir;
  public String _descFilterString;
  public String _descSortDir;
  public boolean _detail;
  public QueryOptions _options;
  public int _queryId;
  public int _localeGroupId;

  /**
   * Sets every field except _internalName, which stays null. Callers using this form supply the
   * start row, batch size, filter strings and sort directions for both the value and the
   * description.
   */
  public EvvQueryInfo(String baseTable, String columnName, char columnCaseStyle, boolean isColumnLocz, String columnOwnerTable, String evvValueAlias, String evvDescAlias, int startRow, int batchSize, String valueFilterString, String valueSortDir, String descFilterString, String descSortDir, boolean detail, QueryOptions options, int queryId, int localeGroupId)
  {
    _baseTable = baseTable;
    _columnName = columnName;
    _columnCaseStyle = columnCaseStyle;
    _isColumnLocz = isColumnLocz;
    _columnOwnerTable = columnOwnerTable;
    _evvValueAlias = evvValueAlias;
    _evvDescAlias = evvDescAlias;
    _startRow = startRow;
    _batchSize = batchSize;
    _valueFilterString = valueFilterString;
    _valueSortDir = valueSortDir;
    _descFilterString = descFilterString;
    _descSortDir = descSortDir;
    _detail = detail;
    _options = options;
    _queryId = queryId;
    _localeGroupId = localeGroupId;
  }

  /**
   * Leaves _columnCaseStyle at the char zero value, _startRow, _batchSize and _queryId at 0, and
   * the filter and sort strings null. Code reading an object built this way must not treat those
   * fields as supplied by the caller. _detail is always true on this path.
   */
  public EvvQueryInfo(String baseTable, String columnName, boolean isColumnLocz, String columnOwnerTable, String evvValueAlias, String evvDescAlias, String internalName, QueryOptions options, int localeGroupId)
  {
    _baseTable = baseTable;
    _columnName = columnName;
    _isColumnLocz = isColumnLocz;
    _columnOwnerTable = columnOwnerTable;
    _evvValueAlias = evvValueAlias;
    _evvDescAlias = evvDescAlias;
    _internalName = internalName;
    _options = options;
    _localeGroupId = localeGroupId;

    _detail = true;
  }

  /**
   * Produces one "name = value" line per field after a header line, each ended by
   * AspectDefs.NEWLINE, so the text ends with a newline after _localeGroupId.
   */
  public String toString()
  {
    FastStringBuffer buf = new FastStringBuffer();

    buf.append("EvvQueryInfo:");
    buf.append(AspectDefs.NEWLINE);
    buf.append("  _baseTable = ");
    buf.append(_baseTable);
    buf.append(AspectDefs.NEWLINE);
    buf.append("  _columnName = ");
    buf.append(_columnName);
    buf.append(AspectDefs.NEWLINE);
    buf.append("  _columnCaseStyle = ");
    buf.append(_columnCaseStyle);
    buf.append(AspectDefs.NEWLINE);
    buf.append("  _isColumnLocz = ");
    buf.append(_isColumnLocz);
    buf.append(AspectDefs.NEWLINE);
    buf.append("  _columnOwnerTable = ");
    buf.append(_columnOwnerTable);
    buf.append(AspectDefs.NEWLINE);
    buf.append("  _evvValueAlias = ");
    buf.append(_evvValueAlias);
    buf.append(AspectDefs.NEWLINE);
    buf.append("  _evvDescAlias = ");
    buf.append(_evvDescAlias);
    buf.append(AspectDefs.NEWLINE);
    buf.append("  _startRow = ");
    buf.append(_startRow);
    buf.append(AspectDefs.NEWLINE);
    buf.append("  _batchSize = ");
    buf.append(_batchSize);
    buf.append(AspectDefs.NEWLINE);
    buf.append("  _internalName = ");
    buf.append(_internalName);
    buf.append(AspectDefs.NEWLINE);
    buf.append("  _valueFilterString = ");
    buf.append(_valueFilterString);
    buf.append(AspectDefs.NEWLINE);
    buf.append("  _valueSortDir = ");
    buf.append(_valueSortDir);
    buf.append(AspectDefs.NEWLINE);
    buf.append("  _descFilterString = ");
    buf.append(_descFilterString);
    buf.append(AspectDefs.NEWLINE);
    buf.append("  _descSortDir = ");
    buf.append(_descSortDir);
    buf.append(AspectDefs.NEWLINE);
    buf.append("  _detail = ");
    buf.append(_detail);
    buf.append(AspectDefs.NEWLINE);
    buf.append("  _options = ");
    buf.append(_options);
    buf.append(AspectDefs.NEWLINE);
    buf.append("  _queryId = ");
    buf.append(_queryId);
    buf.append(AspectDefs.NEWLINE);
    buf.append("  _localeGroupId = ");
    buf.append(_localeGroupId);
    buf.append(AspectDefs.NEWLINE);

    return buf.toString();
  }
}
