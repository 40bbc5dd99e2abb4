package com.i2.explore.jaguar.common.core;

import com.i2.explore.util.ServiceHooks;
import com.i2.explore.xdapi.XDManager;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Calendar;

/**
 * Simple text logging for the J2EE server.
 * <p>
 * Writes to file, system console, or admin console.
 */
public class ServerLog
{
    // Echo log output to the system console
    public static boolean _console = true;
    public static boolean _bClusterMode = false;
    public static FunctionalityFlags _show = new FunctionalityFlags();

    // Log file locations
    private final static int ACCESS_LOG = 0;
    private final static int DEBUG_LOG = 1;
    private final static int ERROR_LOG = 2;
    private final static int RECOVERY_LOG = 3;
    private final static int USERLOGIN_LOG = 4;
    private final static int LOG_COUNT = 5;

    // Line limits for log files
    private final static int MAX_LINES_LOGFILE = 400;
    private final static int MAX_LINES_DEBUG_LOGFILE = 6000;

    // Size of the backing store buffer
    private final static int BUFFER_SIZE = 10000;

    /**
     * This instance exists only so its finalize closes all log files.
     */
    private static ServerLog _finalizer = new ServerLog();

    private static String _logFileNames[] = new String[LOG_COUNT];
    private static boolean _bInitFiles[] = new boolean[LOG_COUNT];
    private static File _fileHandles[] = new File[LOG_COUNT];
    private static FileWriter _fileWriters[] = new FileWriter[LOG_COUNT];
    private static BufferedWriter _bufWriters[] = new BufferedWriter[LOG_COUNT];
    private static PrintWriter _prntWriters[] = new PrintWriter[LOG_COUNT];
    private static EJBLogger _ejbLoggerObject = null;
    private static String _adminURL;
    private static String _j2eeServer;
    private static boolean _isNode = false;
    public static boolean _adminRunning = true;
    public static boolean _clusterAdminExists = true;

    // static initializer
    static
    {
        // Names start as "" rather than null, so initializeFiles can lock on them and skips
        // opening a file.
        for (int i=0; i<LOG_COUNT; i++)
        {
            _logFileNames[i] = "";
            _bInitFiles[i] = false;
        }

        ServiceHooks.setLogHook(new ServerLogPrintWriter());
    }

    /* Only used for the finalizer instance */
    private ServerLog()
    {
    }

    /**
     * Class destructor. Closes handles.
     */
    protected void finalize() throws Throwable
    {
        for (int i=0; i<LOG_COUNT; i++)
            closeFileHandles(i);
    }

    /**
     * Closes the file for a given log. Can be used to cleanup a log, since
     * initializeFiles() will reopen the file and delete the contents.
     * 
     * @param fileId
     */
    protected static void closeFileHandles(int fileId) throws Throwable
    {
        // Closes the outermost writer first. Resetting the init flag makes the next append reopen
        // and truncate the file.
        if (_prntWriters[fileId] != null)
        {
            _prntWriters[fileId].close();
            _prntWriters[fileId] = null;
        }
        if (_bufWriters[fileId] != null)
        {
            _bufWriters[fileId].close();
            _bufWriters[fileId] = null;
        }
        if (_fileWriters[fileId] != null)
        {
            _fileWriters[fileId].close();
            _fileWriters[fileId] = null;
        }
        if (_fileHandles[fileId] != null)
        {
            _fileHandles[fileId] = null;
        }
        _bInitFiles[fileId] = false;
    }

    /**
     * Sets the logging files.
     * 
     * @param accessLog
     *            name of access log file
     * @param errorLog
     *            name of error log file
     * @param debugLog
     *            name of debug log file
     * @param recoveryLog
     *            name of recovery log file, ignored if null
     * @param userloginLog
     *            name of user login log file
     */
    public static void setLogFileNames(String accessLog, String errorLog, String debugLog, String recoveryLog, String userloginLog)
    {
        // A null recoveryLog keeps the previous recovery name, which starts as "".
        _logFileNames[ACCESS_LOG] = accessLog;
        _logFileNames[ERROR_LOG] = errorLog;
        _logFileNames[DEBUG_LOG] = debugLog;
        _logFileNames[USERLOGIN_LOG] = userloginLog;
        if (recoveryLog != null)
        {
            _logFileNames[RECOVERY_LOG] = recoveryLog;
        }

        // If using admin connector log then create the EJBLoggerObject
        if (!useLocalLog())
        {
            initEJBLoggerObject(_adminURL, _j2eeServer, _isNode);
        }
    }

