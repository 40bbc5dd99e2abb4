package com.i2.explore.jaguar.common.dbdata;

import com.i2.explore.jaguar.common.config.EnvConfig;
import com.i2.explore.jaguar.common.core.StringUtils;

import java.io.Serializable;

/**
 * Instances of this class represents document/photo attachments.
 */
public class AttachmentInfo implements Serializable
{
	/** Relationship between attachment and a class graph object */
	public static final char ATTACH_LEVEL_CLASS = 'C';
	/** Relationship between attachment and an object graph object */
	public static final char ATTACH_LEVEL_OBJECT = 'O';

	/** @serial Protocol is undefined */
	public static final char PROTOCOL_UNDEFINED = 'U';

	/** @serial Protocol is FTP */
	public static final char PROTOCOL_FTP = 'F';
	/** @serial Protocol is HTTP */
	public static final char PROTOCOL_HTTP = 'H';
	/** @serial Protocol is ATP */
	public static final char PROTOCOL_ATP = 'A';

	/**
	 * Constant indicating that we should use the preferences of the active group
	 * as the criteria for finding an attachment with the best preference level
	 */
	public static final int USE_ACTIVE_GROUP = 0;
	/**
	 * Constant indicating that we should ignore the group preferences
	 */
	public static final int USE_ALL_GROUPS = 1;
	/**
	 * Constant indicating that we should use the specified group (i.e., the _preferredByUserGroupID member variable)
	 * as the criteria for finding an attachment with the best preference level
	 */
	public static final int USE_SPECIFIED_GROUP = 2;

	/**
	 * Indicates that the attachment should not appear in any list of preference order
	 */
	public static final int CLEAR_PREFERENCE_LEVEL = 0;

	/** @serial Unique identifier for this attachment */
	private int _id;

	/** @serial Attachment is related to either a class graph object or an object graph object */
	private char _level;

	/**
	 * getFullPath computes and caches _fullPath as a side effect.
	 */
	public String toString()
	{
		return "Attachment: " + StringUtils.NEWLINE + "  { Id: " + _id + " Type: " + _type
				+ StringUtils.NEWLINE + "    Title: " + _title + StringUtils.NEWLINE + "    Preference Level: " + _preferenceLevel
				+ StringUtils.NEWLINE + "    Full path: " + getFullPath() + " }";
	}

	/**
	 * Sets a unique identifier for this attachment.
	 * @param id the unique identifier for this attachment.
	 */
	public void setId(int id)
	{
		_id = id;
	}

	/**
	 * Returns a unique identifier for this attachment.
	 * @return a unique identifier for this attachment.
	 */
	public int getId()
	{
		return _id;
	}

	public void setTitle(String title)
	{
		_title = title;
	}

	public String getTitle()
	{
		return _title != null ? _title : "";
	}

	public void setGclOrGolId(int gcl_or_gol_objid)
	{
		_gcl_or_gol_objid = gcl_or_gol_objid;
	}

	public int getGclOrGolId()
	{
		return _gcl_or_gol_objid;
	}

	public void setProtocol(char protocol)
	{
		_protocol = protocol;
	}

	public char getProtocol()
	{
		return _protocol;
	}

	public void setType(String attachmentType)
	{
		_type = attachmentType;
	}

	public String getType()
	{
		return _type != null ? _type : "";
	}

	public void setIsShared(boolean isShared)
	{
		_isShared = isShared;
	}

	public boolean getIsShared()
	{
		return _isShared;
	}

	public char getAttachLevel()
	{
		return _level;
	}

	public void setAttachLevel(char level)
	{
		_level = level;
	}

	/**
	 * Getter for preference level of this attachment
	 */
	public int getPreferenceLevel()
	{
		return _preferenceLevel;
	}

	/**
	 * Setter for preference level of this attachment
	 */
	public void setPreferenceLevel(int preferenceLevel)
	{
		_preferenceLevel = preferenceLevel;
	}

	/**
	 * Getter for the ID of the group by which this attachment is preferred
	 */
	public int getPreferredByUserGroupID()
	{
		return _preferredByUserGroupID;
	}

