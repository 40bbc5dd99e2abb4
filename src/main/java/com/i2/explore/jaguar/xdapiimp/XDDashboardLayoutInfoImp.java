/*
 * Wraps a DashboardLayoutInfo record and tracks a pending edit to it, translating between the
 * record's string fields and the API's enums. Setters write straight into the wrapped record and
 * raise the edit operation from NOOP to MODIFY. executeEdit maps that operation to a numeric code,
 * commits through the connection's organizer service and adopts the record the service returns. A
 * snapshot copy is taken at construction and after each successful commit, and revertValues uses
 * it to restore the last committed state.
 */
package com.i2.explore.jaguar.xdapiimp;

import com.i2.explore.jaguar.common.dbdata.DashboardLayoutInfo;
import com.i2.explore.xdapi.XDDashboardButtonShapeENC;
import com.i2.explore.xdapi.XDDashboardLayoutDirectionENC;
import com.i2.explore.xdapi.XDDashboardLayoutInfo;
import com.i2.explore.xdapi.XDEditOperationENC;
import com.i2.explore.xdapi.XDEditStatusENC;
import com.i2.explore.xdapi.XDException;

public class XDDashboardLayoutInfoImp extends XDObjectImp implements XDDashboardLayoutInfo {

	XDDashboardLayoutInfoImp(XDBaseConnectionImp connection, DashboardLayoutInfo layoutInfo) throws XDException {
		super(layoutInfo.getId(), connection);
		_layoutInfo = layoutInfo;
		// An id of 0 marks a record that has not been stored yet, so it starts as an INSERT;
		// setEditOperation later refuses MODIFY or DELETE for it.
		if (_layoutInfo.getId() == 0)
			setEditOperation(XDEditOperationENC.INSERT);
		// The snapshot is a separate copy, so setter changes to _layoutInfo leave it untouched
		// until the next commit or revert.
		_origLayoutInfo = clone(layoutInfo);
	}

