package com.i2.explore.jaguar.xdapiimp;

import com.i2.explore.jaguar.common.dbdata.ConfigPreferences;
import com.i2.explore.jaguar.common.dbdata.LinkField;
import com.i2.explore.jaguar.common.dbdata.OperationInfo;
import com.i2.explore.jaguar.common.dbdata.OrganizerItemInfo;
import com.i2.explore.jaguar.common.dbdata.PatternHeaderInfo;
import com.i2.explore.jaguar.common.dbdata.PatternInfo;
import com.i2.explore.jaguar.common.dbdata.UserQueryHolder;
import com.i2.explore.jaguar.common.ejbintf.MMEditService;
import com.i2.explore.xdapi.XDBaseConnection;
import com.i2.explore.xdapi.XDCommitModeENC;
import com.i2.explore.xdapi.XDCustomService;
import com.i2.explore.xdapi.XDException;
import com.i2.explore.xdapi.XDForm;
import com.i2.explore.xdapi.XDFormPreference;
import com.i2.explore.xdapi.XDFormPreferenceTypeENC;
import com.i2.explore.xdapi.XDGroup;
import com.i2.explore.xdapi.XDOrganizerActionTypeENC;
import com.i2.explore.xdapi.XDOrganizerItem;
import com.i2.explore.xdapi.XDPatternDescriptor;
import com.i2.explore.xdapi.XDPatternTypeENC;
import com.i2.explore.xdapi.XDUser;

/*
 * This is a manager class for Custom Services that are available in the XD-API. The basic
 * services are to interact with different kind of organizer items that are supported.  This
 * initial version provides support for StoredQueries (StoredSearchResultSets).
 * 
 */
public class XDCustomServiceImp implements XDCustomService {
	
	
	public XDCustomServiceImp(XDBaseConnectionImp conn)
	{
		_xdConn = conn;
	}

	/*
	 * This is the implementation of the saveQuery by the end user method. It basically does the following
	 * - Creates a User Query Holder object and sets the fieldTree and patternHeaderInfo values. (right now we only support pattern of type SEARCH RESULT)
	 * - Creates the OrganizerItemInfo and OperationInfo objects from the inputs given and sets it in the user Query holder object.
	 * - Calls saveUserQuery on the MM edit service with the UserQueryHolder.
	 * - If success then create an Org Item and return the same.
	 */
	public XDOrganizerItem saveQuery(String organizerName,XDForm userDefinedForm,XDPatternDescriptor patternDesc)throws XDException
	{
		boolean hasModeChangedToManual = false;
		XDCommitModeENC currentMode = null;

		try
		{	
			if ( userDefinedForm == null )
			{
				throw new XDException("Null form specified");
			}
			UserQueryHolder queryHolder = new UserQueryHolder(organizerName);

			LinkField fieldtree=null;
			PatternHeaderInfo pHeaderInfo = null;
			PatternInfo pInfo = null;

			if ( isOrganizerItemOnly() == false )
			{
				//For saving stored search result, we will use existing setFieldTree method
				fieldtree = ((XDFormImp)userDefinedForm).getFieldTree();

				queryHolder.setFieldTree(fieldtree);
				//pattern

				if( patternDesc != null )
				{
					String patternName = patternDesc.getName();
					String patternLabel = patternDesc.getLabel();
					XDPatternTypeENC type = patternDesc.getType();

					// Only the DEFAULT pattern of type SEARCHRESULT is accepted when saving a full
					// query. With organizer-only saves the pattern is not checked, and only its
					// name is recorded below.
					if ( !(patternName.equals("DEFAULT") && type == XDPatternTypeENC.SEARCHRESULT ))
					{
						throw new XDException("Pattern Name has to be \'DEFAULT\' and of type " + XDPatternTypeENC.SEARCHRESULT.toString());
					}

					//We are getting a helper form to call some helper function
					XDFormImp helperForm = (XDFormImp)userDefinedForm.getHelperXDForm();
					pHeaderInfo = helperForm.getPatternHeaderInfo(patternName);
					pInfo = helperForm.getPatternInfo(patternLabel,patternName,type);

					queryHolder.setPatternHeaderInfo(pHeaderInfo);
					queryHolder.setPatternInfo(pInfo);
				}
			}
			
			XDOrganizerItemImp.ActionTranslator translator = new XDOrganizerItemImp.ActionTranslator();
			String action = translator.translate(XDOrganizerActionTypeENC.OA_SR);

			// A new UserQueryHolder, OrganizerItemInfo and OperationInfo are built on every call,
			// so a failed save leaves nothing behind in this object.
			OrganizerItemInfo orgInfo = new OrganizerItemInfo(0);
			// since action is already defined, we don't need to set ActionInfo
			orgInfo.setAction(action);
			orgInfo.setName(organizerName);
			orgInfo.setType("Operation");
			orgInfo.setClientType("B");
			orgInfo.setDisplayOrder(0);
			orgInfo.setLevel(4); // level 4 for user organizer items
			// Object IDs must be decimal integer strings. Otherwise NumberFormatException escapes
			// instead of XDException.
			orgInfo.setUserID(Integer.parseInt(_xdConn.getXDUser().getObjectID()));

			// set XDClass reference of OrgItem
			orgInfo.setClassReferenceID(Integer.parseInt(userDefinedForm.getBaseXDClass().getObjectID()));

			OperationInfo operInfo = new OperationInfo(0);
			operInfo.setName(organizerName);
			operInfo.setType("STANDARD");
			operInfo.setNamedSearchConfig(userDefinedForm.getName());

			if( patternDesc != null )
			{
				operInfo.setNamedSearchPattern(patternDesc.getName());
			}

			operInfo.setConfigClassID(Integer.parseInt(userDefinedForm.getBaseXDClass().getObjectID()));
			
			queryHolder.setOrganizerItemInfo(orgInfo);
			queryHolder.setOperationInfo(operInfo);
			// In AUTO mode the save runs in MANUAL mode, so a failure can be rolled back and a
			// success committed once, here. If the caller was already in MANUAL mode, nothing is
			// committed and the save waits for the caller's own commit.
			currentMode = _xdConn.getCommitMode();
			// set to manual mode if operating in auto mode
			if ( currentMode == XDCommitModeENC.AUTO )
			{
				String commitMode = XDBaseConnectionImp.convertToBrokerMode( XDCommitModeENC.MANUAL );
				_xdConn.getAppConnection().getSession().setCommitMode(commitMode);
				_xdConn._commitMode = XDCommitModeENC.MANUAL;
				_xdConn.initializeAutoCommitMode();
				hasModeChangedToManual = true;
			}

			try 
			{
				// On failure only the switched-mode case rolls back. In MANUAL mode the caller's
				// transaction is left as it is.
				orgInfo = getMMEditService().saveUserQuery(queryHolder); 
			}
			catch(XDException e)
			{
				if ( hasModeChangedToManual )
					_xdConn.getEditService().executeRollback();

				throw e;
			}

			// commit if the mode was switched from auto to manual for the save
			if ( hasModeChangedToManual )
			{
				_xdConn.getEditService().executeCommit();
			}

			XDOrganizerItem orgXDItem = new XDOrganizerItemImp(_xdConn,orgInfo);

			// invalidate the organizer cache!
			_xdConn.getOrganizerCache().kill();

			return orgXDItem;
		} // end of try with finally
		finally
		{			
			// The original mode is set both on the session and in _commitMode, whether the save
			// succeeded or failed, so the two never disagree.
			if ( hasModeChangedToManual )
			{
				String commitMode = XDBaseConnectionImp.convertToBrokerMode(currentMode);
				_xdConn.getAppConnection().getSession().setCommitMode(commitMode);
				_xdConn._commitMode = currentMode;
				_xdConn.initializeAutoCommitMode();
			}
		}
	
	}

