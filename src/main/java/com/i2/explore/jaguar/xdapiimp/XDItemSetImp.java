/*
 * Runs a form's query through the connection's query service and keeps one page of results as
 * items. Absolute row numbers _topIndex to _bottomIndex map onto positions in the page vectors.
 * executeQuery must come first, or insertRowAtEnd, which also activates the set; later pages come
 * from getPageStartingAtItem, which reuses the SQL and query id of that run. When a page is
 * replaced, items the caller fetched and edited move to a held list, so executeEdit still sends
 * them and checkEditPending blocks new queries until they are sent. Each column keeps a storage
 * unit, a display unit and a conversion formula, all reset from the form properties on every
 * query.
 */
package com.i2.explore.jaguar.xdapiimp;

import com.i2.explore.jaguar.common.dbdata.LinkField;
import com.i2.explore.jaguar.common.dbdata.QueryOptions;
import com.i2.explore.jaguar.common.dbdata.QueryResult;
import com.i2.explore.xdapi.XDEditOperationENC;
import com.i2.explore.xdapi.XDException;
import com.i2.explore.xdapi.XDForm;
import com.i2.explore.xdapi.XDItem;
import com.i2.explore.xdapi.XDItemSet;

import java.util.Vector;

/**
 * The rows a form's query returns, held one page at a time, with the unit settings of each column.
 */
public class XDItemSetImp implements XDItemSet
{
    /**
     * Leaves the form, columns and batch settings unset; createItemSet fills them in directly.
     */
    XDItemSetImp(XDBaseConnectionImp connection)
    {
        _connection = connection;
    }

    /**
     * Takes the batch size and timeout defaults from the connection before binding the form, so
     * the first query uses them.
     */
    XDItemSetImp(XDBaseConnectionImp connection, XDFormImp form, int sequenceNumber, Vector formProps) throws XDException
    {
        this(connection);
        _batchSize = connection.getDefaultBatchSize();
        _queryTimeout = connection.getDefaultQueryTimeout();
        bindForm(form, sequenceNumber, formProps);
    }

    /** Sets the form and one column per property. */
    void bindForm(XDFormImp form, int sequenceNumber, Vector formProps) throws XDException
    {
        _myForm = form;
        _sequenceNumber = sequenceNumber;
        // The column count follows the property list; with no properties every per-column array is
        // empty.
        _numCols = formProps.size();
        _myFormProps = new XDFormPropertyImp[_numCols];
        formProps.copyInto(_myFormProps);
        _storageUOMIDs = new int[_numCols];
        _columnUOMIDs = new int[_numCols];
        _directionFormulas = new DirectionFormula[_numCols];
        // Display units start equal to the properties' query units, and no formulas are built
        // here; executeQuery builds them.
        for (int j = 0; j < _numCols; j++)
        {
            _storageUOMIDs[j] = _myFormProps[j].getStorageUOMID();
            _columnUOMIDs[j] = _myFormProps[j].getQueryUOMID();
        }
    }

    XDItemImp createItem(int numCols, XDItemSetImp itemSet, XDBaseConnectionImp connection, String objectID) throws XDException
    {
        return new XDItemImp(numCols, itemSet, connection, objectID);
    }

    /** A new empty set over the same form and columns. */
    XDItemSetImp createItemSet(XDBaseConnectionImp connection)
    {
        // The copy shares the property array but gets its own unit arrays, so changing a column's
        // unit on one set leaves the other alone; its formulas start empty, and the copy has no
        // rows and is not active.
        XDItemSetImp retval = new XDItemSetImp(connection);
        retval._myForm = _myForm;
        retval._sequenceNumber = _sequenceNumber;
        retval._myFormProps = _myFormProps;
        retval._numCols = _numCols;
        retval._storageUOMIDs = (int[])_storageUOMIDs.clone();
        retval._columnUOMIDs = (int[])_columnUOMIDs.clone();
        retval._directionFormulas = new DirectionFormula[_numCols];
        retval._batchSize = _batchSize;
        retval._queryTimeout = _queryTimeout;
        return retval;
    }

    boolean doEdit(XDItemImp[] items, boolean compoundEdit) throws XDException
    {
        // The edit handler gets this set and the items; compoundEdit is passed through unchanged.
        return new UnRelatedEditHandler(_connection, this, items).handleEdit(compoundEdit);
    }

    /** Sends every row with a pending edit operation. */
    public boolean executeEdit() throws XDException
    {
        // Pending rows include those on the current page and those held from earlier pages.
        Vector pending = getPendingItems();
        XDItemImp[] items = new XDItemImp[pending.size()];
        pending.copyInto(items);
        return doEdit(items, false);
    }

