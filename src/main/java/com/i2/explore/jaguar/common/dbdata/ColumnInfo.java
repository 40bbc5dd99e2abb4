package com.i2.explore.jaguar.common.dbdata;

import java.io.Serializable;
import java.util.Vector;

/**
 * Column metadata plus a current value. Serializable, but the synchronisation flag is transient,
 * so a deserialized column always reports needsSynchronisation() as false.
 */
public class ColumnInfo extends BasicColumnInfo implements Serializable
{
	public ColumnInfo()
	{
	}

	// *******************************************************************************************
	public ColumnInfo(
		String columnName)
	{
		super(columnName);
	}

	// *******************************************************************************************
	public ColumnInfo(
		String columnName,
		String tableName)
	{
		super(columnName);
		_table= tableName;
	}
	
	// *******************************************************************************************
		
	public String toString()
	{
		// Gives "table.column". With the default empty table name this yields ".column", and a
		// null table name gives "null.column".
		return _table + "." + getColumnName();	
	}
	
	// *******************************************************************************************
	// Gets the column Id. 
	// *******************************************************************************************
	public int getId()
	{
		return _id;
	}
	
	// *******************************************************************************************
	// Sets the column id. 
	// *******************************************************************************************
	public void setId(
		int id)
	{
		_id= id;
	}

	// *******************************************************************************************
	// Gets the display label created for the column. 
	// *******************************************************************************************
	public String getLabel()
	{
		// Falls back to the column name when the label is null or empty. Since _label starts as
		// "", a column without setLabel() shows its column name.
		if ( _label != null && !_label.equals("") )
		{
			return _label;
		}
		else
		{
			return getColumnName();
		}
	}

	// *******************************************************************************************
	// Sets the display label created for the column. 
	// *******************************************************************************************
	public void setLabel(
		String label)
	{
		_label= label;
	}

	// *******************************************************************************************
	// Gets the name of the table that the column belongs to. 
	// *******************************************************************************************
	public String getTableName()
	{
		return _table;
	}

	// *******************************************************************************************
	// Sets the name of the table that the column belongs to. 
	// *******************************************************************************************
	public void setTableName(
		String tableName)
	{
		_table= tableName;
	}

	// *******************************************************************************************
	// Gets whether the column contains a foreign key. 
	// *******************************************************************************************
	public boolean isPointer()
	{
		return _isPointer;
	}

	// *******************************************************************************************
	// Sets whether the column contains a foreign key. 
	// *******************************************************************************************
	public void setPointerStatus(
		boolean isPointer)
	{
		_isPointer= isPointer;
	}

	// *******************************************************************************************
	// Gets the display control of the column. 
	// *******************************************************************************************
	public String getDisplayControl()
	{
		return _displayControl;
	}

	// *******************************************************************************************
	// Sets the display control of the column. 
	// *******************************************************************************************
	public void setDisplayControl(
		String displayControl)
	{
		_displayControl = displayControl;
	}
	
	// *******************************************************************************************
	// Returns true if there are no pointed primary keys, otherwise false	  
	// *******************************************************************************************
	public boolean isPointerWithoutPKeys()
	{
		// True for both a null and an empty vector. _isPointer is not checked, so a column that is
		// not a pointer also returns true.
		if ( _pointedPrimaryKeys != null && _pointedPrimaryKeys.size() > 0 )
		{
			return false;
		}
		else
		{
			return true;
		}
	}

	// *******************************************************************************************
	// Gets whether the column contains a primary key. 
	// *******************************************************************************************
	public boolean isPrimaryKey()
	{
		return _isPrimaryKey;
	}

	// *******************************************************************************************
	// Sets whether the column contains a primary key. 
	// *******************************************************************************************
	public void setPrimaryKeyStatus(
		boolean isPrimaryKey)
	{
		_isPrimaryKey= isPrimaryKey;
	}
	
	// *******************************************************************************************
	// Gets the default value (if any) for this column. 
	// *******************************************************************************************
	public String getDefaultValue()
	{
		return _defaultValue;
	}
		
	// *******************************************************************************************
	// Sets the default value (if any) for this column. 
	// *******************************************************************************************
	public void setDefaultValue(
		String value)
	{
		_defaultValue= value;
	}
		
	// *******************************************************************************************
	// Gets whether the column is hidden (i.e. not visible). 
	// *******************************************************************************************
	public boolean isHidden()
	{
		return _isHidden;
	}

	// *******************************************************************************************
	// Sets whether the column is hidden (i.e. not visible). 
	// *******************************************************************************************
	public void setHiddenStatus(
		boolean isHidden)
	{
		_isHidden= isHidden;
	}

	// *******************************************************************************************
	// Gets whether the column is a system-level column. 
	// *******************************************************************************************
	public boolean isSystem()
	{
		return _isSystem;
	}
	
	// *******************************************************************************************
	// Sets whether the column is a system-level column. 
	// *******************************************************************************************
	public void setSystemStatus(
		boolean isSystem)
	{
		_isSystem= isSystem;
	}

	// *******************************************************************************************
	public String getTypeStr()
	{
		// Concatenating with "" turns whatever getType() returns into its string form.
		return "" + getType();
	}

