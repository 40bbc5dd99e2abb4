package com.i2.explore.jaguar.common.dbdata;

import com.i2.explore.xdapi.XDException;

import java.io.Serializable;

/**
 * This class represents Operation data types.
 */
public class  OperationInfo implements Serializable
{
  /**
   * The id is fixed here; there is no setter for it.
   */
  public OperationInfo(int operId) { _id = operId; }

  /** Operation id */
  public int getId() { return _id; }

  public void setName(String name) { _name = name; }

  /** Operation name */
  public String getName() { return _name; }

  public void setDescription(String desc) { _desc = desc; }

  /** Operation description */
  public String getDescription() { return _desc; }

  /** Operation locale-sensitive label */
  public void setOperLabel(String operlabel) { _operlabel = operlabel; }

  /** Operation label */
  public String getOperLabel() { return _operlabel; }

  public void setLabel(String label) { _label = label; }

  /**
   * Gets the localized label of the Operation Info
   * If the locale does not support operation label mapping, or there is
   * no localized label, this method will return the operation name.
   **/
  public String getLabel(LocaleInfo localeInfo) throws XDException 
  {
    // Three fallbacks return the plain name: no metamodel mapping, no localized label text, or the
    // lookup finds nothing.
    LocaleInfo.MetamodelMap map = localeInfo.getMetamodelMapping();
    if(map == null) {
      return getName();
    }
    if(_loczLabelText == null) {
      return getName();
    }
    String label = map.getOperationLabel(_loczLabelText);
    if(label == null) {
      // _label and _operlabel are not used here; only the localized text or the name can be
      // returned.
      return _name;
    }
    return label;
  }

  public void setLoczLabel(LocaleText labelText) {
    _loczLabelText = labelText;
  }
  
  public LocaleText getLoczLabel() {
    return _loczLabelText;
  }

  public void setLoczDescr(LocaleText descText) {
    _loczDescText = descText;
  }
  
  public LocaleText getLoczDescr() {
    return _loczDescText;
  }
  
  /**
   * Gets the localized description of the Operation Info
   * If the locale does not support operation description mapping
   * this method will return the normal operation description.
   **/
  public String getDescription(LocaleInfo localeInfo) throws XDException 
  {
    LocaleInfo.MetamodelMap map = localeInfo.getMetamodelMapping();
    if(map == null) {
      return getDescription();
    }
    if(_loczDescText == null) {
      return getDescription();
    }
    // Unlike getLabel, there is no fallback after the lookup; whatever the map returns is passed
    // back.
    return map.getOperationDescr(_loczDescText);
  }
  
  
  public void setType(String type) { _type = type; }

  /** Operation type */
  public String getType() { return _type; }

  public void setEnableConfig(Boolean enableConf) { _isEnableConf = enableConf; }


  /** Operation Enable Configuration flag */
  public Boolean isEnableConfig() { return _isEnableConf; }

  public void setNamedSearchConfig(String namedSrchCnf) { _namedSrchCnf = namedSrchCnf; }

  /** Operation Named Configuration to be used configuring the criteria panel */
  public String getNamedSearchConfig() { return _namedSrchCnf; }

  public void setNamedSearchPattern(String namedPatt) { _namedPatt = namedPatt; }

  /** Operation Named search pattern to be used to load predefined initial search pattern for this operation */
  public String getNamedSearchPattern() { return _namedPatt; }

  public void setNamedEditConfig(String namedEditCnf) { _namedEditCnf = namedEditCnf; }

  /** Operation Named Edit Configuration to be used configuring the Edit Configuration panel */
  public String getNamedEditConfig() { return _namedEditCnf; }

  public void setPromptForValues(Boolean promptSrch) { _promptSrch = promptSrch; }

  /** Operation configuration to specify if to prompt for values of a search when running this operation */
  public Boolean isPromptForValues() { return _promptSrch; }

  public void setClearSearchValues(Boolean clearSrchValues) { _clearSrchValues = clearSrchValues; }

  /** Operation configuration to reset or clear the search values for this operation */
  public Boolean isClearSearchValues() { return _clearSrchValues; }


  /**
   * Operation Configuration class ID to be used to load
   * predefined Configuration class for this operation
   */
  public void setConfigClassID(int cnfClassId) { _cnfClassId = cnfClassId; }

