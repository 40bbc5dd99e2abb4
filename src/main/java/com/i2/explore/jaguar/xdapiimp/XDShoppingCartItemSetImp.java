package com.i2.explore.jaguar.xdapiimp;

import com.i2.explore.jaguar.common.dbdata.ColumnInfo;
import com.i2.explore.jaguar.common.dbdata.EditData;
import com.i2.explore.jaguar.common.dbdata.Field;
import com.i2.explore.jaguar.common.dbdata.QueryResult;
import com.i2.explore.jaguar.common.dbdata.ViewInfo;
import com.i2.explore.jaguar.common.ejbintf.ShoppingCartService;
import com.i2.explore.util.ErrorInfo;
import com.i2.explore.xdapi.XDCacheableForm;
import com.i2.explore.xdapi.XDClass;
import com.i2.explore.xdapi.XDEditOperationENC;
import com.i2.explore.xdapi.XDEditStatusENC;
import com.i2.explore.xdapi.XDException;
import com.i2.explore.xdapi.XDForm;
import com.i2.explore.xdapi.XDFormProperty;
import com.i2.explore.xdapi.XDItem;
import com.i2.explore.xdapi.XDItemSet;
import com.i2.explore.xdapi.XDObject;
import com.i2.explore.xdapi.XDPatternDescriptor;
import com.i2.explore.xdapi.XDRelationNode;
import com.i2.explore.xdapi.XDRelationPath;
import com.i2.explore.xdapi.XDShoppingCart;
import com.i2.explore.xdapi.XDShoppingCartGroup;
import com.i2.explore.xdapi.XDShoppingCartItem;
import com.i2.explore.xdapi.XDShoppingCartItemSet;
import com.i2.explore.xdapi.XDVirtualPointer;

import java.util.Vector;

/**
 * Item set over the items of one shopping cart group. Rows come from the shopping cart service
 * rather than a form query, and pattern and virtual pointer operations are refused.
 */
