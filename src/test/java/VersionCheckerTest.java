/*
 * Checks that VersionChecker.main prints the build version and the build date as two tab-indented
 * blocks on standard output. The output is captured by swapping System.out, and the old stream is
 * restored in a finally block even if main throws.
 */
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class VersionCheckerTest
{
    @Test
    public void printsTheBuildVersionAndDate()
    {
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try
        {
            VersionChecker.main(new String[] {"ignored"});
        }
        finally
        {
            System.setOut(old);
        }
        // The expected text has a literal \n before each tab and the platform separator at each
        // line end, so the check holds on any platform.
        String nl = System.lineSeparator();
        assertEquals("\n\tVersion:  6.10.0.12sp2" + nl + "\n\t  Date :  Mon, Mar 23, 2004 14:43:41 PM" + nl, out.toString());
    }
}
