/*
 * Prints the version, joined from MASTER_VERSION and PATCH_VERSION, and BUILD_DATE from XDVersion
 * to standard output.
 */
import com.i2.explore.xdapi.XDVersion;

public class VersionChecker implements XDVersion
 {
     public static void main(String[] args)
     {
          System.out.println("\n\tVersion:  " + MASTER_VERSION + PATCH_VERSION);
          System.out.println("\n\t  Date :  " + BUILD_DATE);
      }   
 }
