/*
 * Holds the settings of one export as plain properties: an id fixed when the object is built, text
 * options such as output mode, format, header and delimiters, flag options, and an integer status.
 * Nothing here reads or checks the values; callers fill the object with setters and read it back
 * with getters, and because it is Serializable it can be passed or stored as a whole.
 */
package com.i2.explore.jaguar.common.dbdata;

import java.io.Serializable;

/**
 * ExportInfo contains information related to exports
 */
public class ExportInfo implements Serializable{
	
	/**
	 * The id can be set only here, since there is no setter for it; every other property stays at
	 * its default until its setter is called.
	 */
	public ExportInfo(int exportInfoId) {
		_id = exportInfoId;
	}
	
	public int getId() { 
		return _id; 
	}
	
	public void setName(String name) { 
		_name = name; 
	}
	
	public String getName() { 
		return _name; 
	}
	
	public void setDescription(String desc) { 
		_desc = desc; 
	}
	
	public String getDescription() { 
		return _desc; 
	}

	public void setOutputMode(String outputMode) { 
		_outputMode = outputMode; 
	}
	
	public String getOutputMode() { 
		return _outputMode; 
	}
	
	public void setFormat(String format) { 
		_format = format; 
	}
	
	public String getFormat() { 
		return _format; 
	}
	
	public void setHeader(String header) { 
		_header = header; 
	}
	
	public String getHeader() { 
		return _header; 
	}
	
	public void setFieldDelimiter(String fieldDelimiter) { 
		_fieldDelimiter = fieldDelimiter; 
	}
	
	public String getFieldDelimiter() { 
		return _fieldDelimiter; 
	}
	
	public void setFieldDelimiterCharacter(String fieldDelimiterChar) { 
		_fieldDelimiterChar = fieldDelimiterChar; 
	}
	
	public String getFieldDelimiterCharacter() { 
		return _fieldDelimiterChar; 
	}
	
	public void setRecordDelimiter(String recordDelimiter) { 
		_recordDelimiter = recordDelimiter; 
	}
	
	public String getRecordDelimiter() { 
		return _recordDelimiter; 
	}
	
	public void setNullValueRepresentation(String nullValRepr) { 
		_nullValRepr = nullValRepr; 
	}
	
	public String getNullValueRepresentation() { 
		return _nullValRepr; 
	}
	
	/**
	 * The flag properties use Boolean rather than boolean, so each has three states: true, false,
	 * or null when never set; a caller that unboxes a getter result such as
	 * isResultColumnOrderDependent() into a boolean gets a NullPointerException while the flag is
	 * still null.
	 */
	public void setResultColumnOrderDependent(Boolean isRsltColOrderDep) { 
		_isRsltColOrderDep = isRsltColOrderDep; 
	}
	
	public Boolean isResultColumnOrderDependent() { 
		return _isRsltColOrderDep; 
	}
	
	public void setExportObjectID(Boolean isExpObject) { 
		_isExpObject = isExpObject; 
	}
	
	public Boolean isExportObjectID() { 
		return _isExpObject; 
	}
	
	public void setGenerateSearchFile(Boolean isGenSrchFile) { 
		_isGenSrchFile = isGenSrchFile; 
	}
	
	public Boolean isGenerateSearchFile() { 
		return _isGenSrchFile; 
	}
	
	public void setGenerateResultFile(Boolean isGenRsltFile) { 
		_isGenRsltFile = isGenRsltFile; 
	}
	
	public Boolean isGenerateResultFile() { 
		return _isGenRsltFile; 
	}
	
	public void setGenerateEnvironmentFile(Boolean isGenEnvFile) { 
		_isGenEnvFile = isGenEnvFile; 
	}
	
	public Boolean isGenerateEnvironmentFile() { 
		return _isGenEnvFile; 
	}
	
	public void setRemoveTrailingBlanks(Boolean isRemTrailBlanks) { 
		_isRemTrailBlanks = isRemTrailBlanks; 
	}
	
	public Boolean isRemoveTrailingBlanks() { 
		return _isRemTrailBlanks; 
	}
	
	public void setRemoveLeadingBlanks(Boolean isRemLeadBlanks) { 
		_isRemLeadBlanks = isRemLeadBlanks; 
	}
	
	public Boolean isRemoveLeadingBlanks() { 
		return _isRemLeadBlanks; 
	}
	
	/**
	 * Status starts at 0 and is stored exactly as given, with no range check; this class gives no
	 * meaning to its values.
	 */
	public int getStatus() {
		return _status;
	}
	
	public void setStatus(int status) {
		_status = status;
	}
	
	
	private int _status = 0;
	
	private int _id = 0; //ExportInfo Id
	
	/**
	 * Text properties default to null rather than an empty string, so callers must tell an unset
	 * value apart from an empty one.
	 */
	private String _name = null;
	
	private String _desc = null;
	
	private String _outputMode = null;
	
	private String _format = null;
	
	private String _header = null;
	
	private String _fieldDelimiter = null;
	
	private String _fieldDelimiterChar = null;
	
	private String _recordDelimiter = null;
	
	private String _nullValRepr = null;
	
	private Boolean _isRsltColOrderDep = null;
	
	private Boolean _isExpObject = null;
	
	private Boolean _isGenRsltFile = null;
	
	private Boolean _isGenSrchFile = null;
	
	private Boolean _isGenEnvFile = null;
	
	private Boolean _isRemTrailBlanks = null;
	
	private Boolean _isRemLeadBlanks = null;
	
}
