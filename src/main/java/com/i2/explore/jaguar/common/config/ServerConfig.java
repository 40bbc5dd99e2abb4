/*
 * Server-wide settings keyed by the SC_ and directory tag names, using the inherited getConfig and
 * defineDefault. The constructor names the configuration appserver.cfg and takes the server root
 * from the XJS_ROOT system property when it is set. It also registers defaults for the config
 * directory, customize path, session idle time and several flags. getExploreFile turns a tag's
 * setting into a path under the server root, and getRequiredExploreFile does the same but throws
 * when the tag has no setting.
 */
package com.i2.explore.jaguar.common.config;

public class ServerConfig extends GenericConfig {
	public static final String SC_APPSERVER_CONFIG_FILE = "APPSERVER_CONFIG_FILE";

	public static final String SC_META_QUERY_DIR = "META_QUERY_DIR";

	public static final String SC_DBCONFIG = "DBCONFIG";

	public static final String SC_LICENSEFILE = "LICENSEFILE";

	public static final String SC_ENVFILE = "ENVFILE";

	public static final String SC_CJSERVERLOG = "CJSERVERLOG";

	public static final String SC_MAIL_SERVER = "MAIL_SERVER";

	public static final String SC_CUSTOM_FUNCTION_CUSTOMIZE_PATH = "CUSTOM_FUNCTION_CUSTOMIZE_PATH";
	public static final String SC_ACCESS = "ACCESS";
	
	public static final String SC_USERLOGIN = "USERLOGIN";

	public static final String SC_LICENSEMONITOR = "LICENSEMONITOR";
	public static final String SC_CONSOLE = "CONSOLE";
	public static final String SC_DB = "DB";
	public static final String SC_SQL = "SQL";
	public static final String SC_EDIT = "EDIT";
	public static final String SC_ENTITY = "ENTITY";
	public static final String SC_ERROR = "ERROR";
	public static final String SC_CFS = "CFS";
	public static final String SC_BRIDGE = "BRIDGE";
	public static final String SC_POOL = "POOL";

	public static final String SC_CUSTOM_FUNCTION_RELOADING = "CUSTOM_FUNCTION_RELOADING";

	public static final String SC_ADMINUSER = "ADMIN_USER";
	public static final String SC_ADMINPASSWORD = "ADMIN_PASSWORD";

	public static final String SC_EXPRESSION_ENGINE = "EXPRESSION_ENGINE";
	public static final String SC_MIN_EXP_POOL_SIZE = "MIN_EXP_POOL_SIZE";
	public static final String SC_MAX_EXP_POOL_SIZE = "MAX_EXP_POOL_SIZE";
	public static final String SC_PDG = "PDG";
	public static final String SC_IGNORE_EVV_CASCADE_FOR_QUERY = "IGNORE_EVV_CASCADE_FOR_QUERY";
	public static final String SC_KEEP_CONNECTION_ALIVE = "KEEP_CONNECTION_ALIVE";

	/**
	 * Read with System.getProperty in the constructor, so it is a JVM system property and not an
	 * environment variable.
	 */
	public static final String BASE_DIR_ENV = "XJS_ROOT";
	public static final String BASE_DIR = "SERVER_ROOT";
	public static final String CONFIG_DIR = "CONFIG_DIR";
	public static final String LOG_DIR = "LOG_DIR";
	public static final String ERROR_MESSAGES = "ERROR_MESSAGES";
	public static final String SC_SESSION_IDLE_TIME = "SESSION_IDLE_TIME";

	public static final String SC_CLUSTER_MODE = "CLUSTER_MODE";
	public static final String SC_CLUSTER_ADMIN_URL = "CLUSTER_ADMIN_URL";
	public static final String SC_CLUSTERADMIN = "CLUSTER_ADMIN";
	public static final String SC_CLUSTERADMIN_EXISTS = "CLUSTER_ADMIN_EXISTS";
	public static final String SC_CLUSTERURL = "CLUSTER_URL";

	public static final String SC_J2EESERVER = "J2EE_SERVER";