    /**
     * Returns the recovery file name.
     */
    public static String getRecoveryLogFileName()
    {
        return (_logFileNames[RECOVERY_LOG]);
    }

    /**
     * Set the cluster info. This info is used for determining whether we are in cluster mode
     * or not.
     * 
     * @param bClusterMode
     *            Is this cluster mode.
     * @param adminURL
     *            adminURL to be used for sending log message to the admin server.
     * @param j2eeServer
     *            j2eeServerID communicated to admin as SOURCE_ID.
     * @param isNode
     *            Is this the node server or node server manager.
     * @param clusterAdminExists
     *            Does a cluster admin exist.
     */
    public static void setClusterInfo(boolean bClusterMode, String adminURL, String j2eeServer, boolean isNode, boolean clusterAdminExists)
    {
        _j2eeServer = j2eeServer;
        _adminURL = adminURL;
        _bClusterMode = bClusterMode;
        _isNode = isNode;
        _clusterAdminExists = clusterAdminExists;
    }

    /**
     * Clears the log file which specified as a parameter
     * 
     * @param logType
     *            type of the log file which should be deleted. Valid values: "Access Log",
     *            "Error Log", "Debug Log", "User Login Log" or "Recovery Log"
     */
    public static void clearLogFile(String logType) throws ServerLogException
    {
        // The lock is the ServerLog class object. A null logType throws
        // inside the try and comes out as a ServerLogException. An unrecognized type does nothing.
        // Make this method thread safe
        synchronized (ServerLog.class)
        {
            try
            {
                if (logType.equals("Access Log"))
                {
                    // Closing first flushes the writers and releases the file before the rename.
                    // The cleared init flag makes the next append reopen it.
                    closeFileHandles(ACCESS_LOG);
                    backup(_logFileNames[ACCESS_LOG]);
                }
                else if (logType.equals("Error Log"))
                {
                    closeFileHandles(ERROR_LOG);
                    backup(_logFileNames[ERROR_LOG]);
                }
                else if (logType.equals("Debug Log"))
                {
                    closeFileHandles(DEBUG_LOG);
                    backup(_logFileNames[DEBUG_LOG]);
                }
                else if (logType.equals("Recovery Log"))
                {
                    closeFileHandles(RECOVERY_LOG);
                    backup(_logFileNames[RECOVERY_LOG]);
                }
                else if (logType.equals("User Login Log"))
                {
                    closeFileHandles(USERLOGIN_LOG);
                    backup(_logFileNames[USERLOGIN_LOG]);
                }
            }
            catch (Throwable e)
            {
                throw new ServerLogException(e.toString());
            }
        }
    }

    /**
     * Moves the log file to a .old backup and creates an empty log file. pre: The log file
     * is written out and closed.
     * 
     * @param logFilePath
     *            Full path to the File to backup.
     */
    public static void backup(String logFilePath) throws ServerLogException
    {
        FileWriter fout;
        File logFile = new File(logFilePath);
        if (logFile.exists())
        {
            if (logFile.canWrite() == false)
            {
                throw new ServerLogException("Cannot open log file - no write Permission " + logFilePath);
            }
            // Only one backup generation is kept, because an existing .old file is deleted first.
            // The results of delete and renameTo are not checked.
            File backupFile = new File(logFilePath + ".old");
            if (backupFile.exists())
            {
                backupFile.delete();
            }
            logFile.renameTo(backupFile);
        }
        try
        {
            // Leaves an empty file at the original path.
            fout = new FileWriter(logFile);
            fout.close();
        }
        catch (IOException e)
        {
            throw new ServerLogException("Cannot create log file " + logFilePath);
        }
    }

    /**
     * Prints a message to the debug stream.
     */
    public static void info(String msg)
    {
        info(null, msg);
    }

    /**
     * Prints a message to the debug stream with session data
     */
    public static void info(long sessionId, String msg)
    {
        info(sessionId, null, msg);
    }

