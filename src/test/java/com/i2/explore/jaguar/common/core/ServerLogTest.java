/*
 * Tests the static ServerLog, which writes access, error and debug streams to files under target.
 * The tests cover clearing a log into a .old copy, opening a log whose name is set only after an
 * earlier message, and clearing while another thread writes. Because ServerLog state is static and
 * shared, setUp turns off console output, enables access logging and points the logs at test
 * files. The class-level hooks close the logs at the start and at the end.
 */
package com.i2.explore.jaguar.common.core;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import com.i2.explore.util.ServiceHooks;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class ServerLogTest {
    private static final File DEBUG = new File("target/serverlog-debug.log");
    private static final File ERROR = new File("target/serverlog-error.log");
    private static final File ACCESS = new File("target/serverlog-access.log");

    @BeforeClass
    public static void setUp() throws Exception {
        new File("target").mkdirs();
        ServerLog._console = false;
        ServerLog._show._access = true;
        ServerLog.setLogFileNames(ACCESS.getPath(), ERROR.getPath(), DEBUG.getPath(), null,
                                  "target/serverlog-login.log");
        closeLogs();
    }

    /** Closes the logs that an earlier user of the static ServerLog may hold open; the next write reopens them. */
    @AfterClass
    public static void closeLogs() throws Exception {
        ServerLog.clearLogFile("Access Log");
        ServerLog.clearLogFile("Error Log");
        ServerLog.clearLogFile("Debug Log");
    }

    private static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()));
    }

    @Test
    public void writesErrorsAndClearsTheLog() throws Exception {
        ServerLog.errorLog("bad thing");
        ServerLog.accessLog("came in");
        // dumpStackTrace writes the exception text and its frames, including this test's frame, to
        // the error log.
        ServerLog.dumpStackTrace(new RuntimeException("boom"));
        assertTrue(read(ACCESS).contains("came in"));
        String errors = read(ERROR);
        assertTrue(errors.contains("] bad thing"));
        assertTrue(errors.contains("java.lang.RuntimeException: boom"));
        assertTrue(errors.contains("at com.i2.explore.jaguar.common.core.ServerLogTest"));

        // Clearing empties the file and keeps its earlier text in a file named with .old appended.
        // Later writes go to the emptied file.
        ServerLog.clearLogFile("Error Log");
        assertEquals(0, ERROR.length());
        assertTrue(read(new File(ERROR.getPath() + ".old")).contains("bad thing"));
        ServerLog.errorLog("after clear");
        assertTrue(read(ERROR).contains("after clear"));
    }

    @Test
    public void writesDebugStream() throws Exception {
        ServerLog.info("TAG", "hello debug");
        // Text printed through ServiceHooks._logHook ends up in the debug log, next to ServerLog's
        // own lines.
        ServiceHooks._logHook.println("through the hook");
        ServerLog.showStackTrace("here");
        String debug = read(DEBUG);
        assertTrue(debug.contains("<TAG> hello debug"));
        assertTrue(debug.contains("through the hook"));
        // showStackTrace writes the thread name and the message, followed by frames from
        // showStackTrace itself. The SystemUtils helper frame that gathered the trace is left out.
        assertTrue(debug.contains("Thread " + Thread.currentThread().getName() + ", here"));
        assertTrue(debug.contains("ServerLog.showStackTrace"));
        assertFalse(debug.contains("SystemUtils.getStackTrace"));
    }

    @Test
    public void opensALogNamedAfterAnEarlierMessage() throws Exception {
        // The debug log is closed and its name set to empty, so the first info call runs with no
        // file named. Once the real name is set, the next call must still open the file and write
        // to it.
        ServerLog.clearLogFile("Debug Log");
        ServerLog.setLogFileNames(ACCESS.getPath(), ERROR.getPath(), "", null, "target/serverlog-login.log");
        ServerLog.info("before a name");
        ServerLog.setLogFileNames(ACCESS.getPath(), ERROR.getPath(), DEBUG.getPath(), null,
                                  "target/serverlog-login.log");
        ServerLog.info("after the name");
        assertTrue(read(DEBUG).contains("after the name"));
    }

    @Test
    public void clearsALogWhileAnotherThreadWritesIt() throws Exception {
        // A one-slot array lets the anonymous thread report a throwable back to the test.
        final Throwable[] failure = new Throwable[1];
        Thread writer = new Thread() {
            public void run() {
                try {
                    for (int i = 0; i < 20000; i++)
                        ServerLog.errorLog("line " + i);
                } catch (Throwable e) {
                    failure[0] = e;
                }
            }
        };
        writer.start();
        // The test thread clears the error log for as long as the writer runs, so clears and
        // writes overlap. Any throwable in the writer fails the test.
        while (writer.isAlive())
            ServerLog.clearLogFile("Error Log");
        writer.join();
        assertNull(failure[0]);
    }
}
