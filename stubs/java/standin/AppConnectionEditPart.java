package standin;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

import com.i2.explore.jaguar.common.dbdata.ColumnInfo;
import com.i2.explore.jaguar.common.dbdata.EditData;
import com.i2.explore.jaguar.common.dbdata.EditOptions;
import com.i2.explore.jaguar.common.ejbintf.EJBSessionInfo;
import com.i2.explore.util.ErrorInfo;
import com.i2.explore.util.DateUtils;
import com.i2.explore.xdapi.XDException;

/**
 * Stand-in for the catalog server's app-connection bean, not part of the product: the edits of
 * catalog rows (one status per row, in the order sent) and the evaluation of expression
 * properties, whose formula is the "EXPRESSION" attribute of a property.
 */
public class AppConnectionEditPart
{
	Model _model = Model.get();
	Catalog _catalog = _model._catalog;

	public Vector executeEdit(EJBSessionInfo s, Vector editDatas, EditOptions options) throws XDException
	{
		Model.Session session = _model.session(s);
		for (int i = 0; i < editDatas.size(); i++)
		{
			EditData ed = (EditData) editDatas.elementAt(i);
			for (int row = 0; row < ed.rowSize(); row++)
			{
				try
				{
					edit(s, session, ed, row, options.isReturnFullData());
				}
				catch (XDException e)
				{
					ed.setStatus(row, EditData.FAILED);
					ed.setErrorInfo(row, new ErrorInfo(e, Locale.getDefault()));
				}
			}
		}
		return editDatas;
	}

	/** Applies one row: its values are checked first, so a failed row changes nothing; the audit columns are filled whatever the client sent. */
	void edit(EJBSessionInfo s, Model.Session session, final EditData ed, int row, boolean fullData) throws XDException
	{
		int op = ed.getEditOperation(row);
		String id = ed.getObjectId(row);
		final Catalog.Row old = id == null ? null : _catalog.row(Integer.parseInt(id));
		Catalog.Cls cls = ed.getClassId(row) == null ? null : _catalog.cls(Integer.parseInt(ed.getClassId(row)));
		if (op == EditData.INSERTUPDATE)
			op = old == null ? EditData.INSERT : EditData.UPDATE;
		if (op == EditData.NOOPERATION)
			return;
		if (cls == null)
			throw new XDException("No class with id " + ed.getClassId(row));
		if (op != EditData.INSERT && (old == null || !old._cls.isBelow(cls)))
			throw new XDException("No object " + id + " in class " + cls._label);
		final Catalog.Row r = new Catalog.Row();
		r._cls = op == EditData.MOVE || old == null ? cls : old._cls;
		r._id = old == null ? _catalog.nextId() : old._id;
		if (old != null)
			r._values.putAll(old._values);
		for (int col = 0; col < ed.columnSize() && op != EditData.DELETE; col++)
		{
			ColumnInfo ci = (ColumnInfo) ed.getEditColumnInfo(col);
			Catalog.Cls owner = _catalog.cls(ci.getTableName());
			if (owner == null || !r._cls.isBelow(owner) || !ed.isValueSpecified(row, col))
				continue;
			Catalog.Prop p = _catalog.prop(r._cls, ci.getColumnName());
			if (p == null)
				throw new XDException("No property " + ci.getColumnName() + " in class " + r._cls._label);
			String value = ed.getValue(row, col);
			check(p, value);
			if (value == null)
				r._values.remove(p._name);
			else
				r._values.put(p._name, value);
		}
		String user = String.valueOf(session._userId);
		String now = new SimpleDateFormat("yyyy-MM-dd-HH.mm.ss").format(new Date());
		r._values.put("S_ROT_USR_ID", user);
		r._values.put("S_ROT_TIME_STAMP", now);
		if (op == EditData.INSERT)
		{
			r._values.put("S_ROT_CREATE_USR_ID", user);
			r._values.put("S_ROT_CREATE_DATE", now);
			r._values.put("S_ROT_STATUS", "ACTIVE");
		}
		final int fop = op;
		_model.change(s, new Runnable()
		{
			public void run()
			{
				if (old != null)
					_catalog.removeRow(old._id);
				if (fop != EditData.DELETE)
					_catalog.addRow(r._cls._name, r._id, new String[0])._values.putAll(r._values);
			}
		});
		ed.setObjectId(row, String.valueOf(r._id));
		ed.setStatus(row, op == EditData.INSERT ? EditData.INSERTED : op == EditData.UPDATE ? EditData.UPDATED : op == EditData.DELETE ? EditData.DELETED
				: EditData.MOVED);
		for (int col = 0; fullData && op != EditData.DELETE && col < ed.columnSize(); col++)
		{
			ColumnInfo ci = (ColumnInfo) ed.getEditColumnInfo(col);
			if (_catalog.cls(ci.getTableName()) != null && r._cls.isBelow(_catalog.cls(ci.getTableName())))
				ed.setValue(row, col, (String) r._values.get(ci.getColumnName()));
		}
	}

