/*
 * Wraps one stored operation record (OperationInfo) as an editable XDOperationInfo. Getters read
 * the record's fields and resolve its ID references to export, command, class, form and pattern
 * objects through the connection's services, caching each result. Setters write the record,
 * replace the matching cache and raise the edit operation from NOOP to MODIFY. executeEdit first
 * commits any cached export and command children so their IDs can be written into the record, then
 * commits the record with a numeric operation code and records the resulting status. A snapshot
 * taken at construction and after each successful commit lets revertValues restore earlier values,
 * and both paths clear the caches so later reads resolve again from the stored IDs.
 */
package com.i2.explore.jaguar.xdapiimp;

import com.i2.explore.jaguar.common.dbdata.CommandInfo;
import com.i2.explore.jaguar.common.dbdata.ExportInfo;
import com.i2.explore.jaguar.common.dbdata.LocaleInfo;
import com.i2.explore.jaguar.common.dbdata.LocaleText;
import com.i2.explore.jaguar.common.dbdata.MetamodelColumnInfo;
import com.i2.explore.jaguar.common.dbdata.MetamodelLocaleMap;
import com.i2.explore.jaguar.common.dbdata.OperationInfo;
import com.i2.explore.jaguar.common.dbdata.PatternHeaderInfo;
import com.i2.explore.jaguar.common.dbdata.TableInfo;
import com.i2.explore.jaguar.common.dbdata.TableView;
import com.i2.explore.jaguar.common.dbdata.UserGroupInfo;
import com.i2.explore.jaguar.common.dbdata.UserInfo;
import com.i2.explore.xdapi.XDClass;
import com.i2.explore.xdapi.XDCommandInfo;
import com.i2.explore.xdapi.XDEditOperationENC;
import com.i2.explore.xdapi.XDEditStatusENC;
import com.i2.explore.xdapi.XDException;
import com.i2.explore.xdapi.XDExportInfo;
import com.i2.explore.xdapi.XDForm;
import com.i2.explore.xdapi.XDFormDescriptor;
import com.i2.explore.xdapi.XDFormProperty;
import com.i2.explore.xdapi.XDFormTypeENC;
import com.i2.explore.xdapi.XDGroup;
import com.i2.explore.xdapi.XDItem;
import com.i2.explore.xdapi.XDItemSet;
import com.i2.explore.xdapi.XDLocaleGroup;
import com.i2.explore.xdapi.XDOperationInfo;
import com.i2.explore.xdapi.XDOperationTypeENC;
import com.i2.explore.xdapi.XDPatternDescriptor;
import com.i2.explore.xdapi.XDPatternTypeENC;
import com.i2.explore.xdapi.XDUser;

public class XDOperationInfoImp extends XDObjectImp implements XDOperationInfo{
		
	/**
	 * A record whose ID is 0 has not been stored yet, so the object starts as a pending INSERT;
	 * any other record starts as NOOP from the field initializer. _operationInfo must be assigned
	 * before setEditOperation, which reads its ID, and the snapshot is taken last so it matches
	 * the wrapped record.
	 */
	XDOperationInfoImp(XDBaseConnectionImp connection, OperationInfo info) throws XDException{
		super(info.getId(),connection);
		_operationInfo = info;
		if(_operationInfo.getId() == 0)
			setEditOperation(XDEditOperationENC.INSERT);
		_origOperationInfo = clone(info);
	}

	public String getName() throws XDException {
		return _operationInfo.getName();
	}

	public String getLabel() throws XDException {
		// The plain operation label wins only when there is no localized label; otherwise the text
		// is chosen by the connection's current locale settings.
		if(_operationInfo.getLoczLabel() == null && _operationInfo.getOperLabel() != null)
			return _operationInfo.getOperLabel();
		LocaleInfo linfo = _connection.getLocaleInfo();
		return _operationInfo.getLabel(linfo);
	}

	public String getLabel(XDLocaleGroup group) throws XDException {
		// The group's object ID is parsed with Integer.parseInt to find the group's slot in the
		// localized text, so it must be a numeric string or a NumberFormatException is thrown.
		MetamodelLocaleMap mmlm = _connection.getAppConnection().getSystemService().getMetamodelLocaleMap();
		if( mmlm != null && mmlm.isLocalized(MetamodelColumnInfo.Type.OPERATION_LABEL) ) {
			LocaleText lt = _operationInfo.getLoczLabel();
			int localeGroupPos = mmlm.getLocaleTextIndex( 
				MetamodelColumnInfo.Type.OPERATION_LABEL, Integer.parseInt(group.getObjectID()));			
			String value = null;
			// Falls back to the composite slot both when the group has no slot (-1) and when its
			// slot holds no text; for example, a group mapped to slot 2 whose text there is null
			// gets the text at the composite index instead.
			if(localeGroupPos != -1 && lt.getTextByLocalePos(localeGroupPos) != null)	{
				value = lt.getTextByLocalePos(localeGroupPos);
			}
			else{
				int compositeIdx = mmlm.getCompositeIndex(MetamodelColumnInfo.Type.OPERATION_LABEL);
				value = lt.getTextByLocalePos(compositeIdx);
			}
			return value;
		}
		// Without a metamodel map, or when operation labels are not localized, the group is
		// ignored and the locale-based label is returned.
		return getLabel();
	}

