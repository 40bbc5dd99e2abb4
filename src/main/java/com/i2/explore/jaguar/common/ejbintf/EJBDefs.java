/*
 * Holds shared constants for the EJB client layer: server type ids and the context factory class
 * names they map to, a placeholder url for a context with no provider, and names for JMS objects,
 * messages, caches and log files. In the code shown, the server type ids are the keys of
 * EJBContextFactoryStore's default factory map. NULL_URL selects the no-argument InitialContext
 * path in EJBClientCache.
 */
package com.i2.explore.jaguar.common.ejbintf;

public class EJBDefs
{
	/**
	 * Both WebSphere versions map to the same factory class, so WS40 and WAS50 get equal context
	 * properties when the bundle has no entries for them.
	 */
	public static final String WEBSPHERE40_FACTORY = "com.ibm.websphere.naming.WsnInitialContextFactory";
	public static final String WEBSPHERE50_FACTORY = "com.ibm.websphere.naming.WsnInitialContextFactory";
	public static final String IPLANET60_FACTORY = "com.sun.jndi.cosnaming.CNCtxFactory";
	/**
	 * EJBClientCache.getInitialContext checks for this exact string before any parsing, creates a
	 * plain InitialContext with no environment for it and caches it under this key. Any other url
	 * goes through URLParser and the context factory lookup.
	 */
	public static final String NULL_URL = "null://null:0";
	public static final int NULL_SESSION_ID = 0;

	// Server Type Identifiers
    public static final String WEBLOGIC_60 = "WLS60";
    public static final String WEBLOGIC_61 = "WLS61";
	public static final String WEBSPHERE_40 = "WS40";
	public static final String WEBSPHERE_50 = "WAS50";
	public static final String IPLANET_60 = "IAS60";
    public static final String WEBLOGIC_70 = "WLS70";
    public static final String WEBLOGIC_81 = "WLS81";

	public static final String IPLANET_CTX_IDENTIFIER = "netscape";
	/**
	 * When a prefix like this is passed as lookupPrefix to EJBClientCache.getJNDIObject, it is put
	 * in front of the name for the lookup but left out of the cache key. Two prefixes with the
	 * same name therefore share one cached object.
	 */
	public static final String IAS_EJB_LOOKUP_PREFIX = "ejb/";

	public static final String T3 = "T3";
	public static final String IIOP = "IIOP";
	/**
	 * Shared by all four WebLogic ids in the default map.
	 */
	public static final String JNDI_FACTORY = "weblogic.jndi.WLInitialContextFactory";

	/**
	 * A JNDI name looked up through EJBClientCache.getJNDIObject is cached by provider url and
	 * name, so each name is resolved only once per server url.
	 */
	public static final String XJS_Q_CONNECTIONFACTORY = "xjsQconnectionfactory";
	public static final String XJS_T_CONNECTIONFACTORY = "xjsTconnectionfactory";
	public static final String XJS_CALLBACKQUEUE_OBSERVER = "xjscallbackoqueue";
	public static final String XJS_CALLBACKTOPIC_NOTIFIER = "xjscallbackntopic";
	public static final String XJS_LOGQUEUE = "xjslogqueue";
	public static final String XJS_MESSAGES = "xjsmessages";
	public static final String XJS_ALERTQUEUE = "xjsalertqueue";
	public static final String XJS_HOUSEKEEPINGQUEUE = "xjshousekeepingqueue";
	public static final String XJS_TIMERSERVICEQUEUE = "xjstimerservicequeue";

