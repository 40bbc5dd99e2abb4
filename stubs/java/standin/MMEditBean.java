package standin;

import java.util.Enumeration;
import java.util.Vector;

import com.i2.explore.jaguar.common.dbdata.ConfigPreferences;
import com.i2.explore.jaguar.common.dbdata.FormOptions;
import com.i2.explore.jaguar.common.dbdata.LinkField;
import com.i2.explore.jaguar.common.dbdata.PatternHeaderInfo;
import com.i2.explore.jaguar.common.dbdata.PatternInfo;
import com.i2.explore.jaguar.common.dbdata.UserGroupInfo;
import com.i2.explore.jaguar.common.ejbintf.EJBSessionInfo;
import com.i2.explore.xdapi.XDException;

/**
 * Stand-in for the catalog server's metamodel edit bean, not part of the product: form
 * configurations (views) saved, deleted and published to users and groups, and the search
 * patterns saved for a configuration.
 */
public class MMEditBean
{
	Model _model = Model.get();
	Catalog _catalog = _model._catalog;

	/** Whether the session's user owns the view, or it is published to the user or one of the user's groups. */
	static boolean visible(Model m, EJBSessionInfo s, Catalog.View v) throws XDException
	{
		Model.User u = m.user(m.session(s)._userId);
		if (v._ownerId == u._info.getId() || v._users.contains(u._info.getName()))
			return true;
		Vector groups = m.groups(u);
		for (int i = 0; i < groups.size(); i++)
			if (v._groups.contains(((UserGroupInfo) groups.elementAt(i)).getName()))
				return true;
		return false;
	}

	int userId(EJBSessionInfo s) throws XDException
	{
		return _model.session(s)._userId;
	}

	/** Stores the tree as the view named by its NAME on its owning class; a view of another user is not replaced. */
	public void saveConfiguration(EJBSessionInfo s, LinkField tree, FormOptions fo) throws XDException
	{
		String owner = tree.getProperty("OWNER_TABLE") != null ? tree.getProperty("OWNER_TABLE") : tree.getProperty("BASE_TABLE");
		String name = tree.getProperty("NAME");
		_catalog.clsOrFail(owner);
		if (name == null || name.length() == 0)
			throw new XDException("A form needs a name to be saved");
		final String key = owner + "|" + name;
		Catalog.View old = _catalog.view(owner, name);
		if (old != null && old._ownerId != userId(s))
			throw new XDException("The form " + name + " belongs to another user");
		final Catalog.View v = new Catalog.View();
		v._id = old != null ? old._id : _catalog.nextId();
		v._ownerId = userId(s);
		if (old != null)
		{
			v._users = old._users;
			v._groups = old._groups;
		}
		v._tree = (LinkField) tree.deepClone();
		v._tree.addProperty("CONFIG_ID", String.valueOf(v._id));
		_model.change(s, new Runnable()
		{
			public void run()
			{
				_catalog._views.put(key, v);
			}
		});
	}

	/** Deletes the user's view configName of owningClass, with its patterns. */
	public void deleteConfiguration(EJBSessionInfo s, String owningClass, String configName, String objOrCls) throws XDException
	{
		final Catalog.View v = own(s, _catalog.view(owningClass, configName), configName);
		_model.change(s, new Runnable()
		{
			public void run()
			{
				_catalog._views.values().remove(v);
				for (int i = _catalog._patterns.size() - 1; i >= 0; i--)
					if (((PatternHeaderInfo) ((Object[]) _catalog._patterns.elementAt(i))[0]).getConfigurationID() == v._id)
						_catalog._patterns.removeElementAt(i);
			}
		});
	}

	Catalog.View own(EJBSessionInfo s, Catalog.View v, Object name) throws XDException
	{
		if (v == null)
			throw new XDException("No form " + name);
		if (v._ownerId != userId(s))
			throw new XDException("The form " + name + " belongs to another user");
		return v;
	}

