/*
 * A catalog table that can be reached two ways: through typed getters, or by index through
 * getMember and setMember. Only the id, name and label have member indexes, with the id as primary
 * key. The parent link and the child list sit outside those indexes, so the member calls neither
 * read nor copy them. addChild is the only method here that sets a parent.
 */
package com.i2.explore.jaguar.common.dbdata;

import com.i2.explore.jaguar.common.core.Members;
import com.i2.explore.jaguar.common.entity.Entity;
import com.i2.explore.jaguar.common.entity.EntityKey;
import com.i2.explore.jaguar.common.entity.EntitySingleId;

import java.io.Serializable;
import java.util.Vector;

/**
 * A class (table) of the catalog: object id, DB name and display label, as a node of the class
 * tree with its parent and the children the server filled in.
 */
public class TableInfo extends EntitySingleId implements Serializable
{
	/**
	 * A shared instance made by the no-argument constructor, so its id is 0 and its name and label
	 * are null.
	 */
	public static final TableInfo _methods = new TableInfo();

	public TableInfo()
	{
	}

	public TableInfo(int id, String name, String label)
	{
		_id = id;
		_name = name;
		_label = label;
	}

	public int getId()
	{
		return _id;
	}

	public String getName()
	{
		return _name;
	}

	public String getLabel()
	{
		return _label;
	}

	public TableInfo getParent()
	{
		return _parent;
	}

	/**
	 * The child TableInfos filled in so far.
	 */
	public Vector getChildren()
	{
		return _children;
	}

	/**
	 * Appends the child and makes this table its parent.
	 */
	public void addChild(TableInfo child)
	{
		// The child's parent is set before it is appended. Nothing removes the child from an
		// earlier parent's list, so adding it to a second table leaves it in both lists with the
		// second table as its parent.
		child._parent = this;
		_children.addElement(child);
	}

	public Object getMember(int memberIdx) throws Members.MemberException
	{
		switch (memberIdx)
		{
			// The id is boxed as an Integer, and setMember casts its value back the same way. Any
			// index other than 0, 1 or 2 falls through to the exception below.
			case ID_IDX:    return new Integer(_id);
			case NAME_IDX:  return _name;
			case LABEL_IDX: return _label;
		}
		throw new Members.UnknownMemberException(memberIdx);
	}

	public void setMember(int memberIdx, Object value) throws Members.MemberException
	{
		switch (memberIdx)
		{
			// A value that is not an Integer, String or null of the right kind throws
			// ClassCastException before any field is changed.
			case ID_IDX:    _id = ((Integer)value).intValue(); break;
			case NAME_IDX:  _name = (String)value;             break;
			case LABEL_IDX: _label = (String)value;            break;
			default:
				throw new Members.UnknownMemberException(memberIdx);
		}
	}

	public int getMemberCount()
	{
		return MEMBER_COUNT;
	}

	public Entity createEntity()
	{
		// The new instance has no parent and an empty child list.
		return new TableInfo();
	}

	public EntityKey getPrimaryKeyMember()
	{
		return PRIMARY_KEY;
	}

	public String toString()
	{
		return "{ id = " + _id + ", name = " + _name + ", label = " + _label + " }";
	}

	private int _id = 0;
	private String _name = null;
	private String _label = null;
	private TableInfo _parent = null;
	/**
	 * Each instance gets its own list, so two tables never share children.
	 */
	private Vector _children = new Vector();

	/**
	 * Equals the three indexes 0 to 2 that getMember and setMember accept.
	 */
	public static final int MEMBER_COUNT = 3;
	public static final int ID_IDX = 0;
	public static final int NAME_IDX = 1;
	public static final int LABEL_IDX = 2;

	/**
	 * The key names the member at ID_IDX, so the id alone identifies a TableInfo as an entity.
	 */
	private static final EntityKey PRIMARY_KEY = new EntityKey(ID_IDX);
}
