package com.i2.explore.jaguar.common.entity;

import com.i2.explore.jaguar.common.core.Members;
import com.i2.explore.jaguar.common.core.Orderable;

/**
 * A cached data record: members reached by index, a primary key of member indexes, and an order.
 */
public abstract class Entity
    implements Members, Orderable
    {
    public Entity()
    {
    }

    /**
     * A new, empty entity of the same class.
     */
    public abstract Entity createEntity();

    public abstract EntityKey getPrimaryKeyMember();
    }