	/**
	 * Setter for the ID of the group by which this attachment is preferred
	 */
	public void setPreferredByUserGroupID(int preferredByUserGroupID)
	{
		_preferredByUserGroupID = preferredByUserGroupID;
	}

	/**
	 * Getter for the fully qualified file path without any host information.
	 * @return the fully qualified file path.
	 */
	public String getFullPath()
	{
		// Cached until clearDerivedFiles runs. The base path, subdir and file name setters reset
		// it; the host takes no part in it.
		if (_fullPath == null)
		{
			String basePathStr = getBasePath();
			String subDirStr = getSubDir();
			String fileNameStr = getFileName();
			_fullPath = joinFileParts(basePathStr, subDirStr, fileNameStr);
			// A base path with no ':' (no drive letter or scheme) gets a leading '/': base
			// "share", subdir "config" and file "report.doc" give "/share/config/report.doc". This
			// restores the slash that strip removed.
			if (basePathStr.indexOf(':') == -1 && _fullPath.indexOf('/') != 0)
			{
				_fullPath = "/" + _fullPath;
			}
		}
		return _fullPath;
	}

	/**
	 * Get a URL from the other variables
	 */
	public String getUrl()
	{
		if (_url == null)
		{
			String basePathStr = getBasePath();
			String subDirStr = getSubDir();
			String fileNameStr = getFileName();

			if (!isHttp(basePathStr))
			{
				basePathStr = null;
				if (!isHttp(subDirStr))
				{
					subDirStr = null;
				}
			}
			_url = joinFileParts(basePathStr, subDirStr, fileNameStr);
		}

		return _url;
	}

	public void setHost(AliasVariableInfo hostAlias)
	{
		_host = hostAlias;
		// The lookup writes _result into the caller's object, which is kept, not copied. The host
		// is not part of the cached paths, so they need no clearing.
		aliasLookup(_host);
	}

	/**
	 * @param host
	 *            the host name to be set for the attachment path
	 */
	public void setHost(String host)
	{
		if (_host == null)
		{
			_host = new AliasVariableInfo();
		}
		// Writes into the existing alias object, which clones share.
		_host._result = host;
	}

	/**
	 * Getter for the host part of the file path.
	 * @return the host name part of the file string.
	 */
	public String getHost()
	{
		return _host != null && _host._result != null ? _host._result : "";
	}

	/**
	 * Getter for the alias variable of the host.
	 * @return the host alias variable.
	 */
	public AliasVariableInfo getHostAlias()
	{
		return _host;
	}

	public void setBasePath(AliasVariableInfo basePathAlias)
	{
		_basePath = basePathAlias;
		aliasLookup(_basePath);
		// A result from the lookup or from the caller goes through setBasePath(String) for
		// protocol detection, stripping and cache clearing. The normalised value then replaces
		// _result in this same alias. A null alias or one with no result only clears the caches.
		if (_basePath != null && _basePath._result != null)
		{
			setBasePath(_basePath._result);
		}
		else
			clearDerivedFiles();
	}

	public void setBasePath(String basePathStr)
	{
		if (_basePath == null)
		{
			_basePath = new AliasVariableInfo();
		}
		_basePath._result = setProtocolAndValue(basePathStr);
		clearDerivedFiles();
	}

	public String getBasePath()
	{
		return _basePath != null && _basePath._result != null ? _basePath._result : "";
	}

	public AliasVariableInfo getBasePathAlias()
	{
		return _basePath;
	}

	public void setFileName(String filename)
	{
		_fileName = setProtocolAndValue(filename);
		clearDerivedFiles();
	}

	public String getFileName()
	{
		return _fileName != null ? _fileName : "";
	}

	public void setSubDir(String subdir)
	{
		_subDir = setProtocolAndValue(subdir);
		clearDerivedFiles();
	}

	public String getSubDir()
	{
		return _subDir != null ? _subDir : "";
	}

	public String getCheckinStatus()
	{
		return _ciStatus;
	}

	public void setCheckinStatus(String ciStatus)
	{
		_ciStatus = ciStatus;
	}

