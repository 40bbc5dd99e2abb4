package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;
import java.util.Vector;

import com.i2.explore.jaguar.common.adminutil.AdminBadUserException;
import com.i2.explore.jaguar.common.config.DBConfig;
import com.i2.explore.jaguar.common.config.DBConfigException;
import com.i2.explore.jaguar.common.config.ServerConfig;
import com.i2.explore.jaguar.common.core.ConfigException;
import com.i2.explore.jaguar.common.core.ServerLog;
import com.i2.explore.jaguar.common.dbdata.PasswordConstants;
import com.i2.explore.jaguar.common.dbdata.PasswordProfile;
import com.i2.explore.jaguar.common.dbdata.UserLockingConstants;
import com.i2.explore.jaguar.common.ejbintf.EJBClusterInfo;
import com.i2.explore.jaguar.common.ejbintf.EJBInValidPathException;
import com.i2.explore.jaguar.common.ejbintf.SessionExpiredException;
import com.i2.explore.jaguar.common.event.Event;
import com.i2.explore.jaguar.common.text.Password;
import com.i2.explore.jaguar.common.text.PasswordException;
import com.i2.explore.xdapi.XDException;
import com.i2.explore.xdapi.XDLicenseInfo;
import com.i2.explore.xdapi.XDLogFileTypeENC;
import com.i2.explore.xdapi.XDServerDebugOptions;
import com.i2.explore.xdapi.XDServerInfo;
import com.i2.explore.xdapi.XDVersion;

/**
 * Stand-in for the catalog server's manager (administration) bean, not part of the product: admin
 * login, server and alias properties, DB configurations kept in a DBConfigStore file, password
 * rules and recovery, log paging over ServerLog's files, and session time-outs.
 */
public class ManagerBean
{
	Model _model = Model.get();

	public void AdminLogin(String userName, String password) throws PasswordException, AdminBadUserException
	{
		if (!userName.equals(_model._serverProps.getProperty(ServerConfig.SC_ADMINUSER)))
			throw new AdminBadUserException("Unknown administrator " + userName);
		if (!Password.decryptPassword(_model._serverProps.getProperty(ServerConfig.SC_ADMINPASSWORD)).equals(password))
			throw new PasswordException("Wrong administrator password");
		_model.serverLog();
		ServerLog.accessLog("Administrator " + userName + " logged in");
	}

	public String changePassword(String userName, String oldPassword, String newPassword) throws PasswordException, AdminBadUserException
	{
		AdminLogin(userName, oldPassword);
		String enc = Password.encryptPassword(newPassword);
		_model._serverProps.setProperty(ServerConfig.SC_ADMINPASSWORD, enc);
		return enc;
	}

	/** The stand-in holds no licence, so there is none to report. */
	public XDLicenseInfo getLicenseInfo()
	{
		return new XDLicenseInfo();
	}

	public XDServerInfo getXDServerInfo()
	{
		return new XDServerInfo(getServerName(), _model._serverVersion, XDVersion.MIN_DB_VERSION, _model._url);
	}

	public String getServerName()
	{
		return _model._serverProps.getProperty("SERVER_NAME");
	}

	public EJBClusterInfo getClusterInfo()
	{
		return new EJBClusterInfo(false, false, _model._url, _model._url, _model._serverVersion);
	}

	public ServerConfig getServerConfig()
	{
		return _model._serverProps;
	}

	public void setServerProperties(Properties p)
	{
		_model._serverProps.clear();
		_model._serverProps.putAll(p);
	}

	public Properties getAliasProperties()
	{
		return _model._aliasProps;
	}

	public void setAliasProperties(Properties p)
	{
		_model._aliasProps = p;
	}

	public XDServerDebugOptions getServerDebugOptions()
	{
		return _model._debugOptions;
	}

	public boolean setServerDebugOptions(XDServerDebugOptions o)
	{
		_model.debugOptions(o);
		return true;
	}

