package com.i2.explore.jaguar.common.core;

import com.i2.explore.jaguar.common.ejbintf.EJBClientCache;
import com.i2.explore.jaguar.common.ejbintf.EJBDefs;

import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.TextMessage;

/**
 * Sends log messages to the admin server's log queue (EJBDefs.XJS_LOGQUEUE). Each message is a
 * text message whose EJB_MESSAGEID names its log (ERROR_MSG, ACCESS_MSG, ...) and which carries
 * that log's file name under the log's file name property (AccessLogFileName, ...).
 */
public class EJBLogDriver implements EJBLogger
{
	private String _adminURL;
	private String _j2eeServer;
	private QueueSession _qSession;
	private QueueSender _qSender;
	private String[] _fileNames;

	/**
	 * isNode tells that this server is a node of the cluster rather than its admin server; the
	 * messages go to the admin's queue either way.
	 */
	public EJBLogDriver(String adminURL, String j2eeServer, boolean isNode)
	{
		_adminURL = adminURL;
		_j2eeServer = j2eeServer;
	}

	public EJBLogger getEJBLogger(String accessLog, String debugLog, String errorLog, String recoveryLog, String userloginLog)
	{
		_fileNames = new String[] { accessLog, debugLog, errorLog, recoveryLog, userloginLog };
		return this;
	}

	public void appendAccessMessage(String msg)
	{
		send(EJBDefs.ACCESS_MSG, EJBDefs.ACCESSLOG_FILENAME, _fileNames[0], msg);
	}

	public void appendDebugMessage(String msg)
	{
		send(EJBDefs.DEBUG_MSG, EJBDefs.DEBUGLOG_FILENAME, _fileNames[1], msg);
	}

	public void appendErrorMessage(String msg)
	{
		send(EJBDefs.ERROR_MSG, EJBDefs.ERRORLOG_FILENAME, _fileNames[2], msg);
	}

	public void appendRecoveryMessage(String msg)
	{
		send(EJBDefs.RECOVERY_MSG, EJBDefs.RECOVERYLOG_FILENAME, _fileNames[3], msg);
	}

	public void appendUserLoginMessage(String msg)
	{
		send(EJBDefs.USERLOGIN_MSG, EJBDefs.USERLOGIN_FILENAME, _fileNames[4], msg);
	}

	/**
	 * Opens the queue sender on first use. A message that cannot be sent is dropped, as ServerLog
	 * drops one whose local file cannot be opened.
	 */
	private synchronized void send(String kind, String fileNameKey, String fileName, String msg)
	{
		try
		{
			if( _qSender == null )
			{
				_qSession = EJBClientCache.getQueueSession(_adminURL, _j2eeServer, EJBDefs.XJS_Q_CONNECTIONFACTORY);
				_qSender = _qSession.createSender(EJBClientCache.getJMSQueue(_adminURL, EJBDefs.XJS_LOGQUEUE, _j2eeServer));
			}
			TextMessage message = _qSession.createTextMessage(msg);
			message.setStringProperty(EJBDefs.EJB_MESSAGEID, kind);
			message.setStringProperty(fileNameKey, fileName);
			_qSender.send(message);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
