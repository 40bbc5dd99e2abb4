package com.i2.explore.jaguar.common.dbdata;

import com.i2.explore.jaguar.common.core.StringUtils;
import com.i2.explore.xdapi.XDException;

import java.util.Properties;
import java.util.Vector;

/**
 * A field-tree node with children: the root of a form's tree (its base class) or a link to a
 * related class.
 */
public class LinkField extends Field
{
	public LinkField(int type)
	{
		this(type, null, new Properties());
	}

	protected LinkField(int type, String linkName, Properties attributes)
	{
		super(type, linkName, attributes);
	}

	/**
	 * Appends the child and makes this node its parent.
	 */
	public void addChild(Field child)
	{
		child.setParent(this);
		_children.addElement(child);
	}

	/**
	 * @return false if the field is not a child of this node
	 */
	public boolean removeChild(Field child)
	{
		return _children.removeElement(child);
	}

	/**
	 * The children in order; the Vector is the node's own.
	 */
	public Vector getChildren()
	{
		return _children;
	}

	public Object clone()
	{
		LinkField other = new LinkField(_fieldType, _formPropName, (Properties)_attributes.clone());
		cloneNormalMembers(other);
		return other;
	}

	public Field deepClone()
	{
		LinkField other = new LinkField(_fieldType, _formPropName, new Properties());
		cloneAttributes(other);
		cloneNormalMembers(other);
		for (int i = 0; i < _children.size(); i++)
			other.addChild(((Field)_children.elementAt(i)).deepClone());
		return other;
	}

	/**
	 * The visitor's answer for this node decides, under the top-down policy, whether the children
	 * are visited: 1 skips them.
	 */
	public void accept(FieldVisitor visitor, int policy) throws XDException
	{
		if (policy == 2)
			visitChildren(visitor, policy);
		int traverse = visitor.visitLink(this);
		if (policy == 1 && traverse != 1)
			visitChildren(visitor, policy);
	}

	private void visitChildren(FieldVisitor visitor, int policy) throws XDException
	{
		for (int i = 0; i < _children.size(); i++)
			((Field)_children.elementAt(i)).accept(visitor, policy);
	}

	protected String dumpInnerFields(String idString, String indent)
	{
		StringBuffer buf = new StringBuffer();
		String prefix = idString.length() > 0 ? idString + '.' : "";
		for (int i = 0; i < _children.size(); i++)
			buf.append(((Field)_children.elementAt(i)).dumpInnerNode(prefix + (i + 1), indent + '\t'));
		buf.append(StringUtils.NEWLINE);
		return buf.toString();
	}

	private Vector _children = new Vector();
}