	public String getDescription() throws XDException {
		LocaleInfo linfo = _connection.getLocaleInfo();
		return _operationInfo.getDescription(linfo);
	}

	public String getDescription(XDLocaleGroup group) throws XDException {
		MetamodelLocaleMap mmlm = _connection.getAppConnection().getSystemService().getMetamodelLocaleMap();
		if( mmlm != null && mmlm.isLocalized(MetamodelColumnInfo.Type.OPERATION_DESCR) ) {
			LocaleText lt = _operationInfo.getLoczDescr();
			int localeGroupPos = mmlm.getLocaleTextIndex( 
				MetamodelColumnInfo.Type.OPERATION_DESCR, Integer.parseInt(group.getObjectID()));
			
			// Unlike getLabel(XDLocaleGroup), only a missing slot (-1) falls back to the composite
			// text; a slot that exists but holds null returns null.
			if(localeGroupPos == -1){
				int compositeIdx = mmlm.getCompositeIndex(MetamodelColumnInfo.Type.OPERATION_DESCR);
				return lt.getTextByLocalePos(compositeIdx);
			}
			else{
				return lt.getTextByLocalePos(localeGroupPos);
			}
		}
		// Without a localization map for descriptions, the group is ignored.
		return getDescription();
	}

	/**
	 * The stored string is matched case-insensitively, so "SEQUENCE" and "sequence" both give
	 * SEQUENCE; null or any other string gives null.
	 */
	public XDOperationTypeENC getType() throws XDException {
		XDOperationTypeENC retval = null;
		String type = _operationInfo.getType();
		if(type == null)
				return retval;
		
		if(type.equalsIgnoreCase("Sequence"))
			retval = XDOperationTypeENC.SEQUENCE;
		else if(type.equalsIgnoreCase("Standard"))
			retval = XDOperationTypeENC.STANDARD;
		return retval;
	}

	/**
	 * The is... accessors treat an unset (null) flag as false, while the matching get... accessors
	 * return the raw Boolean so callers can tell unset from false.
	 */
	public boolean isEnableConfirmation() throws XDException {
		Boolean b = _operationInfo.isEnableConfig();
		if(b != null)
			return  b.booleanValue();
		return false;
	}

	public Boolean getEnableConfirmation() throws XDException {
		return _operationInfo.isEnableConfig();
	}

	public boolean isPromptForForm() throws XDException {
		Boolean b = _operationInfo.isPromptForValues();
		if(b != null)
			return  b.booleanValue();
		return false;
	}

	public Boolean getPromptForForm() throws XDException {
		return _operationInfo.isPromptForValues();
	}

	public boolean isClearSearchValues() throws XDException {
		Boolean b = _operationInfo.isClearSearchValues();
		if(b != null)
			return  b.booleanValue();
		return false;
	}

	public Boolean getClearSearchValues() throws XDException {
		return _operationInfo.isClearSearchValues();
	}

	public XDClass getFormXDClass() throws XDException {
		// The class is resolved once and cached; a configuration class ID of 0 means none and
		// returns null without caching, so each such call rereads the ID.
		XDClass retval = _formXDClass;
		if(retval != null)
			return retval;
		
		int cnfClassId = _operationInfo.getConfigClassID();
		if(cnfClassId == 0)
			return retval;
		
		try{
			// The table is looked up by ID and the XDClass is then found by that table's label, so
			// the label must match a class name the connection knows.
			TableInfo ti = _connection.getClassBrowserService().getTableById(cnfClassId);
			retval = _formXDClass = _connection.getXDClassByName(ti.getLabel());
			return retval;
		}
		catch(XDException e){
				throw ExceptionFactory.convertRemoteException(e);
		}
	}

	public String getSearchFormName() throws XDException {
		return _operationInfo.getNamedSearchConfig();
	}

	public String getSearchPatternName() throws XDException {
		return _operationInfo.getNamedSearchPattern();
	}

	public String getEditFormName() throws XDException {
		return _operationInfo.getNamedEditConfig();
	}

	/**
	 * ID 0 gives null, and when makeFormDescriptor finds no configuration it also gives null; a
	 * null result is not cached, so the next call queries again.
	 */
	public XDFormDescriptor getSearchXDFormDescriptor() throws XDException {
		XDFormDescriptor retval = _srchRsltFormDesc;
		if(retval != null)
			return retval;
		
		int cnfId = _operationInfo.getSearchResultConfigID();
		if(cnfId == 0)
			return retval;
		
		retval = _srchRsltFormDesc = makeFormDescriptor(cnfId,XDFormTypeENC.SEARCH);
		
		return retval;
	}

