package com.i2.explore.jaguar.common.core;

/**
 * Where ServerLog sends its messages when the cluster's admin server keeps the log files.
 */
public interface EJBLogger
{
	void appendDebugMessage(String msg);

	void appendAccessMessage(String msg);

	void appendRecoveryMessage(String msg);

	void appendErrorMessage(String msg);

	void appendUserLoginMessage(String msg);
}