	/*
	 * @see com.i2.explore.xdapi.XDCustomService#saveOrganizerItem(java.lang.String, com.i2.explore.xdapi.XDForm, com.i2.explore.xdapi.XDPatternDescriptor)
	 */
	public XDOrganizerItem saveOrganizerItem(String organizerName,XDForm predefinedForm,XDPatternDescriptor existingPattern) throws XDException
	{
		// The flag belongs to the instance, not the call, and the finally block always clears it
		// even when saveQuery throws.
		setOrganizerItemOnly(true);    
		try
		{
			return saveQuery(organizerName,predefinedForm,existingPattern);
		}
		finally
		{
			setOrganizerItemOnly(false);
		}
	}
	
	/*
	 * This is the implementation of the deleteQuery by the end user method. It basically does the following 
	 * - Passes the organizer item for deletion, and the boolean corresponding to deletion of query definition
	 */ 
	public boolean deleteQuery(XDOrganizerItem organizerItem) throws XDException
	{
		// The default keeps the associated query definition and deletes only the organizer item.
		return deleteQuery(organizerItem,false);
	}

	public boolean deleteQuery(XDOrganizerItem organizerItem,boolean deleteAssociatedObject) throws XDException
	{
		XDCommitModeENC currentMode = null;

		boolean hasModeChangedToManual = false;
		boolean status = false;

		try
		{	
			currentMode = _xdConn.getCommitMode();

			// set to manual mode if operating in auto mode
			if ( currentMode == XDCommitModeENC.AUTO )
			{
				String commitMode = XDBaseConnectionImp.convertToBrokerMode( XDCommitModeENC.MANUAL );
				_xdConn.getAppConnection().getSession().setCommitMode(commitMode);
				_xdConn._commitMode = XDCommitModeENC.MANUAL;
				_xdConn.initializeAutoCommitMode();
				hasModeChangedToManual = true;
			}

			// The item must be an XDOrganizerItemImp, or the cast throws ClassCastException, not
			// XDException.
			OrganizerItemInfo orgInfo = ((XDOrganizerItemImp)organizerItem).getOrganizerItem();

			try 
			{
				status = getMMEditService().deleteUserQuery(orgInfo,deleteAssociatedObject); 
			}
			catch(XDException e)
			{
				if ( hasModeChangedToManual )
					_xdConn.getEditService().executeRollback();

				throw e;
			}

			// commit if auto commit mode
			if ( hasModeChangedToManual )
			{
				_xdConn.getEditService().executeCommit();
			}

			//invalidate the organizer items cache
			if(status)
			{
				_xdConn.getOrganizerCache().kill();
			}

		} // end of try with finally
		finally
		{			
			if ( hasModeChangedToManual )
			{
				String commitMode = XDBaseConnectionImp.convertToBrokerMode(currentMode);
				_xdConn.getAppConnection().getSession().setCommitMode(commitMode);
				_xdConn._commitMode = currentMode;
				_xdConn.initializeAutoCommitMode();
			}
		}
		return status;      
	}