	public DBConfig getDBConfig(String dbName) throws Exception
	{
		return _model.dbStore().findDBConfig(dbName);
	}

	public Vector getDBConfigList() throws Exception
	{
		return _model.dbStore().getDBConfigs();
	}

	/** The configurations of the databases that have a logged-in session. */
	public Vector getActiveDBConfigList() throws Exception
	{
		Vector all = getDBConfigList(), active = new Vector();
		for (int i = 0; i < all.size(); i++)
			if (_model.hasSessions(((DBConfig) all.elementAt(i))._dblabel))
				active.addElement(all.elementAt(i));
		return active;
	}

	public boolean createDBConfig(DBConfig cfg) throws Exception
	{
		if (getDBConfig(cfg._dblabel) != null)
			throw new DBConfigException("Database " + cfg._dblabel + " already exists");
		_model.dbStore().save(cfg, cfg.getDisplayOrder() > 0);
		return true;
	}

	public boolean changeDBConfig(DBConfig cfg) throws Exception
	{
		if (getDBConfig(cfg._dblabel) == null)
			throw new DBConfigException("Unknown database " + cfg._dblabel);
		_model.dbStore().replace(cfg, false);
		return true;
	}

	public boolean deleteDBConfig(String dbName) throws Exception
	{
		if (getDBConfig(dbName) == null)
			return false;
		_model.dbStore().delete(dbName);
		return true;
	}

	public String changeDatabasePassword(String dbName, String newPassword, String oldPassword) throws Exception
	{
		DBConfig cfg = _model.dbConfig(dbName);
		if (!cfg._password.equals(oldPassword))
			throw new PasswordException("Wrong database password for " + dbName);
		cfg._password = newPassword;
		_model.dbStore().replace(cfg, false);
		return Password.encryptPassword(newPassword);
	}

	/** The stand-in keeps no caches; a clear succeeds for a known database. */
	boolean known(String dbName) throws XDException
	{
		try
		{
			return getDBConfig(dbName) != null;
		}
		catch (Exception e)
		{
			throw new XDException(e);
		}
	}

	void database(String db) throws XDException
	{
		if (!known(db))
			throw new XDException("Unknown database " + db);
	}

	/** A cache clear of a known database: its observed sessions get an Event naming the call. */
	boolean cleared(String db, String call) throws XDException
	{
		if (!known(db))
			return false;
		Notifier.notifyDatabase(db, new Event(call + " on " + db));
		return true;
	}

	public boolean clearServerUOMCache(String db) throws XDException { return cleared(db, "clearServerUOMCache"); }
	public boolean clearServerTableInfoCache(String db) throws XDException { return cleared(db, "clearServerTableInfoCache"); }
	public boolean clearServerLocaleGroupCache(String db) throws XDException { return cleared(db, "clearServerLocaleGroupCache"); }
	public boolean clearServerExcludeClassCache(String db) throws XDException { return cleared(db, "clearServerExcludeClassCache"); }
	public boolean clearServerReadPermissionInfoCache(String db) throws XDException { return cleared(db, "clearServerReadPermissionInfoCache"); }
	public boolean clearServerGroupToClassPermissionCache(String db) throws XDException { return cleared(db, "clearServerGroupToClassPermissionCache"); }
	public boolean clearServerUserGroupManageInfoCache(String db) throws XDException { return cleared(db, "clearServerUserGroupManageInfoCache"); }
	public boolean clearServerCFCache(String db) throws XDException { return cleared(db, "clearServerCFCache"); }
	public boolean clearServerMetadataCache(String db) throws XDException { return cleared(db, "clearServerMetadataCache"); }
	public boolean clearLoginInfoCache(String db) throws XDException { return cleared(db, "clearLoginInfoCache"); }
	public boolean clearServerEditCache(String db) throws XDException { return cleared(db, "clearServerEditCache"); }
	public boolean clearServerExpressionCache(String db) throws XDException { return cleared(db, "clearServerExpressionCache"); }
	public boolean clearServerViewCache(String db) throws XDException { return cleared(db, "clearServerViewCache"); }
	public boolean clearServerOrganizerCache(String db) throws XDException { return cleared(db, "clearServerOrganizerCache"); }
	public boolean clearServerCaches(String db) throws XDException { return cleared(db, "clearServerCaches"); }

