package com.i2.explore.jaguar.xdapiimp;

import com.i2.explore.jaguar.common.dbdata.Field;
import com.i2.explore.jaguar.common.dbdata.LinkField;
import com.i2.explore.jaguar.common.dbdata.QueryOptions;
import com.i2.explore.jaguar.common.dbdata.QueryResult;
import com.i2.explore.xdapi.XDDataTypeENC;
import com.i2.explore.xdapi.XDException;
import com.i2.explore.xdapi.XDForm;
import com.i2.explore.xdapi.XDFormProperty;
import com.i2.explore.xdapi.XDFormTypeENC;
import com.i2.explore.xdapi.XDRangeVV;
import com.i2.explore.xdapi.XDVVQueryTypeENC;
import com.i2.explore.xdapi.XDVVTypeENC;

import java.util.Vector;

/**
 * Implementation for a set of range valid values.
 */
public class XDRangeVVSetImp extends XDGenericVVSetImp
{
	/**
	 * Alias of the source property's column, passed to the service for VALID range queries.
	 */
	String _columnAlias;
	String _columnAliasMin;
	String _columnAliasMax;

	XDRangeVVSetImp(XDBaseConnectionImp connection)
	{
		super(connection);
	}

	/**
	 * Builds a pseudo result form with two columns, MIN_VALUE and MAX_VALUE, over one numeric form
	 * property. The property's display type must be FLOAT, INTEGER or POINTER, and it must be an
	 * XDFormPropertyImp. For VALID queries it must also have RANGE valid values. Any XDException
	 * is rethrown through convertLocalException.
	 */
	XDRangeVVSetImp(XDBaseConnectionImp connection, XDPropertyImp property, XDVVQueryTypeENC qtype) throws XDException
	{
		super(connection);
        _qtype = qtype;
        
		try
		{
			if( property.getDisplayType() != XDDataTypeENC.FLOAT && property.getDisplayType() != XDDataTypeENC.INTEGER && property.getDisplayType() != XDDataTypeENC.POINTER)
			{
				throw new XDException("XDProperty must be numeric property for Range Valid Values");
			}
			
			if( qtype == XDVVQueryTypeENC.VALID &&  property.getValidValueType() != XDVVTypeENC.RANGE )
				throw new XDException("XDProperty does not have Range Valid Values.");
		
			if (property instanceof XDFormPropertyImp == false )
			{
				// can not have range VV set from xd class property
				// because query words are based on form.
				throw new XDException("Currently need XDFormProperty to get range valid values.");
			}

			_vvFormProperty = (XDFormPropertyImp)property;

            // get the class name to query for ranges.
            
            // two cases:
            // if the property is simple then the VV query class is the base class of the form
            // if it is an exist, exist under exist, or collect then it is the property's cross class.
            if ( !_vvFormProperty.isCrossClass() && !_vvFormProperty.isUnderPointer())
            {
                XDFormImp parentForm = (XDFormImp)_vvFormProperty.getXDForm();
                
                _baseTable = parentForm.getQueryClass();	
            }
            else
            {
                _baseTable = _vvFormProperty.getBaseXDClass().getDBName();
            }
   
            // for a qualified exist type range value query we start with the base form that owns the range property
            if ( qtype != XDVVQueryTypeENC.VALID)
            {
                // Only qualified-existing queries need the relation path. It is set before the
                // fake-form field tree is built on the next line.
                setRelPathForQualifiedExisting();
            }

            LinkField newTree = getBaseFieldForFakeForm();
        
			// the field this range value query is based on
			Field propField = _vvFormProperty._myField;

			_columnAlias = _vvFormProperty.getAlias();
			_columnAliasMin = "MIN_VALUE";
			_columnAliasMax = "MAX_VALUE";
            
			// The min field is added first and the max field second. The props[0] and props[1]
			// reads below rely on that order.
			Field minField = getValueFieldForFakeForm( _columnAliasMin, 1 );
			Field maxField = getValueFieldForFakeForm( _columnAliasMax, 2 );

			// add the fields corresponding to the min and max results.
			newTree.addChild(minField);
			newTree.addChild(maxField);
			// create a form that holds the min and max results.
			XDForm fakeForm = new XDFormImp( _connection, newTree, XDFormTypeENC.RESULT, _connection._formOptions);

			((XDFormImp)fakeForm).setPseudoForm(this);

			XDFormProperty[] props = fakeForm.getLocalXDFormProperties();

			_minProp = (XDFormPropertyImp)props[0];
			_maxProp = (XDFormPropertyImp)props[1];

			// remember the column index of min and max results.
			_minColumnId = getColumnID(_minProp);
			_maxColumnId = getColumnID(_maxProp);

			// set query UOMs for min and max results.
			int columnUOM = _vvFormProperty.getQueryUOMID();
			// Both columns take the source property's query UOM, since min and max are values of
			// that same property.
			_columnUOMIDs[_minColumnId] = columnUOM;
			_columnUOMIDs[_maxColumnId] = columnUOM;

		}// end try
		catch( XDException e )
		{
			throw ExceptionFactory.convertLocalException(e);
		}
	}

	/**
	 * Create a XDRangeVVImp object.
	 */
	@Override
    XDItemImp createItem(int numCols, XDItemSetImp itemSet, XDBaseConnectionImp connection, String objectID) 
		throws XDException
	{
		return new XDRangeVVImp(numCols, itemSet, connection, objectID);
	}