    QueryOptions getQueryOptions()
    {
        // A fresh options object on each call, carrying only the timeout.
        QueryOptions options = new QueryOptions();
        options.setQueryTimeout(_queryTimeout);
        return options;
    }

    public int executeQuery() throws XDException
    {
        // A fixed set, a form changed since binding or unsent edits each stop the query before
        // anything is sent.
        checkFixed();
        checkFormEdited();
        checkEditPending();
        QueryResult qr;
        try
        {
            LinkField baseField = _myForm.getFieldTree();
            // A new id from the shared counter ties later page fetches to this run.
            _queryId = nextQueryId();
            Vector unions = _myForm.getUnionFieldTrees();
            // Forms with union trees go through the union query; both paths fetch from offset 0 up
            // to _batchSize rows.
            if (unions.isEmpty())
                qr = _connection.getQueryService().executeQuery(_myForm.getQueryClass(), baseField, 0, _batchSize,
                                                                getQueryOptions(), _queryId);
            else
                qr = _connection.getQueryService().executeUnionQuery(_myForm.getQueryClass(), baseField, unions, 0,
                                                                     _batchSize, getQueryOptions(), _queryId, _myForm._unionAllMode);
        }
        catch (XDException e)
        {
            throw ExceptionFactory.convertRemoteException("executeQuery:", e);
        }
        _sql = qr.getSql();
        // Clearing the map makes extractFromQueryResult rebuild it for this result's column order.
        _columnMap = null;
        extractFromQueryResult(qr);
        _active = true;
        // Units are reloaded from the properties and old formulas dropped; a formula is built only
        // where the query unit differs from the storage unit.
        for (int j = 0; j < _numCols; j++)
        {
            _storageUOMIDs[j] = _myFormProps[j].getStorageUOMID();
            _columnUOMIDs[j] = _myFormProps[j].getQueryUOMID();
            _directionFormulas[j] = null;
            if (_columnUOMIDs[j] != _storageUOMIDs[j])
                setColumnUOM(j, _columnUOMIDs[j]);
        }
        // With 25 matching rows and a batch of 10, the page holds rows 0 to 9 and 10 is returned.
        _topIndex = 0;
        _bottomIndex = _pageRows - 1;
        return _pageRows;
    }

    public int getTotalItemCount() throws XDException
    {
        // Needs no active page: the count is a separate query over the same field tree and unions.
        checkFormEdited();
        try
        {
            Vector unions = _myForm.getUnionFieldTrees();
            if (unions.isEmpty())
                return _connection.getQueryService().getCount(_myForm.getQueryClass(), _myForm.getFieldTree(), getQueryOptions());
            return _connection.getQueryService().getUnionCount(_myForm.getQueryClass(), _myForm.getFieldTree(), unions,
                                                               getQueryOptions(), _myForm._unionAllMode);
        }
        catch (XDException e)
        {
            throw ExceptionFactory.convertRemoteException("getTotalItemCount:", e);
        }
    }

    public int getPageStartingAtItem(int startItem) throws XDException
    {
        // Needs a prior executeQuery, since _sql and _queryId come from it, and no unsent edits.
        checkActive();
        checkEditPending();
        if (startItem < 0)
            throw new XDException("Invalid negative item index.");
        QueryResult qr;
        try
        {
            qr = _connection.getQueryService().fetchPage(_myForm.getQueryClass(), _sql, startItem, _batchSize,
                                                         getQueryOptions(), _myForm.getFieldTree(), _queryId);
        }
        catch (XDException e)
        {
            throw ExceptionFactory.convertRemoteException("getPageStartingAtItem:", e);
        }
        // An empty fetch, such as one past the last row, keeps the current page and indexes and
        // returns 0.
        if (qr.rowsize() == 0)
            return 0;
        extractFromQueryResult(qr);
        // Fetching from 20 with 5 rows returned gives indexes 20 to 24.
        _topIndex = startItem;
        _bottomIndex = _topIndex + _pageRows - 1;
        return _pageRows;
    }

    /** The item at an absolute row index; a row outside the current page loads the page starting there. */
    public XDItem getXDItem(int rowID) throws XDException
    {
        checkActive();
        // For a row past the end the fetch returns 0 and this throws; a negative row is rejected
        // by getPageStartingAtItem. After a successful fetch the row sits at page position 0.
        if ((rowID < _topIndex || rowID > _bottomIndex) && getPageStartingAtItem(rowID) == 0)
            throw new XDException("Row " + rowID + " is out of range.");
        int index = rowID - _topIndex;
        // Marking the row as handed out lets handleItemReferences keep it if the page is later
        // replaced while it has edits.
        _itemReferenced.setElementAt(Boolean.TRUE, index);
        return (XDItem)_contents.elementAt(index);
    }

