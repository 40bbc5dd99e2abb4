package com.i2.explore.jaguar.common.dbdata;

import com.i2.explore.util.AspectDefs;

import java.io.Serializable;

/**
 * One text per locale position of a localized metamodel value; a position's index comes from
 * LocaleInfo.MetamodelMap.
 */
public class LocaleText implements Serializable, Cloneable
{
	public LocaleText(int size)
	{
		_texts = new String[size];
	}

	/**
	 * @return the text, or null when the slot is empty or out of range
	 */
	public String getTextByLocalePos(int pos)
	{
		return pos >= 0 && pos < _texts.length ? _texts[pos] : null;
	}

	/**
	 * A position past the end grows the slots.
	 */
	public void setTextByLocalePos(int pos, String text)
	{
		if (pos >= _texts.length)
		{
			String[] texts = new String[pos + 1];
			System.arraycopy(_texts, 0, texts, 0, _texts.length);
			_texts = texts;
		}
		_texts[pos] = text;
	}

	public Object clone()
	{
		try
		{
			LocaleText copy = (LocaleText)super.clone();
			copy._texts = _texts.clone();
			return copy;
		}
		catch (CloneNotSupportedException e)
		{
			throw new InternalError(e.toString());
		}
	}

	/**
	 * One line per slot, each starting with indent.
	 */
	public String toString(String indent)
	{
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < _texts.length; i++)
			buf.append(indent).append('[').append(i).append("] ").append(_texts[i]).append(AspectDefs.NEWLINE);
		return buf.toString();
	}

	public String toString()
	{
		return toString("");
	}

	private String[] _texts;
}