	public PasswordConstants getPasswordConstants(String db) throws XDException
	{
		database(db);
		PasswordConstants pc = (PasswordConstants) _model._passwordConstants.get(db);
		return (pc == null) ? new PasswordConstants() : pc;
	}

	public void changePasswordConstants(String db, PasswordConstants pc) throws XDException
	{
		database(db);
		_model._passwordConstants.put(db, pc);
	}

	public UserLockingConstants getUserLockingConstants(String db) throws XDException
	{
		database(db);
		UserLockingConstants lc = (UserLockingConstants) _model._lockingConstants.get(db);
		return (lc == null) ? new UserLockingConstants() : lc;
	}

	public void changeUserLockingConstants(String db, UserLockingConstants lc) throws XDException
	{
		database(db);
		_model._lockingConstants.put(db, lc);
	}

	/** The one user whose profile fields (those given) all match. */
	Model.User profileUser(String db, PasswordProfile p) throws XDException
	{
		database(db);
		Model.User u = _model.user(p.getUserName());
		if (u == null || !same(p.getLastName(), u._info.getLastName()) || !same(p.getFirstName(), u._info.getFirstName())
				|| !same(p.getEmail(), u._info.getEmail()))
			throw new XDException("No user matches the given profile");
		return u;
	}

	static boolean same(String given, String stored)
	{
		return given == null || given.length() == 0 || given.equalsIgnoreCase(stored);
	}

	public String getPasswordQuestion(String db, PasswordProfile p) throws XDException
	{
		return profileUser(db, p)._question;
	}

	public void resetPassword(String db, PasswordProfile p, String answer, String newPassword) throws XDException
	{
		Model.User u = profileUser(db, p);
		if (answer == null || !answer.equalsIgnoreCase(u._answer))
			throw new XDException("The answer to the password question is wrong");
		u._info.setPassword(Password.encryptPassword(newPassword));
	}

	/** A user's own password change, without a session; the user name travels in the databaseName slot. */
	public void changePassword(String db, String newPassword, String userName, String oldPassword) throws XDException
	{
		database(db);
		Model.User u = _model.user(userName);
		if (u == null || !_model.passwordMatches(u, oldPassword))
			throw new XDException("Invalid user name or password");
		u._info.setPassword(Password.encryptPassword(newPassword));
	}

	public int getGlobalDefaultSessionTimeOut()
	{
		return _model._globalTimeOut;
	}

	public void setGlobalDefaultSessionTimeOut(int timeOut)
	{
		_model._globalTimeOut = timeOut;
	}

	public void setSessionTimeOut(long sessionId, int timeOut) throws SessionExpiredException
	{
		_model.session(sessionId)._timeOut = timeOut;
	}

	public int getSessionTimeOut(long sessionId) throws SessionExpiredException
	{
		return _model.session(sessionId)._timeOut;
	}

	public void writeToLog(String user, String line)
	{
		_model.serverLog();
		ServerLog.info(user, line);
	}

	public void writeToLog(String line)
	{
		_model.serverLog();
		ServerLog.info(line);
	}

	/** A reader of one log file, paged; page 0 means no page has been read yet. */
	static class LogView
	{
		XDLogFileTypeENC _type;
		Date _date;
		int _pageSize;
		int _page;
		Vector _lines;
	}

