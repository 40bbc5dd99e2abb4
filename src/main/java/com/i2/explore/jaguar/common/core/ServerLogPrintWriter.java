package com.i2.explore.jaguar.common.core;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * PrintWriter whose text goes, line by line, to the ServerLog debug stream.
 */
public class ServerLogPrintWriter extends PrintWriter
{
    public ServerLogPrintWriter()
    {
        super(new StringWriter());
    }

    public void println()
    {
        super.println();
        flush();
    }

    /**
     * Hands the text collected so far to the log.
     */
    public void flush()
    {
        synchronized (lock) {
            StringBuffer buf = ((StringWriter) out).getBuffer();
            if (buf.length() > 0) {
                emit(buf.toString());
                buf.setLength(0);
            }
        }
    }

    protected void emit(String text)
    {
        ServerLog.rawMessage(text);
    }
}