    /**
     * Prints a message to the debug stream with a tag
     */
    public static void info(String tag, String msg)
    {
        String stampedMsg;

        stampedMsg = formatLogMessage(tag, msg);
        // Debug output is written whatever _show holds. Error, access and user login output depend
        // on their flags.
        if (_console)
            System.out.print(stampedMsg);

        appendDebugMessage(stampedMsg);
    }

    /**
     * Prints a message to the debug stream with a tag and session data
     */
    public static void info(long sessionId, String tag, String msg)
    {
        String stampedMsg;

        stampedMsg = formatLogMessage(sessionId, true, tag, msg);
        if (_console)
            System.out.print(stampedMsg);

        appendDebugMessage(stampedMsg);
    }

    /**
     * Prints a message to the cleanup log stream.
     */
    public static void cleanupInfo(String msg)
    {
        info(msg);
    }

    /**
     * Prints a message to the error stream.
     */
    public static void errorLog(String msg)
    {
        // The message is formatted only when at least one destination wants it.
        if (_console || _show._error)
        {
            String stampedMsg = formatLogMessage(msg);
            if (_console)
                System.out.print(stampedMsg);
            if (_show._error)
                appendErrorMessage(stampedMsg);
        }
    }

    /**
     * Prints a message to the access stream.
     */
    public static void accessLog(String msg)
    {
        if (_show._access)
        {
            String stampedMsg = formatLogMessage(msg);
            if (_console)
                System.out.println(stampedMsg);
            appendAccessMessage(stampedMsg);
        }
    }

    /**
     * Prints a message to the user login stream.
     */
    public static void userLoginLog(String msg)
    {
        if (_show._userlogin)
        {
            String stampedMsg = formatLogMessage(msg);
            if (_console)
                System.out.println(stampedMsg);
            appendUserLoginMessage(stampedMsg);
        }
    }

    /**
     * Prints a message to the recovery stream.
     */
    public static void recoveryLog(String msg)
    {
        // Recovery messages have no flag and are never echoed to the console.
        String stampedMsg = formatLogMessage(msg);
        appendRecoveryMessage(stampedMsg);
    }

    /**
     * Prints a message to the console only, not to the out file.
     */
    public static void consoleError(String msg)
    {
        if (_console)
            System.out.println(msg);
    }

    /**
     * Prints a raw message (no timestamp) to the debug stream.
     */
    public static void rawMessage(String msg)
    {
        if (_console)
            System.out.print(msg);
        appendDebugMessage(msg);
    }

    public static void rawError(String msg)
    {
        if (_console)
            System.out.print(msg);
        if (_show._error)
            appendErrorMessage(msg);
    }

    /**
     * Dumps the stack trace of a throwable.
     * 
     * @param ex
     *            the throwable to dump
     */
    public static void dumpStackTrace(Throwable ex)
    {
        // A timestamped empty line comes before the trace lines.
        errorLog("");
        ex.printStackTrace(new ErrorLogPrintWriter());
    }

    /**
     * Shows the stack trace of the current thread.
     * 
     * @param msg
     *            a message to display
     */
    public static void showStackTrace(String msg)
    {
        String[] stackTrace = SystemUtils.getStackTrace();

        rawMessage("Thread " + Thread.currentThread().getName() + ", " + msg + StringUtils.NEWLINE);
        for (int lineIdx = 1; lineIdx < stackTrace.length; lineIdx++)
        {
            rawMessage(stackTrace[lineIdx] + StringUtils.NEWLINE);
        }
    }

    /**
     * Adds a timestamp to a log message.
     */
    private static String formatLogMessage(String msg)
    {
        // sessionId -1 is ignored because isSessionIdSet is false.
        return formatLogMessage(-1, false, null, msg);
    }

    /**
     * Adds a timestamp and tag to a log message.
     */
    private static String formatLogMessage(String tag, String msg)
    {
        return formatLogMessage(-1, false, tag, msg);
    }