	public String getLabel() throws XDException {
		return _layoutInfo.getName();
	}
	public XDDashboardButtonShapeENC getButtonShape() throws XDException
	{
		XDDashboardButtonShapeENC retval = null;
		
		String buttonType = _layoutInfo.getButtonShape();		
		// Null maps to UNKNOWN. The match is case-insensitive, so the "Rectangle" written by
		// setButtonShape reads back as RECTANGULAR. Any other non-null text returns null.
		if (buttonType == null) return XDDashboardButtonShapeENC.UNKNOWN;
		if (buttonType.equalsIgnoreCase("RECTANGLE")) {
			retval = XDDashboardButtonShapeENC.RECTANGULAR;
		}else if (buttonType.equalsIgnoreCase("SQUARE")) {
			retval = XDDashboardButtonShapeENC.SQUARE;
		}
		return retval;
	}
	public String getCharacterWidth() throws XDException {
		return _layoutInfo.getCharWidth();
	}
	public XDDashboardLayoutDirectionENC getLayoutDirection() throws XDException {
		XDDashboardLayoutDirectionENC retval = null;
		String layoutOrder = _layoutInfo.getLayoutDirection();
		
		if (layoutOrder==null) return XDDashboardLayoutDirectionENC.UNKNOWN;
		// Unlike the button shape, this match is case-sensitive: "horizontal" in lower case
		// returns null, not HORIZONTAL.
		if (layoutOrder.equals("Horizontal")){
			retval = XDDashboardLayoutDirectionENC.HORIZONTAL;
		}else if(layoutOrder.equals("Vertical")){
			retval = XDDashboardLayoutDirectionENC.VERTICAL;
		}
		return retval;
	}
	public long getWrapNumber() throws XDException {
		return _layoutInfo.getWrapNumber();
	}
	public double getHorizontalSpacing() throws XDException {
		return _layoutInfo.getHorizontalSpacing();
	}
	public double getVerticalSpacing() throws XDException {
		return _layoutInfo.getVerticalSpacing();
	}
	public boolean isShowDescription() throws XDException {
		// A missing value reads as false here, while getShowDescription hands back the raw
		// Boolean, null included.
		Boolean b = _layoutInfo.isShowDescription();
		if(b != null)
			return b;
		return false;
	}
	public Boolean getShowDescription() throws XDException{
		return _layoutInfo.isShowDescription();
	}
	public void setLabel(String label) throws XDException {
		_layoutInfo.setName(label);
		// Only NOOP is raised to MODIFY, so an INSERT or DELETE already chosen stays pending.
		// Every setter below follows the same rule.
		if (_editOperation == XDEditOperationENC.NOOP )
			_editOperation = XDEditOperationENC.MODIFY;		
	}
	public void setButtonShape(XDDashboardButtonShapeENC shape) throws XDException{
		// Any shape other than RECTANGULAR or SQUARE, including UNKNOWN, stores null, which
		// getButtonShape reads back as UNKNOWN.
		String szShape = null;
		if (shape == XDDashboardButtonShapeENC.RECTANGULAR) {
			szShape = "Rectangle";
		}else if (shape == XDDashboardButtonShapeENC.SQUARE) {
			szShape = "Square";
		}
		_layoutInfo.setButtonShape(szShape);
		if (_editOperation == XDEditOperationENC.NOOP )
			_editOperation = XDEditOperationENC.MODIFY;		
	}
	public void setCharacterWidth(String width) throws XDException {
		_layoutInfo.setCharWidth(width);
		if (_editOperation == XDEditOperationENC.NOOP )
			_editOperation = XDEditOperationENC.MODIFY;		
	}
	public void setLayoutDirection(XDDashboardLayoutDirectionENC direc) throws XDException{
		// As with the shape, any other direction stores null, which getLayoutDirection reads back
		// as UNKNOWN.
		String szDirec = null;
		if (direc == XDDashboardLayoutDirectionENC.HORIZONTAL) {
			szDirec = "Horizontal";
		}else if(direc == XDDashboardLayoutDirectionENC.VERTICAL){
			szDirec = "Vertical";
		}
		_layoutInfo.setLayoutDirection(szDirec);
		if (_editOperation == XDEditOperationENC.NOOP )
			_editOperation = XDEditOperationENC.MODIFY;
	}
	public void setWrapNumber(long number) throws XDException{
		_layoutInfo.setWrapNumber(number);
		if (_editOperation == XDEditOperationENC.NOOP )
			_editOperation = XDEditOperationENC.MODIFY;
	}
	public void setHorizontalSpacing(double spacing) throws XDException{
		_layoutInfo.setHorizontalSpacing(spacing);
		if (_editOperation == XDEditOperationENC.NOOP )
			_editOperation = XDEditOperationENC.MODIFY;
	}
	public void setVerticalSpacing(double spacing) throws XDException{
		_layoutInfo.setVerticalSpacing(spacing);
		if (_editOperation == XDEditOperationENC.NOOP )
			_editOperation = XDEditOperationENC.MODIFY;
	}
	public void setShowDescription(boolean showDescr) throws XDException{
		_layoutInfo.setShowDescription(new Boolean( showDescr));
			if (_editOperation == XDEditOperationENC.NOOP )
				_editOperation = XDEditOperationENC.MODIFY;
	}
	public void setShowDescription(Boolean showDescr) throws XDException{		
			_layoutInfo.setShowDescription(showDescr);
			if (_editOperation == XDEditOperationENC.NOOP )
				_editOperation = XDEditOperationENC.MODIFY;
	}
	public void setEditOperation(XDEditOperationENC oper) throws XDException { 
		// MODIFY and DELETE need a stored record (id not 0). MOVE is refused for every record.
		// INSERT, INSERTORMODIFY and NOOP are accepted as given.
		if (_layoutInfo.getId() == 0 && 
		    (oper == XDEditOperationENC.MODIFY || oper == XDEditOperationENC.DELETE))
			throw new XDException("Invalid edit operation");
		else if (oper == XDEditOperationENC.MOVE)
			throw new XDException("Invalid edit operation");
		else
			_editOperation = oper; 
	}
	public XDEditOperationENC getEditOperation() throws XDException { return(_editOperation); }