	/** A value must fit its property's type; a pointer must name an object of the class it points to. */
	void check(Catalog.Prop p, String value) throws XDException
	{
		if (value == null || value.length() == 0)
			return;
		try
		{
			if (p._type.equals("i"))
				Integer.parseInt(value);
			else if (p._type.equals("f"))
				Double.parseDouble(value);
			else if (p._type.equals("d"))
				DateUtils.parseCanonicalDate(value, value.length() > 10);
			else if (p._type.equals("g"))
			{
				Catalog.Row target = _catalog.row(Integer.parseInt(value));
				if (target == null || !target._cls.isBelow(_catalog.cls(p._target)))
					throw new XDException("No object " + value + " for " + p._label);
			}
		}
		catch (XDException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new XDException("Invalid value '" + value + "' for " + p._label);
		}
	}

	/** Checks that the expression can be parsed. */
	public void evaluateExpression(EJBSessionInfo s, String expression) throws XDException
	{
		_model.session(s);
		new Expression(expression, null).evaluate();
	}

	/** Evaluates the named expressions of the class; each answer is null, or why that expression could not be evaluated. */
	public String[] evaluateExpression(EJBSessionInfo s, String[] names, String className, boolean includeSubclasses) throws XDException
	{
		Catalog.Cls c = cls(s, className);
		String[] retval = new String[names.length];
		for (int i = 0; i < names.length; i++)
		{
			try
			{
				evaluate(s, c, expression(c, names[i]), includeSubclasses, true);
			}
			catch (XDException e)
			{
				retval[i] = e.getMessage();
			}
		}
		return retval;
	}

	/** Evaluates the expression property of that name in its class; without commitChanges the values wait for executeCommit. */
	public void evaluateExpression(EJBSessionInfo s, String name, boolean includeSubclasses, boolean commitChanges, boolean recordRefreshItems) throws XDException
	{
		_model.session(s);
		Catalog.Prop p = null;
		synchronized (_catalog)
		{
			for (java.util.Enumeration e = _catalog._classes.elements(); e.hasMoreElements() && p == null;)
			{
				Catalog.Cls c = (Catalog.Cls) e.nextElement();
				Catalog.Prop q = _catalog.prop(c, name);
				p = q != null && q._owner == c ? q : null;
			}
		}
		if (p == null || p._attrs.getProperty("EXPRESSION") == null)
			throw new XDException("No expression " + name);
		evaluate(s, p._owner, p, includeSubclasses, commitChanges);
	}

	public void evaluateAllExpressionInClass(EJBSessionInfo s, String className, boolean includeSubclasses, boolean commitChanges, boolean recordRefreshItems)
			throws XDException
	{
		Catalog.Cls c = cls(s, className);
		Vector props = c.allProps();
		for (int i = 0; i < props.size(); i++)
			if (((Catalog.Prop) props.elementAt(i))._attrs.getProperty("EXPRESSION") != null)
				evaluate(s, c, (Catalog.Prop) props.elementAt(i), includeSubclasses, commitChanges);
	}

