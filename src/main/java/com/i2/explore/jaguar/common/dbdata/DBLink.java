package com.i2.explore.jaguar.common.dbdata;

import com.i2.explore.jaguar.common.core.StringUtils;
import com.i2.explore.xdapi.XDException;

import java.io.Serializable;

/**
 * Class represents the link between two tables in the database.
 *
 */
public class DBLink implements Serializable
{
	// *******************************************************************************************
	// Constructs a new instance of this class for the DBLink specified
	// by the from and to tables <code>fromTable</code> and <code>toTable</code>. 
	// *******************************************************************************************
	public DBLink(
		String fromTable,
		String toTable)
	{		
		// Labels start as null so the label getters fall back to table names. The delete rule
		// starts as CASCADE_NOOP. Table groups start as "" rather than null.
		_fromTable= fromTable;
		_toTable= toTable;
		_toLabel= null;
		_fromLabel= null;
		_deleteRule= CASCADE_NOOP; // By default.
		_isBackward= false;
		_fromTableGroup = "";
		_toTableGroup =  "";
	}

	// *******************************************************************************************
	// Dumps this object as a string. 
	// *******************************************************************************************
	public String toString()
	{
		// Multi-line dump for diagnostics. The newline after the localized label is only added
		// when that label is null.
		return ("{" 									+ StringUtils.NEWLINE +
				"  from table = " + _fromTable 			+ ", to table = " + _toTable + StringUtils.NEWLINE +
				"  from label = " + _fromLabel 			+ ", to label = " + _toLabel + StringUtils.NEWLINE +
				"  from column = " + _fromColumn 	+ "  from columnAlias = " + _fromColumnAlias +
				"  from columnLabel = " + _fromColumnLabel + StringUtils.NEWLINE +
				"  from column label (locz) = " + _fromColumnLoczLabel + ((_fromColumnLoczLabel == null) ? StringUtils.NEWLINE : "") +
				"  delete rule = " + _deleteRule 		 + ", backwards pointer? " + _isBackward + StringUtils.NEWLINE +
				"  from table group = " + _fromTableGroup + ", to table group = " + _toTableGroup + StringUtils.NEWLINE +
				"}");
	}

	// *******************************************************************************************
	// Retrieves the unique ID of this DBLink. 
	// *******************************************************************************************
	public int getId()
	{
		// 0 until setId() is called.
		return _id;
	}

	// *******************************************************************************************
	// Retrieves the name of the from table of this DBLink. 
	// *******************************************************************************************
	public String getFromTable()
	{
		return _fromTable;
	}

	// *******************************************************************************************
	// Retrieves the name of the to table of this DBLink. 
	// *******************************************************************************************
	public String getToTable()
	{
		return _toTable;
	}
	
	// *******************************************************************************************
	// Sets the name of the from column of this DBLink. 
	// *******************************************************************************************
	public void setFromColumn(
		String column)
	{
		_fromColumn= column;
	}

	// *******************************************************************************************
	public void setFromColumnLabel(
		String label)
	{
		_fromColumnLabel= label;
	}

	// *******************************************************************************************
	public void setLoczFromColumnLabel(
		LocaleText loczLabel)
	{
		_fromColumnLoczLabel= loczLabel;
	}

	// *******************************************************************************************
	// Sets the alias of the from column of this DBLink. 
	// *******************************************************************************************
	public void setFromColumnAlias(
		String alias)
	{
		_fromColumnAlias= alias;
	}
	
    // *******************************************************************************************
	public String getFromTableGroup() 
	{
		return _fromTableGroup;
	}

    // *******************************************************************************************
	public String getToTableGroup() 
	{
		return _toTableGroup;
	}

	// *******************************************************************************************
	// Set the unique ID of this DBLink. 
	// *******************************************************************************************
	public void setId(
		int id)
	{
		_id= id;
	}

	// *******************************************************************************************
	// Set the Label that is a more user friendly name for the from table.
	// *******************************************************************************************
	public void setFromLabel(
		String label)
	{
		_fromLabel= label;
	}
	
	// *******************************************************************************************
	// Set the Label that is a more user friendly name for the to table. 
	// *******************************************************************************************
	public void setToLabel(
		String label)
	{
		_toLabel= label;
	}

    // *******************************************************************************************
	public void setFromTableGroup(
		String group)
	{
		_fromTableGroup = group;
	}

    // *******************************************************************************************
	public void setToTableGroup(
		String group)
	{
		_toTableGroup = group;
	}
	