public class XDShoppingCartItemSetImp extends XDItemSetImp implements
		XDShoppingCartItemSet {

	XDShoppingCartItemSetImp(XDBaseConnectionImp connection, XDFormImp form,
			Vector props, XDShoppingCartImp cart, XDShoppingCartGroupImp group,
			ViewInfo groupViewInfo) throws XDException {
		super(connection, form, form.getSequenceNumber(), props);
		_cart = cart;
		_group = group;
		_groupViewInfo = groupViewInfo;
	}

	public int executeQuery() throws XDException {
		Field field = null;

		checkFixed();
		checkFormEdited();
		checkEditPending();
		ShoppingCartService scs = this._connection
				.getShoppingCartService();
		// Loads at most _batchSize rows for this cart and group, scoped to the owner's object ID.
		// parseInt throws NumberFormatException if that ID is not numeric.
		QueryResult qr = scs.loadShoppingCart(_cart.getEncodedLabel(),
				_group.getGroup(), _groupViewInfo, _batchSize,
				Integer.parseInt(_cart.getOwningXDUser().getObjectID()));
		// Set the Column Map to Null, because We have a new set of Column ID
		// with this query
		_columnMap = null;
		// Must follow the reset of _columnMap so column lookups are rebuilt from this result's
		// column IDs.
		extractFromQueryResult(qr);

		_active = true;
		// Units are reset to the form properties' storage and query UOMs, and direction formulas
		// are dropped, so settings from an earlier query do not apply to the new rows.
		for (int j = 0; j < _numCols; j++) {
			_storageUOMIDs[j] = _myFormProps[j].getStorageUOMID();
			_columnUOMIDs[j] = _myFormProps[j].getQueryUOMID();
			_directionFormulas[j] = null;
		}
		// The page spans rows 0 to _pageRows - 1. With no rows, _bottomIndex becomes -1.
		_topIndex = 0;
		_bottomIndex = _pageRows - 1;
		return _pageRows;
	}

	/**
	 * Counted on the server with the same cart, group, view and owner as executeQuery, so it can
	 * exceed the loaded row count.
	 */
	public int getTotalItemCount() throws XDException{
		return _connection.getShoppingCartService().getCount(_cart.getEncodedLabel(),
				_group.getGroup(), _groupViewInfo,
				Integer.parseInt(_cart.getOwningXDUser().getObjectID()));		
	}
	
	public XDShoppingCartItem getXDShoppingCartItem(int rowID)
			throws XDException {
		return (XDShoppingCartItem) this.getXDItem(rowID);
	}

	public void applyPattern(XDPatternDescriptor pattern) throws XDException {
		throw new XDException("Not Supported");
	}

	public void applyPattern(int rowID, XDPatternDescriptor pattern)
			throws XDException {
		throw new XDException("Not Supported");
	}

	public void applyPattern(int[] RowID, XDPatternDescriptor pattern)
			throws XDException {
		throw new XDException("Not Supported");
	}

	public XDVirtualPointer getVirtualPointerValue(int rowID, int columnID)
			throws XDException {
		throw new XDException("Not Supported");
	}

	public XDVirtualPointer getVirtualPointerValue(int rowID,
			XDFormProperty prop) throws XDException {
		throw new XDException("Not Supported");
	}

	public boolean isVirtualPointer(int rowID, int columnID)
			throws XDException {
		throw new XDException("Not Supported");
	}

	public boolean isVirtualPointer(int rowID, XDFormProperty prop)
			throws XDException {
		throw new XDException("Not Supported");
	}

	public void setVirtualPointerValue(int rowID, int columnID,
			XDVirtualPointer VP) throws XDException {
		throw new XDException("Not Supported");
	}

	public void setVirtualPointerValue(int rowID, XDFormProperty pointerProp,
			XDVirtualPointer VP) throws XDException {
		throw new XDException("Not Supported");
	}

	public void setVirtualPointerValue(XDFormProperty pointerProp,
			XDVirtualPointer VP) throws XDException {
		throw new XDException("Not Supported");
	}

	public void setVirtualPointerValue(int[] rowID, XDFormProperty pointerProp,
			XDVirtualPointer VP) throws XDException {
		throw new XDException("Not Supported");
	}

	public XDVirtualPointer getXDVirtualPointer(int rowID) throws XDException {
		throw new XDException("Not Supported");
	}

	public XDVirtualPointer[] getCascadeEditList(int rowID) throws XDException {
		throw new XDException("Not Supported");
	}

	public XDShoppingCart getXDShoppingCart() throws XDException {
		return _cart;
	}

	public XDShoppingCartGroup getXDShoppingCartGroup() throws XDException {
		return _group;
	}

	XDItemImp createItem(int numCols, XDItemSetImp itemSet,
			XDBaseConnectionImp connection, String objectID) throws XDException {
		return new XDShoppingCartItemImp(_cart,_group, numCols, this, connection,
				objectID,_groupViewInfo);
	}

	//
	// XDItemSetImp method overrides
	//

	boolean doEdit(XDItemImp[] items, boolean compoundEdit)
			throws XDException {

		// Only the cart's owner may edit. The check runs before any item is grouped, so another
		// user's edit changes nothing.
		if (!_cart.getOwningXDUser().getObjectID().equals(_connection.getXDUser().getObjectID()))
		{
			throw new XDException ("Edit Failed : Current user is not the owner of this cart");
		}
		// Do whatever edit operation that the user has requested
		ShoppingCartService scs = _connection.getShoppingCartService();
		XDShoppingCartItemImp item;
		XDEditOperationENC editOper;
		int len = items.length;

		// All Insert operations
		Vector insertItems = new Vector();

		// All Modify operations
		Vector modifyItems = new Vector();

		// All Delete Operations
		Vector deleteItems = new Vector();

		// separate the insert/modify/delete operations into separate lists
		for ( int i = 0 ; i < len ; i++)
		{
			// Items are split by operation so each kind goes to the service in one call. Inserts
			// are sent first, then modifications, then deletions, whatever the order in the array.
			// Items with any other operation, such as NOOP, are ignored.
			item = (XDShoppingCartItemImp)items[i];
			
			editOper = item.getEditOperation();
			
			if ( editOper == XDEditOperationENC.INSERT )
			{
				insertItems.addElement(item);
			}
			else if ( editOper == XDEditOperationENC.MODIFY )
			{
				modifyItems.addElement(item);
			}
			else if ( editOper == XDEditOperationENC.DELETE )
			{
				deleteItems.addElement(item);
			}
		}
		
		// Process the insert operation 
		boolean retVal = this.handleInsertOperation(insertItems);

		// Process the Modify Operation
		retVal &= this.handleModifyOperation(modifyItems);
			
		// Process the Delete Operation	
		retVal &= this.handleDeleteOperation(deleteItems);
			
		// False is returned if any item's edit failed. Each item's outcome is left in its edit
		// status and edit exception.
		return retVal;
	}

	// Handle the Insert Operation against the shopping cart
	// Inserting an Item into the shopping cart group is 
	// done as a command (addItemsToCart)
	
	private boolean handleInsertOperation(Vector items) throws XDException
	{
		ShoppingCartService scs = _connection.getShoppingCartService();		
		EditData newEditData;
		
		int len = items.size();
		Vector insertIds = new Vector();
		Vector suppIds = new Vector();
		
		for ( int i = 0 ; i < len ; i++)
		{
			XDShoppingCartItemImp item = (XDShoppingCartItemImp) items.elementAt(i);			
			
			// Clear any previous Edit status on this item
			item.setEditStatus(XDEditStatusENC.UNSET);
				
			// Items without a reference object id cannot be inserted
			if ( item.getObjectID() == null )
			{
				// Throwing here stops the edit before any service call.
				throw new XDException("Reference item not set for this item");					
			} 
			
			insertIds.addElement(item.getObjectID());
			// Supplier lookup may run several queries. It throws when no supplier resolves, which
			// aborts the whole insert before the service call.
			suppIds.addAll(this.getSupplierIds(item));
		}
		
		// Add the items to the shopping cart
		newEditData = scs.addItemsToCart(_cart.getEncodedLabel(), insertIds,
						_group.getGroup(),suppIds);

		// Statuses must come back in the order of insertIds, since processResults matches them by
		// position.
		return processResults(items,newEditData);		
	}
	
	//	Handle the Modify operation for all the items in the change set
	//	Modification of items in the Shopping cart is done by a 
	//	command, updateItemsInCart
	
	private boolean handleModifyOperation(Vector items) throws XDException
	{
		ShoppingCartService scs = _connection.getShoppingCartService();
		
		int len = items.size();
		// Columns are the group view's columns for the current locale plus OBJ_ID, which carries
		// each row's object ID.
		Vector columnInfos = _groupViewInfo.getColumnInfos(_connection.getLocaleInfo(),'R');
		columnInfos.addElement(new ColumnInfo("OBJ_ID"));
		
		
		EditData editData = new EditData(columnInfos, len, EditData.UPDATE, true);
		
		for ( int i = 0 ; i < len ; i++)
		{
			XDShoppingCartItemImp item = (XDShoppingCartItemImp) items.elementAt(i);
			
			// Clear any previous Edit status on this item
			item.setEditStatus(XDEditStatusENC.UNSET);

			// Add the data into edit data
			for ( int col = 0; col < item.getNumberOfColumns(); col++)
			{
				String alias = item.getColAlias(col);
				String value = item.getStringValue(col);
				// Every column of the item is sent, keyed by alias, not only the modified cells.
				editData.setValue(i, alias, value);
			}
			
			// Row i of the edit data matches position i in items, which processResults relies on.
			editData.setObjectId(i,item.getObjectID());
		}
		
		EditData newEditData = scs.updateItemsInCart(_cart.getEncodedLabel(),editData,
						_group.getGroup());

		return processResults(items,newEditData);		
	}

	private boolean handleDeleteOperation(Vector items) throws XDException
	{
		ShoppingCartService scs = _connection.getShoppingCartService();
		
		Vector deleteIds = new Vector();		
		
		int len = items.size();
		
		for ( int i = 0 ; i < len ; i++)
		{
			XDShoppingCartItemImp item = (XDShoppingCartItemImp) items.elementAt(i);			
			
			// Clear any previous Edit status on this item
			item.setEditStatus(XDEditStatusENC.UNSET);
				
			// Deletion is identified by object ID and group alone, without the cart label.
			deleteIds.addElement(item.getObjectID());
		}
		
		// Delete the items from the shopping cart
		EditData newEditData = scs.deleteItems(deleteIds,_group.getGroup());
		
		return processResults (items,newEditData);
	}

	/**
	 * Copies per-row service results onto items by position, so row i of newEditData must belong
	 * to items.elementAt(i). Returns false if any row FAILED.
	 */
	private boolean processResults(Vector items, EditData newEditData) throws XDException
	{
		// Iterate through the items, and set the appropriate edit status
		// and any exception that has occurred
		XDShoppingCartItemImp item;
		XDEditOperationENC op;
		boolean retVal = true;		
		int numEditItems = items.size();
		int edtIdx;
		
		for (int i = 0; i < numEditItems; i++) {
			item = (XDShoppingCartItemImp) items.elementAt(i);

			edtIdx = i;

			// get the status of the current edit operation
			XDEditStatusENC stat = this.convertEditStatus(newEditData
					.getStatus(edtIdx));

			// Set the status of the current edit operation
			item.setEditStatus(stat);

			// Clear the current Exception
			item.setEditException(null);
			
			// Is there any error information returned ?
			ErrorInfo errObj = newEditData.getErrorInfo(i);

			// An error is attached whatever the status, so even a successful row can carry an
			// exception.
			if (errObj != null) {
				// repackages the error for the client
				XDException appEx = EditHandler.getRethrowError(errObj);

				// will convert the remote exception to a client exception
				item.setEditException(ExceptionFactory
						.convertRemoteException(appEx));
			}

			// Rows that did not succeed keep their edit operation. Only successful rows are reset
			// to NOOP below.
			if (stat == XDEditStatusENC.NOEDIT
					|| stat == XDEditStatusENC.UNSET
					|| stat == XDEditStatusENC.CANCELLED) {
				continue;
			}

			else if (stat == XDEditStatusENC.FAILED) {
				// set the global status of the Edit
				retVal = false;
			} else {
				// do the following only when the operation was a success
				
				op = item.getEditOperation();

				// Also Update the current Data with the data that was derived
				// from the back end
				// if the operation was NOT a delete operation
				if ( op != XDEditOperationENC.DELETE )
				{
				
					// If all data is returned, then reset the new data into the internal data structure
					if ( this.getXDForm().isAllDataReturned())
					{					
						// When the form returns all data, values from the back end overwrite the
						// cached cells. Columns absent from the result, or with no value
						// specified, keep their cached value.
						for ( int jj = 0 ; jj < this.getNumberOfColumns() ; jj++)
						{
							String alias = item.getColAlias(jj);
							int index = newEditData.getColumnIndex(alias);
							
							if (index != -1)
							
							if ( newEditData.isValueSpecified(i,alias))
							{
								String newValue = newEditData.getValue(i,alias);
								
								// Reset the value in the internal array
								item._cells[jj]  = newValue;								
							}
						}
					}
					// Inserted rows get their back-end object ID here. Clearing the modified flags
					// makes the row read as unchanged. Deleted rows skip this.
					item.setObjectID(newEditData.getObjectId(i));
					item.setAllCellModified((byte) 0);
				}
				// reset the edit operation code to NOOP
				item.setEditOperation(XDEditOperationENC.NOOP);
			}
		}
		return retVal;
	}
	
	/**
	 * Maps service status codes to edit statuses. Any code not listed becomes UNSET, which
	 * processResults skips.
	 */
	private XDEditStatusENC convertEditStatus(int editStat) {
		if (editStat == EditData.INSERTED)
			return XDEditStatusENC.INSERTED;
		if (editStat == EditData.UPDATED)
			return XDEditStatusENC.MODIFIED;
		if (editStat == EditData.DELETED)
			return XDEditStatusENC.DELETED;
		if ( editStat == EditData.MOVED)
			return XDEditStatusENC.MOVED;
		if (editStat == EditData.FAILED)
			return XDEditStatusENC.FAILED;
		if (editStat == EditData.CANCELLED)
			return XDEditStatusENC.CANCELLED;
		if (editStat == 0)
			return XDEditStatusENC.UNSET;
		return XDEditStatusENC.UNSET;
	} 
	
	/**
	 * Returns the supplier IDs for an item being inserted, and is empty when the group has no
	 * supplier property. Otherwise it tries, in order: an explicit supplier object, a pointer
	 * property on the catalog form, a supplier part or supplier query keyed by catalog values, and
	 * finally a related or cascaded form. Throws when none yields an ID.
	 */
	private Vector getSupplierIds ( XDShoppingCartItemImp item ) throws XDException
	{
		// 
		// Determine if the cart needs a supplier object Id
		// 
		if ( _group.getSupplierXDProperty() == null )
		{
			return new Vector();
		}
	
		XDItem catalogItem = item._referenceItem;
		
		if ( catalogItem == null )
		{
			throw new XDException ("Use 'addItemToXDShoppingCart' of XDItem/XDItemSet' to insert item into to the shopping cart");
		}
		
		Vector supplierIds = new Vector();
		
		// if the item has a supplier object set, return the Supplier objectId
		XDObject supplierObject = item._supplierObj;
		
		// An explicit supplier object wins and no query runs.
		if ( supplierObject != null && supplierObject.getObjectID() != null)
		{
			supplierIds.addElement ( supplierObject.getObjectID());
			
			// if a supplier object set was already specified, then just return that 
			// value
			return supplierIds;		
		}
		
		//
		// Field definition for supplier information
		//
		String propName = _group.getGroup().getPointerName();
		String propLabel = _group.getGroup().getPointerLabel();
		String ptrOwnerClassName = _group.getGroup().getPointerOwnerClassLabel();
		
		//
		//  Check if the catalog item contains the above fields
		//
		XDFormProperty prop = catalogItem.getXDForm().getXDFormPropertyByDBName(propName);
		
		
		// The catalog form has no pointer property, so the supplier is looked up through the
		// pointer owner class using key values copied from the catalog item.
		if ( prop == null )
		{
			// Catalog contains all Primary Key information required to link to the supplier part
			// class
			XDClass suppPartClass = _connection.getXDClassByName(ptrOwnerClassName);
			
			// Check if the supplier part form is cached
			if ( _supplierPartForm == null )
			{	
				// The class form is replaced by a copy built from its cacheable form, and the copy
				// is kept in this field for later calls.
				_supplierPartForm = suppPartClass.getXDForm("DEFAULT");
	
					XDCacheableForm cForm = _supplierPartForm.getXDCacheableForm();
					_supplierPartForm = _connection.createXDFormFromXDCacheableForm(cForm);
			}
			
			// Clearing before each use drops the values set for the previous item.
			_supplierPartForm.clearAllValues();
			
			// This form needs to be initialized to the correct value
			if ( _supplierForm == null )
			{
				// 
				// Query the Parameters class to find the name of the Supplier class
				//			
				XDClass pvcClass = _connection.getXDClassByDBName("S_PVC_TABLE");
				// The supplier class name is read from the parameter row matching this group's
				// pointer label and owner class. Only row 0 is used.
				XDForm pvcForm = pvcClass.getDefaultXDForm();
				XDFormProperty ptrProp = pvcForm.getXDFormPropertyByDBName("S_PVC_PCP_ID");
				
				// specify the value of the ptr property
				XDFormProperty ptrLabel = (XDFormProperty)ptrProp.getPrimaryKeyByDBName("S_PCP_LABEL");
				XDFormProperty ptrOwnerClass =(XDFormProperty) ptrProp.getPrimaryKeyByDBName("S_PCP_OWNER_CLASS");
				
				// Set the values 
				ptrLabel.setStringValue(propLabel);
				ptrOwnerClass.setStringValue(ptrOwnerClassName);
				
				// execute the query and get the first item
				XDItemSet pvcItemset = pvcForm.getXDItemSet();
				pvcItemset.executeQuery();
				
				// there should only be one
				XDItem pvcItem = pvcItemset.getXDItem(0);
				
				// Now create the form with cross class of supplier Class 
				XDFormProperty validClass = pvcForm.getXDFormPropertyByDBName("S_PVC_VALID_CLS_ID");
				XDFormProperty clsClass = (XDFormProperty) validClass.getPrimaryKeyByDBName("S_CLS_LABEL");
				String szSuppClass = pvcItem.getStringValue(clsClass);
				
				
				XDClass suppClass = _connection.getXDClassByName(szSuppClass);
				_supplierForm = suppClass.getDefaultXDForm();			
				
					XDCacheableForm cForm = 
						_supplierForm.getXDCacheableForm();
					_supplierForm = _connection.createXDFormFromXDCacheableForm(cForm);
			} 
							
			_supplierForm.clearAllValues();
			
					
			// Loop through the catalogItem and transfer all properties which are specified here
			// and which are a part of the Supplier Part Class
			Vector supplierPartProps = new Vector();
			Vector supplierProps = new Vector();
			
			XDFormProperty[] properties = catalogItem.getXDForm().getXDFormProperties();
			XDFormProperty p;
			
			// Catalog properties are sorted into two lists. One holds cross-class properties of
			// the pointer owner class. The other holds cross-class properties of the supplier
			// class whose relation path passes through the supplier part class.
			for ( int i = 0 ; i < properties.length ; i++)
			{
				p = properties[i];			

				if ( p.getOwningXDClass().getName().equals(ptrOwnerClassName))
				{
					if( p.isCrossClass())
					{
						supplierPartProps.addElement(p);											
					}
				}
				
				if ( p.getOwningXDClass().getName().equals(_supplierForm.getOwningXDClass().getName()))
				{
					if (p.isCrossClass())
					{
						XDRelationPath path = p.getXDRelationPath();
						
						XDRelationNode nodes[] = path.getAllNodes();
						
						for ( int j = 0; j < nodes.length ; j++)
						{
							XDRelationNode node = nodes[j];
							
							if ( node.getXDClass() == suppPartClass)
							{
								supplierProps.addElement(p);
										
								continue;
							}
						}
					}
				}
			}						
					
			XDFormProperty pkProp;
			String value;

			// Values are matched by DB name. Properties missing from the supplier part form are
			// skipped.
			for ( int i = 0 ; i < supplierPartProps.size() ; i++)
			{
				pkProp = (XDFormProperty) supplierPartProps.elementAt(i);
				
				value = catalogItem.getStringValue(pkProp);
				
				// Find the property within the cross class information 
				p = _supplierPartForm.getXDFormPropertyByDBName(pkProp.getDBName());
				
				if ( p != null )
				{
					p.setStringValue(value);				
				}
			}
			
			// set the supplier Pointer
			XDFormProperty supplierPtr = _supplierPartForm.getXDFormPropertyByDBName(propName);

			// Set the significant Primary Key values into the supplier form
			boolean isPKValueSet = false;
			
			for ( int i = 0 ; i < supplierProps.size() ; i++)
			{
				pkProp = (XDFormProperty) supplierProps.elementAt(i);
				
				value = catalogItem.getStringValue(pkProp);
				
				XDFormProperty supplierPkProp = (XDFormProperty)supplierPtr.getPrimaryKeyByDBName(pkProp.getDBName());

				if ( supplierPkProp != null )
				{
					isPKValueSet = true;
					
					supplierPkProp.setStringValue(value);				
				}
			}	
			
			// get the PK value for the Supplier Part class
			if ( isPKValueSet )
			{
				// An ID is taken only when exactly one supplier part row matches. Zero or several
				// rows leave the list empty, and the related-form search below runs.
				XDItemSet suppPartItemset = _supplierPartForm.getXDItemSet();
				suppPartItemset.executeQuery();		
				
				if ( suppPartItemset.getNumberOfRows()  == 1)
				{
					XDFormProperty suppProp =_supplierPartForm.getXDFormPropertyByDBName(propName);
					
					XDItem suppPartItem = suppPartItemset.getXDItem(0);									
					String supplierId = suppPartItem.getStringValue(suppProp);
					
					supplierIds.addElement(supplierId);				
				}			
			}
			else
			{
				// Otherwise set the Primary Key values directly into the supplier form
				isPKValueSet = false ;
				
				// No pointer key matched, so the same values are tried as primary keys of the
				// supplier form itself. Properties missing from the supplier form are skipped.
				for ( int i = 0 ; i < supplierProps.size() ; i++)
				{
					pkProp = (XDFormProperty) supplierProps.elementAt(i);
					
					value = catalogItem.getStringValue(pkProp);
					
					XDFormProperty suppFormProp = _supplierForm.getXDFormPropertyByDBName(pkProp.getDBName()); 
					
					if ( suppFormProp != null && suppFormProp.isPrimaryKey())
					{
						isPKValueSet = true;
						suppFormProp.setStringValue(value);	
					}					
				}
				
				if ( isPKValueSet)
				{
					XDItemSet suppItemSet = _supplierForm.getXDItemSet();
					suppItemSet.executeQuery();
					
					// Exactly one matching supplier is required; otherwise the list stays empty
					// for the search below.
					if ( suppItemSet.getNumberOfRows() == 1)
					{
						XDItem suppItem = suppItemSet.getXDItem(0);
						supplierIds.addElement(suppItem.getObjectID());											
					}
				}
				else
				{
					// None of the values is a primary key of the supplier form, so resolution
					// stops here.
					throw new XDException ("Unable to resolve suppliers");
				}
			}			
		}
		else
		{
			// Catalog has a Single Pointer Property to determine the supplier value			
			String supplierPtrId = catalogItem.getStringValue(prop);
			
			// Pointers do store Object Id
			supplierIds.addElement(supplierPtrId);
		}		
		
		// At this point we have the id of the supplier or supplier part. 
		// Check if this exists in the shopping cart item structure.
		// If not, then we have to look for it in the supplier class
		// based on the related form information that might be 
		// cached

		if ( supplierIds.size() == 0 )
		{		
			
			// Last attempt: find a form for the supplier class related to a copy of the catalog
			// form, and query it cascaded from the catalog item.
			XDObject[] items = new XDObject[1];
			
			items[0] = catalogItem;
			
			XDForm catalogForm = catalogItem.getXDForm();
			
			XDCacheableForm cForm = 
							catalogForm.getXDCacheableForm();
			catalogForm = _connection.createXDFormFromXDCacheableForm(cForm); 
			
			// if there is a supplier object set and the cascade information is not set , then create that
			XDForm relForm = null;
			XDForm[] relatedForms = catalogForm.getRelatedXDForms();
			
			// check if any of those related forms is based on the supplier class
			for ( int i = 0 ; i < relatedForms.length ; i++)
			{
				XDForm form = relatedForms[i];
				
				if ( form.getBaseXDClass() == _supplierForm.getBaseXDClass())
				{					
					relForm = form;
					break;
				}
			}
			
			if ( relForm == null )
			{
				// Try to figure out if there is a way of using relation nodes for cascading
				// based on the FK to PK information
				// attempt to find a form
				XDClass catalogClass = catalogForm.getBaseXDClass();
				
				// Look at the paths, find a child that represents the supplier part class
				XDRelationPath path = catalogClass.getInitialXDRelationPath();
				
				// Searches one level of relation paths from the catalog class for the supplier
				// part class, then one more level for the supplier class. A match is inserted as a
				// related form at position 0.
				XDRelationPath paths[] = path.getXDRelationPaths();
				
				XDRelationPath p ;
				
				for (int i = 0 ; i < paths.length ; i++)
				{
					p = paths[i];
					
					XDRelationNode node = p.getTerminalXDRelationNode();
					
					if ( node.getXDClass() == _supplierPartForm.getBaseXDClass())
					{
						// if this relationship supplies FK information, then use for  binding values
						XDRelationPath paths1[] = p.getXDRelationPaths();
						
						for (int j = 0 ; j < paths1.length ; j++)
						{
							XDRelationNode node1 = paths1[j].getTerminalXDRelationNode();
							
							if ( node1.getXDClass() == _supplierForm.getBaseXDClass())
							{
								// add the form as a related form
								relForm = catalogForm.insertRelatedXDFormAt(0,"DEFAULT",node1.getXDClass(),paths1[j]);
								
								break;
							}
						}						
					}
				}
			}

			if ( relForm != null )
			{
				XDItemSet relItemSet ;
				relForm.setCascadeResultMode(items, catalogForm);
				relItemSet = relForm.getXDItemSet();
				relItemSet.executeQuery();

				// More than one row is ambiguous and fails. Zero rows leave the list empty for the
				// check below.
				if ( relItemSet.getNumberOfRows() > 1 )
				{
					throw new XDException("Unable to resolve supplier");
				}
				else if ( relItemSet.getNumberOfRows() == 1)
				{
					supplierIds.addElement(relItemSet.getXDItem(0).getObjectID());											
				}
			}
		}

		if (supplierIds.size() == 0 )
		{
			throw new XDException("Supplier information not found in current configuration");
		}
		
		return supplierIds;
	}
	
	//
	// Private Members
	//

	private XDForm _supplierPartForm = null ;
	private XDForm _supplierForm = null ;
	
	private XDShoppingCartImp _cart;
	private XDShoppingCartGroupImp _group;
	private ViewInfo _groupViewInfo = null;
}
