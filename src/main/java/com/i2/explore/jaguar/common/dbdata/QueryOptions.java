/*
 * Holds per-query settings as a serializable bean: a timeout, a note-count mode flag and a flag
 * for ignoring EVV cascade. Each has a setter and getter, and toString prints all three on one
 * line.
 */
package com.i2.explore.jaguar.common.dbdata;

import com.i2.explore.jaguar.common.text.FastStringBuffer;

import java.io.Serializable;

/**
 * Options for a query. 
 */
public class QueryOptions implements Serializable {
	
	public String toString() {
		FastStringBuffer buf = new FastStringBuffer();
		
		buf.append("QueryOptions: _queryTimeout = "); buf.append(_queryTimeout); 
		buf.append(", _returnNoteCountMode = "); buf.append(_returnNoteCountMode); 
		buf.append(", _ignoreEVVCascadeForQuery = "); buf.append(_ignoreEVVCascadeForQuery);
		
		return buf.toString();
	}
	
	/**
	 * The value is stored without a range check; it stays 0 unless set.
	 */
	public void setQueryTimeout(int keepAliveTimeout) { _queryTimeout = keepAliveTimeout; }
	public int getQueryTimeout() { return  _queryTimeout; }
	
	public void setReturnNoteCountMode(boolean returnNoteCountMode) { _returnNoteCountMode = returnNoteCountMode; }
	public boolean isReturnNoteCountMode() { return _returnNoteCountMode; }

	public void setIgnoreEVVCascadeForQuery(boolean ignoreEVVCascadeForQuery) { _ignoreEVVCascadeForQuery = ignoreEVVCascadeForQuery; }
	public boolean isIgnoreEVVCascadeForQuery() { return _ignoreEVVCascadeForQuery; }
	
	
   /**************************************************************************
    * PRIVATE MEMBER VARIABLES
    *************************************************************************/
	
	private int _queryTimeout = 0;
	/**
	 * Starts true, so note-count mode is on unless it is turned off.
	 */
	private boolean _returnNoteCountMode = true;
	private boolean _ignoreEVVCascadeForQuery = false;
}