    /**
     * Adds a timestamp, session data and tag to a log message.
     * 
     * @param sessionId
     *            the ID of the session in coordinator
     * @param isSessionIdSet
     *            has sessionId been set
     * @param tag
     *            optional string
     * @param msg
     *            the message
     */
    private static String formatLogMessage(long sessionId, boolean isSessionIdSet, String tag, String msg)
    {
        String timestampPrefix;
        // Prefix example: session 42 with tag "X" gives "<42><X> " after the timestamp. Tag alone
        // gives "<X> ". With neither, no angle brackets are added.
        if ((!isSessionIdSet) && (tag == null))
            timestampPrefix = null;
        else
        {
            StringBuffer prefBuf = new StringBuffer();
            if (isSessionIdSet)
            {
                prefBuf.append(sessionId);
                if (tag != null)
                    prefBuf.append("><");
            }
            if (tag != null)
                prefBuf.append(tag);
            timestampPrefix = prefBuf.toString();
        }

        StringBuffer strbuf = new StringBuffer("");
        strbuf.append(composeTimestamp(timestampPrefix));
        strbuf.append(msg);
        strbuf.append(StringUtils.NEWLINE);

        return strbuf.toString();
    }

    /**
     * Creates an EJB Logger object.
     */
    private static void initEJBLoggerObject(String adminURL, String j2eeServer, boolean isNode)
    {
        _adminURL = adminURL;
        _j2eeServer = j2eeServer;

        String accessLog = _logFileNames[ACCESS_LOG];
        String errorLog = _logFileNames[ERROR_LOG];
        String debugLog = _logFileNames[DEBUG_LOG];
        String recoveryLog = "";
        String userloginLog = _logFileNames[USERLOGIN_LOG];

        if (_logFileNames[RECOVERY_LOG] != null)
        {
            recoveryLog = _logFileNames[RECOVERY_LOG];
        }

        EJBLogDriver ejbLogDriver = new EJBLogDriver(_adminURL, _j2eeServer, isNode);
        _ejbLoggerObject = ejbLogDriver.getEJBLogger(accessLog, debugLog, errorLog, recoveryLog, userloginLog);
    }

    /**
     * Writes a debug message to the proper stream.
     */
    private static void appendDebugMessage(String msg)
    {
        if (!useLocalLog())
        {
            // Created lazily in case cluster mode was switched on after setLogFileNames.
            if (_ejbLoggerObject == null)
            {
                initEJBLoggerObject(_adminURL, _j2eeServer, _isNode);
            }

            _ejbLoggerObject.appendDebugMessage(msg);
        }
        else
        {
            appendToLogFile(DEBUG_LOG, msg);
        }
    }

    /**
     * Writes an access message to the proper stream.
     */
    private static void appendAccessMessage(String msg)
    {
        if (!useLocalLog())
        {
            if (_ejbLoggerObject == null)
            {
                initEJBLoggerObject(_adminURL, _j2eeServer, _isNode);
            }

            _ejbLoggerObject.appendAccessMessage(msg);
        }
        else
        {
            appendToLogFile(ACCESS_LOG, msg);
        }
    }

    /**
     * Writes the Recovery Log message to the proper stream.
     */
    private static void appendRecoveryMessage(String msg)
    {
        if (!useLocalLog())
        {
            if (_ejbLoggerObject == null)
            {
                initEJBLoggerObject(_adminURL, _j2eeServer, _isNode);
            }

            _ejbLoggerObject.appendRecoveryMessage(msg);
        }
        else
        {
            appendToLogFile(RECOVERY_LOG, msg);
        }
    }

    /**
     * Writes an error message to the proper stream.
     */
    private static void appendErrorMessage(String msg)
    {
        if (!useLocalLog())
        {
            if (_ejbLoggerObject == null)
            {
                initEJBLoggerObject(_adminURL, _j2eeServer, _isNode);
            }

            _ejbLoggerObject.appendErrorMessage(msg);
        }
        else
        {
            appendToLogFile(ERROR_LOG, msg);
        }
    }

    /**
     * Writes a user login message to the proper stream.
     */
    private static void appendUserLoginMessage(String msg)
    {
        if (!useLocalLog())
        {
            if (_ejbLoggerObject == null)
            {
                initEJBLoggerObject(_adminURL, _j2eeServer, _isNode);
            }

            _ejbLoggerObject.appendUserLoginMessage(msg);
        }
        else
        {
            appendToLogFile(USERLOGIN_LOG, msg);
        }
    }

