/*
 * Sends edits for items from possibly different forms in a single edit-service call. handleEdit
 * first splits the items into runs of consecutive items that share the same XDForm instance and
 * builds one EditData per run, with one row per item. doEdit sends all EditDatas at once, then
 * walks the same runs again and gives the j-th returned EditData to the j-th run. Column maps are
 * built once per form and kept in _mapTable, which the build and result passes both read.
 */
package com.i2.explore.jaguar.xdapiimp;

import com.i2.explore.jaguar.common.dbdata.EditData;
import com.i2.explore.jaguar.common.dbdata.EditOptions;
import com.i2.explore.xdapi.XDException;
import com.i2.explore.xdapi.XDForm;
import com.i2.explore.xdapi.XDItem;
import com.i2.explore.xdapi.XDItemSet;

import java.util.Hashtable;
import java.util.Vector;

class UnRelatedEditHandler extends EditHandler
{
	
	/**
	 * The item order must not change between building and processing, since runs are recomputed
	 * from it to pair results.
	 */
	private XDItem[] 					_allItems = null;
	private Vector 						_editDatas = new Vector();
	private EditOptions 				_editOptions;
	private XDItemSetImp				_refItemSet;
	private XDForm						_refForm;
	
	UnRelatedEditHandler(XDBaseConnectionImp connection,
			XDItemSet itemSet,
			XDItem[] items) throws XDException
	{
		super(connection, itemSet, items);
		_refItemSet = (XDItemSetImp)itemSet;
		_allItems = items;
		_refForm = itemSet.getXDForm();
		// The inherited flag comes from the item set's form only, not from each item's own form.
		_isAllDataReturned = _refForm.isAllDataReturned();
	}

	boolean handleEdit(boolean compoundEdit)
			throws XDException
	{
		if (compoundEdit)
		{
			throw new XDException("Compound Edit Not currently supported by UnRelatedEditHandler");
		}
		createEditDatas();
		return doEdit();
	}

	private void createEditDatas() throws XDException 
	{
		// The loop advances by the run size, e.g. forms A,A,B,A give runs of 2, 1 and 1 and
		// therefore three EditDatas.
		for (int i = 0; i < _allItems.length;)
		{		
			XDItemImp item = (XDItemImp)_allItems[i];
			Vector sameItems = getSameItems(_allItems, i);
			if (sameItems == null) break;
			EditData editData = createEditData(sameItems);
			_editDatas.addElement(editData);
			populateEditData(editData, sameItems);
			i += sameItems.size();
		}
	}
	
	private Vector getSameItems(XDItem[] allItems, int curIndex) 
		throws XDException 
	{
		// Null signals the end of the items to both loops that walk the runs.
		if (curIndex == allItems.length) return null;
		Vector sameItems = new Vector();
		XDItem firstItem = allItems[curIndex];
		sameItems.addElement(firstItem);
		for (int i = curIndex + 1; i < allItems.length; i++)
		{
			XDItem curItem = allItems[i];
			// Compares forms by identity, and it only groups neighbours, so a form that appears
			// again after another one starts a new run.
			if (curItem.getXDForm() != firstItem.getXDForm())
				break;
			sameItems.addElement(curItem);
		}
		return sameItems;
	}
	

	private boolean doEdit() throws XDException
	{	
		// With no items there is nothing to send, and the edit is reported as successful without a
		// server call.
		if (_editDatas.size() == 0) return true;
		_editOptions = getEditOptions(_refForm);
		Vector newEditDatas = null;
		boolean retVal;
		try
		{
			newEditDatas = _connection.getEditService().executeEdit(_editDatas, _editOptions);
			_connection.setHasBeenEdited();
			retVal = true;
		}
		catch (XDException e)
		{
			throw ExceptionFactory.convertRemoteException("executeEdit:", e);
		}	
		// Now process the results
		for (int i = 0, j = 0; i < _allItems.length; j++)
		{
			Vector sameItems = getSameItems(_allItems, i);
			if (sameItems == null) break;
			// j counts runs, so the result list must hold one EditData per run in the order they
			// were sent.
			EditData newEditData = (EditData)newEditDatas.elementAt(j);
			boolean ret = processResults(newEditData, sameItems);
			// ret is computed before the AND, so every item is still processed after one item
			// fails.
			retVal = retVal && ret;
			i += sameItems.size();
		}
		return retVal;
	}
	
	private EditData createEditData(Vector sameItems) throws XDException
	{
		XDItemImp item = (XDItemImp)sameItems.elementAt(0);
		XDItemSetImp itemSet = (XDItemSetImp)item.getXDItemSet();
		XDForm form = itemSet.getXDForm();
		// The map is built from the first item's item set and reused for every later run of the
		// same form.
		EditDataXDItemMap map = (EditDataXDItemMap)_mapTable.get(form);
		if (map == null)
		{
			map = createMapInfo(itemSet);
			_mapTable.put(form, map);
		}
		EditData editData = new EditData(map._columnInfos, 
											sameItems.size());
		return editData;
	}

	protected void populateEditData(EditData editData,
										Vector sameItems)
	throws XDException
	{
		for (int i = 0; i < sameItems.size(); i++)
		{
			populateEditData(editData, (XDItemImp)sameItems.elementAt(i), i);
		}
	}
	
	private void populateEditData(EditData editData,
										XDItemImp item,
										int row)
			throws XDException
	{
		XDItemSet itemSet = item.getXDItemSet();
		XDForm form = itemSet.getXDForm();
		EditDataXDItemMap map = (EditDataXDItemMap)_mapTable.get(form);
		EditRowInfo editRow = new EditRowInfo(itemSet,
												 item,											
												 editData, 
												 map._topLevelProperties,
												 map._mapEditDataColumnsToXDItemColumn, 												 
												 map._mapXDFormPropertiesToEditDataColumns,
												 map._numEditDataCols);
		editRow.populateEditData(row);
		// Each row also records the object id of its form's query class.
		editData.setClassId(row, item.getXDForm().getQueryXDClass().getObjectID());
	}
	
	private boolean processResults(EditData newEditData, Vector sameItems) throws XDException
	{
		boolean retVal = true;
		for (int i = 0; i < sameItems.size(); i++)
		{
			boolean ret = processResults(newEditData, (XDItemImp)sameItems.elementAt(i), i);
			retVal = retVal && ret;
		}
		return retVal;
	}
	private boolean processResults(EditData newEditData, XDItemImp item, int row) throws XDException
	{
		XDItemSet itemSet = item.getXDItemSet();
		XDForm form = itemSet.getXDForm();
		EditDataXDItemMap map = (EditDataXDItemMap)_mapTable.get(form);
		EditRowInfo editRow = new EditRowInfo(itemSet,
												 item,											
												 newEditData, 
												 map._topLevelProperties,
												 map._mapEditDataColumnsToXDItemColumn, 												 
												 map._mapXDFormPropertiesToEditDataColumns,
												 map._numEditDataCols); 
		// The request's isReturnFullData option decides how much of each returned row is applied
		// to the item.
		return (editRow.processResults(newEditData, row, _editOptions.isReturnFullData())); 
	}
	
	private Hashtable _mapTable = new Hashtable();
}
