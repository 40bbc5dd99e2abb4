package com.i2.explore.jaguar.common.ejbintf;

import com.i2.explore.jaguar.common.dbdata.MetamodelLocaleMap;
import com.i2.explore.xdapi.XDException;

/**
 * Session-wide server settings and metadata.
 */
public interface SystemService
{
	/**
	 * Tells the server whether to send this session's events to its observer.
	 */
	void setNotifierRequired(boolean required) throws XDException;

	MetamodelLocaleMap getMetamodelLocaleMap() throws XDException;
}
