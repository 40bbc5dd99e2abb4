/*
 * Holds one locale group row as an entity with four members (id, code, name and active flag),
 * which getMember and setMember read and write by index. The id member is the primary key, and
 * createEntity makes a blank instance with the same members.
 */
package com.i2.explore.jaguar.common.dbdata;

import com.i2.explore.jaguar.common.core.Members;
import com.i2.explore.jaguar.common.entity.Entity;
import com.i2.explore.jaguar.common.entity.EntityKey;
import com.i2.explore.jaguar.common.entity.EntitySingleId;

import java.io.Serializable;

/**
 * A locale group: the locales that share one set of localized metamodel texts. Its code orders
 * the localized columns; the active flag "DEFAULT" marks the default group.
 */
public class LocaleGroup extends EntitySingleId implements Serializable
{
	public LocaleGroup()
	{
	}

	public LocaleGroup(int id, String code, String name, String activeFlag)
	{
		_id = id;
		_code = code;
		_name = name;
		_activeFlag = activeFlag;
	}

	public int getId()
	{
		return _id;
	}

	public String getCode()
	{
		return _code;
	}

	public String getName()
	{
		return _name;
	}

	public String getActiveFlag()
	{
		return _activeFlag;
	}

	public Object getMember(int memberIdx) throws Members.MemberException
	{
		switch (memberIdx)
		{
			// The int id is boxed, so getMember(0) on id 7 returns Integer 7; indexes outside 0 to
			// 3 fall through to the exception.
			case ID_IDX:          return new Integer(_id);
			case CODE_IDX:        return _code;
			case NAME_IDX:        return _name;
			case ACTIVE_FLAG_IDX: return _activeFlag;
		}
		throw new Members.UnknownMemberException(memberIdx);
	}

	public void setMember(int memberIdx, Object value) throws Members.MemberException
	{
		switch (memberIdx)
		{
			// The value must be an Integer for the id and a String for the others, else the cast
			// throws ClassCastException; a null id throws NullPointerException on unboxing.
			case ID_IDX:          _id = ((Integer)value).intValue(); break;
			case CODE_IDX:        _code = (String)value;             break;
			case NAME_IDX:        _name = (String)value;             break;
			case ACTIVE_FLAG_IDX: _activeFlag = (String)value;       break;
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
		return new LocaleGroup();
	}

	public EntityKey getPrimaryKeyMember()
	{
		return PRIMARY_KEY;
	}

	public String toString()
	{
		return "{ id = " + _id + ", code = " + _code + ", name = " + _name + ", active = " + _activeFlag + " }";
	}

	private int _id = 0;
	private String _code = null;
	private String _name = null;
	private String _activeFlag = null;

	/**
	 * MEMBER_COUNT must equal the number of index constants below, which run 0 to 3 without gaps.
	 */
	public static final int MEMBER_COUNT = 4;
	public static final int ID_IDX = 0;
	public static final int CODE_IDX = 1;
	public static final int NAME_IDX = 2;
	public static final int ACTIVE_FLAG_IDX = 3;

	private static final EntityKey PRIMARY_KEY = new EntityKey(ID_IDX);
}
