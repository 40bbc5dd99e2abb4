/*
 * Represents one shopping cart item row, tied to its cart, its group and the group's view info.
 * getSupplierXDItemSet asks the shopping cart service for the group's supplier view, builds a
 * result form over a copy of its field tree, and caches a supplier item set keyed by this item's
 * numeric object ID. changeSupplier sends a row picked from that set back to the service and
 * reloads this item's cells from the returned query result. It passes the supplier view info that
 * only getSupplierXDItemSet assigns, so that call normally comes first. Virtual pointer, clone,
 * pattern and cascade edit calls throw.
 */
package com.i2.explore.jaguar.xdapiimp;

import com.i2.explore.jaguar.common.dbdata.LinkField;
import com.i2.explore.jaguar.common.dbdata.QueryResult;
import com.i2.explore.jaguar.common.dbdata.ViewInfo;
import com.i2.explore.jaguar.common.ejbintf.ShoppingCartService;
import com.i2.explore.xdapi.XDEditOperationENC;
import com.i2.explore.xdapi.XDException;
import com.i2.explore.xdapi.XDFormProperty;
import com.i2.explore.xdapi.XDFormTypeENC;
import com.i2.explore.xdapi.XDItem;
import com.i2.explore.xdapi.XDItemSet;
import com.i2.explore.xdapi.XDObject;
import com.i2.explore.xdapi.XDPatternDescriptor;
import com.i2.explore.xdapi.XDShoppingCart;
import com.i2.explore.xdapi.XDShoppingCartGroup;
import com.i2.explore.xdapi.XDShoppingCartItem;
import com.i2.explore.xdapi.XDVirtualPointer;

import java.util.Vector;