	/**
	 * Holds the tag names in one array. APPSERVER_CONFIG_FILE, SESSION_IDLE_TIME and
	 * CLUSTER_ADMIN_EXISTS are not among them.
	 */
	private static String[] SERVER_TAGS = { BASE_DIR_ENV, ServerConfig.BASE_DIR,
			CONFIG_DIR, LOG_DIR, ERROR_MESSAGES, ServerConfig.SC_META_QUERY_DIR,
			ServerConfig.SC_DBCONFIG, ServerConfig.SC_LICENSEFILE,
			ServerConfig.SC_ENVFILE, ServerConfig.SC_CJSERVERLOG,
			ServerConfig.SC_MAIL_SERVER,
			ServerConfig.SC_CUSTOM_FUNCTION_CUSTOMIZE_PATH, ServerConfig.SC_ACCESS,
			ServerConfig.SC_LICENSEMONITOR, ServerConfig.SC_CONSOLE,
			ServerConfig.SC_DB, ServerConfig.SC_SQL, ServerConfig.SC_EDIT,
			ServerConfig.SC_ENTITY, ServerConfig.SC_ERROR, ServerConfig.SC_CFS,
			ServerConfig.SC_BRIDGE, ServerConfig.SC_POOL,
			ServerConfig.SC_CUSTOM_FUNCTION_RELOADING, ServerConfig.SC_EXPRESSION_ENGINE,
			ServerConfig.SC_ADMINUSER, ServerConfig.SC_ADMINPASSWORD,
			ServerConfig.SC_MIN_EXP_POOL_SIZE, ServerConfig.SC_MAX_EXP_POOL_SIZE,
			ServerConfig.SC_PDG, ServerConfig.SC_IGNORE_EVV_CASCADE_FOR_QUERY,
			ServerConfig.SC_CLUSTER_MODE, ServerConfig.SC_CLUSTER_ADMIN_URL,
			ServerConfig.SC_CLUSTERADMIN, ServerConfig.SC_CLUSTERURL,
			ServerConfig.SC_J2EESERVER, ServerConfig.SC_USERLOGIN,
			ServerConfig.SC_KEEP_CONNECTION_ALIVE, };

	private static final String DEFAULT_CUSTOM_FUNCTION_CUSTOMIZE_PATH = "classes/customize";

	/**
	 * Registered as an Integer, while the other defaults here are strings.
	 */
	private static final int DEFAULT_IDLE_TIME = 1440;

	/**
	 * Flag defaults are the text "false", not Boolean values, so readers compare strings.
	 */
	private static final String DEFAULT_EXPRESSION_ENGINE = "false";

	private static final String DEFAULT_PDG = "false";

	private static final String DEFAULT_APPSERVER_CONFIG_FILE = "xjs.properties";

	private static final String DEFAULT_IGNORE_EVV_CASCADE_FOR_QUERY = "false";

	private static final String CONFIG_DIR_DEFAULT = "admin/configs";

	private static final String DEFAULT_CLUSTER_ADMIN_URL = "";

	private static final String DEFAULT_KEEP_CONNECTION_ALIVE = "false";

	public ServerConfig() {
		super();
		// Field initializers run right after super() returns and before this line, so the null
		// initializer on the field below does not overwrite this name.
		_configName = "appserver.cfg";
		String root = System.getProperty(BASE_DIR_ENV);
		// An unset or empty property registers no BASE_DIR default, and getExploreFile then falls
		// back to ".".
		if ((root != null) && (root.length() > 0))
			defineDefault(BASE_DIR, root);
		defineDefault(CONFIG_DIR, CONFIG_DIR_DEFAULT);
		defineDefault(SC_CUSTOM_FUNCTION_CUSTOMIZE_PATH,
				DEFAULT_CUSTOM_FUNCTION_CUSTOMIZE_PATH);
		defineDefault(SC_APPSERVER_CONFIG_FILE, DEFAULT_APPSERVER_CONFIG_FILE);
		defineDefault(SC_SESSION_IDLE_TIME, new Integer(DEFAULT_IDLE_TIME));
		defineDefault(SC_EXPRESSION_ENGINE, DEFAULT_EXPRESSION_ENGINE);
		defineDefault(SC_PDG, DEFAULT_PDG);
		defineDefault(SC_IGNORE_EVV_CASCADE_FOR_QUERY,
				DEFAULT_IGNORE_EVV_CASCADE_FOR_QUERY);
		defineDefault(SC_CLUSTER_ADMIN_URL, DEFAULT_CLUSTER_ADMIN_URL);
		defineDefault(SC_KEEP_CONNECTION_ALIVE, DEFAULT_KEEP_CONNECTION_ALIVE);
	}

	/**
	 * Example: with BASE_DIR "srv" and CONFIG_DIR left at its default, the result is
	 * "srv/admin/configs"; with no BASE_DIR it is "./admin/configs". A null or empty setting gives
	 * null. The separator is always "/".
	 */
	public String getExploreFile(String fileTag) {
		String tagSetting = getConfig(fileTag);
		if ((tagSetting == null) || (tagSetting.equals("")))
			return null;

		String exploreRoot = getConfig(BASE_DIR);
		if (exploreRoot == null)
			exploreRoot = ".";
		return exploreRoot + "/" + tagSetting;
	}

	public String getRequiredExploreFile(String fileTag)
			throws XJSPropertyException {
		// getExploreFile returns either null or a joined path, so the exception, which names the
		// tag, comes from a tag with no setting.
		String tagSetting = getExploreFile(fileTag);
		if ((tagSetting == null) || (tagSetting.equals(""))) {
			throw new XJSPropertyException("No value specified in configuration for "
					+ fileTag);
		}
		return tagSetting;
	}

	public String getConfigName() {
		return _configName;
	}

	/**
	 * Set to "appserver.cfg" in the constructor and returned unchanged by getConfigName.
	 */
	private String _configName = null;
}
