/*
 * Extends the conversion map with a FormulaData reference at member index 3, kept beside the
 * stored formula id. Index 3 is handled here, and every other index goes to UomConversionMap,
 * which throws for indexes it does not know.
 */
package com.i2.explore.jaguar.common.uom;

import com.i2.explore.jaguar.common.core.Members;
import com.i2.explore.jaguar.common.entity.Entity;

public class UomConversionRef
  extends UomConversionMap
  {
   public static final UomConversionRef _methods = new UomConversionRef();
   /**
    * Being transient, it is dropped by serialization: a deserialized copy has null here while
    * _formulaId keeps its value.
    */
   public transient FormulaData _formula = null;

//-----------------------------------------------------------------------//

   public UomConversionRef()
     {
     }
   public UomConversionRef(int baseId, int targetId, FormulaData formula)
     {
      // A null formula records formula id 0.
      super (baseId, targetId, formula == null ? 0 : formula.getId());
      _formula = formula;
     }
//-----------------------------------------------------------------------//

   public Object getMember (int memberIdx) throws Members.MemberException
     {
      switch (memberIdx)
        {
         case FORMULA_PTR_IDX: return _formula;
         default:
              return super.getMember (memberIdx);
        }
     }

   public void setMember (int memberIdx, Object value) throws Members.MemberException
     {
      switch (memberIdx)
        {
         // Setting the reference leaves _formulaId unchanged, so the two can differ until
         // FORMULA_ID_IDX is set as well.
         case FORMULA_PTR_IDX:  _formula = (FormulaData)value;   break;
         default:
              super.setMember (memberIdx, value);
        }
     }

   public int getMemberCount()
     {
      return MEMBER_COUNT;
     }

   public Entity createEntity()
     {
      return new UomConversionRef();
     }

//-----------------------------------------------------------------------//

   public String toString()
     {
      return "{ _baseId = "+_baseId+", _targetId = "+_targetId+", _formulaId = "+_formulaId
             +", _formula = "+(_formula==null?"(null)":_formula.getName())+" }";
     }

   /**
    * Hides the parent's MEMBER_COUNT of 3, so getMemberCount reports 4.
    */
   public static final int MEMBER_COUNT = 4;
   public static final int FORMULA_PTR_IDX = 3;
  } // end of class UomConversionRef