  /**
   * Operation Configuration class ID to be used to load
   * predefined Configuration class for this operation
   */
  public int getConfigClassID() { return _cnfClassId; }

  /**
   * Operation Search result Configuration ID to be used to load
   * predefined Search result Configuration for this operation
   */
  public void setSearchResultConfigID(int srchRsltCnfId) { _srchRsltCnfId = srchRsltCnfId; }

  /**
   * Operation Search result Configuration ID to be used to load
   * predefined Search result Configuration for this operation
   */
  public int getSearchResultConfigID() { return _srchRsltCnfId; }

  /**
   * Operation Search Pattern ID to be used to load predefined Search pattern tree
   * for this operation
   */
  public void setSearchPatternID(int srchPatId) { _srchPatId = srchPatId; }

  /**
   * Operation Search Pattern ID to be used to load predefined Search pattern tree
   * for this operation
   */
  public int getSearchPatternID() { return _srchPatId; }

  /**
   * Operation Edit Configuration ID which should be used to load the
   * edit configuration of the leadsheet or to reset or clear the search
   * values in workspace
   */
  public void setEditConfigID(int editCnfId) { _editCnfId = editCnfId; }

  /**
   * Operation Edit Configuration ID which should be used to load the edit configuration
   * of the leadsheet or to reset or clear the search values in workspace
   */
  public int getEditConfigID() { return _editCnfId; }

  /**
   * Operation Property Configuration ID to be used to load predefined
   * properties panel tree for this operation
   */
  public void setPropertyConfigID(int propCnfId) { _propCnfId = propCnfId; }

  /**
   * Operation Property Configuration ID to be used to load
   * predefined properties panel tree for this operation
   */
  public int getPropertyConfigID() { return _propCnfId; }

  /** ID pointing to the External Export Application or Command */
  public void setExportID(int expInfoId) { _expInfoId = expInfoId; }

  /** ID pointing to the External Export Application or Command */
  public int getExportID() { return _expInfoId; }

  /** ID pointing to the External Windows Command */
  public void setWindowsToolCommandID(int winToolInfoId) { _winToolInfoId = winToolInfoId; }

  /** ID pointing to the External Windows Command */
  public int getWindowsToolCommandID() { return _winToolInfoId; }

  /** ID pointing to the External UNIX Command */
  public void setUnixToolCommandID(int unixToolInfoId) { _unixToolInfoId = unixToolInfoId; }

  /** ID pointing to the External UNIX Command */
  public int getUnixToolCommandID() { return _unixToolInfoId; }

  /** ID pointing to the the list view configuration */
  public void setListViewerConfigID(int listViewCnfId) { _listViewCnfId = listViewCnfId; }

  /** ID pointing to the the list view configuration */
  public int getListViewerConfigID() { return _listViewCnfId; }
  
  /** Named List Viewer config */
  public void setNamedListViewerConfig(String namedListViewCnf) {
    _namedListViewCnf = namedListViewCnf;
  }
  
  /** Named List Viewer config */
  public String getNamedListViewerConfig() { return _namedListViewCnf; }
  
  /** Operation Status */
  public int getStatus() { return _status; }

  /** Operation Status */
  public void setStatus(int status) { _status = status; }
  
  
 // private fields
  private int _status = 0;
  private int _id = 0;
  private String _name = null;
  private String _desc = null;
  private String _type = null;
  private LocaleText _loczLabelText = null;
  private LocaleText _loczDescText = null;
  private String _operlabel = null;
  private String _label = null;
  /**
   * The Boolean flags are null until set, so callers can tell "not configured" from false.
   */
  private Boolean _isEnableConf = null;
  private String _namedSrchCnf = null;
  private String _namedPatt = null;
  private String _namedEditCnf = null;
  private Boolean _promptSrch = null;
  private Boolean _clearSrchValues = null;
  /**
   * Configuration and tool ids stay 0 until set, so 0 means no id was assigned.
   */
  private int _cnfClassId = 0;
  private int _srchRsltCnfId = 0;
  private int _srchPatId = 0;
  private int _editCnfId = 0;
  private int _propCnfId = 0;
  private int _expInfoId = 0;
  private int _winToolInfoId = 0;
  private int _unixToolInfoId = 0;
  private int _listViewCnfId = 0;
  private String _namedListViewCnf = null;
}
