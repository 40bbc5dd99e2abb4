package com.i2.explore.jaguar.common.dbdata;

import java.io.Serializable;

/**
 * Class represents information about a command.
 *
 */
public class CommandInfo implements Serializable 
{
	
	/**
	 * Constructs an instance of this class with the specified ID.
	 *
	 * @param cmdId ID of command.
	 */
	public CommandInfo(
		int cmdId)
	{
		// The ID is only set here. There is no setter, so it is fixed for the life of the object.
		_id = cmdId;
	}

	
    /**
	 * Retrieves the ID of this command.
	 *
	 * @return A int representing the ID of this command.
	 */
	public int getId()
	{
	    // Returns the ID given at construction.
	    return _id;
	}
	
	/**
	 * Sets the name of this command to <code>name</code>.
	 *
	 * @param name The name of this command.
	 */
	public void setName(
			String name)
	{
	    _name = name;
	}
	
	/**
	 * Retrieves the name of this command.
	 *
	 * @return A String representing the name of this command.
	 */
	public String getName()
	{
	    return _name;
	}

	/**
	 * Sets the description of this command to <code>desc</code>.
	 *
	 * @param desc The description of the command.
	 */
	public void setDescription(
			String desc)
	{
		_desc = desc;
	}
	
	/**
	 * Retrieves the description of this command.
	 *
	 * @return A String representing the description of this command.
	 */
	public String getDescription()
	{
		return _desc;
	}
	
	/**
	 * Sets the command line of this command to <code>line</code>.
	 *
	 * @param line The command line for this command.
	 */
	public void setCommandLine(
			String line)
	{
		_line = line;
	}
	
	/**
	 * Retrieves the command line of this command.
	 *
	 * @return A String representing the command line of this command.
	 */
	public String getCommandLine()
	{
		return _line;
	}

	
	/**
	 * Sets the command arguments of this command to <code>args</code>.
	 *
	 * @param args The command arguments for this command.
	 */
	public void setCommandArgs(
			String args)
	{
		_args = args;
	}
	
	/**
	 * Retrieves the command arguments of this command.
	 *
	 * @return A String representing the command arguments of this command.
	 */
	public String getCommandArgs()
	{
		return _args;
	}

	/**
	 * Sets the initial command directory of this command to <code>dir</code>.
	 *
	 * @param dir The initial command directory for this command.
	 */
	public void setInitialCommandDir(
			String dir)
	{
		_initCmdDir = dir;
	}
	
	/**
	 * Retrieves the initial command directory of this command.
	 *
	 * @return A String representing the initial command 
	 * directory of this command.
	 */
	public String getInitialCommandDir()
	{
		return _initCmdDir;
	}

	/**
	 * Sets the alternate export directory of this command to <code>expDir</code>.
	 *
	 * @param expDir The alternate export directory for this command.
	 */
	public void setAlternateExportDir(
			String expDir)
	{
		_altExpDir = expDir;
	}
	
	/**
	 * Retrieves the alternate export directory of this command.
	 *
	 * @return A String representing the alternate export directory 
	 * of this command.
	 */
	public String getAlternateExportDir()
	{
		return _altExpDir;
	}

	/**
	 * Sets the alternate search filename of this command to <code>altSrchFileName</code>.
	 *
	 * @param altSrchFileName The alternate search filename for this command.
	 */
	public void setAlternateSearchFilename(
			String altSrchFileName)
	{
		_altSrchFileName = altSrchFileName;
	}
	
	/**
	 * Retrieves the alternate search filename of this command.
	 *
	 * @return A String representing the alternate search filename 
	 * of this command.
	 */
	public String getAlternateSearchFilename()
	{
		return _altSrchFileName;
	}

	/**
	 * Sets the alternate result filename of this command to <code>altRsltFileName</code>.
	 *
	 * @param altRsltFileName The alternate result filename for this command.
	 */
	public void setAlternateResultFilename(
			String altRsltFileName)
	{
		_altRsltFileName = altRsltFileName;
	}
	