	public XDPatternDescriptor getSearchXDPatternDescriptor() throws XDException {
		XDPatternDescriptor retval = _srchPattDesc;
		if(retval != null)
			return retval;
		
		int patternId = _operationInfo.getSearchPatternID();
		if(patternId ==  0)
			return retval;
		
		try{
			// The pattern header supplies the pattern name, the owning class label and the
			// configuration name; the form is found on that class by configuration name, and this
			// method builds the descriptor with the SEARCHRESULT type.
			PatternHeaderInfo patInfo = _connection.getOrganizerService().getPatternInfo(patternId);
			String patName = patInfo.getPatternName();
			String clsName = patInfo.getClassConfigurationLabel();
			String cnfName = patInfo.getConfigurationName();
			XDClass cls = _connection.getXDClassByName(clsName);
			XDForm form = cls.getXDForm(cnfName);
			retval = _srchPattDesc = new  XDPatternDescriptor(patName,XDPatternTypeENC.SEARCHRESULT,form);
			return retval;
		}
		catch(XDException e){
			throw ExceptionFactory.convertRemoteException(e);
		}
	}
	
	public XDFormDescriptor getEditXDFormDescriptor() throws XDException {
		XDFormDescriptor retval = _editFormDesc;
		if(retval != null)
				return retval;
		
		int cnfId = _operationInfo.getEditConfigID();
		if(cnfId == 0)
			return retval;
		
		retval = _editFormDesc = makeFormDescriptor(cnfId,XDFormTypeENC.EDIT);
		return retval;
	}

	public XDFormDescriptor getPropertiesXDFormDescriptor() throws XDException {
		XDFormDescriptor retval = _propFormDesc;
		if(retval != null)
				return retval;
		
		int cnfId = _operationInfo.getPropertyConfigID();
		if(cnfId == 0)
			return retval;
		
		// Properties forms are described with the RESULT form type, while the search-result
		// descriptor uses SEARCH and the edit descriptor uses EDIT.
		retval = _propFormDesc = makeFormDescriptor(cnfId,XDFormTypeENC.RESULT);
		return retval;
	}

	public XDExportInfo getXDExportInfo() throws XDException {
		// Never returns null: with no stored export ID a wrapper around a fresh ExportInfo(0) is
		// created and cached, so values set on it are seen by executeEdit, which processes only a
		// non-null cached child.
		XDExportInfo retval = _exportInfo;
		if(retval != null)
			return retval;
		
		int exportInfoId = _operationInfo.getExportID();
		try{
			if(exportInfoId == 0)
				retval = _exportInfo = new XDExportInfoImp(_connection, new ExportInfo(0));
			else{
				ExportInfo expItem = _connection.getOrganizerService().getExportInfo(exportInfoId);
				retval = _exportInfo = new XDExportInfoImp(_connection, expItem);
			}
			return retval;
		}
		catch(XDException e){
			throw ExceptionFactory.convertRemoteException(e);
		}
	}

	/**
	 * Same pattern as getXDExportInfo: an ID of 0 yields a cached wrapper around CommandInfo(0)
	 * instead of null.
	 */
	public XDCommandInfo getWindowsXDCommandInfo() throws XDException {
		XDCommandInfo retval = _winCmdInfo;
		if(retval != null)
			return retval;
		
		int infoId = _operationInfo.getWindowsToolCommandID();
		try{
			if(infoId == 0)
				retval = _winCmdInfo = new XDCommandInfoImp(_connection, new CommandInfo(0));
			else{
				CommandInfo cmdItem = _connection.getOrganizerService().getCommandInfo(infoId);
				retval = _winCmdInfo = new XDCommandInfoImp(_connection, cmdItem);
			}
			return retval;
		}
		catch(XDException e){
			throw ExceptionFactory.convertRemoteException(e);
		}
	}

	/**
	 * Same as the Windows variant, but reading the Unix tool command ID and filling the Unix
	 * cache.
	 */
	public XDCommandInfo getUnixXDCommandInfo() throws XDException {
		XDCommandInfo retval = _unixCmdInfo;
		if(retval != null)
			return retval;
		
		int infoId = _operationInfo.getUnixToolCommandID();
		try{
			if(infoId == 0)
				retval = _unixCmdInfo = new XDCommandInfoImp(_connection, new CommandInfo(0));
			else{
				CommandInfo cmdItem = _connection.getOrganizerService().getCommandInfo(infoId);
				retval = _unixCmdInfo = new XDCommandInfoImp(_connection, cmdItem);
			}
			return retval;
		}
		catch(XDException e){
			throw ExceptionFactory.convertRemoteException(e);
		}
	}

	public XDFormDescriptor getListViewerXDFormDescriptor() throws XDException {
		XDFormDescriptor retval = _listViewerFormDesc;
		if(retval != null)
			return retval;
		
		int cnfId = _operationInfo.getListViewerConfigID();
		if(cnfId == 0)
			return retval;
		
		// The list-viewer descriptor is built with the SEARCH form type, the same type the
		// search-result descriptor uses.
		retval = _listViewerFormDesc = makeFormDescriptor(cnfId,XDFormTypeENC.SEARCH);
		
		return retval;
	}

	public String getListViewerFormName() throws XDException {
		return _operationInfo.getNamedListViewerConfig();
	}

