package com.i2.explore.jaguar.xdapiimp;

import com.i2.explore.jaguar.common.dbdata.ColumnInfo;
import com.i2.explore.xdapi.XDException;

import java.util.Hashtable;
import java.util.Vector;

/**
 * How the columns of one item set's rows map onto the columns of an EditData.
 */
class EditDataXDItemMap
{
    /** One EditData column per item column, keyed by the property's DB name and alias. */
    EditDataXDItemMap(XDItemSetImp itemSet) throws XDException
    {
        _topLevelProperties = itemSet._myFormProps;
        _numEditDataCols = _topLevelProperties.length;
        _mapEditDataColumnsToXDItemColumn = new int[_numEditDataCols];
        for (int j = 0; j < _numEditDataCols; j++)
        {
            XDFormPropertyImp prop = _topLevelProperties[j];
            ColumnInfo column = new ColumnInfo(prop.getDBName());
            column.setColumnAlias(prop.getAlias());
            column.setTableName(prop._myField.getProperty("OWNER_TABLE"));
            column.setPrimaryKeyStatus(prop.isPrimaryKey());
            _columnInfos.addElement(column);
            _mapEditDataColumnsToXDItemColumn[j] = j;
            _mapXDFormPropertiesToEditDataColumns.put(prop, Integer.valueOf(j));
        }
    }

    Vector _columnInfos = new Vector();
    XDFormPropertyImp[] _topLevelProperties;
    int[] _mapEditDataColumnsToXDItemColumn;
    Hashtable _mapXDFormPropertiesToEditDataColumns = new Hashtable();
    int _numEditDataCols;
}