	// *******************************************************************************************
	// Retrieve the Label that is a more user friendly name for the from table. 
	// *******************************************************************************************
	public String getFromLabel()
	{
		// Only null falls back to the table name. An empty label is returned as is.
		if ( _fromLabel != null )
		{
			return _fromLabel;
		}
		else
		{
			return _fromTable;
		}
	}
	
	// *******************************************************************************************
	// Retrieve the Label that is a more user friendly name for the to table. 
	// *******************************************************************************************
	public String getToLabel()
	{
		// Only null falls back to the table name. An empty label is returned as is.
		if ( _toLabel != null )
		{
			return _toLabel;
		}
		else
		{
			return _toTable;
		}
	}

	// *******************************************************************************************
	// Returns the name of the from column.
	// *******************************************************************************************
	public String getFromColumn() 
	{
		return _fromColumn;
	}

	// *******************************************************************************************
	// Returns the name of the from column alias.
	// *******************************************************************************************
	public String getFromColumnAlias() 
	{
		return _fromColumnAlias;
	}
	
	// *******************************************************************************************
	// Returns the name of the from column label. 
	// *******************************************************************************************
	public String getFromColumnLabel()
	{
		return _fromColumnLabel;
	}

	// *******************************************************************************************
	// Returns the name of the pointer label for the from column, if any. 
	// *******************************************************************************************
	public LocaleText getLoczFromColumnLabel()
	{
		return _fromColumnLoczLabel;
	}

	// *******************************************************************************************
	// Returns the pointer label for the from column in the given locale. If there's
	// no metamodel mapping or no localized label, getFromColumnLabel() is returned;
	// otherwise the label is looked up through the metamodel mapping.
	// *******************************************************************************************
	public String getFromColumnLabel(
		LocaleInfo localeInfo)
		throws XDException
	{
		// localeInfo must be non-null. Without a metamodel mapping, the plain label is used.
		LocaleInfo.MetamodelMap map = localeInfo.getMetamodelMapping();
		if ( map == null)
		{
			return getFromColumnLabel();
		}
		LocaleText loczLocaleText = getLoczFromColumnLabel();
		// With a mapping but no localized label, the plain label is used.
		if ( loczLocaleText == null )
		{
			return getFromColumnLabel();
		}
		return map.getPtrClassPropLabel(loczLocaleText);
	}

	// *******************************************************************************************
	// Retrieves the rule to be applied when the data in the table is deleted. 
	// *******************************************************************************************
	public char getDeleteRule()
	{
		return _deleteRule;
	}
	
	// *******************************************************************************************
	// Sets the rule to be applied when the data in the table is deleted. 
	// *******************************************************************************************
	public void setDeleteRule(
		char deleteRule)
	{
		// No check is made. Callers are expected to pass one of the constants declared below.
		_deleteRule= deleteRule;
	}
	
	// *******************************************************************************************
	// Sets whether the A pointer field belongs to the table on the object at the 
	// other end of the link, and which is a collection of objects of a given type. 
	// *******************************************************************************************
	public void setIsBackward(
		boolean isBackward)
	{
		_isBackward= isBackward;
	}

	// *******************************************************************************************
	// Gets whether the A pointer field belongs to the table on the object at the 
	// other end of the link, and which is a collection of objects of a given type. 
	// *******************************************************************************************
	public boolean getIsBackward()
	{
		return _isBackward;
	}
	
	// *******************************************************************************************
	// Variables.
	// *******************************************************************************************
	private char _deleteRule;
	protected String _fromTable;
	protected String _toTable;
	protected String _fromLabel;
	protected String _toLabel;
	/**
	 * The from-column fields default to "" rather than null, but their setters accept null.
	 */
	protected String _fromColumn	= "";
	protected String _fromColumnAlias	= "";
	protected String _fromColumnLabel = "";
	protected LocaleText _fromColumnLoczLabel = null;

	private boolean _isBackward;
	private String _fromTableGroup;
	private String _toTableGroup;

	// *******************************************************************************************
	private int _id;

	// *******************************************************************************************
	// Constants 
	// *******************************************************************************************
	static public final char CASCADE_DELETE		= 'D';
	/**
	 * The four delete rule values taken by setDeleteRule(). CASCADE_NOOP is the constructor
	 * default.
	 */
	static public final char CASCADE_NULLIFY	= 'U';
	static public final char RESTRICT_DELETE	= 'R';
	static public final char CASCADE_NOOP		= 'N';	
}
