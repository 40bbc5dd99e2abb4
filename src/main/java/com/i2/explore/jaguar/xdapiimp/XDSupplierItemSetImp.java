/*
 * Loads and pages the list of suppliers for one cart object and shopping cart group through the
 * shopping cart service. executeQuery runs the checks, fetches up to the batch size with the
 * supplier view, rebuilds the rows and resets the page window. getTotalItemCount runs the same
 * list call again and returns its row count. Rows are built as supplier items through createItem,
 * and getXDItem stamps each one with its row ID.
 */
package com.i2.explore.jaguar.xdapiimp;

import com.i2.explore.jaguar.common.dbdata.Field;
import com.i2.explore.jaguar.common.dbdata.LinkField;
import com.i2.explore.jaguar.common.dbdata.QueryOptions;
import com.i2.explore.jaguar.common.dbdata.QueryResult;
import com.i2.explore.jaguar.common.dbdata.ViewInfo;
import com.i2.explore.jaguar.common.ejbintf.ShoppingCartService;
import com.i2.explore.xdapi.XDException;
import com.i2.explore.xdapi.XDItem;

import java.util.Vector;

public class XDSupplierItemSetImp extends XDItemSetImp {
	
	XDSupplierItemSetImp(XDBaseConnectionImp connection, XDFormImp form,
						Vector props,int cartObjId, XDShoppingCartGroupImp group,
						ViewInfo shoppingCartViewInfo,ViewInfo suppViewInfo) throws XDException {
		super(connection, form, form.getSequenceNumber(), props);
		
		_connection = connection;
		_cartObjId = cartObjId;
		_scGroup = group;
		_shoppingCartViewInfo = shoppingCartViewInfo;
		_suppViewInfo = suppViewInfo;
		// The connection's default batch size is passed to every getSupplierList call in this
		// class.
		_batchSize = _connection.getDefaultBatchSize();
	}


	public int executeQuery() throws XDException {
		Field field = null;

		checkFixed();		
		checkFormEdited();
		checkEditPending();
				
		ShoppingCartService scs = this._connection.getShoppingCartService();

		QueryResult qr = scs.getSupplierList(_cartObjId, _scGroup._scGroup,_suppViewInfo,_batchSize);
		// The latest result and its SQL are kept on the set; _qr is package-visible.
		_qr = qr;
		_sql=qr.getSql();

		// Set the Column Map to Null, because We have a new set of Column ID
		// with this query
		_columnMap = null;

		extractFromQueryResult(qr);
			
		_active = true;
		
		// For each of the _numCols columns, the storage and query unit IDs are reloaded from the
		// form properties, and any direction formula is cleared.
		for (int j = 0; j < _numCols; j++) {
			_storageUOMIDs[j] = _myFormProps[j].getStorageUOMID();
			_columnUOMIDs[j] = _myFormProps[j].getQueryUOMID();
			_directionFormulas[j] = null;
		}

		// The window starts at row 0. With 25 page rows, the bottom index is 24; with none, it is
		// -1.
		_topIndex = 0;
		_bottomIndex = _pageRows - 1;
		
		return _pageRows;
	}

	public XDItem getXDItem(int rowID) throws XDException {
		// The cast holds because createItem builds XDSupplierItemImp rows.
		XDSupplierItemImp item = (XDSupplierItemImp) super.getXDItem(rowID);
		item._rowID = rowID;
		return item;
	}

	public int getTotalItemCount() throws XDException {
		checkFormEdited();
		int total = 0;
		LinkField baseField = _suppViewInfo.getBaseField();
		
		try {
			QueryOptions options = new QueryOptions();
			options.setQueryTimeout(_queryTimeout);
			// Counts the suppliers of this cart item that executeQuery lists: the whole list's row count.
			total = _connection.getShoppingCartService().getSupplierList(_cartObjId,
					_scGroup._scGroup, _suppViewInfo, _batchSize).getRowCount();
		} catch (XDException e) {
			throw ExceptionFactory.convertRemoteException("getTotalItemCount:",
					e);
		}
		return total;
	}

	
	//
	// Overridden XDItemSetImp methods
	//
	
	XDItemImp createItem(int numCols, XDItemSetImp itemSet,
			XDBaseConnectionImp connection, String objectID) throws XDException {
		// The base class calls this to build each row of the result.
		return new XDSupplierItemImp(numCols, this, connection,
				objectID);
	}
	
	//
	// Private Members
	//
	
	private int _cartObjId = 0;
	private XDShoppingCartGroupImp _scGroup = null;
	private ViewInfo _suppViewInfo = null;
	private ViewInfo _shoppingCartViewInfo = null;
	QueryResult _qr = null;
}
