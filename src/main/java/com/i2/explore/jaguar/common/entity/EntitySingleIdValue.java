package com.i2.explore.jaguar.common.entity;

import com.i2.explore.jaguar.common.core.Members;

/*
 *	Use this class when you need a key object with a single id to find an entity in a HashTable or as search
 *		spec to find an entity on the server
 */
public class EntitySingleIdValue
    extends EntitySingleId
    {
    /**
     * Holds only the id, which is all that EntitySingleId.compareTo reads.
     */
    public EntitySingleIdValue(int idValue)
    {
        _idValue = idValue;
    }

public int getId()
    {
        return _idValue;
    }

    /**
     * Member access is unsupported and always throws IllegalArgumentException. createEntity and
     * getPrimaryKeyMember both return null.
     */
    public Object getMember(int memberIdx) throws Members.MemberException
    {
        throw new IllegalArgumentException("not supported");
    }

    public void setMember(int memberIdx, Object value) throws Members.MemberException
    {
        throw new IllegalArgumentException("not supported");
    }

    public int getMemberCount()
    {
        throw new IllegalArgumentException("not supported");
    }

    public Entity createEntity()
    {
        return null;
    }

    public EntityKey getPrimaryKeyMember()
    {
        return null;
    }

    private int _idValue;
    }