	public UserInfo getCheckinUser()
	{
		return _ciUser;
	}

	public void setCheckinUser(UserInfo ciUser)
	{
		_ciUser = ciUser;
	}

	public String getCheckinDate()
	{
		return _ciDate;
	}

	public void setCheckinDate(String ciDate)
	{
		_ciDate = ciDate;
	}

	public UserInfo getCheckoutUser()
	{
		return _coUser;
	}

	public void setCheckoutUser(UserInfo coUser)
	{
		_coUser = coUser;
	}

	public String getCheckoutDate()
	{
		return _coDate;
	}

	public void setCheckoutDate(String coDate)
	{
		_coDate = coDate;
	}

	public String getVersion()
	{
		return _version;
	}

	public void setVersion(String version)
	{
		_version = version;
	}

	public String getVersionDate()
	{
		return _versionDate;
	}

	public void setVersionDate(String versionDate)
	{
		_versionDate = versionDate;
	}

	public void setViewCommand(AliasVariableInfo viewCmdAlias)
	{
		_viewCmd = viewCmdAlias;
		aliasLookup(_viewCmd);
	}

	public void setViewCommand(String command)
	{
		if (_viewCmd == null)
		{
			_viewCmd = new AliasVariableInfo();
		}

		_viewCmd._result = command;
	}

	public String getViewCommand()
	{
		return _viewCmd != null && _viewCmd._result != null ? _viewCmd._result : "";
	}

	public AliasVariableInfo getViewCommandAlias()
	{
		return _viewCmd;
	}

	public void setGraphicsCommand(GraphicsCommand graphicsCmd)
	{
		_graphicsCmd = graphicsCmd;
	}

	public GraphicsCommand getGraphicsCommand()
	{
		return _graphicsCmd;
	}

	/**
	 * Shallow copy: alias, UserInfo and GraphicsCommand objects are shared, so a string setter for
	 * host, base path or view command on either copy changes _result for both. Cached paths are
	 * copied as well.
	 */
	public Object clone()
	{
		AttachmentInfo retval = new AttachmentInfo();
		retval._id = _id;
		retval._level = _level;
		retval._preferenceLevel = _preferenceLevel;
		retval._preferredByUserGroupID = _preferredByUserGroupID;
		retval._title = _title;
		retval._type = _type;
		retval._isShared = _isShared;

		retval._gcl_or_gol_objid = _gcl_or_gol_objid;

		retval._fileName = _fileName;
		retval._basePath = _basePath;
		retval._host = _host;
		retval._subDir = _subDir;

		retval._ciStatus = _ciStatus;
		retval._ciUser = _ciUser;
		retval._ciDate = _ciDate;
		retval._coUser = _coUser;
		retval._coDate = _coDate;
		retval._version = _version;
		retval._versionDate = _versionDate;
		retval._viewCmd = _viewCmd;
		retval._graphicsCmd = _graphicsCmd;

		retval._protocol = _protocol;
		retval._fullPath = _fullPath;
		retval._url = _url;

		return retval;
	}

	/**
	 * getFullPath and getUrl return these caches, so every change to a path part must clear them.
	 */
	private void clearDerivedFiles()
	{
		_fullPath = null;
		_url = null;
	}

	// If this AliasVariableInfo._name is not null, look it up in the EnvConfig,
	// defaulting to _value, or to _name when there is no _value.
	private void aliasLookup(AliasVariableInfo aliasVar)
	{
		// An alias with no name keeps whatever _result it already holds.
		if (aliasVar == null || aliasVar._name == null)
		{
			return;
		}

		String defaultVal;
		if (aliasVar._value == null)
		{
			defaultVal = aliasVar._name;
		}
		else
		{
			defaultVal = aliasVar._value;
		}

		// set result
		aliasVar._result = EnvConfig.getEnvConfig().getProperty(aliasVar._name, defaultVal);
	}

