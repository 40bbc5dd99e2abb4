/*
 * Represents one pattern variable as an Entity: a name, a default value, a current value, and the
 * configuration, user and user group it applies to. Its six members are reached by the index
 * constants through getMember and setMember. The pattern name is the primary key member and the
 * sort key used by compareTo. String members start as "" and ids as 0. getPatternValue substitutes
 * the default when no value is set, while getMember returns the stored value unchanged.
 */
package com.i2.explore.jaguar.common.dbdata;

import com.i2.explore.jaguar.common.core.Members;
import com.i2.explore.jaguar.common.core.Orderable;
import com.i2.explore.jaguar.common.core.StringUtils;
import com.i2.explore.jaguar.common.entity.Entity;
import com.i2.explore.jaguar.common.entity.EntityKey;

import java.io.Serializable;

/**
 *
 * Pattern Variables and Value.
 */
public class PatternVarDef extends Entity implements Serializable {
    
    /*
     * Constants defining the member numbers
     */
    public static final int PTRN_NAME_IDX   = 0;
    public static final int DEF_VALUE_IDX   = 1;
    public static final int PTRN_VALUE_IDX  = 2;
    public static final int CONFIGID_IDX    = 3;
    public static final int USERID_IDX      = 4;
    public static final int USERGRP_IDX     = 5;
    /**
     * The number of member indices, 0 through 5, that getMember and setMember handle.
     */
    public static final int PTRN_VAR_MEMBER_COUNT   = 6;
    
    /**
     * Constructor.
     */
    
    public PatternVarDef() {
    }
    
    /**
     * Constructor.
     *@param ptrnvar A PatternVarDef object.
     */
    
    public PatternVarDef(PatternVarDef ptrnvar) {
        _ptrnName = ptrnvar.getPatternName();
        _defValue = ptrnvar.getDefaultValue();
        // Reading through getPatternValue means an empty or null source value is replaced by the
        // source's default, so the copy stores that default as its own explicit value.
        _ptrnValue= ptrnvar.getPatternValue();
        _configId = ptrnvar.getConfigId();
        _userId   = ptrnvar.getUserId();
        _userGrpId= ptrnvar.getUserGrpId();
    }
  
    /**
     * Constructor.
     *@param name The name of the pattern.
     */
    
    public PatternVarDef(String name) {
        _ptrnName = name;
    }
    
    public String toString() {
        StringBuffer buf = new StringBuffer("");
        buf.append("{ ");
        buf.append("_ptrnName" + " = " + _ptrnName );
        buf.append(", " + "_defValue" + " = " + _defValue );
        buf.append(", " + "_ptrnValue" + " = " + _ptrnValue);
        buf.append(", " + "_configId" + " = " + _configId);
        buf.append(StringUtils.NEWLINE);
        buf.append( "  " + "_userId" + " = " + _userId);
        buf.append(", " + "_userGrpId" + " = " + _userGrpId);
        buf.append(StringUtils.NEWLINE);
        return buf.toString();
    } 
    /**
     * A shared instance built with the no-argument constructor, so every member holds its starting
     * value.
     */
    public static final PatternVarDef _methods = new PatternVarDef();
    
    /**
     * Returns the pattern name.
     */
    
    public String getPatternName() {return _ptrnName;}
    
    /**
     * Sets the pattern name.
     */
    
    public void setPatternName(String name) {_ptrnName = name;}
    
    /**
     * Returns the default value.
     */
    
    public String getDefaultValue() {return _defValue;}
    
    /**
     * Sets the default value.
     */
    
    public void setDefaultValue(String value) {_defValue = value;}
    
    /**
     * Returns the pattern value, or the default value if none is set.
     */
    
    public String getPatternValue() {
        if ( _ptrnValue == null || _ptrnValue.equals(""))
            return _defValue;
        else
            return _ptrnValue;
    }
    
    /**
     * Sets the pattern value.
     */
    
    public void setPatternValue(String value) {_ptrnValue = value;}
    
    /**
     * Returns the configuration id.
     */
    
    public int getConfigId() {return _configId;}
    
    /**
     * Sets the configuration id.
     */
    
    public void setConfigId(int id) {_configId = id;}
    
    /**
     * Returns the user id.
     */

    public int getUserId() { return _userId; }
    
    /**
     * Set the user id.
     */
    
    public void setUserId(int id) { _userId = id; }
    
    /**
     * Returns the user group id.
     */
    
    public int getUserGrpId() { return _userGrpId; }
    
    /**
     * Set the user group id.
     */
    
    public void setUserGrpId(int id) { _userGrpId = id; }

   @Override
   public Entity createEntity() {
      // Gives a fresh instance with default members, for callers that need a new entity of this
      // type.
      return new PatternVarDef();
   }

   @Override
   public EntityKey getPrimaryKeyMember() {
      // The key has a single member, so two variables with the same pattern name share a key
      // whatever their configuration or user ids.
      return new EntityKey(PTRN_NAME_IDX);   
   }
   
   @Override
   public Object getMember(int memberIdx) throws Members.MemberException {
      switch (memberIdx) {
         case PTRN_NAME_IDX:		return _ptrnName;	
         case DEF_VALUE_IDX:		return _defValue;	
         // Returns the raw stored value, which may be "" even where getPatternValue would return
         // the default.
         case PTRN_VALUE_IDX:     return _ptrnValue;
         // The int members are boxed to Integer, the same type setMember casts back from.
         case CONFIGID_IDX:		return new Integer(_configId);	
         case USERID_IDX:			return new Integer(_userId);	
         case USERGRP_IDX:			return new Integer(_userGrpId);	
         default: 					throw new Members.UnknownMemberException(memberIdx);
      }
   }

   @Override
   public void setMember(int memberIdx, Object value) throws Members.MemberException {      
      switch (memberIdx) {
         case PTRN_NAME_IDX:		_ptrnName 		= (String) value;		break;
         case DEF_VALUE_IDX:		_defValue 		= (String) value;		break;
         case PTRN_VALUE_IDX:    _ptrnValue     = (String) value;    break;
         // value must be an Integer here: another type throws ClassCastException and null throws
         // NullPointerException on unboxing. The String cases above accept null and store it.
         case CONFIGID_IDX:		_configId 		= ((Integer)value).intValue();     break;
         case USERID_IDX:			_userId 		   = ((Integer)value).intValue();   break;
         case USERGRP_IDX:			_userGrpId 		= ((Integer)value).intValue(); break;
         default: 					throw new Members.UnknownMemberException(memberIdx);
      }
   }

   @Override
   public int getMemberCount() {return PTRN_VAR_MEMBER_COUNT;}
   
   @Override
   public int compareTo(Orderable rhsOrd) {
      // Throws ClassCastException if rhsOrd is not a PatternVarDef. The order is String.compareTo
      // on names, so "B" sorts before "a", and a null _ptrnName throws NullPointerException.
      PatternVarDef rhs = (PatternVarDef) rhsOrd;
      return _ptrnName.compareTo(rhs.getPatternName());
   }
    
    /**************************************************************************
     * PRIVATE MEMBER VARIABLES
     *************************************************************************/
    
    private String _ptrnName = "";
    private String _defValue = "";
    private String _ptrnValue = "";
    private int    _configId = 0;
    private int    _userId = 0;
    private int    _userGrpId = 0;
}