	public void setLabel(String label) throws XDException {
		_operationInfo.setOperLabel(label);
		// Each setter raises the edit operation to MODIFY only from NOOP, so a pending INSERT,
		// DELETE or INSERTORMODIFY is kept; for example, setting the label of a new record (ID 0)
		// leaves it as INSERT.
		if(_editOperation == XDEditOperationENC.NOOP)
			_editOperation = XDEditOperationENC.MODIFY;
	}

	public void setLabel(XDLocaleGroup group, String label) throws XDException {
		LocaleText lt = _operationInfo.getLoczLabel();
		// Without a localized text object, or without a metamodel mapping in the connection's
		// locale info, the value is stored as the plain operation label instead.
		if(lt == null) {
			setLabel(label); 
			return;
		}
		LocaleInfo localeInfo = _connection.getLocaleInfo();
		LocaleInfo.MetamodelMap map = localeInfo.getMetamodelMapping();
		if(map == null) {
			setLabel(label);
			return;
		}
		
		MetamodelLocaleMap mmlm = _connection.getAppConnection().getSystemService().getMetamodelLocaleMap();
		int localeGroupPos = mmlm.getLocaleTextIndex( 
			MetamodelColumnInfo.Type.OPERATION_LABEL, Integer.parseInt(group.getObjectID()));
		
		// A group with no slot (-1) leaves the localized text unchanged, yet the object is still
		// marked modified below.
		if(localeGroupPos != -1)
			lt.setTextByLocalePos(localeGroupPos,label);
		if(_editOperation == XDEditOperationENC.NOOP)
			_editOperation = XDEditOperationENC.MODIFY;
	}

	public void setName(String name) throws XDException {
		_operationInfo.setName(name);
		if(_editOperation == XDEditOperationENC.NOOP)
			_editOperation = XDEditOperationENC.MODIFY;
	}

	public void setDescription(String description) throws XDException {
		_operationInfo.setDescription(description);
		if(_editOperation == XDEditOperationENC.NOOP)
			_editOperation = XDEditOperationENC.MODIFY;
	}

	public void setDescription(XDLocaleGroup group, String descr) throws XDException {
		LocaleText lt = _operationInfo.getLoczDescr();
		// Same fallback rules as setLabel(XDLocaleGroup, String), applied to the localized
		// description text.
		if(lt == null) {
			setDescription(descr);
			return;
		}
		LocaleInfo localeInfo = _connection.getLocaleInfo();
		LocaleInfo.MetamodelMap map = localeInfo.getMetamodelMapping();
		if(map == null) {
			setDescription(descr);
			return;
		}
		
		MetamodelLocaleMap mmlm = _connection.getAppConnection().getSystemService().getMetamodelLocaleMap();
		int localeGroupPos = mmlm.getLocaleTextIndex( 
			MetamodelColumnInfo.Type.OPERATION_DESCR, Integer.parseInt(group.getObjectID()));
		
		if(localeGroupPos != -1)
			lt.setTextByLocalePos(localeGroupPos,descr);
		if(_editOperation == XDEditOperationENC.NOOP)
			_editOperation = XDEditOperationENC.MODIFY;
	}

	public void setType(XDOperationTypeENC operationType) throws XDException {
		// Any value other than SEQUENCE or STANDARD, including null, stores a null type string,
		// which getType reads back as null.
		String szType = null;
		if(operationType == XDOperationTypeENC.SEQUENCE)
			szType = "Sequence";
		else if(operationType == XDOperationTypeENC.STANDARD)
			szType = "Standard";
		
		_operationInfo.setType(szType);
		if(_editOperation == XDEditOperationENC.NOOP)
			_editOperation = XDEditOperationENC.MODIFY;
	}

	public void setEnableConfirmation(boolean on) throws XDException {
		// This primitive overload always stores a non-null Boolean; the Boolean overload below can
		// store null, which the is... accessor reads as false.
		_operationInfo.setEnableConfig(new Boolean(on));
		if(_editOperation == XDEditOperationENC.NOOP)
			_editOperation = XDEditOperationENC.MODIFY;
	}

	public void setEnableConfirmation(Boolean on) throws XDException {
		_operationInfo.setEnableConfig(on);
		if(_editOperation == XDEditOperationENC.NOOP)
			_editOperation = XDEditOperationENC.MODIFY;
	}

	public void setPromptForForm(boolean on) throws XDException {
		_operationInfo.setPromptForValues(new  Boolean(on));
		if(_editOperation == XDEditOperationENC.NOOP)
			_editOperation = XDEditOperationENC.MODIFY;
	}

	public void setPromptForForm(Boolean on) throws XDException {
		_operationInfo.setPromptForValues(on);
		if(_editOperation == XDEditOperationENC.NOOP)
			_editOperation = XDEditOperationENC.MODIFY;
	}

	public void setClearSearchValues(boolean on) throws XDException {
		_operationInfo.setClearSearchValues(new Boolean(on));
		if(_editOperation == XDEditOperationENC.NOOP)
			_editOperation = XDEditOperationENC.MODIFY;
	}

	public void setClearSearchValues(Boolean on) throws XDException {
		_operationInfo.setClearSearchValues(on);
		if(_editOperation == XDEditOperationENC.NOOP)
			_editOperation = XDEditOperationENC.MODIFY;
	}