	Catalog.View byId(Object id) throws XDException
	{
		synchronized (_catalog)
		{
			for (Enumeration e = _catalog._views.elements(); e.hasMoreElements();)
			{
				Catalog.View v = (Catalog.View) e.nextElement();
				if (String.valueOf(v._id).equals(id))
					return v;
			}
		}
		return null;
	}

	public void setConfigurationPreference(EJBSessionInfo s, ConfigPreferences cp) throws XDException
	{
		Vector ids = cp.getRelatedConfigObjIds();
		for (int i = 0; i < ids.size(); i++)
		{
			Catalog.View v = own(s, byId(ids.elementAt(i)), ids.elementAt(i));
			v._preferred = cp.isPreferred();
			v._propertyPreferred = cp.isPropertyPreferred();
		}
	}

	/** Publishes the owner's views to (or revokes them from) the named users and groups. */
	public void publishRevokeConfiguration(EJBSessionInfo s, ConfigPreferences cp, boolean publish) throws XDException
	{
		Vector ids = cp.getRelatedConfigObjIds();
		for (int i = 0; i < cp.getUserNames().size(); i++)
			if (_model.user((String) cp.getUserNames().elementAt(i)) == null)
				throw new XDException("No user " + cp.getUserNames().elementAt(i));
		for (int i = 0; i < ids.size(); i++)
		{
			Catalog.View v = own(s, byId(ids.elementAt(i)), ids.elementAt(i));
			for (int k = 0; k < cp.getUserNames().size(); k++)
				publish(v._users, cp.getUserNames().elementAt(k), publish);
			for (int k = 0; k < cp.getGroupNames().size(); k++)
				publish(v._groups, cp.getGroupNames().elementAt(k), publish);
			if (publish)
			{
				v._preferred = cp.isPreferred();
				v._propertyPreferred = cp.isPropertyPreferred();
			}
		}
	}

	static void publish(Vector to, Object name, boolean publish)
	{
		to.removeElement(name);
		if (publish)
			to.addElement(name);
	}

	/** Stores the pattern under its configuration and name for its owner, replacing one of the same name. */
	public void savePatternToDB(EJBSessionInfo s, PatternHeaderInfo header, PatternInfo info) throws XDException
	{
		if (byId(String.valueOf(header.getConfigurationID())) == null && _catalog.cls(header.getConfigurationID()) == null)
			throw new XDException("No form with id " + header.getConfigurationID());
		final int old = pattern(s, header);
		final PatternHeaderInfo h = new PatternHeaderInfo(old < 0 ? _catalog.nextId() : ((PatternHeaderInfo) ((Object[]) _catalog._patterns.elementAt(old))[0]).getId());
		h.setPatternName(header.getPatternName());
		h.setConfigurationID(header.getConfigurationID());
		h.setConfigurationName(header.getConfigurationName());
		h.setConfigurationClassID(header.getConfigurationClassID());
		h.setOwnerUserID(userId(s));
		final Object[] p = { h, info };
		_model.change(s, new Runnable()
		{
			public void run()
			{
				if (old >= 0)
					_catalog._patterns.setElementAt(p, old);
				else
					_catalog._patterns.addElement(p);
			}
		});
	}

	public void deletePatternFromDB(EJBSessionInfo s, PatternHeaderInfo header) throws XDException
	{
		final int i = pattern(s, header);
		if (i < 0)
			throw new XDException("No pattern " + header.getPatternName());
		_model.change(s, new Runnable()
		{
			public void run()
			{
				_catalog._patterns.removeElementAt(i);
			}
		});
	}

	/** The index of the session user's pattern of that name on that configuration, or -1. */
	int pattern(EJBSessionInfo s, PatternHeaderInfo header) throws XDException
	{
		int user = userId(s);
		for (int i = 0; i < _catalog._patterns.size(); i++)
		{
			PatternHeaderInfo h = (PatternHeaderInfo) ((Object[]) _catalog._patterns.elementAt(i))[0];
			if (h.getConfigurationID() == header.getConfigurationID() && h.getPatternName().equals(header.getPatternName()) && h.getOwnerUserID() == user)
				return i;
		}
		return -1;
	}
}