    public int getNumberOfRows() throws XDException
    {
        return _pageRows;
    }

    public String getStringValue(int rowID, int columnID) throws XDException
    {
        return ((XDItemImp)getXDItem(rowID)).getStringValue(columnID);
    }

    public XDForm getXDForm() throws XDException
    {
        return _myForm;
    }

    public int getNumberOfColumns() throws XDException
    {
        return _numCols;
    }

    /** Appends an empty row to the current page and returns its row index. */
    public int insertRowAtEnd() throws XDException
    {
        // There is no fixed or active check, so this also starts a set that has never been
        // queried.
        checkFormEdited();
        if (_contents == null)
        {
            _contents = new Vector();
            _itemReferenced = new Vector();
        }
        // Setting active lets getXDItem read the new row without a query.
        _active = true;
        _contents.addElement(createItem(_numCols, this, _connection, null));
        _itemReferenced.addElement(Boolean.FALSE);
        _pageRows++;
        // On a fresh set _topIndex is 0, so the first insert returns 0 and the second returns 1.
        _bottomIndex = _topIndex + _pageRows - 1;
        return _bottomIndex;
    }

    /** Loads the values of every row bound to an object; the set then holds just those objects. */
    public void fetchValues() throws XDException
    {
        checkActive();
        Vector ids = new Vector();
        // Rows without an object ID, such as ones inserted but never bound, are not requested and
        // keep their cells.
        for (int i = 0; i < _contents.size(); i++)
        {
            String id = ((XDItemImp)_contents.elementAt(i)).getObjectID();
            if (id != null)
                ids.addElement(id);
        }
        QueryResult qr;
        try
        {
            qr = _connection.getQueryService().getIndividualRows(_myForm.getQueryClass(), _myForm.getFieldTree(), ids, getQueryOptions());
        }
        catch (XDException e)
        {
            throw ExceptionFactory.convertRemoteException("fetchValues:", e);
        }
        // The map is rebuilt for this result's columns before any row is copied.
        initColumnMap(qr);
        int idColumn = qr.getColumnIndex("OBJ_ID");
        for (int row = 0; row < qr.rowsize(); row++)
        {
            String id = String.valueOf(qr.getResult(row, idColumn));
            // Each result row fills every item with that ID, so duplicate IDs all get the same
            // values.
            for (int i = 0; i < _contents.size(); i++)
            {
                XDItemImp item = (XDItemImp)_contents.elementAt(i);
                if (id.equals(item.getObjectID()))
                    copyRow(qr, row, item);
            }
        }
        // From here on executeQuery refuses through checkFixed, so the fetched values are not
        // replaced.
        _fixed = true;
    }

    /** A set fixed to individually fetched objects cannot be re-queried. */
    void checkFixed() throws XDException
    {
        if (_fixed)
            throw new XDException("The item set holds fixed objects and cannot be queried.");
    }

    void checkFormEdited() throws XDException
    {
        // A set with no form passes; otherwise the form's sequence number must still match the one
        // given at bind time.
        if (_myForm != null && _myForm.getSequenceNumber() != _sequenceNumber)
            throw new XDException("The form has changed since this item set was created.");
    }

    void checkActive() throws XDException
    {
        if (!_active)
            throw new XDException("The item set has no rows: call executeQuery first.");
    }

    void checkEditPending() throws XDException
    {
        // Counts both page items and held items, so held edits also block queries and page moves.
        if (!getPendingItems().isEmpty())
            throw new XDException("The item set has pending edits.");
    }

    private Vector getPendingItems() throws XDException
    {
        Vector pending = new Vector();
        // Page items come first, then held ones; a set with no page yet contributes only held
        // items.
        if (_contents != null)
            for (int i = 0; i < _contents.size(); i++)
                if (((XDItemImp)_contents.elementAt(i)).getEditOperation() != XDEditOperationENC.NOOP)
                    pending.addElement(_contents.elementAt(i));
        for (int i = 0; i < _heldItems.size(); i++)
            if (((XDItemImp)_heldItems.elementAt(i)).getEditOperation() != XDEditOperationENC.NOOP)
                pending.addElement(_heldItems.elementAt(i));
        return pending;
    }

