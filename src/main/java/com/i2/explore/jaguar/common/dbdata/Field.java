package com.i2.explore.jaguar.common.dbdata;

import com.i2.explore.jaguar.common.core.StringUtils;
import com.i2.explore.xdapi.XDException;

import java.io.Serializable;
import java.util.Properties;
import java.util.Vector;

/**
 * A node of a form's field tree: one property of the form, with its attributes (column alias,
 * search value, sort and so on) as string properties. LinkField nodes hold the children.
 */
public class Field implements Serializable, Cloneable
{
	/**
	 * @param fieldType 2 for a search form field, 3 otherwise
	 */
	public Field(int fieldType)
	{
		this(fieldType, null, new Properties());
	}

	protected Field(int type, String fieldName, Properties attributes)
	{
		_fieldType = type;
		_formPropName = fieldName;
		_attributes = attributes;
	}

	public void addProperty(String key, String value)
	{
		_attributes.setProperty(key, value);
	}

	public void removeProperty(String key)
	{
		_attributes.remove(key);
	}

	/**
	 * @return the attribute, or null when it is not set
	 */
	public String getProperty(String key)
	{
		return _attributes.getProperty(key);
	}

	/**
	 * The prefilled enumerated valid values (EvvData) of this field, or null.
	 */
	public Vector getEnumData()
	{
		return _enumData;
	}

	public void setEnumData(Vector enumData)
	{
		_enumData = enumData;
	}

	public LinkField getParent()
	{
		return _parent;
	}

	public void setParent(LinkField parent)
	{
		_parent = parent;
	}

	public CompositeField getCompositeOwner()
	{
		return _compositeOwner;
	}

	public void setCompositeOwner(CompositeField owner)
	{
		_compositeOwner = owner;
	}

	/**
	 * The locale group of a localized subordinate; 0 for other fields.
	 */
	public int getLocaleGroupId()
	{
		return _localeGroupId;
	}

	public void setLocaleGroupId(int localeGroupId)
	{
		_localeGroupId = localeGroupId;
	}

	/**
	 * A copy with its own attributes, on the same parent, without children.
	 */
	public Object clone()
	{
		Field other = new Field(_fieldType, _formPropName, (Properties)_attributes.clone());
		cloneNormalMembers(other);
		return other;
	}

	/**
	 * A copy of this field and, for nodes with children, of the whole subtree.
	 */
	public Field deepClone()
	{
		Field other = new Field(_fieldType, _formPropName, new Properties());
		cloneAttributes(other);
		cloneNormalMembers(other);
		return other;
	}

	protected void cloneAttributes(Field other)
	{
		other._attributes = (Properties)_attributes.clone();
	}

	/**
	 * Copies the members other than the type, name, attributes and children.
	 */
	protected void cloneNormalMembers(Field other)
	{
		other._parent = _parent;
		other._compositeOwner = _compositeOwner;
		other._localeGroupId = _localeGroupId;
		other._enumData = _enumData;
	}

	/**
	 * @param policy 1 visits a node before its children (top-down), 2 after them (bottom-up)
	 */
	public void accept(FieldVisitor visitor, int policy) throws XDException
	{
		visitor.visitField(this);
	}

	public boolean isComposite()
	{
		return false;
	}

	/**
	 * Dumps this node and the nodes below it; children are numbered idString.1, idString.2 ...
	 */
	public String dumpInnerNode(String idString, String indent)
	{
		return indent + "Field " + idString + StringUtils.NEWLINE + dumpMembers(indent)
			+ dumpInnerFields(idString, indent);
	}

	protected String dumpInnerFields(String idString, String indent)
	{
		return "";
	}

	protected String dumpMembers(String indent)
	{
		return indent + "Type: " + _fieldType + StringUtils.NEWLINE
			+ indent + "Name: " + _formPropName + StringUtils.NEWLINE
			+ indent + "Attributes: " + _attributes + StringUtils.NEWLINE;
	}

	public String toString()
	{
		return _formPropName + " " + _attributes;
	}

	protected int _fieldType;
	protected String _formPropName;
	protected Properties _attributes;
	private LinkField _parent = null;
	private CompositeField _compositeOwner = null;
	private int _localeGroupId = 0;
	private Vector _enumData = null;
}
