package com.i2.explore.jaguar.xdapiimp;

import com.i2.explore.jaguar.common.uom.FormulaData;

/**
 * A unit formula together with the direction to apply it in: 100 forward as stored, 200 inverse.
 */
class DirectionFormula
{
    DirectionFormula(FormulaData formula, int direction)
    {
        _thisFormula = formula;
        _direction = direction;
    }

    FormulaData _thisFormula;
    int _direction;
}