	public void setFormXDClass(XDClass xdClass) throws XDException {
		// The class's object ID must be numeric, as it is parsed; a null class or a class without
		// an object ID stores 0, meaning none. The cache is set directly, so getFormXDClass
		// returns this class without a lookup.
		int id = 0;
		if(xdClass != null && xdClass.getObjectID() != null)
			id = Integer.parseInt(xdClass.getObjectID());
		_operationInfo.setConfigClassID(id);
		_formXDClass = xdClass;
		if(_editOperation == XDEditOperationENC.NOOP)
			_editOperation = XDEditOperationENC.MODIFY;
	}

	public void setSearchFormName(String name) throws XDException {
		_operationInfo.setNamedSearchConfig(name);
		if(_editOperation == XDEditOperationENC.NOOP)
			_editOperation = XDEditOperationENC.MODIFY;

	}

	public void setSearchPatternName(String name) throws XDException {
		_operationInfo.setNamedSearchPattern(name);
		if(_editOperation == XDEditOperationENC.NOOP)
			_editOperation = XDEditOperationENC.MODIFY;

	}

	public void setEditFormName(String formName) throws XDException {
		_operationInfo.setNamedEditConfig(formName);
		if(_editOperation == XDEditOperationENC.NOOP)
			_editOperation = XDEditOperationENC.MODIFY;

	}

	public void setSearchXDFormDescriptor(XDFormDescriptor formDescriptor)throws XDException {
		// The descriptor's ID is stored and the descriptor becomes the cache; a null argument
		// stores 0. The edit, properties and list-viewer setters below follow the same pattern.
		int id = 0;
		if(formDescriptor != null)
			id = formDescriptor.getID();
		_operationInfo.setSearchResultConfigID(id);
		_srchRsltFormDesc = formDescriptor;
		if(_editOperation == XDEditOperationENC.NOOP)
			_editOperation = XDEditOperationENC.MODIFY;
	}

	/**
	 * A pattern descriptor carries no database ID, so one is found by querying: the default form
	 * of the class whose DB name is S_STH_CLASS is filled with the pattern's label, its form's
	 * name, the S_CNF_TYPE key set to V and the owning class name.
	 */
	public void setSearchXDPatternDescriptor(XDPatternDescriptor pattern) throws XDException {
	int id = 0;
	if(pattern != null){
			XDClass cls = _connection.getXDClassByDBName("S_STH_CLASS");
			XDForm form = cls.getDefaultXDForm();
			XDFormProperty patName = form.getXDFormPropertyByDBName("S_STH_TEMPLATE_NAME");
			patName.setStringValue(pattern.getLabel());
			XDFormProperty cnfProp = form.getXDFormPropertyByDBName("S_STH_CNF_ID");
			// The configuration is matched through the primary-key properties of the S_STH_CNF_ID
			// reference rather than by ID, and its class through the label of the nested
			// S_CNF_CLS_ID reference.
			XDFormProperty cnfName = (XDFormProperty)cnfProp.getPrimaryKeyByDBName("S_CNF_NAME");
			cnfName.setStringValue(pattern.getXDForm().getName());
			XDFormProperty cnfType = (XDFormProperty)cnfProp.getPrimaryKeyByDBName("S_CNF_TYPE");
			cnfType.setStringValue("V");
			
			XDFormProperty cnfClsProp = (XDFormProperty)cnfProp.getPrimaryKeyByDBName("S_CNF_CLS_ID");
			XDFormProperty cnfClsLabel = (XDFormProperty)cnfClsProp.getPrimaryKeyByDBName("S_CLS_LABEL");
			cnfClsLabel.setStringValue(pattern.getXDForm().getOwningXDClass().getName());
			
			XDItemSet itemset =  form.getXDItemSet();
			itemset.executeQuery();
			// Only the first matching row is used, so the query must return at least one row whose
			// object ID is numeric.
			XDItem item = itemset.getXDItem(0);
			id = Integer.parseInt(item.getObjectID());
		_srchPattDesc = pattern;
	}
		// A null pattern stores 0 as the search pattern ID.
		_operationInfo.setSearchPatternID(id);
		if(_editOperation == XDEditOperationENC.NOOP)
			_editOperation = XDEditOperationENC.MODIFY;
	}

	public void setEditXDFormDescriptor(XDFormDescriptor formDescriptor)throws XDException {
		int id = 0;
		if(formDescriptor != null)
			id = formDescriptor.getID();
		_operationInfo.setEditConfigID(id);
		_editFormDesc = formDescriptor;
		if(_editOperation == XDEditOperationENC.NOOP)
			_editOperation = XDEditOperationENC.MODIFY;
	}

	public void setPropertiesXDFormDescriptor(XDFormDescriptor formDescriptor)throws XDException {
		int id = 0;
		if(formDescriptor != null)
			id = formDescriptor.getID();
		_operationInfo.setPropertyConfigID(id);
		_propFormDesc = formDescriptor;
		if(_editOperation == XDEditOperationENC.NOOP)
			_editOperation = XDEditOperationENC.MODIFY;
	}