	/*
	 * @see com.i2.explore.xdapi.XDCustomService#publishXDForm(com.i2.explore.xdapi.XDForm, com.i2.explore.xdapi.XDUser[], com.i2.explore.xdapi.XDGroup[], com.i2.explore.xdapi.XDFormPreference)
	 */
	public void publishXDForm(XDForm form,XDUser[] users,XDGroup[] groups,XDFormPreference pref) throws XDException
	{
		this.publishOrRevokeXDForm(form,users,groups,true,pref);
	}

	/*
	 * @see com.i2.explore.xdapi.XDCustomService#concealXDForm(com.i2.explore.xdapi.XDForm, com.i2.explore.xdapi.XDUser[], com.i2.explore.xdapi.XDGroup[])
	 */
	public void concealXDForm(XDForm form,XDUser[] users,XDGroup[] groups) throws XDException
	{
		this.publishOrRevokeXDForm(form,users,groups,false,null);
	}


	public void publishXDForm(XDForm form,XDUser[] users,XDGroup[] groups) throws XDException
	{
		this.publishOrRevokeXDForm(form,users,groups,true,null);
	}

	private void publishOrRevokeXDForm(XDForm form,XDUser[] users,XDGroup[] groups,boolean publish,XDFormPreference pref) throws XDException
	{
		//Construct a Configprefs object and pass to the server

		if ( form == null )
		{
			throw new XDException("XDForm cannot be null");
		}
		
		//Use the prototype to create a ConfigPrefs object
		ConfigPreferences configPref = ((XDFormImp)form).createConfigPref();
	
		//Set the related object id if the form is a compound form
		if ( form.isCompound() )
		{
		// For compound forms, the IDs of related forms are sent with the form, so they are
		// published or revoked together.
		XDForm[] relatedForms = form.getRelatedXDForms();
		for(int i=0;i<relatedForms.length;i++)
		{
			XDForm relatedForm = relatedForms[i];
			configPref.addRelatedConfigObjId(relatedForm.getObjectID());
		}
		}
		//Set the user names and group names that are associated with the form.
		if ( users != null)
		{
			// A null array is allowed, and null entries are skipped. Users and groups are sent by
			// label.
			for(int i=0;i<users.length;i++)
			{
				if ( users[i] != null )
				configPref.addUserName(users[i].getLabel());
			}
		}

		if ( groups != null )
		{
			for(int i=0;i<groups.length;i++)
			{
				if ( groups[i] != null )
				configPref.addGroupName(groups[i].getLabel());
			}
		}
		
		// Without a preference, neither preferred flag is sent. With ALL, both are set to the same
		// value.
		if ( pref != null )
		{
			XDFormPreferenceTypeENC prefType = pref.getPreferenceType();
			boolean enable = pref.isEnabled();
			if ( prefType == XDFormPreferenceTypeENC.PREFERRED || prefType == XDFormPreferenceTypeENC.ALL )
				configPref.enablePreferred(enable);
			if ( prefType == XDFormPreferenceTypeENC.PROPERTY_PREFERRED || prefType == XDFormPreferenceTypeENC.ALL )
				configPref.enablePropertyPreferred(enable);
		}
		
		this.getMMEditService().publishRevokeConfiguration(configPref,publish);

	}
	
	private XDBaseConnection getConnection()
	{
		return _xdConn;
	}
	
	private MMEditService getMMEditService() throws XDException
	{
		return ((XDBaseConnectionImp)this.getConnection()).getMMEditService();
	}
	
	private boolean isOrganizerItemOnly()
	{
		return _workOnlyWithOrganizerItem;
	}
	
	private void setOrganizerItemOnly(boolean organizerOnly)
	{
		_workOnlyWithOrganizerItem = organizerOnly;
	}
	
	private XDBaseConnectionImp _xdConn = null;
	private boolean _workOnlyWithOrganizerItem;

}