	public Long initializeLogService(Long id, XDLogFileTypeENC type, int pageSize, Date startDate) throws EJBInValidPathException
	{
		LogView v = new LogView();
		v._type = type;
		v._date = startDate;
		v._pageSize = pageSize;
		v._lines = lines(type, startDate);
		if (id == null)
			id = Long.valueOf(_model.nextId());
		_model._logViews.put(id, v);
		return id;
	}

	LogView view(Long id) throws java.rmi.RemoteException
	{
		LogView v = (LogView) _model._logViews.get(id);
		if (v == null)
			throw new java.rmi.RemoteException("No log service " + id);
		return v;
	}

	/** The lines of a log file; with a date, only the entries stamped at or after it. */
	Vector lines(XDLogFileTypeENC type, Date from) throws EJBInValidPathException
	{
		String name = (String) _model._logFiles.get(type.toString());
		Vector v = new Vector();
		if (name == null || !new File(name).exists())
			throw new EJBInValidPathException("No log file " + name);
		SimpleDateFormat stamp = new SimpleDateFormat("'['MM/dd/yyyy HH:mm:ss.SSS']'");
		boolean keep = from == null;
		try
		{
			BufferedReader in = new BufferedReader(new FileReader(name));
			for (String s; (s = in.readLine()) != null;)
			{
				Date d = stamp.parse(s, new ParsePosition(0));
				if (d != null && from != null)
					keep = !d.before(from);
				if (keep)
					v.addElement(s);
			}
			in.close();
		}
		catch (java.io.IOException e)
		{
			throw new EJBInValidPathException(e.getMessage());
		}
		return v;
	}

	int pageCount(LogView v)
	{
		if (v._pageSize <= 0)
			return v._lines.isEmpty() ? 0 : 1;
		return (v._lines.size() + v._pageSize - 1) / v._pageSize;
	}

	/** The lines of a page; past either end, none, and the current page stays. */
	Vector page(LogView v, int page)
	{
		Vector out = new Vector();
		if (page < 1 || page > pageCount(v))
			return out;
		v._page = page;
		int size = (v._pageSize <= 0) ? v._lines.size() : v._pageSize;
		for (int i = (v._page - 1) * size; i < v._lines.size() && i < v._page * size; i++)
			out.addElement(v._lines.elementAt(i));
		return out;
	}

	public Vector getFirstPage(Long id) throws java.rmi.RemoteException { return page(view(id), 1); }
	public Vector getLastPage(Long id) throws java.rmi.RemoteException { return page(view(id), pageCount(view(id))); }
	public Vector getNextPage(Long id) throws java.rmi.RemoteException { return page(view(id), view(id)._page + 1); }
	public Vector getPreviousPage(Long id) throws java.rmi.RemoteException { return page(view(id), view(id)._page - 1); }
	public int getPageSize(Long id) throws java.rmi.RemoteException { return view(id)._pageSize; }
	public int getPageCount(Long id) throws java.rmi.RemoteException { return pageCount(view(id)); }
	public Date getCurrentFilterDate(Long id) throws java.rmi.RemoteException { return view(id)._date; }
	public int getCurPageNum(Long id) throws java.rmi.RemoteException { return view(id)._page; }

	public void setPageSize(Long id, int pageSize) throws java.rmi.RemoteException
	{
		LogView v = view(id);
		v._pageSize = pageSize;
		v._page = 0;
	}

	public boolean endService(Long id)
	{
		return _model._logViews.remove(id) != null;
	}

	public boolean clearLogFiles(Long id) throws Exception
	{
		LogView v = view(id);
		_model.serverLog();
		ServerLog.clearLogFile((String) _model._logNames.get(v._type.toString()));
		v._lines = lines(v._type, v._date);
		v._page = 0;
		return true;
	}

	public Vector getContents(Long id, XDLogFileTypeENC type) throws ConfigException
	{
		try
		{
			return lines(type, null);
		}
		catch (EJBInValidPathException e)
		{
			throw new ConfigException(e, e.getMessage());
		}
	}
}
