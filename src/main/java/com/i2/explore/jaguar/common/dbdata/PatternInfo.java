/*
 * Describes a search pattern by name and type, with an optional localized label and a table of
 * SearchPatternValue objects keyed by Integer id. A parallel map links the same ids to property
 * names. setPatternValue fills the table, and its three-argument form also records the property
 * name. getLabel resolves the display label through a LocaleInfo mapping, falling back to the
 * pattern name. extractPatternForID is a static parser for text made of "id:value;" entries.
 */
package com.i2.explore.jaguar.common.dbdata;

import com.i2.explore.jaguar.common.core.StringUtils;
import com.i2.explore.xdapi.XDException;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

/**
 * Information describing a search pattern: its name, type, localized label
 * and values.
 **/
public class PatternInfo implements Serializable, Cloneable {


   /******************************************************************************
    * CONSTRUCTORS
    *****************************************************************************/

   public PatternInfo(String ptrnName, String ptrnType) {
      _patternName = ptrnName;
      _patternType = ptrnType;
   }

   /******************************************************************************
    * METHODS
    *****************************************************************************/

   public String toString() {
      return toString("");
   }
   
   public String toString(String indent) {
      StringBuffer buf = new StringBuffer();

      buf.append(indent);
      buf.append("PatternInfo {" + StringUtils.NEWLINE);
      
      buf.append(indent);
      buf.append("\tlabel: ");
      // A null label prints as "(null)" plus a newline. Otherwise the label's own toString output,
      // indented one tab deeper, is inserted and no newline is added here.
      if (_loczPatternLabel == null) {
         buf.append("(null)");
         buf.append(StringUtils.NEWLINE);
      }
      else
         buf.append(_loczPatternLabel.toString(indent + "\t"));
      
      buf.append(indent);
      buf.append("\tname: " + _patternName + StringUtils.NEWLINE);
   
      buf.append(indent);
      buf.append("\ttype: " + _patternType + StringUtils.NEWLINE);

      buf.append(indent);
      buf.append("\tvalues: " + _idToValueMap.toString() + StringUtils.NEWLINE);
      
      buf.append(indent);
      buf.append("}" + StringUtils.NEWLINE);

      return buf.toString();
   }
   
   /**
    * Shallow copy; the value maps are shared with the original.
    **/
   public Object clone() {
      try {
         return super.clone();
      }
      catch(CloneNotSupportedException e) {
         throw new RuntimeException(e.toString());
      }
   }
   
   public LocaleText getLoczLabel(){ return _loczPatternLabel; }
   public void setLoczLabel(LocaleText loczLabel){ _loczPatternLabel = loczLabel; }
   
   /**
    * The localized label is checked before loczInfo is touched, so loczInfo may be null when no
    * label is set. Otherwise the name is returned whenever the mapping or the looked-up label is
    * null.
    */
   public String getLabel(LocaleInfo loczInfo)
   throws XDException {
      if (_loczPatternLabel == null)
         return getName();
      LocaleInfo.MetamodelMap mmMap = loczInfo.getMetamodelMapping();
      if (mmMap == null) 
         return getName();
      String loczLabel = mmMap.getSearchPatternLabel(getLoczLabel());
      if (loczLabel == null)
         return getName();
      else 
         return loczLabel;
   }
   
   public String getName(){ return _patternName; }
   
   public String getType(){ return _patternType; }
   
   public SearchPatternValue getPatternValue(int id) {
      // Keys are boxed to Integer the same way setPatternValue boxes them, and Integer compares by
      // value, so equal ids match; an id with no entry gives null.
      Integer idObj = new Integer(id);    
      return (SearchPatternValue) _idToValueMap.get(idObj);
   }
   
   /**
    * Returns the field itself, so changes made through it change this pattern's values.
    */
   public Hashtable getPatternValues() { return _idToValueMap; }
   
   public void setPatternValue(int id, SearchPatternValue value) {
      Integer idObj = new Integer(id);    
      _idToValueMap.put(idObj, value);
   }
   
   public void setPatternValue(int id, SearchPatternValue value, String propName) {
      setPatternValue(id, value);
      // The property name goes into a separate map that the two-argument overload never touches,
      // so the two maps can hold different sets of ids.
      _idToPropNameMap.put(new Integer(id), propName);
   }
   
   public Map getPropNameToIdMap() { return _idToPropNameMap; }
   
   public void setPatternValues(Hashtable values) {
      // Replaces the value table wholesale; the property-name map is left as it was, so ids
      // recorded there may no longer have a value.
      _idToValueMap = values;
   }
  
   /**
    * Example: for ptrnID "7" and buf "3:abc;7:xyz;", "7:" is found at 6, not 0, so ";7:" is
    * searched and found at 5. The colon is at 7 and the next ';' at 11, so substring(8, 11) gives
    * "xyz". An id that is absent gives null.
    */
   public static String extractPatternForID(String ptrnID, String buf) {
      int searchStart = buf.indexOf(ptrnID + ":");
      // Only a match at index 0 is accepted as the bare "id:" form. Anywhere else the ";id:" form
      // is required, so "7" is not matched inside "17:".
      if (searchStart != 0) {
         searchStart = buf.indexOf(";" + ptrnID + ":");
         if (searchStart == -1)
            return null;
      }
      
      int colonIndex = buf.indexOf(':', searchStart);
      // The value must be followed by ';'. Without one, delimitIndex is -1 and substring throws
      // StringIndexOutOfBoundsException.
      int delimitIndex = buf.indexOf(';', colonIndex);
      return buf.substring(colonIndex + 1,delimitIndex);
   }
   
   /**************************************************************************
    * PRIVATE MEMBER VARIABLES
    *************************************************************************/

   private String _patternName;
   private String _patternType;
   // maps Integer ids to SearchPatternValues
   private Hashtable _idToValueMap = new Hashtable();
   // maps Integer ids to property names
   private Map _idToPropNameMap = new HashMap();
   private LocaleText _loczPatternLabel;
}
