/*
 * Holds a unit conversion formula as an entity and applies it to numbers or to SQL text. initStack
 * turns the rule code, multiplier and addend into a java.util.Stack of operator/operand pairs.
 * convert and convertSql each work on a clone, push the input on top and fold pairs from the top
 * down, so the pair pushed last is applied first. REVERSE runs the same pairs in the opposite
 * order with each operator inverted. Fields are also read and written by index through getMember
 * and setMember, with the id as primary key.
 */
package com.i2.explore.jaguar.common.uom;

import com.i2.explore.jaguar.common.core.Members;
import com.i2.explore.jaguar.common.core.StringUtils;
import com.i2.explore.jaguar.common.dbdata.LocaleText;
import com.i2.explore.jaguar.common.entity.Entity;
import com.i2.explore.jaguar.common.entity.EntityKey;
import com.i2.explore.jaguar.common.entity.EntitySingleId;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Stack;

public class FormulaData
  extends EntitySingleId
  implements Serializable
  {
   /**
    * Shared instance made by the no-argument constructor, so its rule and stack are null.
    */
   public static FormulaData _methods = new FormulaData();
   public int getId()              { return _id; }
   public String getName()         { return _name; }

   /**
    * Goes through the eight-argument constructor, so the stack is rebuilt from the rule and the
    * localized name and description texts are carried over.
    */
   public FormulaData cloneMe()
     {
      return new FormulaData (_id, _name, _desc, _loczNameText, _loczDescText, _addMultRule, _multiplier, _addend);
     }

   public double convert (double val)
     {
      // new BigDecimal throws NumberFormatException for NaN or an infinite input; the arithmetic
      // in applyOp is still done on doubles, so results carry double rounding.
      Number result = convert (new BigDecimal (val), FORWARD);
      return result.doubleValue();
     }

   public double convert (double val, int direction)
     {
      // Any direction other than REVERSE converts forward, both here and in applyOp.
      Number result = convert (new BigDecimal (val), direction);
      return result.doubleValue();
     }

   /**
    * Builds only the forward formula as SQL text around valSql. For rule "MF" with input x, the
    * first fold joins x, the multiply operator's text and m with spaces and wraps them in
    * parentheses because pairs remain; the second fold appends the add operator and a, with no
    * parentheses. Operands print through toString, so a multiplier such as 0.1, made by new
    * BigDecimal from a double, shows its full binary expansion.
    */
   public String convertSql (String valSql)
     {
      Stack exprStack = getStackCopy();
      exprStack.push (valSql);
      while (true)
        {
         Object opnd1    = exprStack.pop();
         // With an empty formula stack the input comes straight back; otherwise the loop ends once
         // the last pair has been folded into one value.
         if (exprStack.empty())   // at the bottom
            return opnd1.toString();
         Object opnd2    = exprStack.pop();
         Object op       = exprStack.pop();
         String result = opnd1.toString()+" "+op.toString()+" "+opnd2.toString();
         // Only results that will become an operand of a later pair get parentheses, so the
         // outermost expression stays bare.
         if (! exprStack.empty()) // not at the bottom
            result = "("+result+")";
         exprStack.push (result);
        }
     }

   private Number convert (Number val, int direction)
     {
      Stack exprStack = getStackCopy();
      // Example: rule AF with m=2 and a=3 stacks MULTIPLY,2,ADD,3 from bottom to top. The loop
      // takes ADD with remove(size-2) and then 3 with pop, giving ADD,3,MULTIPLY,2. Forward, 5
      // becomes (5+3)*2 = 16; reverse, 16 becomes 16/2 = 8, then 8-3 = 5. The swap needs an even
      // stack of operator/operand pairs.
      if (direction == REVERSE)   // undo the steps last to first: reverse the order of the pairs
        {
         Stack pairs = exprStack;
         for (exprStack = new Stack(); !pairs.empty(); exprStack.push (pairs.pop()))
            exprStack.push (pairs.remove (pairs.size()-2));
        }
      exprStack.push (val);
      while (true)
        {
         // opnd1 is always the running value and opnd2 the stored operand, so subtraction and
         // division compute value minus operand and value over operand.
         Number opnd1    = (Number)exprStack.pop();
         if (exprStack.empty())   // at the bottom
            return opnd1;
         Number opnd2    = (Number)exprStack.pop();
         Operator op     = (Operator)exprStack.pop();
         Number result = applyOp (op, opnd1, opnd2, direction);
         exprStack.push (result);
        }
     }

   /**
    * REVERSE swaps addition with subtraction and multiplication with division within each step.
    * convert runs the steps in the opposite order for REVERSE, and power ignores the direction.
    */
   private Number applyOp (Operator op, Number opnd1, Number opnd2, int direction)
     {
      // Both operands become doubles here. A zero multiplier in REVERSE, or a zero divisor going
      // forward, yields an infinite or NaN double, and the closing new BigDecimal then throws
      // NumberFormatException.
      double opVal1 = opnd1.doubleValue();
      double opVal2 = opnd2.doubleValue();
      double result=0;
      switch (op.operation)
        {
         case Operator.ADD:
              if (direction == REVERSE)
                 result = opVal1 - opVal2;
              else
                 result = opVal1 + opVal2;
              break;

         case Operator.SUBTRACT:
              if (direction == REVERSE)
                 result = opVal1 + opVal2;
              else
                 result = opVal1 - opVal2;
              break;

         case Operator.MULTIPLY:
              if (direction == REVERSE)
                 result = opVal1 / opVal2;
              else
                 result = opVal1 * opVal2;
              break;

         case Operator.DIVIDE:
              if (direction == REVERSE)
                 result = opVal1 * opVal2;
              else
                 result = opVal1 / opVal2;
              break;

         case Operator.POWER:
              result = Math.pow(opVal1, opVal2);
              break;
        
          default:
              // An operation code outside the five handled throws here instead of yielding zero.
              throw new IllegalArgumentException ("Bad Operator: "+op.operation);
        }
      return new BigDecimal (result);
     }

   public Object getMember (int memberIdx) throws Members.MemberException
     {
      switch (memberIdx)
        {
         // The id and the numbers come back boxed as Integer and BigDecimal. The stack is the live
         // field, not a clone, so changing it alters later conversions.
         case ID_IDX:              return new Integer (_id);
         case NAME_IDX:            return _name;
         case DESC_IDX:            return _desc;
         case ADD_MULT_RULE_IDX:   return _addMultRule;
         case MULTIPLIER_IDX:      return new BigDecimal (_multiplier);
         case ADDEND_IDX:          return new BigDecimal (_addend);
         case STACK_IDX:           return _formStack;
         case LOCZ_NAME_IDX:       return _loczNameText;
         case LOCZ_DESC_IDX:       return _loczDescText;
        }

      throw new Members.UnknownMemberException (memberIdx);
     }

   /**
    * Values are cast to the member's type, so a wrong type throws ClassCastException and a null
    * id, multiplier or addend throws NullPointerException. Setting the rule, multiplier or addend
    * does not rebuild _formStack: call initStack afterwards, or set the stack directly with
    * STACK_IDX.
    */
   public void setMember (int memberIdx, Object value) throws Members.MemberException
     {
      switch (memberIdx)
        {
         case ID_IDX:
              Integer ival = (Integer)value;
              _id = ival.intValue();
              break;

         case NAME_IDX:
              String sval = (String)value;
              _name = sval;
              break;

         case DESC_IDX:
              sval = (String)value;
              _desc = sval;
              break;

         case ADD_MULT_RULE_IDX:
              sval = (String)value;
              _addMultRule = sval;
              break;

         case MULTIPLIER_IDX:
              Number nval = (Number)value;
              _multiplier = nval.doubleValue();
              break;

         case ADDEND_IDX:
              nval = (Number)value;
              _addend = nval.doubleValue();
              break;

         case STACK_IDX:
              Stack stackVal = (Stack)value;
              _formStack = stackVal;
              break;

         case LOCZ_NAME_IDX:        _loczNameText = (LocaleText)value;   break;
         case LOCZ_DESC_IDX:        _loczDescText = (LocaleText)value;   break;

         default:
              throw new Members.UnknownMemberException (memberIdx);
        }
     }

   public int getMemberCount()
     {
      // Nine members, at indexes 0 through 8.
      return FORMULA_DATA_MEMBER_COUNT;
     }

   public Entity createEntity()
     {
      return new FormulaData();
     }

   public FormulaData()   {}

   public FormulaData (int id, String name, String desc, String addMultRule, double multiplier,
                       double addend)
     {
      // Every field that initStack reads is assigned before it runs; the localized name and
      // description texts stay null with this constructor.
      _id = id;
      _name = name;
      _desc = desc;
      _addMultRule = addMultRule;
      _multiplier  = multiplier;
      _addend      = addend;
      initStack();
     }

   public FormulaData (int id, String name, String desc, LocaleText loczNameText, LocaleText loczDescText,
                       String addMultRule, double multiplier, double addend)
     {
      _id = id;
      _name = name;
      _desc = desc;
      _addMultRule = addMultRule;
      _multiplier  = multiplier;
      _addend      = addend;
      _loczNameText = loczNameText;
      _loczDescText = loczDescText;
      initStack();
     }

   /**
    * A null rule throws NullPointerException at the first equals, and any other unknown code
    * throws IllegalArgumentException. Rules "A" and "M" push a single pair, so the unused
    * multiplier or addend has no effect. Each call replaces the whole stack.
    */
   public void initStack()
     {
      _formStack = new Stack();
      BigDecimal multDbl  = new BigDecimal (_multiplier);
      BigDecimal addendDbl = new BigDecimal (_addend);
      if (_addMultRule.equals ("AF"))
         addFirst (multDbl, addendDbl);
      else if (_addMultRule.equals ("MF"))
         multFirst (multDbl, addendDbl);
      else if (_addMultRule.equals ("A"))
         add (addendDbl);
      else if (_addMultRule.equals ("M"))
         mult (multDbl);
      else
         throw new IllegalArgumentException ("_addMultRule was |"+_addMultRule+"|");
     }

//
// called in the (_addMultRule.equals ("AF")) case
//
   private void addFirst (BigDecimal multDbl, BigDecimal addendDbl)
     {
      // The multiply pair sits below the add pair, so add is folded first: x becomes (x + a) * m.
      _formStack.push (Operator.MULTIPLY_OPERATOR);
      _formStack.push (multDbl);
      _formStack.push (Operator.ADD_OPERATOR);
      _formStack.push (addendDbl);
     }
//
// called in the (_addMultRule.equals ("MF")) case
//
   private void multFirst (BigDecimal multDbl, BigDecimal addendDbl)
     {
      // The add pair sits below the multiply pair, so x becomes x * m + a.
      _formStack.push (Operator.ADD_OPERATOR);
      _formStack.push (addendDbl);
      _formStack.push (Operator.MULTIPLY_OPERATOR);
      _formStack.push (multDbl);
     }

   private void add (BigDecimal addDbl)
     {
      // A single pair: x becomes x + a.
      _formStack.push (Operator.ADD_OPERATOR);
      _formStack.push (addDbl);
     }

   private void mult (BigDecimal multDbl)
     {
      // A single pair: x becomes x * m.
      _formStack.push (Operator.MULTIPLY_OPERATOR);
      _formStack.push (multDbl);
     }

   private Stack getStackCopy()
     {
      // convert and convertSql pop what they work on, so they use this clone to keep _formStack
      // intact; _formStack must already be set.
      return (Stack)_formStack.clone();
     }

   public EntityKey getPrimaryKeyMember()  { return PRIMARY_KEY; }

   public String toString()
     {
      String str = "_id = "+_id+", _name = "+StringUtils.singleQuote (_name)
                   +", _desc = "+StringUtils.singleQuote (_desc);
      str +=  "\n  operation: ";
      if (_formStack != null)
        {
         // Elements print from index 0, the bottom, which holds the pair applied last.
         str +=  " (bottom) ";
         for (int i=0; i<_formStack.size(); i++)
           {
            str += _formStack.elementAt(i).toString();
            str += " ";
           }
        }
      else
         str += "(null _formStack)";
      str +=  "\n  ";
      str += "_addMultRule="+StringUtils.singleQuote (_addMultRule);
      str += ", _multiplier="+_multiplier;
      str += ", _addend="+_addend;
      return str;
     }

   private int _id = 0;
   private String _name = null;
   private String _desc = null;
   private LocaleText _loczNameText = null;
   private LocaleText _loczDescText = null;
   private String _addMultRule = null;
   private double _multiplier = 0;
   private double _addend = 0;
   /**
    * Pairs in push order; null until initStack or setMember with STACK_IDX sets it.
    */
   private Stack _formStack = null;


   /**
    * Only REVERSE is tested, so every other value converts forward, not only FORWARD.
    */
   public static final int FORWARD = 100;
   public static final int REVERSE = 200;

   public static final int FORMULA_DATA_MEMBER_COUNT = 9;
   public static final int ID_IDX               = 0;
   public static final int NAME_IDX             = 1;
   public static final int DESC_IDX             = 2;
   public static final int ADD_MULT_RULE_IDX    = 3;
   public static final int MULTIPLIER_IDX       = 4;
   public static final int ADDEND_IDX           = 5;
   public static final int STACK_IDX            = 6;
   public static final int LOCZ_NAME_IDX        = 7;
   public static final int LOCZ_DESC_IDX        = 8;

   /**
    * Keyed on the id alone.
    */
   private static final EntityKey PRIMARY_KEY = new EntityKey (ID_IDX);
  } // end of class FormulaData
