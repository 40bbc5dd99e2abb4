package com.i2.explore.jaguar.common.entity;

/**
 * The member indexes that together form a key of an entity.
 */
public class EntityKey
    {
    public EntityKey(int m0)
    {
        _keyMembers = new int[] { m0 };
    }

    public EntityKey(int m0, int m1)
    {
        _keyMembers = new int[] { m0, m1 };
    }

    public EntityKey(int m0, int m1, int m2)
    {
        _keyMembers = new int[] { m0, m1, m2 };
    }

    public EntityKey(int m0, int m1, int m2, int m3)
    {
        _keyMembers = new int[] { m0, m1, m2, m3 };
    }

    public int[] _keyMembers;
    }