    /**
     * Appends a message to log file.
     */
    private static void appendToLogFile(int fileId, String msg)
    {
        // Locks on the ServerLog class, as clearLogFile does, so a clear cannot close the writers
        // mid-append. A null name, e.g. a null userloginLog passed to setLogFileNames, throws
        // NullPointerException in initializeFiles.
        synchronized (ServerLog.class)
        {
            if (_bInitFiles[fileId] == false)
            {
                initializeFiles(fileId);
            }
            // Null when the name was empty or opening failed; the message is dropped.
            if (_prntWriters[fileId] == null)
            {
                return;
            }

            _prntWriters[fileId].print(msg);
            _prntWriters[fileId].flush();
        }
    }

    /**
     * Initializes the log files.
     */
    private static void initializeFiles(int fileId)
    {
        try
        {
            synchronized (_logFileNames[fileId])
            {
                if (_bInitFiles[fileId] == true)
                {
                    return;
                }
                // An empty name leaves the log uninitialized, so its messages are dropped until
                // setLogFileNames names it. On an IOException the flag stays false, so every later
                // append tries again.
                if (_logFileNames[fileId].length() > 0)
                {
                    _fileHandles[fileId] = new File(_logFileNames[fileId]);
                    // FileWriter without append truncates an existing file each time the log is
                    // opened, including after closeFileHandles.
                    _fileWriters[fileId] = new FileWriter(_fileHandles[fileId]);
                    _bufWriters[fileId] = new BufferedWriter(_fileWriters[fileId], BUFFER_SIZE);
                    // Autoflush is on, so println flushes the 10000-char buffer.
                    _prntWriters[fileId] = new PrintWriter(_bufWriters[fileId], true);

                    _prntWriters[fileId].println("############# Explore Java Server version " + XDManager.getMasterVersionWithPatchNumber() + "##################");
                    _prntWriters[fileId].flush();
                    _bInitFiles[fileId] = true;
                }
            }

            return;
        }
        catch (IOException e)
        {
            // report on the console only
            consoleError("Attempted to create log file " + _logFileNames[fileId] + ", got error: " + StringUtils.NEWLINE + e);
        }
    }

    /**
     * Uses a calendar to construct a timestamp for a log message.
     */
    private static String composeTimestamp(String tag)
    {
        StringBuffer strbuf = new StringBuffer("");
        Calendar cal = Calendar.getInstance();

        strbuf.append('[');
        // Calendar.MONTH is zero-based, hence +1. Format: "[MM/DD/YYYY HH:MM:SS.mmm] ".
        strbuf.append(toTwoDigits(cal.get(Calendar.MONTH) + 1));
        strbuf.append('/');
        strbuf.append(toTwoDigits(cal.get(Calendar.DAY_OF_MONTH)));
        strbuf.append('/');
        strbuf.append(cal.get(Calendar.YEAR));
        strbuf.append(' ');
        strbuf.append(toTwoDigits(cal.get(Calendar.HOUR_OF_DAY)));
        strbuf.append(':');
        strbuf.append(toTwoDigits(cal.get(Calendar.MINUTE)));
        strbuf.append(':');
        strbuf.append(toTwoDigits(cal.get(Calendar.SECOND)));
        strbuf.append('.');
        strbuf.append(toThreeDigits(cal.get(Calendar.MILLISECOND)));
        strbuf.append("] ");

        if (tag != null)
        {
            strbuf.append('<');
            strbuf.append(tag);
            strbuf.append("> ");
        }

        return strbuf.toString();
    }

    /**
     * Formats a number as two digits for clean alignment.
     */
    private static String toTwoDigits(int x)
    {
        // 7 becomes "07".
        return (x < 10 ? "0" : "") + x;
    }

    /**
     * Formats a number as three digits for clean alignment.
     */
    private static String toThreeDigits(int x)
    {
        // 5 becomes "005" and 45 becomes "045".
        return (x < 100 ? (x < 10 ? "00" : "0") : "") + x;
    }

    private static boolean useLocalLog()
    {
        // Messages go to the admin server only when all three flags are true. Otherwise they go to
        // local files.
        if (_bClusterMode && _clusterAdminExists && _adminRunning)
            return false;
        else
            return true;
    }
}
