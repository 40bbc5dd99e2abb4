/*
 * Presents a ShoppingCartGroup record as an XDShoppingCartGroup, turning the class, configuration
 * and pointer names it holds into XDClass, XDFormDescriptor and property objects through the
 * connection's services. The form descriptor and supplier property are built on first request and
 * then kept in fields. View info is fetched from the shopping cart service again on each call.
 */
package com.i2.explore.jaguar.xdapiimp;

import com.i2.explore.jaguar.common.dbdata.LinkField;
import com.i2.explore.jaguar.common.dbdata.ShoppingCartGroup;
import com.i2.explore.jaguar.common.dbdata.TableView;
import com.i2.explore.jaguar.common.dbdata.UserGroupInfo;
import com.i2.explore.jaguar.common.dbdata.UserInfo;
import com.i2.explore.jaguar.common.dbdata.ViewInfo;
import com.i2.explore.xdapi.XDClass;
import com.i2.explore.xdapi.XDException;
import com.i2.explore.xdapi.XDFormDescriptor;
import com.i2.explore.xdapi.XDFormTypeENC;
import com.i2.explore.xdapi.XDGroup;
import com.i2.explore.xdapi.XDProperty;
import com.i2.explore.xdapi.XDShoppingCartGroup;
import com.i2.explore.xdapi.XDUser;

/**
 * Shopping cart group. Allows for seeing members of a shopping cart.
 */
public class XDShoppingCartGroupImp extends XDObjectImp implements XDShoppingCartGroup
{
	XDShoppingCartGroupImp(XDBaseConnectionImp connection, ShoppingCartGroup group)
	{
		super( group.getId(), connection);
		_scGroup = group;
	}
	
	public int getIndex() throws XDException
	{
		return _scGroup.getTypeIndex();
	}

	public XDClass getCatalogXDClass() throws XDException
	{
		String szClass = _scGroup.getCatelogClass();
		
		return _connection.getXDClassByDBName(szClass);
	}

	public XDFormDescriptor getCatalogXDFormDescriptor() throws XDException
	{
        // The descriptor is built once per object; later changes to the configuration on the
        // server are not seen.
        if (_formDesc != null)
            return _formDesc;
        
		int cnfId = _scGroup.getSCConfigId();
    	TableView cnfInfo = _connection.getOrganizerService().getConfigurationInfo(cnfId);
    	String clsDbName = cnfInfo.getOwnerTableName();
    	String cnfName = cnfInfo.getViewName();
    	String cnfLabel = cnfInfo.getViewLabel( _connection.getLocaleInfo());
    	boolean isMultiClass = cnfInfo.isCompound();
    	
    	XDClass xdCls = _connection.getXDClassByDBName(clsDbName);
    	XDUser prefUser = null;
    	
        // The preferred user and group are looked up only when their id is non-zero; otherwise
        // they stay null in the descriptor.
        if ( cnfInfo.getPreferredUserId() != 0)
        {
        	UserInfo userInfo = _connection.getUserService().getUserInfo(cnfInfo.getPreferredUserId());
        	prefUser =  new XDUserImp(_connection, userInfo);
        }
        XDGroup prefGroup = null;
        if ( cnfInfo.getPreferredGroupId() != 0)
        {
        	UserGroupInfo userGroupInfo = _connection.getUserService().getGroup(cnfInfo.getPreferredGroupId());
        	prefGroup =  new XDGroupImp(_connection, userGroupInfo);                    	
        }

        // The owning class's label and DB name fill both class pairs of the descriptor, and the
        // configuration id goes in as the form's id.
        _formDesc =  new XDFormDescriptor(cnfName,cnfLabel, 
        		XDFormTypeENC.SEARCH, xdCls.getLabel(), xdCls.getDBName(),
                xdCls.getLabel(), xdCls.getDBName(), false, 
                false ,
                false ,
                false,
                false,
                isMultiClass,
                cnfId  , false,
                prefUser, prefGroup);

        return _formDesc;
	}

	public XDProperty getSupplierXDProperty() throws XDException
	{
		String pointerName = _scGroup.getPointerName();
		// A group with no pointer name has no supplier property; this check comes before the
		// cache.
		if ( pointerName == null)
		{
			return null;
		}
		if ( _suppProp != null)
		{
			return _suppProp;
		}
		

		// Build an empty result form on the pointer's owner class to find the property.
		String szOwnerTable = _scGroup.getPointerOwnerClassLabel();
		// The owner class is found by name, not by DB name, because the group stores the owner as
		// a label.
		XDClass ownerClass = _connection.getXDClassByName( szOwnerTable);
		LinkField baseField = _connection.getQueryService().getQueryFieldTree( ownerClass.getDBName(), ownerClass.getDBName(),
				    "DEFAULT", _connection._formOptions);
        XDFormImp form = new XDFormImp( _connection,baseField, XDFormTypeENC.RESULT, _connection._formOptions);
        // If no form property has that DB name, the field stays null and the next call builds the
        // form again.
        _suppProp = (XDPropertyImp) form.getXDFormPropertyByDBName( pointerName);

        return _suppProp;
	}

	public String getLabel() throws XDException
	{
		return _scGroup.getTypeName();
	}

	ShoppingCartGroup getGroup()
	{
		return _scGroup;
	}

	ViewInfo getViewInfo() throws XDException
	{
		// Not cached: each call queries the service and overwrites _viewInfo.
		_viewInfo = _connection.getShoppingCartService().getShoppingCartViewInfo(_scGroup);
		return _viewInfo;
	}

	ShoppingCartGroup _scGroup = null;
	ViewInfo _viewInfo = null;
	XDFormDescriptor _formDesc = null;
	XDPropertyImp _suppProp = null;
}