	/**
	 * The argument must be an XDExportInfoImp or null, since it is cast both to read the wrapped
	 * ExportInfo's ID and to become the cached child that executeEdit commits.
	 */
	public void setXDExportInfo(XDExportInfo export) throws XDException {
		int id = 0;
		if(export != null)
			id = ((XDExportInfoImp)export).getExportInfo().getId();
		_operationInfo.setExportID(id);
		_exportInfo = (XDExportInfoImp)export;
		if(_editOperation == XDEditOperationENC.NOOP)
			_editOperation = XDEditOperationENC.MODIFY;	
	}

	/**
	 * The argument must be an XDCommandInfoImp or null; the cast reads its ID and makes it the
	 * child that executeEdit commits. The Unix setter below works the same way.
	 */
	public void setWindowsXDCommandInfo(XDCommandInfo cmd) throws XDException {
		int id = 0;
		if(cmd != null)
			id = ((XDCommandInfoImp)cmd).getCommandInfo().getId();
		_operationInfo.setWindowsToolCommandID(id);
		_winCmdInfo = (XDCommandInfoImp)cmd;
		if(_editOperation == XDEditOperationENC.NOOP)
			_editOperation = XDEditOperationENC.MODIFY;
	}

	public void setUnixXDCommandInfo(XDCommandInfo cmd) throws XDException {
		int id = 0;
		if(cmd != null)
			id = ((XDCommandInfoImp)cmd).getCommandInfo().getId();
		_operationInfo.setUnixToolCommandID(id);
		_unixCmdInfo = (XDCommandInfoImp)cmd;
		if(_editOperation == XDEditOperationENC.NOOP)
			_editOperation = XDEditOperationENC.MODIFY;
	}

	public void setListViewerXDFormDescriptor(XDFormDescriptor formDescriptor)throws XDException {
		int id = 0;
		if(formDescriptor != null)
			id = formDescriptor.getID();
		_operationInfo.setListViewerConfigID(id);
		_listViewerFormDesc = formDescriptor;
		if(_editOperation == XDEditOperationENC.NOOP)
			_editOperation = XDEditOperationENC.MODIFY;
	}


	public void setListViewerFormName(String listViewerFormName)throws XDException {
		_operationInfo.setNamedListViewerConfig(listViewerFormName);
		if(_editOperation == XDEditOperationENC.NOOP)
			_editOperation = XDEditOperationENC.MODIFY;
	}


	/**
	 * An unsaved record (ID 0) cannot be modified or deleted, and MOVE is never accepted; any
	 * other value, including NOOP, replaces the current operation.
	 */
	public void setEditOperation(XDEditOperationENC oper) throws XDException {
		if(_operationInfo.getId() == 0 && (oper == XDEditOperationENC.MODIFY || oper == XDEditOperationENC.DELETE) )
			throw new XDException("Invalid edit operation");
		else if(oper == XDEditOperationENC.MOVE)
			throw new XDException("Invalid edit operation");
		_editOperation = oper;
	}

	public XDEditOperationENC getEditOperation() throws XDException {
		return _editOperation;
	}

