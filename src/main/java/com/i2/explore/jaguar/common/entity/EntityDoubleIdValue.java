package com.i2.explore.jaguar.common.entity;

import com.i2.explore.jaguar.common.core.Members;

/*
 *	Use this class when you need a key object with two ids to find an entity in a HashTable or as
 *		search spec in a find an entity on the server
 */
public class EntityDoubleIdValue
    extends EntityDoubleId
    {
    public EntityDoubleIdValue(int id0, int id1)
    {
        _id[0] = id0;
        _id[1] = id1;
    }

    public String toString()
    {
        return "{ " + _id[0] + ", " + _id[1] + " }";
    }

/**
 * idIdx must be 0 or 1. Any other index throws ArrayIndexOutOfBoundsException.
 */
public int getId(int idIdx)
    {
        return _id[idIdx];
    }

    /**
     * This is a key-only object, so member access always throws IllegalArgumentException rather
     * than MemberException.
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

    /**
     * Always null, like getPrimaryKeyMember.
     */
    public Entity createEntity()
    {
        return null;
    }

    public EntityKey getPrimaryKeyMember()
    {
        return null;
    }

    private int[] _id = new int[2];
    }
