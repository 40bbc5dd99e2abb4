/*
 * Reports database failures as a DataLoadException, built from a reason string, an XDException
 * with or without a prefix, a SQLException, or any Throwable with a message. The two nested
 * subclasses fix their message text and pass setLocalizedErrorWithFormat an argument array that is
 * either empty or holds the record id.
 */
package com.i2.explore.jaguar.common.serveriface;

import com.i2.explore.util.ThrowableProxy;
import com.i2.explore.xdapi.XDException;

import java.sql.SQLException;

public class DBException
  extends DataLoadException
  {
   public static class DatabaseNotConnectedException
     extends DBException
     {
      public DatabaseNotConnectedException()
        {
         super ("Database not connected yet.");
         setLocalizedErrorWithFormat (new Object[] { });
        }
     } // end of nested class DatabaseNotConnectedException

   public static class BottomClassNotFoundException
     extends DBException
     {
      public BottomClassNotFoundException()
        {
         super ("Unable to find bottom class for record:");
         setLocalizedErrorWithFormat (new Object[] { });
        }

      public BottomClassNotFoundException (String objId)
        {
         super ("Unable to find bottom class for record:");
         setLocalizedErrorWithFormat (new Object[] { objId });
        }
     } // end of nested class BottomClassNotFoundException

   public DBException (String reason)
     {
      super (reason);
     }

   public DBException (XDException other)
     {
      super (other);
     }

   public DBException (XDException other, String prepend)
     {
      super (other, prepend);
     }

   /**
    * The driver's message is appended to a fixed prefix, so the text names the SQLException's own
    * message.
    */
   public DBException (SQLException other)
     {
      super (other, "Caught SQLException from database driver: "+other.getMessage());
     }

   public DBException (Throwable throwable, String message)
     {
      super (throwable, message);
     }

   /**
    * Wraps the SQLException in a ThrowableProxy held in _next, and only then calls
    * markAsLocalizedSource and setStackTrace, in that order.
    */
   public void setThisStackTraceString (SQLException stackTrace)
     {
      _next = new ThrowableProxy (stackTrace);
      super.markAsLocalizedSource();
      super.setStackTrace();
     }
  } // end of class DBException