	public boolean executeEdit() throws XDException {
		// Status and exception are reset first, so after a NOOP call the status reads UNSET rather
		// than the outcome of an earlier edit.
		_editException = null;
		_editStatus = XDEditStatusENC.UNSET;
		
		int editOp = 0;
		
		// The codes passed to commitOperationInfoToDB are INSERT 1, MODIFY 2, INSERTORMODIFY 3 and
		// DELETE 4. Any other value throws before the try block, so the exception propagates
		// instead of setting FAILED.
		if(_editOperation == XDEditOperationENC.NOOP)
			return true;
		else if(_editOperation == XDEditOperationENC.INSERT)
			editOp = 1;
		else if(_editOperation == XDEditOperationENC.DELETE)
			editOp = 4;
		else if(_editOperation == XDEditOperationENC.MODIFY)
			editOp = 2;
		else if(_editOperation == XDEditOperationENC.INSERTORMODIFY)
			editOp = 3;
		else {
			throw new XDException("Not implemented");
		}

		// The connection is flagged as edited before any commit is attempted, so it stays flagged
		// even if a commit below fails.
		_connection.setHasBeenEdited();
		try{
			// A child that failed or was cancelled rethrows its own exception, which the catch
			// below turns into this operation's FAILED status. A deleted child leaves 0. Otherwise the
			// stored export ID is set from the child's current object ID, or 0 when it has none.
			if(_exportInfo != null){
				if(_exportInfo.getEditOperation() != XDEditOperationENC.NOOP){
					_exportInfo.executeEdit();
					if(_exportInfo.getEditStatus() == XDEditStatusENC.FAILED  
						|| _exportInfo.getEditStatus() == XDEditStatusENC.CANCELLED)
								throw _exportInfo.getEditXDException();
					else if(_exportInfo.getEditStatus() == XDEditStatusENC.DELETED)
						_operationInfo.setExportID(0);
					else
						_operationInfo.setExportID(Integer.parseInt(_exportInfo.getObjectID()));
				}
				else if(_exportInfo.getObjectID() != null)
					_operationInfo.setExportID(Integer.parseInt(_exportInfo.getObjectID()));
				else
					_operationInfo.setExportID(0);
			}
			// The command children are handled the same way as the export child; if one fails
			// here, the export child's executeEdit has already run, but the operation record is
			// not committed.
			if(_winCmdInfo != null){
				if(_winCmdInfo.getEditOperation() != XDEditOperationENC.NOOP){
					_winCmdInfo.executeEdit();
					if(_winCmdInfo.getEditStatus() == XDEditStatusENC.FAILED
					 || _winCmdInfo.getEditStatus() == XDEditStatusENC.CANCELLED)
								throw _winCmdInfo.getEditXDException();
					else if(_winCmdInfo.getEditStatus() == XDEditStatusENC.DELETED)
						_operationInfo.setWindowsToolCommandID(0);
					else
						_operationInfo.setWindowsToolCommandID(Integer.parseInt(_winCmdInfo.getObjectID()));
				}
				else if(_winCmdInfo.getObjectID() != null)
					_operationInfo.setWindowsToolCommandID(Integer.parseInt(_winCmdInfo.getObjectID()));
				else
					_operationInfo.setWindowsToolCommandID(0);
			}
			if(_unixCmdInfo != null){
				if(_unixCmdInfo.getEditOperation()  != XDEditOperationENC.NOOP){
					_unixCmdInfo.executeEdit();
					if(_unixCmdInfo.getEditStatus() == XDEditStatusENC.FAILED
							 || _unixCmdInfo.getEditStatus() == XDEditStatusENC.CANCELLED)
									throw _unixCmdInfo.getEditXDException();
						else if(_unixCmdInfo.getEditStatus() == XDEditStatusENC.DELETED)
							_operationInfo.setUnixToolCommandID(0);
						else
							_operationInfo.setUnixToolCommandID(Integer.parseInt(_unixCmdInfo.getObjectID()));
				}
				else if(_unixCmdInfo.getObjectID() != null)
					_operationInfo.setUnixToolCommandID(Integer.parseInt(_unixCmdInfo.getObjectID()));
				else
					_operationInfo.setUnixToolCommandID(0);
			}
			
			// The service returns the committed record, which replaces the wrapped one; its ID
			// becomes this object's ID, so an inserted record picks up its new ID here.
			_operationInfo = _connection.getOrganizerService().commitOperationInfoToDB(_operationInfo,editOp);
			setObjectID(Integer.toString(_operationInfo.getId()));
			// Status codes 1, 3 and 2 map to INSERTED, DELETED and MODIFIED; any other code leaves
			// the status UNSET even though true is returned.
			if(_operationInfo.getStatus() == 1)
				_editStatus = XDEditStatusENC.INSERTED;
			else if(_operationInfo.getStatus() == 3)
				_editStatus = XDEditStatusENC.DELETED;
			else if(_operationInfo.getStatus() == 2)
				_editStatus = XDEditStatusENC.MODIFIED;
			
			// The returned status is cleared before the new snapshot is taken, and the cached
			// children and descriptors are dropped so later reads resolve from the committed IDs.
			_operationInfo.setStatus(0);
			clearModifications();
			return true;
		}
		catch(XDException e){
			// On failure the record is not committed and the caches and edit operation are kept;
			// the converted exception is available through getEditXDException and getEditMessage.
			_editStatus = XDEditStatusENC.FAILED;
			_editException = ExceptionFactory.convertRemoteException("executeEdit:" ,e);
			return false;
		}
	}

	public XDEditStatusENC getEditStatus() throws XDException {
		return _editStatus;
	}

	public String getEditMessage() throws XDException {
		if(_editException != null)
			return _editException.getLocalizedMessage();
		return null;
	}

	public XDException getEditXDException() throws XDException {
		return _editException;
	}

	/**
	 * Restores the values of the last snapshot, discards cached child objects and resets the edit
	 * operation to NOOP.
	 */
	public void revertValues() throws XDException {
		// A copy of the snapshot is installed, so later setters change the copy and leave the
		// snapshot's own fields intact; clearModifications then retakes the snapshot from this
		// copy.
		_operationInfo = clone(_origOperationInfo);
		clearModifications();
	}
	
	/**
	 * Returns the live wrapped record, not a copy, so changes made through it bypass the
	 * edit-operation tracking.
	 */
	OperationInfo getOperationInfo() throws XDException{
		return _operationInfo;
	}
	
	/**
	 * Drops every cached child and descriptor, resets the edit operation to NOOP and snapshots the
	 * current record; executeEdit calls it after a successful commit and revertValues after
	 * restoring.
	 */
	private void clearModifications() throws XDException{
		_winCmdInfo = null;
		_unixCmdInfo = null;
		_exportInfo = null;
		_formXDClass = null;
		_srchRsltFormDesc = null;
		_editFormDesc = null;
		_propFormDesc = null;
		_listViewerFormDesc = null;
		_srchPattDesc = null;
		_editOperation = XDEditOperationENC.NOOP; 
		_origOperationInfo = clone(_operationInfo);
	}
	