    public static final String EJB_MESSAGEID = "EJB_MESSAGEID";
  	public static final String EJB_LOGOUT = "EJB_LOGOUT";
	public static final String EJB_CANCEL = "EJB_CANCEL";
	public static final String EJB_CACHESYNC = "EJB_CACHESYNC";
	public static final String EJB_UOMCACHE = "EJB_UOMCACHE";
	public static final String	EJB_TABLEINFOCACHE = "EJB_TABLEINFOCACHE";
	public static final String	EJB_LOCALEGROUPCACHE = "EJB_LOCALEGROUPCACHE";
	public static final String	EJB_EXCLUDECLASSCACHE = "EJB_EXCLUDECLASSCACHE";
	public static final String	EJB_READPERMISSIONINFOCACHE = "EJB_READPERMISSIONINFOCACHE";
	public static final String  EJB_GROUPTOCLASSPERMISSIONCACHE = "EJB_GROUPTOCLASSPERMISSIONCACHE";
	public static final String	EJB_USERGROUPMANAGEINFOCACHE = "EJB_USERGROUPMANAGEINFOCACHE";
	public static final String	EJB_EDITCACHE = "EJB_EDITCACHE";
	public static final String	EJB_EXPRESSIONCACHE = "EJB_EXPRESSIONCACHE";
	public static final String	EJB_VIEWCACHE = "EJB_VIEWCACHE";
	public static final String	EJB_ORGANIZERCACHE = "EJB_ORGANIZERCACHE";
	public static final String	EJB_DBCONFIG = "EJB_DBCONFIG";
	public static final String	EJB_SERVERCONFIG = "EJB_SERVERCONFIG";
	public static final String	EJB_LICENSEINFO = "EJB_LICENSEINFO";
	public static final String	EJB_LOGININFOCACHE = "EJB_LOGININFOCACHE";
	public static final String	EJB_CFCACHE = "EJB_CFCACHE";
	public static final String	EJB_CFCACHE_DBLABEL = "EJB_CFCACHE_DBLABEL";
	public static final String	EJB_USERGROUPSCACHE = "EJB_USERGROUPSCACHE";
	public static final String	EJB_ADMIN_SERVER_ACTIVE = "EJB_ADMIN_SERVER_ACTIVE" ;

  	public static final String EJB_SERVERPROPERTIES = "EJB_SERVERPROPERTIES" ;
	public static final String EJB_ALIASPROPERTIES = "EJB_ALIASPROPERTIES";
	public static final String EJB_DEBUGOPTIONS = "EJB_DEBUGOPTIONS" ;
	public static final String EJB_DELETEDBINFO = "EJB_DELETEDBINFO" ;
	public static final String EJB_CREATEDBINFO = "EJB_CREATEDBINFO" ;
	public static final String EJB_CHANGEDBINFO = "EJB_CHANGEDBINFO" ;
	public static final String EJB_GLOBALDEFAULTSESSIONTIMEOUT = "EJB_GLOBALDEFAULTSESSIONTIMEOUT" ;
	public static final String EJB_CLUSTERADMINRUNNING = "EJB_CLUSTERADMINRUNNING" ;
	public static final String EJB_CHANGEDBPWD = "EJB_CHANGEDBPWD";
	public static final String EJB_INCSESSIONCOUNT = "EJB_INCSESSIONCOUNT";
	public static final String EJBMANAGERPK = "EjbManagerPK";
	public static final String EJBMANAGERSERVICEHOME = "EJBManagerServiceHome";
	public static final String TUNNELING_SERVLET_CONTEXT = "/tunneling/IIOPTunneler";

	public static final String ERROR_MSG = "ERROR_MSG";
	public static final String ACCESS_MSG = "ACCESS_MSG";
	public static final String DEBUG_MSG = "DEBUG_MSG";
	public static final String RECOVERY_MSG = "RECOVERY_MSG";
	public static final String USERLOGIN_MSG = "USERLOGIN_MSG";

	public static final String LOGFILE_NAMES = "LOGFILE_NAMES";

	public static final String ACCESSLOG_FILENAME = "AccessLogFileName" ;
	public static final String DEBUGLOG_FILENAME = "DebugLogFileName" ;
	public static final String ERRORLOG_FILENAME = "ErrorLogFileName" ;
	public static final String RECOVERYLOG_FILENAME = "RecoveryLogFileName" ;
	public static final String USERLOGIN_FILENAME = "UserLoginFileName" ;

	public static final String EJB_ADD_CFREGISTRY_VALUE = "EJB_ADD_CFREGISTRY_VALUE";
	public static final String EJB_REMOVE_CFREGISTRY_VALUE = "EJB_REMOVE_CFREGISTRY_VALUE";
}
