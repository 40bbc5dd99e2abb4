package com.i2.explore.jaguar.common.entitygroup;

/**
 * Where a pointer member points: the group of the referenced entities and the owner's
 * foreign-key member.
 */
public class EntitySourcePointer
    {
    public EntityGroup _sourceEntityGroup = null;
    public int _sourceMember = 0;
    }
