package com.i2.explore.jaguar.common.entitygroup;

import com.i2.explore.jaguar.common.entity.Entity;
import com.i2.explore.jaguar.common.serveriface.DataLoadException;

/**
 * Computes the value of one member of an entity from the other entity groups.
 */
public interface EntityMemberInit
    {
    Object createMember(EntityGroupList entityGroups, Entity memberOwner)
        throws EntityGroupSetupException, DataLoadException;
    }