public class XDShoppingCartItemImp extends XDItemImp
		implements
			XDShoppingCartItem
{

	XDShoppingCartItemImp(
			XDShoppingCartImp xdCartImp,
			XDShoppingCartGroupImp xdCartGroupImp,
			int numColumns,
			XDShoppingCartItemSetImp xdCartItemSetImp,
			XDBaseConnectionImp connection,
			String objectID,
			ViewInfo groupViewInfo)
		throws XDException
	{
		super(numColumns, xdCartItemSetImp, connection, objectID);
		_group = xdCartGroupImp;
		_cart = xdCartImp;
		_groupViewInfo = groupViewInfo;

	}

	public XDItemSet getSupplierXDItemSet()
		throws XDException
	{
		// An item with a pending insert has no stored row yet, so supplier lookup is refused.
		if (getEditOperation() == XDEditOperationENC.INSERT)
		{
			throw new XDException("Cannot get supplier itemset " +
					"due to pending insert operation on current item.");
		}
		// Built once and cached; later calls return the same set without asking the service again.
		if (_supplierItemSet == null)
		{
			ShoppingCartService scs = _connection.getShoppingCartService();
			_suppViewInfo = scs.getSupplierViewInfo(_group.getGroup());
			_suppViewInfo.clearSearchValues(_connection.getLocaleInfo());
			// The deep clone gives the form its own field tree, so expanding it does not alter the
			// view's base field.
			LinkField fieldTree = (LinkField) _suppViewInfo.getBaseField().deepClone();
			XDFormImp form = new XDFormImp(_connection,fieldTree,XDFormTypeENC.RESULT,_connection._formOptions);
			XDFormProperty[] props = form.getExpandedXDFormProperties(true);
			Vector v = new Vector();
			// The item set constructor takes a Vector, so the expanded properties are copied into
			// one in their original order.
			for(int i = 0;i < props.length; i++)
			{
				v.addElement(props[i]);
			}
			// The object ID must be numeric: "42" becomes 42, while a non-numeric ID makes
			// parseInt throw NumberFormatException.
			_supplierItemSet = new XDSupplierItemSetImp(_connection,form,v,Integer.parseInt(getObjectID()),_group,_groupViewInfo,_suppViewInfo);
		}
		return _supplierItemSet;
	}

	public void changeSupplier(
			XDItem supplierItem)
		throws XDException
	{
		// A null argument also fails this check, so only supplier rows from a supplier item set
		// get through.
		if(!(supplierItem instanceof XDSupplierItemImp))
		{
			throw new XDException("Not a valid Supplier Item");		
		}
		XDSupplierItemImp supplierImp = (XDSupplierItemImp)supplierItem;
		
		XDSupplierItemSetImp supplierSetImp = supplierImp._supplierItemSet;
		
		ShoppingCartService scs = _connection.getShoppingCartService();
		// The chosen supplier is identified by its set's query result plus its row ID within that
		// result.
		QueryResult qr = scs.changeSupplier(supplierSetImp._qr,supplierImp._rowID,getObjectID(),_suppViewInfo, _groupViewInfo, _group.getGroup());
		extractFromQueryResult(qr);		
	}

	/**
	 * Virtual pointers are not available on cart items; every such call throws.
	 */
	public XDVirtualPointer getVirtualPointerValue(
			int columnID)
		throws XDException
	{
		throw new XDException("Not Supported");
	}

	public XDVirtualPointer getVirtualPointerValue(
			XDFormProperty prop)
		throws XDException
	{
		throw new XDException("Not Supported");
	}

	public XDItem cloneXDItem()
		throws XDException
	{
		throw new XDException("Not Supported");
	}

	public void applyPattern(
			XDPatternDescriptor pattern)
		throws XDException
	{
		throw new XDException("Not Supported");
	}

	public boolean isVirtualPointer(
			int columnID)
		throws XDException
	{
		throw new XDException("Not Supported");
	}

	public boolean isVirtualPointer(
			XDFormProperty prop)
		throws XDException
	{
		throw new XDException("Not Supported");
	}

	public void setVirtualPointerValue(
			XDFormProperty pointerProp,
			XDVirtualPointer VP)
		throws XDException
	{
		throw new XDException("Not Supported");
	}

	public void setVirtualPointerValue(
			int columnID,
			XDVirtualPointer VP)
		throws XDException
	{
		throw new XDException("Not Supported");
	}

	public XDShoppingCart getXDShoppingCart()
		throws XDException
	{
		return _cart;
	}

	public XDShoppingCartGroup getXDShoppingCartGroup()
		throws XDException
	{
		return _group;
	}
	
	/**
	 * Unlike the other pointer methods, this returns null instead of throwing.
	 */
	public XDVirtualPointer getXDVirtualPointer()
	{
		return null;
	}
	
	public XDVirtualPointer[] getCascadeEditList()
	 throws XDException
	 {
		throw new XDException("Not Supported");
	 }

	/*
	 * Copies the row matching this item's object ID from the query result into its cells.
	 */
	protected void extractFromQueryResult(
			QueryResult qr)
		throws XDException
	{
		// The column map is built lazily from the first query result seen by the item set.
		if (_myItemSet._columnMap == null)
		{
			_myItemSet.initColumnMap(qr);
		}
		int numRows = qr.rowsize();
		// Every row is scanned, so a later match overwrites an earlier one: with OBJ_ID values
		// "7", "9", "7" and object ID "7", the cells hold row 2. With no match, the cells stay as
		// they were.
		for (int i = 0; i < numRows; i++)
		{
			String objectID = qr.getValue("OBJ_ID", i);
			if (getObjectID().equals(objectID))
			{
				for (int j = 0; j < getNumberOfColumns(); j++)
				{
					_cells[j] = qr.getResult(i, _myItemSet._columnMap[j]);
				}
			}
		}
	}


	protected void setReferenceXDItem(XDItem item) throws XDException
	{
		_referenceItem = item;
		// Keeps the reference item and also makes it the underlying object of this item.
		setXDObject(item);
	}
	
	protected void setSupplierObject(XDObject supplier)
	{
		_supplierObj = supplier;
	}
	
	private XDShoppingCartImp _cart = null;
	private XDShoppingCartGroupImp _group = null;
	private ViewInfo _suppViewInfo = null;
	private XDSupplierItemSetImp _supplierItemSet = null;
	XDItem _referenceItem = null;
	XDObject _supplierObj = null;
	ViewInfo _groupViewInfo = null;

}