   /**
    * Copies only the fields listed. The localized label and description texts are shared with the
    * copy.
    */
   private OperationInfo clone(OperationInfo operInfo){
            OperationInfo info = new OperationInfo(operInfo.getId());

            info.setName(operInfo.getName());
            info.setDescription(operInfo.getDescription());
            info.setType(operInfo.getType());
            info.setEnableConfig(operInfo.isEnableConfig());
            info.setNamedSearchConfig(operInfo.getNamedSearchConfig());
            info.setNamedSearchPattern(operInfo.getNamedSearchPattern());
            info.setNamedEditConfig(operInfo.getNamedEditConfig());
            info.setPromptForValues(operInfo.isPromptForValues());
            info.setClearSearchValues(operInfo.isClearSearchValues());
            info.setConfigClassID(operInfo.getConfigClassID());
            info.setSearchResultConfigID(operInfo.getSearchResultConfigID());
            info.setSearchPatternID(operInfo.getSearchPatternID());
            info.setEditConfigID(operInfo.getEditConfigID());
            info.setPropertyConfigID(operInfo.getPropertyConfigID());
            info.setExportID(operInfo.getExportID());
            info.setWindowsToolCommandID(operInfo.getWindowsToolCommandID());
            info.setUnixToolCommandID(operInfo.getUnixToolCommandID());
            info.setListViewerConfigID(operInfo.getListViewerConfigID());
            info.setNamedListViewerConfig(operInfo.getNamedListViewerConfig());
            info.setOperLabel(operInfo.getOperLabel());
            // Because the same LocaleText objects are set on the copy, text changed through
            // setLabel(XDLocaleGroup, String) or setDescription(XDLocaleGroup, String) changes
            // both the record and its snapshot.
            info.setLoczLabel(operInfo.getLoczLabel());
            info.setLoczDescr(operInfo.getLoczDescr());
            return info;
    }
	
    /**
     * Builds a descriptor for a stored configuration ID, returning null when the service has no
     * configuration with that ID.
     */
    private  XDFormDescriptor makeFormDescriptor(int cnfId,XDFormTypeENC formType) throws XDException{
    	try{
    		TableView cnfInfo = _connection.getOrganizerService().getConfigurationInfo(cnfId);
    		if(cnfInfo == null)
    			return null;
    		// The owning table's DB name identifies the class, the view name and locale-specific
    		// view label name the form, and the compound flag becomes the descriptor's multi-class
    		// setting.
    		String clsDbName = cnfInfo.getOwnerTableName();
    		String cnfName = cnfInfo.getViewName();
    		String cnfLabel = cnfInfo.getViewLabel(_connection.getLocaleInfo()); 
    		boolean isMultiClass = cnfInfo.isCompound();
    		XDClass cls = _connection.getXDClassByDBName(clsDbName);
    		XDUser prefUser = null;
    		// A preferred user or group ID of 0 means none and leaves the matching descriptor
    		// argument null.
    		if(cnfInfo.getPreferredUserId() != 0) {
                UserInfo userInfo = _connection.getUserService().getUserInfo(cnfInfo.getPreferredUserId());
                prefUser = new XDUserImp(_connection, userInfo);
            }
    		XDGroup prefGroup = null;
    		if(cnfInfo.getPreferredGroupId() != 0){
                UserGroupInfo  userGroupInfo = _connection.getUserService().getGroup(cnfInfo.getPreferredGroupId());
                prefGroup = new XDGroupImp(_connection, userGroupInfo);
            }
    		// The class label and DB name are passed twice, and the boolean arguments other than
    		// the compound flag are fixed at false.
    		return new XDFormDescriptor(cnfName,cnfLabel,formType,cls.getLabel(),
    			cls.getDBName(),cls.getLabel(),cls.getDBName(), 
    			false, false, false, false, false, isMultiClass, cnfId, false, prefUser, prefGroup);
    	}
     	catch(XDException e){
    		throw ExceptionFactory.convertRemoteException(e);
    	}
    }
 	
	/**
	 * The pending change that executeEdit commits; setters raise it from NOOP to MODIFY, and
	 * clearModifications resets it to NOOP.
	 */
	private XDEditOperationENC _editOperation = XDEditOperationENC.NOOP;
	/**
	 * Outcome of the last executeEdit call: the converted failure, if any, and the resulting
	 * status.
	 */
	private XDException _editException = null;
	private XDEditStatusENC _editStatus = XDEditStatusENC.UNSET;
	private OperationInfo _operationInfo = null;
	/**
	 * Snapshot restored by revertValues; it is retaken after each successful commit and after each
	 * revert.
	 */
	private OperationInfo _origOperationInfo = null;
	/**
	 * Lazily resolved objects for the record's ID references; null means not yet resolved, and
	 * clearModifications clears every one of them.
	 */
	private XDCommandInfoImp _winCmdInfo = null;
	private XDCommandInfoImp _unixCmdInfo= null;
	private XDExportInfoImp _exportInfo = null;
	private XDClass _formXDClass = null;
	private XDFormDescriptor _srchRsltFormDesc = null;
	private XDFormDescriptor _editFormDesc = null;
	private XDFormDescriptor _propFormDesc = null;
	private XDFormDescriptor  _listViewerFormDesc=null;
	private XDPatternDescriptor _srchPattDesc = null;
}
