package com.i2.explore.jaguar.common.dbdata;

import com.i2.explore.jaguar.common.core.Members;
import com.i2.explore.jaguar.common.core.Orderable;
import com.i2.explore.jaguar.common.core.StringUtils;
import com.i2.explore.jaguar.common.entity.Entity;
import com.i2.explore.jaguar.common.entity.EntityKey;

import java.io.Serializable;

/**
 * <B>ExcludeClassDef</B> is an Entity object describing an excluded class.
 */
public class ExcludeClassDef
  extends Entity 
  implements Serializable
  {
  //*******************************************
  // Constants
  //*******************************************

  public static final int CLASS_IDX  = 0;
  /**
   * These index values must match the cases in getMember and setMember, and the indices must run
   * from 0 to EXCLUDE_CLS_MEMBER_COUNT - 1.
   */
  public static final int CLASS_LABEL_IDX  = 1;
  public static final int SOLUTION_IDX  = 2 ;
  public static final int USERGRP_IDX     = 3;
 
  /**
   * Raise this count whenever a member index is added, or callers iterating by count will never
   * reach the new member.
   */
  public static final int EXCLUDE_CLS_MEMBER_COUNT = 4;

  /**
   * Constructor: Creates an empty object.
   */
  public  ExcludeClassDef () {}
  
  /**
   * Copy constructor: copies all four members from the given object, which must not be null.
   */
  public ExcludeClassDef (ExcludeClassDef excludeCls)
  {
    _clsId = excludeCls.getClassId();
    _clsLabel= excludeCls.getClassLabel();
    _solutionId= excludeCls.getSolutionId();
    _userGrpId = excludeCls.getUserGrpId();
  }
  
  /**
   * Returns as string representing the contents on this object
   */
  public String toString ()
    {
    StringBuffer buf = new StringBuffer ("");
    buf.append("{ ");
    buf.append("_clsLabel = "+_clsLabel);
    buf.append("  _solutionId = "+_solutionId);
    buf.append(", _userGrpId = "+_userGrpId);
    buf.append( StringUtils.NEWLINE );
    return buf.toString ();
    }

//*******************************************
// Entity methods
//*******************************************
  public static final ExcludeClassDef _methods = new ExcludeClassDef ();

  /**
     * Getter and setter methods for each member.
     */
  private int _clsId = 0 ;

  public int getClassId ()
  {
         return _clsId;
  }  
  
  public void setClassId (int  clsId )
  {
    _clsId = clsId ;
  }
  
    private String _clsLabel = "";
  public String getClassLabel ()
  {
         return _clsLabel;
  }  
  
  public void setClassLabel (String clsLabel)
  {
    _clsLabel = clsLabel ;
  }

  
  private int _solutionId = 0;
  public int getSolutionId ()
  {
         return _solutionId;
  }  

  public void setSolutionId (int solutionId)
  {
    _solutionId = solutionId;
  }
  
    private int _userGrpId = 0;
  public int getUserGrpId ()
  {
         return _userGrpId;
  }  

  public void setUserGrpId(int userGrpId)
  {
    _userGrpId = userGrpId;
  }
  
         
/**
  * Creates a new, empty instance of ExcludeClassDef
  */

     public Entity createEntity ()
    {
    // Factory for a blank instance: both ids are 0 and the label is "".
    return new ExcludeClassDef();
    }

/**
 * Returns the primary key member.
 */

    public EntityKey getPrimaryKeyMember()
    {
    // The class id (index 0) is the key, so two objects with the same label but different ids
    // count as distinct.
    return new EntityKey (CLASS_IDX);
    }
//    getPrimaryKeyMember

 
/**
 * Returns the member object for the given member index.
 */

    public Object getMember(int memberIdx) throws Members.MemberException
    {
    switch (memberIdx)
        {
        case CLASS_IDX:
          // Int members are boxed to Integer here, and setMember expects an Integer back for the
          // same indices.
          return new Integer (_clsId);
        case CLASS_LABEL_IDX:
          return _clsLabel;
        case SOLUTION_IDX: 
          return new Integer (_solutionId);
        case USERGRP_IDX: 
          return new Integer (_userGrpId);
        default:
            // Any index outside 0..3 throws here instead of returning null.
            throw new Members.UnknownMemberException(memberIdx);
        }
    }
//    getMember

/**
 * Sets the member object for the given member index.
 */

    public void setMember(int memberIdx, Object value) throws Members.MemberException
    {
    switch (memberIdx)
        {
        case CLASS_IDX:
          // A non-Integer value throws ClassCastException, and null throws NullPointerException
          // when unboxed; the label accepts null as is.
          _clsId = ((Integer)value).intValue();
          break;
        case CLASS_LABEL_IDX:
          _clsLabel = (String)value;
          break;
        case SOLUTION_IDX: 
          _solutionId = ((Integer)value).intValue();
          break;
        case USERGRP_IDX: 
          _userGrpId = ((Integer)value).intValue();
          break;
        default:
            throw new Members.UnknownMemberException(memberIdx);
        }
    }
//    setMember

 

/**
 * Returns the number of members for this object.
 */
    public int getMemberCount()
    {
    return EXCLUDE_CLS_MEMBER_COUNT;
    }
//    getMemberCount

/**
 * compares this object with the specified object for order. Returns a negative integer, zero, or a positive
 * integer as this object is less than, equal to, or greater than the specified object.
 */
  public int compareTo(Orderable rhsOrd)
    {
  // Ordering uses the label only, not the key. The argument must be an ExcludeClassDef, and a null
  // label on this object throws NullPointerException.
  ExcludeClassDef rhs = (ExcludeClassDef)rhsOrd;
  return _clsLabel.compareTo(rhs.getClassLabel());
    }
}
