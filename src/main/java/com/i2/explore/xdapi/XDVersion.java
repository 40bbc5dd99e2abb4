/*
 * Holds fixed release identifiers as interface constants, which are implicitly public, static and
 * final.
 */
package com.i2.explore.xdapi;

public interface XDVersion {

	static final String MASTER_VERSION = "6.10.0.12";
	static final String PATCH_VERSION = "sp2";
	static final String MIN_DB_VERSION = "5.0.1";
	static final String BUILD_DATE = "Mon, Mar 23, 2004 14:43:41 PM";
	
}
