package com.i2.explore.jaguar.common.entitygroup;

import com.i2.explore.jaguar.common.core.Members;
import com.i2.explore.jaguar.common.entity.Entity;
import com.i2.explore.jaguar.common.entity.EntityKey;
import com.i2.explore.jaguar.common.serveriface.DataLoadException;

import java.util.Enumeration;
import java.util.Vector;

/**
 * The entities of one kind. Once a finder is registered, entities are kept in it and every
 * lookup goes through it; until then lookups scan the entities by member value.
 */
public class EntityGroup
    {
    /**
     * Raised when a member of an entity cannot be read or converted.
     */
    public static class EntityConversionException
        extends EntityGroupSetupException
        {
        public EntityConversionException(Entity owner, Members.MemberException cause)
        {
            super(cause, "Cannot convert a member of " + owner);
        }
        }

    /**
     * @param prototype an entity of the group's kind; it gives the primary key
     */
    public EntityGroup(String name, Entity prototype)
    {
        _name = name;
        _prototype = prototype;
    }

    public String getName()
    {
        return _name;
    }

    public EntityKey getPrimaryKeyMember()
    {
        return _prototype.getPrimaryKeyMember();
    }

    /**
     * Makes the cache the group's index and moves the entities added so far into it.
     */
    public void registerFinder(EntityCache finder)
    {
        _finder = finder;
        _finder.clearData();
        for (int i = 0; i < _entities.size(); i++)
            _finder.addData(_entities.elementAt(i));
        _entities.removeAllElements();
    }

    public void addEntity(Entity entity)
    {
        if (_finder != null)
            _finder.addData(entity);
        else
            _entities.addElement(entity);
    }

    /**
     * @return the entity that matches the search, or null
     */
    public Entity findEntity(EntitySearch search) throws DataLoadException
    {
        if (_finder != null)
            return (Entity)_finder.findEntity(search);
        for (int i = 0; i < _entities.size(); i++)
            if (matches((Entity)_entities.elementAt(i), search))
                return (Entity)_entities.elementAt(i);
        return null;
    }

    /**
     * @return the entities that match the search, or null when there are none
     */
    public Vector findCollection(EntitySearch search) throws DataLoadException
    {
        if (_finder != null)
            return _finder.findCollection(search);
        Vector found = new Vector();
        for (int i = 0; i < _entities.size(); i++)
            if (matches((Entity)_entities.elementAt(i), search))
                found.addElement(_entities.elementAt(i));
        return found.isEmpty() ? null : found;
    }

    public Enumeration getAllEntities() throws DataLoadException
    {
        return _finder != null ? _finder.getAllEntities() : _entities.elements();
    }

    private boolean matches(Entity entity, EntitySearch search) throws DataLoadException
    {
        try
        {
            for (int i = 0; i < search._keyMembers.length; i++)
            {
                Object value = entity.getMember(search._keyMembers[i]);
                if (value == null ? search._keyValues[i] != null : !value.equals(search._keyValues[i]))
                    return false;
            }
            return true;
        }
        catch (Members.MemberException e)
        {
            throw new DataLoadException(e, "Cannot search group " + _name);
        }
    }

    private String _name;
    private Entity _prototype;
    private EntityCache _finder = null;
    private Vector _entities = new Vector();
    }
