/*
 * Defines what each node of an AspectException message chain supports: dumping, printing the stack
 * trace, locale-driven searches that return a matching node or null, and developer and user
 * messages. ThrowableProxy and ErrorInfoProxy implement it as nodes with no further links.
 */
package com.i2.explore.util;

import java.io.PrintWriter;
import java.io.Serializable;
import java.util.Locale;

/**
 * One node of an AspectException message chain.
 */
public interface ExceptionNode extends Serializable
{
    void dump(PrintWriter pw, int level, boolean includeExceptionName, boolean includeGetMessage,
              boolean includeGetLocalizedMessage, boolean includeThisStackTraceString,
              boolean includeNodeMemberData);

    void printFullStackTrace(PrintWriter pw);

    ExceptionNode findLatestFixedError(Locale locale);

    ExceptionNode findEarliestDefinedClass(Locale locale);

    ExceptionNode findOrigErrInfo(Locale locale);

    boolean isCallerExceptionType();

    String getDevMsg();

    String getUserMsg(Locale locale);
}
