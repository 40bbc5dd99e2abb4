package com.i2.explore.jaguar.common.dbdata;

import java.io.Serializable;

/**
 * Options of an edit sent to the edit service.
 */
public class EditOptions implements Serializable
{
	/**
	 * @param returnFullData true if the server returns every column of an edited row, not only its
	 *        status
	 */
	public EditOptions(boolean returnFullData)
	{
		_returnFullData = returnFullData;
	}

	public boolean isReturnFullData()
	{
		return _returnFullData;
	}

	private boolean _returnFullData;
}
