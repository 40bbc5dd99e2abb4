package com.i2.explore.jaguar.common.ejbintf;

import com.i2.explore.jaguar.common.dbdata.EditOptions;
import com.i2.explore.xdapi.XDException;

import java.util.Vector;

/**
 * Sends edits to the server and ends the session's transaction.
 */
public interface EditService
{
	/**
	 * Runs the edits and returns one EditData for each EditData sent, in the same order.
	 */
	Vector executeEdit(Vector editDatas, EditOptions options) throws XDException;

	void executeCommit() throws XDException;

	void executeRollback() throws XDException;
}
