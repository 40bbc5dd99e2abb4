/*
 * Tests FormulaData.convert in both directions for each rule letter, using a multiplier and an
 * addend. It also checks that copying a UomInfo keeps its type and that an unknown rule is
 * rejected at construction.
 */
package com.i2.explore.jaguar.common.uom;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FormulaDataTest
{
    private static double fwd(String rule, double mult, double add, double v)
    {
        return new FormulaData(1, "f", "d", rule, mult, add).convert(v, FormulaData.FORWARD);
    }

    private static double rev(String rule, double mult, double add, double v)
    {
        return new FormulaData(1, "f", "d", rule, mult, add).convert(v, FormulaData.REVERSE);
    }

    @Test
    public void convertsBothWaysForEveryRule()
    {
        // Rule A only adds: 10 + 5 gives 15, and the reverse subtracts 5.
        assertEquals(15, fwd("A", 0, 5, 10), 1e-9);
        assertEquals(10, rev("A", 0, 5, 15), 1e-9);
        // Rule M only multiplies: 2.5 * 1000 gives 2500, and the reverse divides.
        assertEquals(2500, fwd("M", 1000, 0, 2.5), 1e-9);
        assertEquals(2.5, rev("M", 1000, 0, 2500), 1e-9);
        // MF: Celsius to Fahrenheit, x * 1.8 + 32
        assertEquals(212, fwd("MF", 1.8, 32, 100), 1e-9);
        // The reverse undoes the steps in the opposite order: (212 - 32) / 1.8 = 100.
        assertEquals(100, rev("MF", 1.8, 32, 212), 1e-9);
        // AF: Fahrenheit to Kelvin, (x + 459.67) * 5/9
        assertEquals(373.15, fwd("AF", 5.0 / 9, 459.67, 212), 1e-9);
        // The reverse divides first and then subtracts: 373.15 / (5/9) - 459.67 = 212.
        assertEquals(212, rev("AF", 5.0 / 9, 459.67, 373.15), 1e-9);
    }

    @Test
    public void copiedUnitKeepsItsType() throws Exception
    {
        UomInfo kg = new UomInfo(3, "kilogram", "kg", "");
        kg.setMember(UomInfo.TYPE_IDX, "Mass");
        // The copy constructor carries over the type that was set through setMember.
        assertEquals("Mass", new UomInfo(kg).getType());
    }

    @Test(expected = IllegalArgumentException.class)
    public void rejectsUnknownRule()
    {
        new FormulaData(1, "f", "d", "X", 1, 0);
    }
}