	public boolean executeEdit() throws XDException {
		
		// Clearing the result first makes the status and message describe only this call.
		_editException = null;
		_editStatus = XDEditStatusENC.UNSET;
		
		// operation codes understood by the organizer service:
		// 1 insert, 2 update, 3 update or insert, 4 delete
		int editOp = 0;
        // do nothing if there are no changes
        if (_editOperation == XDEditOperationENC.NOOP) {
            // With nothing pending, the service is not contacted and the status stays UNSET.
            return(true);
        } else if (_editOperation == XDEditOperationENC.INSERT) {
        	editOp=1;
        }else if (_editOperation == XDEditOperationENC.DELETE) {
            editOp=4;
        } else if (_editOperation == XDEditOperationENC.MODIFY) {
            editOp=2;
        } else if (_editOperation == XDEditOperationENC.INSERTORMODIFY) {
            editOp=3;
        } else {
            throw new XDException("Not implemented");
        }

        // The connection is flagged before the commit, so a failed attempt still marks it as
        // edited.
        _connection.setHasBeenEdited();
        try {
            // commit the layout info; returned status: 1 inserted, 2 updated, 3 deleted
        	_layoutInfo = _connection.getOrganizerService().commitDashboardLayoutInfoToDB(_layoutInfo, editOp);
        	if(_layoutInfo.getStatus() == 1)
                _editStatus = XDEditStatusENC.INSERTED;
            else if(_layoutInfo.getStatus() == 3)
                _editStatus = XDEditStatusENC.DELETED;
            else if(_layoutInfo.getStatus() == 2)
                _editStatus = XDEditStatusENC.MODIFIED;
            
        	// The status code is cleared once it has been turned into _editStatus.
        	_layoutInfo.setStatus(0);
        	
            // On success the operation returns to NOOP and the snapshot is retaken from the
            // committed record, so a later revert goes back to this state.
            clearModifications();
            return(true);
        }catch(XDException e) {
            _editStatus = XDEditStatusENC.FAILED;
            // On failure the assignment above never happened, so the local record and the pending
            // operation stay as they were and the edit can be retried.
            _editException = ExceptionFactory.convertRemoteException("executeEdit:", e);
            return(false);
        }
	}
	public XDEditStatusENC getEditStatus() throws XDException { return(_editStatus); }
	public String getEditMessage() throws XDException {
		if(_editException != null)
			return(_editException.getLocalizedMessage());
		return(null);
	}

    public XDException getEditXDException() throws XDException { return(_editException); }

	/**
	 * Restores the values of the last snapshot and sets the operation back to NOOP.
	 */
	public void revertValues() throws XDException {
		// A copy of the snapshot is restored, so further edits cannot change the snapshot itself.
		_layoutInfo = clone(_origLayoutInfo);
		clearModifications();
	}
	private void clearModifications() throws XDException {		
		_editOperation = XDEditOperationENC.NOOP;
	    setObjectID(Integer.toString(_layoutInfo.getId()));
	    _origLayoutInfo = clone(_layoutInfo);
	}
	/**
	 * Copies the id and the eight layout fields into a new record. The status field is not copied.
	 */
	private DashboardLayoutInfo clone(DashboardLayoutInfo layoutInfo){
		DashboardLayoutInfo info = new DashboardLayoutInfo(layoutInfo.getId());
		info.setName(layoutInfo.getName());		
		info.setButtonShape(layoutInfo.getButtonShape());
		info.setCharWidth(layoutInfo.getCharWidth());
		info.setLayoutDirection(layoutInfo.getLayoutDirection());
		info.setWrapNumber(layoutInfo.getWrapNumber());
		info.setHorizontalSpacing(layoutInfo.getHorizontalSpacing());
		info.setVerticalSpacing(layoutInfo.getVerticalSpacing());
		info.setShowDescription(layoutInfo.isShowDescription());
	    return info;
	}
	
   /**
    * Returns the live wrapped record, not a copy, so changes made through it skip the
    * edit-operation tracking.
    */
   DashboardLayoutInfo getDashboardLayoutInfo(){
        return _layoutInfo;
    }

	private XDEditOperationENC _editOperation = XDEditOperationENC.NOOP;
    private XDException _editException = null;
    private XDEditStatusENC _editStatus = XDEditStatusENC.UNSET;
    private DashboardLayoutInfo _layoutInfo = null;
	private DashboardLayoutInfo _origLayoutInfo = null;

}