	/**
	 * Create a new instance of this same type of item set but empty. 
	 * The new set will have the same retrieval properties as this set.
	 */
	@Override
    XDItemSetImp createItemSet(XDBaseConnectionImp connection) 
	{
		// A set made with the one-argument constructor has no retrieval state of its own.
		// Everything executeQuery reads must be copied here.
		XDRangeVVSetImp retval = new XDRangeVVSetImp(connection);
		// set retrieval properties
		retval._vvFormProperty = _vvFormProperty;
		retval._qtype = _qtype;
		retval._baseTable = _baseTable;
		retval._columnAlias = _columnAlias;
		retval._columnAliasMin = _columnAliasMin;
		retval._columnAliasMax = _columnAliasMax;
		retval._topForm = _topForm;

		retval._minProp = _minProp;
		retval._minColumnId = _minColumnId;

		retval._maxProp = _maxProp;
		retval._maxColumnId = _maxColumnId;

		return retval;
	}

	@Override
    public XDRangeVV getXDRangeVV( int rowID ) throws XDException
	{
		return (XDRangeVV)getXDItem(rowID);
	}

	/**
	 * Always returns 1. A range VV set holds a single item carrying min and max.
	 */
	@Override
    public int executeQuery() throws XDException
	{
		checkFixed();		
		checkFormEdited();

		_active = true;

		QueryResult qr;
		if( _qtype == XDVVQueryTypeENC.VALID )
		{
			try
			{
				// execute the query
				String baseTable = _baseTable;
				String columnName = _vvFormProperty.getDBName();
				String columnOwnerTable = _vvFormProperty.getOwningXDClass().getDBName();
				String columnAlias = _columnAlias;
				qr = _connection.getQueryService().getRangeValidValues(baseTable, columnName, columnOwnerTable, columnAlias);
					
				// set the storage UOMs for min and max results.
				_storageUOMIDs[_minColumnId] = _minProp.getStorageUOMID();
				_storageUOMIDs[_maxColumnId] = _maxProp.getStorageUOMID();

				// set query UOMs for min and max results.
				_columnUOMIDs[_minColumnId] = _minProp.getQueryUOMID();
				_columnUOMIDs[_maxColumnId] = _maxProp.getQueryUOMID();

				// get the number of rows and set the bottom.
				int numRows = qr.rowsize();
				int numVVRows = 1;

				// get the sql
				_sql = qr.getSql();
					
				// if the contents are not null then clean up the previous contents
				if( _contents != null )
				{
					// Release the previous page's items before the contents vectors are replaced.
					handleItemReferences(0,_pageRows);
				}
			
				// create a new Vector for the contents and for the reference flags
				_contents = new Vector<XDItemImp>(numVVRows);
				_itemReferenced = new Vector<Boolean>(numVVRows);
		
				// objectIDs are the integer index of the item as a string
				String objectID = String.valueOf(0);//we have a unique item here in range vv
	
				// create a new item 
				XDItemImp item = createItem(_numCols, this, _connection, objectID);
		
				// add the item to the row set
				_contents.addElement(item);

				// copy data in to the cells array
				if(numRows==1)
				{
					item._cells[0] = qr.getResult(0, 0);
					item._cells[1] = qr.getResult(0, 1);
				}
				else
				{
					item._cells[0] = null;
					item._cells[1] = null;
				}

				// flag as not referenced outside the rowset
				_itemReferenced.addElement(new Boolean(false));
			
				// remember the number of rows from this page.
				_pageRows = numVVRows;
			
				// set min and max UOM's
				int newUomID = _vvFormProperty.getQueryUOMID();
				// A zero query UOM skips the conversion call, leaving the UOMs set above.
				if(newUomID!=0)
				{
					setColumnUOM( _minColumnId, newUomID);
					setColumnUOM( _maxColumnId, newUomID);
				}
			
				// set the first index in this page.
				_topIndex = 0;
				// The page spans index 0 to 0 inclusive: exactly one item.
				_bottomIndex = 0;

				return 1;
			}
			catch (XDException e)
			{
				throw ExceptionFactory.convertRemoteException("executeQuery:", e);
			}
		}
		else
		{
			// call the qualified exist range values query through the connection.
			try
			{
				// use the field tree for just the min property that gets a VV set
				LinkField baseField;
				
				String baseTable = _baseTable;
				// The qualified query is built from the min property's field tree. The service
				// names its result columns with the MIN_VALUE and MAX_VALUE aliases.
				baseField = getBaseFieldForQualifiedExisting(_minProp);

				// call it
				QueryOptions options = new QueryOptions();
				options.setQueryTimeout(_queryTimeout);
				qr = _connection.getQueryService().getQualifiedRangeValidValues(baseTable, baseField, 
					_columnAliasMin, _columnAliasMax, options);
			
				// process the returned query result.
				extractFromQueryResult(qr);
				_topIndex = 0;
				_bottomIndex = _pageRows - 1;
		
	 			// set the storage UOMs for min and max to be the property's storage UOM ID.
				_storageUOMIDs[_minColumnId] = _minProp.getStorageUOMID();
				_storageUOMIDs[_maxColumnId] = _maxProp.getStorageUOMID();

				// set query UOMs for min and max.
				_columnUOMIDs[_minColumnId] = _minProp.getQueryUOMID();
				_columnUOMIDs[_maxColumnId] = _maxProp.getQueryUOMID();
			
				return 1;
			}
			catch (XDException e)
			{
				throw ExceptionFactory.convertRemoteException("executeQuery:", e);
			}
		}
	}

	XDFormPropertyImp _minProp = null;
	/**
	 * The column IDs stay 0 until the full constructor or createItemSet assigns them.
	 */
	int _minColumnId = 0;
	XDFormPropertyImp _maxProp = null;
	int _maxColumnId = 0;
}