	/**
	 * Retrieves the alternate result filename of this command.
	 *
	 * @return A String representing the alternate result filename 
	 * of this command.
	 */
	public String getAlternateResultFilename()
	{
		return _altRsltFileName;
	}

	/**
	 * Sets the alternate environment filename of this command to <code>altEnvFileName</code>.
	 *
	 * @param altEnvFileName The alternate environment filename for this command.
	 */
	public void setAlternateEnvironmentFilename(
			String altEnvFileName)
	{
		_altEnvFileName = altEnvFileName;
	}
	
	/**
	 * Retrieves the alternate environment filename of this command.
	 *
	 * @return A String representing the alternate environment filename 
	 * of this command.
	 */
	public String getAlternateEnvironmentFilename()
	{
		return _altEnvFileName;
	}

	/**
	 * Sets the export file directory of this command to <code>expDirId</code>.
	 *
	 * @param expDirId The export file directory for this command.
	 */
	public void setExportFileDirID(
			int expDirId)
	{
		// Stores an ID, not a directory path. The path itself is held by setAlternateExportDir().
		_expDirId = expDirId;
	}
	
	/**
	 * Retrieves the export file directory of this command.
	 *
	 * @return A int representing the export file directory 
	 * of this command.
	 */
	public int getExportFileDirID()
	{
		// 0 until set.
		return _expDirId;
	}

	/**
	 * Sets the search filename of this command to <code>srchFileNameId</code>.
	 *
	 * @param srchFileNameId The search filename for this command.
	 */
	public void setSearchFileNameID(
			int srchFileNameId)
	{
		// Stores an ID. The alternate filename string is held separately by
		// setAlternateSearchFilename().
		_srchFileNameId = srchFileNameId;
	}
	
	/**
	 * Retrieves the search filename of this command.
	 *
	 * @return A int representing the search filename 
	 * of this command.
	 */
	public int getSearchFileNameID()
	{
		return _srchFileNameId;
	}

	/**
	 * Sets the result filename of this command to <code>rsltFileNameId</code>.
	 *
	 * @param rsltFileNameId The result filename for this command.
	 */
	public void setResultFileNameID(
			int rsltFileNameId)
	{
		// Stores an ID. The alternate filename string is held separately.
		_rsltFileNameId = rsltFileNameId;
	}
	
	/**
	 * Retrieves the result filename of this command.
	 *
	 * @return A int representing the result filename 
	 * of this command.
	 */
	public int getResultFileNameID()
	{
		return _rsltFileNameId;
	}

	/**
	 * Sets the environment filename of this command to <code>envFileNameId</code>.
	 *
	 * @param envFileNameId The environment filename for this command.
	 */
	public void setEnvironmentFileNameID(
			int envFileNameId)
	{
		// Stores an ID. The alternate filename string is held separately.
		_envFileNameId = envFileNameId;
	}
	
	/**
	 * Retrieves the environment filename of this command.
	 *
	 * @return A int representing the environment filename 
	 * of this command.
	 */
	public int getEnvironmentFileNameID()
	{
		return _envFileNameId;
	}

	/**
	 * Returns the status of this command.
	 *
	 * @return A int representing the status of this command.
	 */
	public int getStatus() 
	{
		// 0 until setStatus() is called. This class puts no range on the value.
		return _status;
	}

	/**
	 * Sets the status of this command.
	 *
	 * @param status The status for this command.
	 */
	public void setStatus(
		int status)
	{
		_status = status;
	}

	// Variables.
	private int _status = 0;
	/**
	 * Integer fields default to 0 and String fields to null, so getters return those until the
	 * matching setter runs.
	 */
	private int _id= 0;
	private String _name= null;
	private String _desc= null;
	private String _line= null;
	private String _args= null;
	private String _initCmdDir= null;
	private String _altExpDir= null;
	private String _altSrchFileName= null;
	private String _altRsltFileName= null;
	private String _altEnvFileName= null;
	private int _expDirId= 0;
	private int _srchFileNameId= 0;
	private int _rsltFileNameId= 0;
	private int _envFileNameId= 0;	
}
