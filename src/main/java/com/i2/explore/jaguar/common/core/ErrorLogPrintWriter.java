package com.i2.explore.jaguar.common.core;

/**
 * PrintWriter whose text, in practice a stack trace, goes to the ServerLog error stream.
 */
public class ErrorLogPrintWriter extends ServerLogPrintWriter
{
    protected void emit(String text)
    {
        ServerLog.rawError(text);
    }
}