    /** Replaces the current page with the rows of qr. */
    void extractFromQueryResult(QueryResult qr) throws XDException
    {
        // The map is kept across pages of one query; executeQuery clears it and fetchValues
        // rebuilds it.
        if (_columnMap == null)
            initColumnMap(qr);
        // This must run before _contents is replaced, or edited items the caller holds would drop
        // out of the pending edits.
        if (_contents != null)
            handleItemReferences(0, _contents.size());
        int numRows = qr.rowsize();
        int idColumn = qr.getColumnIndex("OBJ_ID");
        _contents = new Vector<XDItemImp>(numRows);
        _itemReferenced = new Vector<Boolean>(numRows);
        for (int row = 0; row < numRows; row++)
        {
            // Without an OBJ_ID column the ID is the row's position in this result as text, so
            // "0", "1" and so on restart on each page.
            String objectID = idColumn < 0 ? String.valueOf(row) : (String)qr.getResult(row, idColumn);
            XDItemImp item = createItem(_numCols, this, _connection, objectID);
            copyRow(qr, row, item);
            _contents.addElement(item);
            // New items start unreferenced until getXDItem hands them out.
            _itemReferenced.addElement(Boolean.FALSE);
        }
        _pageRows = numRows;
    }

    private void copyRow(QueryResult qr, int row, XDItemImp item)
    {
        // A column absent from the result leaves a null cell.
        for (int j = 0; j < _numCols; j++)
            item._cells[j] = _columnMap[j] < 0 ? null : qr.getResult(row, _columnMap[j]);
    }

    /** Maps each item column to the result column with the property's alias (-1 if absent). */
    void initColumnMap(QueryResult qr) throws XDException
    {
        // Matched by each property's alias; a missing alias gives -1, which copyRow reads as a
        // null cell.
        _columnMap = new int[_numCols];
        for (int j = 0; j < _numCols; j++)
            _columnMap[j] = qr.getColumnIndex(_myFormProps[j].getAlias());
    }

    /** Items of a page being replaced that the caller still holds and has edits pending on are kept. */
    void handleItemReferences(int from, int to) throws XDException
    {
        // The range is clipped to the page size, and an item already held is not added twice.
        for (int i = from; i < to && i < _contents.size(); i++)
        {
            XDItemImp item = (XDItemImp)_contents.elementAt(i);
            if (((Boolean)_itemReferenced.elementAt(i)).booleanValue()
                && item.getEditOperation() != XDEditOperationENC.NOOP && !_heldItems.contains(item))
                _heldItems.addElement(item);
        }
    }

    /** Shows a column in another unit: values are converted from the storage unit on read. */
    void setColumnUOM(int columnID, int uomID) throws XDException
    {
        // No formula is needed when either unit is 0 or the units match, e.g. storage 5 shown as
        // 5; otherwise the formula for the pair comes from the connection's unit cache.
        _columnUOMIDs[columnID] = uomID;
        int storage = _storageUOMIDs[columnID];
        _directionFormulas[columnID] = (uomID == 0 || storage == 0 || uomID == storage)
            ? null : _connection.getUOMCache().getBiDirectionFormula(storage, uomID);
    }

    int getColumnID(XDFormPropertyImp prop) throws XDException
    {
        // Matches by identity, so an equal but different property object is not found.
        for (int j = 0; j < _numCols; j++)
            if (_myFormProps[j] == prop)
                return j;
        throw new XDException("The property is not a column of this item set.");
    }

    private static synchronized int nextQueryId()
    {
        // Static and synchronized, so ids are unique across all sets in the process; the first one
        // is 1.
        return ++_lastQueryId;
    }

    private static int _lastQueryId = 0;

    XDBaseConnectionImp _connection;
    XDFormImp _myForm;
    XDFormPropertyImp[] _myFormProps = new XDFormPropertyImp[0];
    /**
     * _contents and _itemReferenced run in parallel: position i on the page holds an item and
     * whether it was handed out.
     */
    Vector _contents;
    Vector _itemReferenced;
    /**
     * Edited items from replaced pages, kept until they are sent.
     */
    private Vector _heldItems = new Vector();
    /**
     * Set by executeQuery or insertRowAtEnd; checkActive requires it.
     */
    boolean _active = false;
    /**
     * Set by fetchValues; blocks executeQuery.
     */
    private boolean _fixed = false;
    int _batchSize;
    int _queryTimeout;
    int _pageRows;
    /**
     * _topIndex and _bottomIndex are the absolute row numbers of the page's first and last rows; a
     * bottom of -1 with a top of 0 means no rows.
     */
    int _topIndex;
    int _bottomIndex = -1;
    int _numCols;
    /**
     * The form's sequence number at bind time, compared by checkFormEdited.
     */
    int _sequenceNumber;
    /**
     * SQL of the last executeQuery, replayed by page fetches.
     */
    String _sql;
    int[] _storageUOMIDs = new int[0];
    int[] _columnUOMIDs = new int[0];
    DirectionFormula[] _directionFormulas = new DirectionFormula[0];
    /**
     * Maps each item column to a result column, -1 if absent; null forces a rebuild.
     */
    int[] _columnMap;
    int _queryId;
    int _rowsFetched;
}
