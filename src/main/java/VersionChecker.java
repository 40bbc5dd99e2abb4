import com.i2.explore.xdapi.XDVersion;

/**
 * Prints fixed build strings to standard output; ignores its arguments.
 */
public class VersionChecker implements XDVersion
 {
     public static void main(String[] args)
     {
          System.out.println("\n\tVersion:  6.10.0.12sp2");
          System.out.println("\n\t  Date :  Mon, Mar 23, 2004 14:43:41 PM");
      }   
 }
