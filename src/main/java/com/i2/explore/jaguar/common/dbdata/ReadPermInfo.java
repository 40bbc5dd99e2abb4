/*
 * Records one read permission as a pair of a group id and a property id, exposed as a two-member
 * Entity keyed on both. getMember and setMember reach the pair through the two index constants,
 * boxing the ints as Integer. compareTo only tells equal pairs from unequal ones.
 */
package com.i2.explore.jaguar.common.dbdata;

import com.i2.explore.jaguar.common.core.Members;
import com.i2.explore.jaguar.common.core.Orderable;
import com.i2.explore.jaguar.common.entity.Entity;
import com.i2.explore.jaguar.common.entity.EntityKey;

import java.io.Serializable;

public class ReadPermInfo extends Entity implements Serializable {
    
    /*
     * Constants defining the member numbers
     */
    public static final int S_GPO_PMG_IDX           = 0;
    public static final int S_GPO_CLP_IDX           = 1;
    /**
     * The number of member indices, 0 and 1, that getMember and setMember handle.
     */
    public static final int TABLE_INFO_MEMBER_COUNT = 2;
    
    /**************************************************************************
     * CONSTRUCTORS
     *************************************************************************/

    /**
     * Constructor.
     */

    public ReadPermInfo() {
    }

    public ReadPermInfo(ReadPermInfo readPerm) {
        // Copies both ids through the source's getters.
        _groupId = readPerm.getGroupId();
        _clpId = readPerm.getPropertyId();
    }

    public ReadPermInfo(int groupId, int clpId) {
        _groupId = groupId;
        _clpId = clpId;
    }


	/**************************************************************************
	 * METHODS
	 *************************************************************************/

    public String toString() {

        StringBuffer buf = new StringBuffer("");
        buf.append("{ ");

        buf.append("_groupId" + " = " + _groupId );
        buf.append(", " + "_clpId" + " = " + _clpId );

        buf.append(" }");

        return buf.toString();
    }

    /**
     * A shared instance built with the no-argument constructor, so both ids are 0.
     */
    public static final ReadPermInfo _methods = new ReadPermInfo();


    /**
     * Gets the Group id
     */

    public int getGroupId() {return _groupId;}

    /**
     * Return the GPO_CLP id
     */

    public int getPropertyId() {return _clpId;}

    /**
     * Sets the Group id
     */

    public void getGroupId(int groupId) {_groupId = groupId;}

    /**
     * Sets the GPO_CLP_ID
     */

    public void getPropertyId(int clpId) {_clpId = clpId;}


   @Override
   public Entity createEntity() {
      return new ReadPermInfo();
   }

   @Override
   public EntityKey getPrimaryKeyMember() {
      // A composite key: two entries have different keys if either the group id or the property id
      // differs.
      return new EntityKey(S_GPO_PMG_IDX, S_GPO_CLP_IDX);   
   }

   @Override
   public Object getMember(int memberIdx) throws Members.MemberException {
      switch (memberIdx) {
         // The ids are returned boxed as Integer, the same type setMember casts back from.
         case S_GPO_PMG_IDX:     return new Integer(_groupId);	
         case S_GPO_CLP_IDX:     return new Integer(_clpId);	
         default: 				throw new Members.UnknownMemberException(memberIdx);
      }
   }

   @Override
   public void setMember(int memberIdx, Object value) throws Members.MemberException {      
      switch (memberIdx) {
         // value must be an Integer: another type throws ClassCastException and null throws
         // NullPointerException on unboxing.
         case S_GPO_PMG_IDX:     _groupId = ((Integer)value).intValue();		break;
         case S_GPO_CLP_IDX:     _clpId = ((Integer)value).intValue();		break;
         default: 				throw new Members.UnknownMemberException(memberIdx);
      }
   }

   @Override
   public int getMemberCount() {return TABLE_INFO_MEMBER_COUNT;}

   @Override
   public int compareTo(Orderable rhsOrd) {
      ReadPermInfo rhs = (ReadPermInfo) rhsOrd;
      // Returns 0 only when both ids match and 1 for any other pair, whichever side holds the
      // larger ids. An argument that is not a ReadPermInfo fails at the cast.
      if (_groupId == rhs.getGroupId() && _clpId == rhs.getPropertyId())
         return 0;
      return 1;
   }

    /**************************************************************************
     * PRIVATE MEMBER VARIABLES
     *************************************************************************/

    private int _groupId = 0;
    /**
     * Both ids stay 0 until set by a constructor or setMember.
     */
    private int _clpId = 0;
}
