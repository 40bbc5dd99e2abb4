package com.i2.explore.jaguar.common.uom;

import java.io.Serializable;

/**
 * An arithmetic operation of a conversion formula. The code in operation is what FormulaData
 * switches on; toString gives the SQL operator.
 */
public class Operator
  implements Serializable
  {
   public static final int ADD      = 1;
   public static final int SUBTRACT = 2;
   public static final int MULTIPLY = 3;
   public static final int DIVIDE   = 4;
   public static final int POWER    = 5;

   public static final Operator ADD_OPERATOR      = new Operator (ADD);
   public static final Operator MULTIPLY_OPERATOR = new Operator (MULTIPLY);

   public Operator (int operation)
     {
      this.operation = operation;
     }

   public String toString()
     {
      return operation >= ADD && operation <= POWER ? SQL_TEXT[operation - 1] : "?";
     }

   public int operation;

   private static final String[] SQL_TEXT = { "+", "-", "*", "/", "^" };
  }
