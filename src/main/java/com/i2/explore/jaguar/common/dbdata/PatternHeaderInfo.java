/*
 * Carries the header fields of a saved pattern as a serializable bean with a fixed id and plain
 * setters and getters. These are its name, configuration id and name, class-configuration id and
 * label, owning user id and name, and a private flag. toString lists every field except the id,
 * one per line.
 */
package com.i2.explore.jaguar.common.dbdata;

import com.i2.explore.jaguar.common.core.StringUtils;
import com.i2.explore.jaguar.common.text.FastStringBuffer;

import java.io.Serializable;

public class PatternHeaderInfo implements Serializable {
   /**
    * The id is set only here and has no setter.
    */
   public PatternHeaderInfo(int id) {
      _id = id;
   }
   
   public String toString() {
      FastStringBuffer buf = new FastStringBuffer();
      // Every line, including the last, ends with StringUtils.NEWLINE, so the text ends in a line
      // break; the id is not included.
      buf.append("PatternHeaderInfo:"); buf.append(StringUtils.NEWLINE);
      buf.append("  _patternName: "); buf.append(_patternName); buf.append(StringUtils.NEWLINE);
      buf.append("  _cnfId: "); buf.append(_cnfId); buf.append(StringUtils.NEWLINE);
      buf.append("  _cnfClsId: "); buf.append(_cnfClsId); buf.append(StringUtils.NEWLINE);
      buf.append("  _cnfName: "); buf.append(_cnfName); buf.append(StringUtils.NEWLINE);
      buf.append("  _cnfClsLabel: "); buf.append(_cnfClsLabel); buf.append(StringUtils.NEWLINE);
      buf.append("  _usrOwnerId: "); buf.append(_usrOwnerId); buf.append(StringUtils.NEWLINE);
      buf.append("  _usrName: "); buf.append(_usrName); buf.append(StringUtils.NEWLINE);
      buf.append("  _isPrivate: "); buf.append(_isPrivate); buf.append(StringUtils.NEWLINE);
      return buf.toString();
   }
   
   public int getId() {return _id;}
   
   public void setPatternName(String patternName) { _patternName = patternName; }
   public String getPatternName() { return _patternName; }

   public void setConfigurationID(int cnfId) { _cnfId = cnfId; }
   public int getConfigurationID() { return _cnfId; }
   
   public void setConfigurationClassID(int cnfClsId) {_cnfClsId = cnfClsId; }
   public int getConfigurationClassID() { return _cnfClsId; }
   
   public void setConfigurationName(String cnfName) {_cnfName = cnfName; }
   public String getConfigurationName() { return _cnfName; }

   public void setClassConfigurationLabel(String cnfClsLabel) {_cnfClsLabel = cnfClsLabel; }
   public String getClassConfigurationLabel() { return _cnfClsLabel; }
   
   public void setOwnerUserID(int usrOwnerId) { _usrOwnerId = usrOwnerId; }
   public int getOwnerUserID() { return _usrOwnerId; }
   
   public void setUserName(String usrName) { _usrName = usrName; }
   public String getUserName() { return _usrName; }
   
   /**
    * A primitive boolean, so it cannot be left unset and reads false until set.
    */
   public void setPrivate(boolean isPrivate) { _isPrivate = isPrivate; }
   public boolean isPrivate() { return _isPrivate; }
   
   
   /**************************************************************************
    * PRIVATE MEMBER VARIABLES
    *************************************************************************/
   
   private int _id = 0;
   private String _patternName = null;
   /**
    * The numeric ids start at 0 and the strings at null until their setters are called.
    */
   private int _cnfId = 0;
   private int _cnfClsId = 0;
   private String _cnfName = null;
   private String _cnfClsLabel = null;
   private int _usrOwnerId = 0;
   private String _usrName = null;
   private boolean _isPrivate = false;
	
}