	/** The class by DB name or label. */
	Catalog.Cls cls(EJBSessionInfo s, String name) throws XDException
	{
		_model.session(s);
		synchronized (_catalog)
		{
			for (java.util.Enumeration e = _catalog._classes.elements(); e.hasMoreElements();)
			{
				Catalog.Cls c = (Catalog.Cls) e.nextElement();
				if (c._name.equals(name) || c._label.equals(name))
					return c;
			}
		}
		throw new XDException("Unknown class " + name);
	}

	Catalog.Prop expression(Catalog.Cls c, String name) throws XDException
	{
		Catalog.Prop p = _catalog.prop(c, name);
		if (p == null || p._attrs.getProperty("EXPRESSION") == null)
			throw new XDException("No expression " + name + " in class " + c._label);
		return p;
	}

	/** Computes p for the rows of c (and below it if includeSubclasses); all values are computed before any is stored. */
	void evaluate(EJBSessionInfo s, Catalog.Cls c, final Catalog.Prop p, boolean includeSubclasses, boolean commit) throws XDException
	{
		final Vector rows = _catalog.rows(c);
		final Vector values = new Vector();
		for (int i = rows.size() - 1; i >= 0; i--)
			if (!includeSubclasses && ((Catalog.Row) rows.elementAt(i))._cls != c)
				rows.removeElementAt(i);
		for (int i = 0; i < rows.size(); i++)
		{
			Double d = new Expression(p._attrs.getProperty("EXPRESSION"), (Catalog.Row) rows.elementAt(i)).evaluate();
			values.addElement(d == null ? null : p._type.equals("i") ? String.valueOf(d.intValue()) : String.valueOf(d));
		}
		Runnable store = new Runnable()
		{
			public void run()
			{
				for (int i = 0; i < rows.size(); i++)
					if (values.elementAt(i) == null)
						((Catalog.Row) rows.elementAt(i))._values.remove(p._name);
					else
						((Catalog.Row) rows.elementAt(i))._values.put(p._name, values.elementAt(i));
			}
		};
		if (commit)
			synchronized (_model)
			{
				store.run();
			}
		else
			_model.session(s)._pending.addElement(store);
	}

	/** An arithmetic formula over a row's columns: numbers, column names, + - * / and parentheses; null if a column is empty. */
	static class Expression
	{
		String _text;
		Catalog.Row _row;
		int _pos;
		boolean _null;

		Expression(String text, Catalog.Row row)
		{
			_text = text;
			_row = row;
		}

		Double evaluate() throws XDException
		{
			double d = sum();
			skip();
			if (_pos < _text.length())
				throw new XDException("Unexpected '" + _text.charAt(_pos) + "' in expression " + _text);
			return _null ? null : Double.valueOf(d);
		}

		double sum() throws XDException
		{
			double d = product();
			for (char c; (c = next("+-")) != 0;)
				d = c == '+' ? d + product() : d - product();
			return d;
		}

		double product() throws XDException
		{
			double d = factor();
			for (char c; (c = next("*/")) != 0;)
				d = c == '*' ? d * factor() : d / factor();
			return d;
		}

		double factor() throws XDException
		{
			if (next("(") != 0)
			{
				double d = sum();
				if (next(")") == 0)
					throw new XDException("Missing ')' in expression " + _text);
				return d;
			}
			if (next("-") != 0)
				return -factor();
			int start = _pos;
			while (_pos < _text.length() && (Character.isLetterOrDigit(_text.charAt(_pos)) || "_.".indexOf(_text.charAt(_pos)) >= 0))
				_pos++;
			String token = _text.substring(start, _pos);
			if (token.length() == 0)
				throw new XDException("Operand expected at " + start + " in expression " + _text);
			String value = !Character.isLetter(token.charAt(0)) ? token : _row == null ? "0" : _row.get(token);
			_null |= value == null;
			try
			{
				return value == null ? 0 : Double.parseDouble(value);
			}
			catch (NumberFormatException e)
			{
				throw new XDException("Not a number: " + token + " in expression " + _text);
			}
		}

		char next(String chars)
		{
			skip();
			if (_pos < _text.length() && chars.indexOf(_text.charAt(_pos)) >= 0)
				return _text.charAt(_pos++);
			return 0;
		}

		void skip()
		{
			while (_pos < _text.length() && _text.charAt(_pos) == ' ')
				_pos++;
		}
	}
}
