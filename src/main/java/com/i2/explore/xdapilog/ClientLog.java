package com.i2.explore.xdapilog;

/**
 * Debug timing log of the client library, written to standard output while _debugmode is set.
 */
public class ClientLog
{
    public static boolean _debugmode = false;

    public static long getCurrentTime()
    {
        return System.currentTimeMillis();
    }

    /**
     * Logs how long a call that began at startTime took, with its arguments and result if given.
     */
    public static void debug(long startTime, String methodName, Object args, Object result,
                             ClientLogOptions options, String connectionId)
    {
        StringBuffer buf = new StringBuffer(options._xdapi ? "[XDAPI] " : "[CLIENT] ");
        buf.append(connectionId).append(' ').append(methodName).append(' ');
        buf.append(getCurrentTime() - startTime).append(" ms");
        if (args != null)
            buf.append(" args=").append(args);
        if (result != null)
            buf.append(" result=").append(result);
        System.out.println(buf);
    }
}
