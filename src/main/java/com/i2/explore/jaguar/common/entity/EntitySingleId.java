package com.i2.explore.jaguar.common.entity;

import com.i2.explore.jaguar.common.core.Orderable;

/*
 *	Use this class when you need a key object with a single id to find an entity in a HashTable
 *	If the entity doesn't have an id, don't extend this class
 */
public abstract class EntitySingleId
    extends Entity
    {
    public abstract int getId();

    /**
     * Compares with > and < rather than subtraction, so ids near Integer.MIN_VALUE or MAX_VALUE
     * still order correctly. rhsOrd must be an EntitySingleId or the cast throws.
     */
    public int compareTo(Orderable rhsOrd)
    {
        EntitySingleId rhs = (EntitySingleId)rhsOrd;
        int id = getId();
        int rhsId = rhs.getId();
        if (id > rhsId) return 1;
        else if (id < rhsId) return -1;
        else return 0;
    }
    }
