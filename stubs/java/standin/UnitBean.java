package standin;

import java.util.Vector;

import com.i2.explore.jaguar.common.ejbintf.EJBSessionInfo;
import com.i2.explore.jaguar.common.uom.FormulaData;
import com.i2.explore.jaguar.common.uom.UomConversionRef;
import com.i2.explore.jaguar.common.uom.UomInfo;
import com.i2.explore.xdapi.XDException;

/**
 * Stand-in for the catalog server's unit service bean, not part of the product: units of measure,
 * formulas and conversions from the stand-in model.
 */
public class UnitBean
{
	Model _model = Model.get();
	Supply _supply = _model._supply;

	public Vector getUnits(EJBSessionInfo s) throws XDException
	{
		_model.session(s);
		return _supply._units;
	}

	public Vector getFormulas(EJBSessionInfo s) throws XDException
	{
		_model.session(s);
		return _supply._formulas;
	}

	public Vector getUnitConversions(EJBSessionInfo s) throws XDException
	{
		_model.session(s);
		return _supply._conversions;
	}

	public UomInfo getUnit(EJBSessionInfo s, int unitId) throws XDException
	{
		_model.session(s);
		for (int i = 0; i < _supply._units.size(); i++)
			if (((UomInfo) _supply._units.elementAt(i)).getId() == unitId)
				return (UomInfo) _supply._units.elementAt(i);
		return null;
	}

	/** The formula of the conversion from base to target as stored, or null: the reverse is not looked up. */
	public FormulaData getFormula(EJBSessionInfo s, int baseUnitId, int targetUnitId) throws XDException
	{
		_model.session(s);
		for (int i = 0; i < _supply._conversions.size(); i++)
		{
			UomConversionRef c = (UomConversionRef) _supply._conversions.elementAt(i);
			if (c._baseId == baseUnitId && c._targetId == targetUnitId)
				return c._formula;
		}
		return null;
	}

	public Vector getTargetUnits(EJBSessionInfo s, int baseUomId) throws XDException
	{
		_model.session(s);
		Vector v = new Vector();
		for (int i = 0; i < _supply._conversions.size(); i++)
		{
			UomConversionRef c = (UomConversionRef) _supply._conversions.elementAt(i);
			if (c._baseId == baseUomId)
				v.addElement(Integer.valueOf(c._targetId));
		}
		return v;
	}
}