	// *******************************************************************************************
	// Gets the value type for this column. 
	// *******************************************************************************************
	public char getStorageType()
	{
		return _storageType;
	}
	
	// ********************************************************************************************
	// Sets the value type for this column. 
	// ********************************************************************************************
	public void setStorageType(
		char type)
	{
		_storageType= type;
	}
		
	// *******************************************************************************************
	// Gets any pointer columns this column is related to 
	// *******************************************************************************************
	public Vector getPointedPrimaryKeys()
	{
		return _pointedPrimaryKeys;
	}

	// *******************************************************************************************
	// Sets any pointer columns this column is related to 
	// *******************************************************************************************
	public void setPointedPrimaryKeys(
		Vector primaryKeys)
	{
		// Keeps the caller's vector itself, so later changes to it are seen here.
		_pointedPrimaryKeys= primaryKeys;
		
		// Passing null clears the list but leaves _parentAlias on the previously attached keys as
		// it was.
		if ( primaryKeys != null )
		{
			for ( int i= 0; i < primaryKeys.size(); i++ )
			{
				// Every element must be a ColumnInfo, or this throws ClassCastException.
				ColumnInfo pkey= (ColumnInfo) primaryKeys.elementAt(i);
				// Takes this column's alias at the time of the call. Changing the alias later does
				// not update keys already attached.
				pkey._parentAlias=  getColumnAlias();
			}
		}
	}
	
	// *******************************************************************************************
	// Gets the alias of the parent primary key to which this pointer field belongs 
	// *******************************************************************************************
	public String getParentAlias()
	{
		return _parentAlias;
	}

	// *******************************************************************************************
	// Gets the storage length of this column, or 0 if it's not known. 
	// *******************************************************************************************
	public int getStorageLength() 
	{
		return _storageLength;
	}
	
	// *******************************************************************************************
	// Sets the storage length of this column. You can pass in 0 if it's not known. 
	// *******************************************************************************************
	public void setStorageLength(
		int maxLength)
	{
		_storageLength = maxLength;
	}
	
	// *******************************************************************************************
	// Get order in display column  
	// *******************************************************************************************
	public int getDisplayOrder()
	{
		return _displayOrder;
	}
	
	// *******************************************************************************************
	// Sets order in display column 
	// *******************************************************************************************
	public void setDisplayOrder(
		int order)
	{
		_displayOrder= order;
	}

	// *******************************************************************************************
	// Gets the value of the column. 
	// *******************************************************************************************
	public String getValue()
	{
		return _value;
	}

	// *******************************************************************************************
	// Sets the value of the column. 
	// *******************************************************************************************
	public void setValue(
		String value)
	{
		_value = value;
		// Marks the column as changed even when the new value equals the old one. Only
		// resetSynchronisationFlag() clears it.
		_needsSynchronisationFlag = true;
	}
	
	// *******************************************************************************************
	public void copy(
		ColumnInfo fromColumn)
	{
		// Base fields are copied first. The primary key vector is shared, not duplicated. _value
		// is assigned directly, so the sync flag is not raised, and this column keeps its own
		// flag.
		super.copy(fromColumn);
		_id					= fromColumn._id;
		_label				= fromColumn._label;
		_table				= fromColumn._table;
		_storageType		= fromColumn._storageType;
		_isPrimaryKey		= fromColumn._isPrimaryKey;
		_defaultValue		= fromColumn._defaultValue;
		_isHidden			= fromColumn._isHidden;
		_isPointer			= fromColumn._isPointer;
		_pointedPrimaryKeys	= fromColumn._pointedPrimaryKeys;
		_storageLength		= fromColumn._storageLength;
		_displayUOMSymbol	= fromColumn._displayUOMSymbol;
		_displayOrder		= fromColumn._displayOrder;
		_isSystem			= fromColumn._isSystem;
		_parentAlias		= fromColumn._parentAlias;
		_displayControl 	= fromColumn._displayControl ;
		_category 			= fromColumn._category;
		_value 				= fromColumn._value;
	}
	
	public boolean needsSynchronisation()
	{
		return _needsSynchronisationFlag;
	}
	
	public void resetSynchronisationFlag()
	{
		_needsSynchronisationFlag = false;
	}
	
	// *******************************************************************************************
	// Variables.
	// *******************************************************************************************
	private int _id				= 0;
	private String _label		= "";
	private String _table		= "";
	private char _storageType 	= 'c';
	private boolean _isPrimaryKey;
	private String _defaultValue;
	protected boolean _isHidden;
	private boolean _isPointer;
	private Vector _pointedPrimaryKeys;
	/**
	 * 0 means the storage length is not known.
	 */
	private int _storageLength 	= 0;
	private String _displayUOMSymbol = "";
	private int _displayOrder;
	private boolean _isSystem;
	protected String _parentAlias;
	private String _displayControl = null;
	private char _category = ' ';
	private String _value;
	/**
	 * Transient, so it is never serialized and comes back false.
	 */
	transient private boolean _needsSynchronisationFlag = false;
}
