/*
 * An XDException for password errors that carries only a message.
 */
package com.i2.explore.jaguar.common.text;

import com.i2.explore.xdapi.XDException;

public class PasswordException
  extends XDException
  {
   public PasswordException (String message)
     {
      super (message);
     }
  }