	private String setProtocolAndValue(String strValue)
	{
		if (strValue == null)
		{
			return null;
		}

		strValue = strValue.trim();
		if (isHttp(strValue))
		{
			_protocol = PROTOCOL_HTTP;
		}
		else if (_protocol != PROTOCOL_HTTP)
		{
			_protocol = PROTOCOL_ATP;
			strValue = strip(strValue);
		}

		return strValue;
	}

	private String strip(String strValue)
	{
		if (strValue == null)
		{
			return null;
		}

		strValue = strValue.trim();
		// A lone separator means no part at all, so it joins as absent.
		if (strValue.length() == 1 && (strValue.equals("\\") || strValue.equals("/")))
		{
			return null;
		}
		// Only one separator is removed at each end: "//a//" becomes "/a/".
		if (strValue.startsWith("/") || strValue.startsWith("\\"))
		{
			strValue = strValue.substring(1, strValue.length());
		}

		if (strValue.endsWith("/") || strValue.endsWith("\\"))
		{
			strValue = strValue.substring(0, strValue.length() - 1);
		}

		return strValue;
	}

	private String joinFileParts(String basePathStr, String subDirStr, String fileNameStr)
	{
		// With a null or empty base, the result is just the subdir joined with the file name.
		if (basePathStr == null || basePathStr.length() == 0)
		{
			return joinFileParts(subDirStr, fileNameStr);
		}
		else
		{
			return joinFileParts(basePathStr, joinFileParts(subDirStr, fileNameStr));
		}
	}

	private String joinFileParts(String basePathStr, String otherPathStr)
	{
		// A null or empty part yields the other unchanged. Only '/' is checked at the join; one is
		// inserted when neither side has it.
		if (basePathStr == null || basePathStr.length() == 0)
		{
			return otherPathStr;
		}
		else if (otherPathStr == null || otherPathStr.length() == 0)
		{
			return basePathStr;
		}
		else if (basePathStr.charAt(basePathStr.length() - 1) != '/' && otherPathStr.charAt(0) != '/')
		{
			// Insert a separator between the parts
			return basePathStr + "/" + otherPathStr;
		}
		else
		{
			return basePathStr + otherPathStr;
		}
	}

	private boolean isHttp(String strValue)
	{
		if (strValue != null && (strValue.toUpperCase().startsWith("HTTP://") || strValue.toUpperCase().startsWith("HTTPS://")))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/** @serial Protocol that should be used to retrieve this attachment */
	private char _protocol = PROTOCOL_UNDEFINED;

	/** @serial The preference level of this attachment */
	private int _preferenceLevel;

	/** @serial The ID of the group by which this attachment is preferred */
	private int _preferredByUserGroupID;

	/** @serial user-visible title of the document */
	private String _title;

	/** @serial user-specified type for the document, e.g., ".doc" */
	private String _type;

	/** @serial True if attachment is shared across groups */
	private boolean _isShared;

	/** @serial The id of the class graph or object graph object associated with this attachment */
	private int _gcl_or_gol_objid = 0;

	/** @serial the fully qualified path to the attachment, e.g., "\\files.example\share\report.doc", or "http://files.example/report.doc" */
	private String _fullPath;

	/** @serial the user-visible file name part of the attachment, e.g., "report.doc" */
	private String _fileName;

	/** @serial the drive, share, and path, e.g., "\\files.example\share" */
	private AliasVariableInfo _basePath;

	/** @serial the host name */
	private AliasVariableInfo _host;

	/** @serial a URL generated from base path, sub dir, and file name */
	private String _url;

	/** @serial additional path to the attachment, beyond base path, e.g., "config" */
	private String _subDir;

	/** @serial the checkin status string */
	private String _ciStatus = null;

	/** @serial the checkin user info */
	private UserInfo _ciUser = null;

	/** @serial the checkin date string */
	private String _ciDate = null;

	/** @serial the checkout user info */
	private UserInfo _coUser = null;

	/** @serial the checkout date string */
	private String _coDate = null;

	/** @serial the version string */
	private String _version = null;

	/** @serial the version date string */
	private String _versionDate = null;

	/** @serial the view command */
	private AliasVariableInfo _viewCmd = null;

	/** @serial the graphics command */
	private GraphicsCommand _graphicsCmd = null;
}
