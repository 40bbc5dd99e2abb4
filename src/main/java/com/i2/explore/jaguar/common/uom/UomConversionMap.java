/*
 * An entity linking a base id and a target id to a formula id, keyed on the (base, target) pair.
 * All three members are ints that pass through getMember and setMember as Integer objects, while
 * getId returns the two key ids directly. The fields are public, and UomConversionRef reads them
 * in its own toString.
 */
package com.i2.explore.jaguar.common.uom;

import com.i2.explore.jaguar.common.core.Members;
import com.i2.explore.jaguar.common.entity.Entity;
import com.i2.explore.jaguar.common.entity.EntityDoubleId;
import com.i2.explore.jaguar.common.entity.EntityKey;

import java.io.Serializable;

public class UomConversionMap
  extends EntityDoubleId
  implements Serializable

  {
   public static final UomConversionMap _methods = new UomConversionMap();

//-----------------------------------------------------------------------//

   public UomConversionMap()
     {
     }
   /**
    * Sets all three members; the no-argument form leaves each at 0.
    */
   public UomConversionMap(int baseId, int targetId, int formulaId)
     {
      _baseId = baseId;
      _targetId = targetId;
      _formulaId  = formulaId;
     }
//-----------------------------------------------------------------------//

   public int getId (int idIdx)
     {
      // Only the two key indexes are accepted; FORMULA_ID_IDX is a member but throws
      // IllegalArgumentException here.
      switch (idIdx)
        {
         case BASE_ID_IDX:    return _baseId;

         case TARGET_ID_IDX:  return _targetId;

         default:
              throw new IllegalArgumentException ("idIdx = "+idIdx);
        }
     }

//-----------------------------------------------------------------------//

   public Object getMember (int memberIdx) throws Members.MemberException
     {
      switch (memberIdx)
        {
         case BASE_ID_IDX:    return new Integer (_baseId);
         case TARGET_ID_IDX:  return new Integer (_targetId);
         case FORMULA_ID_IDX: return new Integer (_formulaId);
        }
      throw new Members.UnknownMemberException (memberIdx);
     }

   public void setMember (int memberIdx, Object value) throws Members.MemberException
     {
      // The cast and unboxing run before the switch, so a non-Integer value throws
      // ClassCastException and null throws NullPointerException, even for an unknown index.
      Integer ival = (Integer)value;
      int val = ival.intValue();
      switch (memberIdx)
        {
         case BASE_ID_IDX:   _baseId = val;     break;
         case TARGET_ID_IDX: _targetId = val;   break;
         case FORMULA_ID_IDX: _formulaId  = val;  break;
         default:
              throw new Members.UnknownMemberException (memberIdx);
        }
     }

   public int getMemberCount()
     {
      return MEMBER_COUNT;
     }

   public Entity createEntity()
     {
      return new UomConversionMap();
     }

//-----------------------------------------------------------------------//

   public EntityKey getPrimaryKeyMember()  { return PRIMARY_KEY; }

   public String toString()
     {
      return "{ _baseId = "+_baseId+", _targetId = "+_targetId+", _formulaId = "+_formulaId+" }";
     }

   public int _baseId = 0;
   public int _targetId = 0;
   public int _formulaId = 0;

   /**
    * Three members at indexes 0 to 2; UomConversionRef adds index 3.
    */
   public static final int MEMBER_COUNT = 3;
   public static final int BASE_ID_IDX              = 0;
   public static final int TARGET_ID_IDX            = 1;
   public static final int FORMULA_ID_IDX           = 2;

   /**
    * Two-part key: each base and target pair identifies one row, and so one formula id.
    */
   private static final EntityKey PRIMARY_KEY = new EntityKey (BASE_ID_IDX, TARGET_ID_IDX);
  } // end of class UomConversionMap
