package com.i2.explore.jaguar.common.entitygroup;

/**
 * A search spec: member indexes and the values they must have, in constructor order.
 */
public class EntitySearch
    {
    /**
     * Extra information a finder may use; none is defined yet.
     */
    public static class RelatedInfo
        {
        }

    public EntitySearch(int m0, Object v0)
    {
        this(new int[] { m0 }, new Object[] { v0 });
    }

    public EntitySearch(int m0, Object v0, int m1, Object v1)
    {
        this(new int[] { m0, m1 }, new Object[] { v0, v1 });
    }

    public EntitySearch(int m0, Object v0, int m1, Object v1, int m2, Object v2, int m3, Object v3)
    {
        this(new int[] { m0, m1, m2, m3 }, new Object[] { v0, v1, v2, v3 });
    }

    private EntitySearch(int[] keyMembers, Object[] keyValues)
    {
        _keyMembers = keyMembers;
        _keyValues = keyValues;
    }

    public int[] _keyMembers;
    public Object[] _keyValues;
    }
