/*
 * Builds the JNDI environment table for a server type id, which EJBClientCache.getInitialContext
 * uses to open a naming context. Properties come first from the ContextFactoriesList resource
 * bundle, read once into a MultiValueProperties. When that bundle is missing or has no entries for
 * the type, a built-in map from server type id to a context factory class name is used instead.
 */
package com.i2.explore.jaguar.common.ejbintf;

import com.i2.explore.util.MultiValueProperties;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.naming.Context;

public class EJBContextFactoryStore
{

	public static final String CTX_FACTORY_BUNDLE = "ContextFactoriesList";
	private static EJBContextFactoryStore _instance;
	private Map _defaultMap;

	private MultiValueProperties _mvp;


	private EJBContextFactoryStore(String[] repls)
	{
		loadContextFactoryList(repls);
	}

	// File is loaded only once, when the single instance is created
	public static EJBContextFactoryStore getInstance()
	{
		return getInstance(null);
	}

	/**
	 * Only the first call builds the instance, so replacement strings passed on later calls are
	 * ignored; if getInstance() with no argument comes first, the bundle values get no
	 * substitutions.
	 */
	public static synchronized EJBContextFactoryStore getInstance(String[] replcments)
	{
		if( _instance == null )
		{
			_instance = new EJBContextFactoryStore(replcments);
		}

		return _instance;
	}

	public String getContextFactory(String j2eeServerType)
	{
        String ctxFactory = null;

		// An empty table means the type is unknown to both the bundle and the default map, and
		// null is returned.
		if(!getContextProperties(j2eeServerType).isEmpty())
			ctxFactory = (String)(getContextProperties(j2eeServerType).get(Context.INITIAL_CONTEXT_FACTORY));

	    return ctxFactory;

	}

	public Hashtable getContextProperties(String j2eeServerType)
	{
		Hashtable ht = new Hashtable();

		boolean serverTypeFound = false;

		if(_mvp != null)
		{
			Iterator itr;


			Map m = _mvp.getMappedValues(j2eeServerType);
			if(!m.isEmpty())
			{
				serverTypeFound = true;
				itr = m.entrySet().iterator(); // Iterator of name-value pairs


				while(itr.hasNext())
				{
					Map.Entry nv = (Map.Entry)itr.next();
					ht.put(nv.getKey(), nv.getValue());
				}

			}
		}

		// The default map adds only the context factory entry and no provider url or other
		// properties. A type found in neither source gives an empty table, which getInitialContext
		// rejects as an unsupported server.
		if(!serverTypeFound)
		{
			// if some reason j2eeServerType is unknown, used the
			// default set of context factories known to this class
			Map m = getDefaultMap();
			if(m.containsKey(j2eeServerType))
                ht.put(Context.INITIAL_CONTEXT_FACTORY,m.get(j2eeServerType));

		}
		return ht;
	}

	private void loadContextFactoryList(String[] substs) throws MissingResourceException
	{
		ResourceBundle rb;

		try
		{
			rb = ResourceBundle.getBundle(CTX_FACTORY_BUNDLE);

			_mvp = new MultiValueProperties(rb,Context.INITIAL_CONTEXT_FACTORY);

			// set the substitutions strings, if available
			if( substs != null && substs.length > 0 )
				_mvp.setSubstitutionStrings(substs);

		}
		catch(MissingResourceException mre)
		{
            // A missing bundle is not an error here: _mvp stays null and every lookup falls back
            // to the default map.
            return;
		}
	}

	private Map getDefaultMap()
	{
		// Filled on first use and reused on later calls.
		if(_defaultMap != null)
			return _defaultMap;

		_defaultMap = new HashMap();

		_defaultMap.put(EJBDefs.WEBLOGIC_60,EJBDefs.JNDI_FACTORY);
		_defaultMap.put(EJBDefs.WEBLOGIC_61,EJBDefs.JNDI_FACTORY);
		_defaultMap.put(EJBDefs.WEBLOGIC_70,EJBDefs.JNDI_FACTORY);
		_defaultMap.put(EJBDefs.WEBLOGIC_81,EJBDefs.JNDI_FACTORY);
        _defaultMap.put(EJBDefs.WEBSPHERE_40,EJBDefs.WEBSPHERE40_FACTORY);
        _defaultMap.put(EJBDefs.WEBSPHERE_50,EJBDefs.WEBSPHERE50_FACTORY);
        _defaultMap.put(EJBDefs.IPLANET_60,EJBDefs.IPLANET60_FACTORY);

		return _defaultMap;
	}
}
