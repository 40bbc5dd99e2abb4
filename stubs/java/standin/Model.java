package standin;

import java.io.File;
import java.io.FileWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import com.i2.explore.jaguar.common.config.DBConfig;
import com.i2.explore.jaguar.common.config.DBConfigStore;
import com.i2.explore.jaguar.common.config.ServerConfig;
import com.i2.explore.jaguar.common.core.ServerLog;
import com.i2.explore.jaguar.common.dbdata.LocaleInfo;
import com.i2.explore.jaguar.common.dbdata.UserGroupInfo;
import com.i2.explore.jaguar.common.dbdata.UserInfo;
import com.i2.explore.jaguar.common.ejbintf.EJBSessionInfo;
import com.i2.explore.jaguar.common.ejbintf.SessionExpiredException;
import com.i2.explore.jaguar.common.text.Password;
import com.i2.explore.xdapi.XDException;
import com.i2.explore.xdapi.XDServerDebugOptions;

/**
 * Stand-in for the catalog server's data, not part of the product: one in-memory model shared by
 * all stand-in beans, filled by Seed. Changes of a MANUAL commit mode session wait for its commit.
 */
public class Model
{
	private static Model _model;

	String _url;
	String _serverVersion;
	String _dbConfigFile;
	/** Log file names by XDLogFileTypeENC name, and ServerLog's name for each log. */
	Hashtable _logFiles = new Hashtable();
	Hashtable _logNames = new Hashtable();
	Hashtable _users = new Hashtable();
	Hashtable _groups = new Hashtable();
	Hashtable _locales = new Hashtable();
	Hashtable _sessions = new Hashtable();
	Hashtable _dbVersions = new Hashtable();
	Hashtable _passwordConstants = new Hashtable();
	Hashtable _lockingConstants = new Hashtable();
	Hashtable _logViews = new Hashtable();
	ServerConfig _serverProps = new ServerConfig();
	Properties _aliasProps = new Properties();
	XDServerDebugOptions _debugOptions;
	Supply _supply = new Supply();
	Catalog _catalog = new Catalog(this);
	Organizer _organizer = new Organizer();
	com.i2.explore.jaguar.common.dbdata.MetamodelLocaleMap _localeMap;
	int _globalTimeOut;
	private long _lastId;

	/** A user row: the stored UserInfo (password encrypted), its group ids and recovery question. */
	static class User
	{
		UserInfo _info;
		Vector _groupIds = new Vector();
		String _question;
		String _answer;
	}

	/** A logged-in session and the changes it has not committed yet. */
	static class Session
	{
		long _id;
		int _userId;
		/** The user the shopping cart service acts for, 0 for the session's own. */
		int _cartUserId;
		String _dbLabel;
		int _timeOut;
		long _lastAccess = System.currentTimeMillis();
		Vector _pending = new Vector();
	}

	static synchronized Model get()
	{
		if (_model == null)
		{
			_model = new Model();
			try
			{
				Seed.seed(_model);
			}
			catch (Exception e)
			{
				_model = null;
				throw new IllegalStateException("Stand-in model could not be seeded: " + e);
			}
		}
		return _model;
	}

	synchronized long nextId()
	{
		return ++_lastId;
	}

	/** The DB configuration file, created empty when missing. */
	synchronized DBConfigStore dbStore() throws Exception
	{
		File f = new File(_dbConfigFile);
		if (!f.exists())
		{
			f.getParentFile().mkdirs();
			new FileWriter(f).close();
		}
		return new DBConfigStore(_dbConfigFile);
	}

	DBConfig dbConfig(String label) throws Exception
	{
		DBConfig cfg = dbStore().findDBConfig(label);
		if (cfg == null)
			throw new XDException("Unknown database: " + label);
		return cfg;
	}

	synchronized User user(String name)
	{
		for (Enumeration e = _users.elements(); e.hasMoreElements();)
		{
			User u = (User) e.nextElement();
			if (u._info.getName().equalsIgnoreCase(name))
				return u;
		}
		return null;
	}

	synchronized User user(int id)
	{
		return (User) _users.get(Integer.valueOf(id));
	}

	boolean passwordMatches(User u, String password)
	{
		return Password.decryptPassword(u._info.getPassword()).equals(password);
	}

	/** The user's groups, the preferred one flagged. */
	synchronized Vector groups(User u)
	{
		Vector v = new Vector();
		for (int i = 0; i < u._groupIds.size(); i++)
		{
			UserGroupInfo g = (UserGroupInfo) _groups.get(u._groupIds.elementAt(i));
			v.addElement(new UserGroupInfo(g.getName(), g.getGroupId(), g.getDescr(), g.getGroupId() == u._info.getPreferredUserGroupId()));
		}
		return v;
	}

	LocaleInfo locale(int id) throws XDException
	{
		LocaleInfo l = (LocaleInfo) _locales.get(Integer.valueOf(id));
		if (l == null)
			throw new XDException("Unknown locale id " + id);
		return l;
	}

	synchronized Session session(long id) throws SessionExpiredException
	{
		Session s = (Session) _sessions.get(Long.valueOf(id));
		long now = System.currentTimeMillis();
		if (s != null && s._timeOut > 0 && now - s._lastAccess > s._timeOut * 60000L)
		{
			_sessions.remove(Long.valueOf(id));
			s = null;
		}
		if (s == null)
			throw new SessionExpiredException("Session " + id + " has expired or does not exist");
		s._lastAccess = now;
		return s;
	}

	Session session(EJBSessionInfo si) throws SessionExpiredException
	{
		return session(si.getSessionId());
	}

	/** Points ServerLog at the stand-in's log files (the first write opens them). */
	void serverLog()
	{
		ServerLog.setLogFileNames((String) _logFiles.get("ACCESS"), (String) _logFiles.get("ERROR"), (String) _logFiles.get("DEBUG"),
				(String) _logFiles.get("RECOVERY"), (String) _logFiles.get("USERLOGIN"));
	}

	/** Keeps the debug options and switches ServerLog's outputs by them. */
	void debugOptions(XDServerDebugOptions o)
	{
		_debugOptions = o;
		ServerLog._console = o.isOptionSet(ServerConfig.SC_CONSOLE);
		ServerLog._show._access = o.isOptionSet(ServerConfig.SC_ACCESS);
		ServerLog._show._error = o.isOptionSet(ServerConfig.SC_ERROR);
		ServerLog._show._userlogin = o.isOptionSet(ServerConfig.SC_USERLOGIN);
		ServerLog._show._entity = o.isOptionSet(ServerConfig.SC_ENTITY);
	}

	synchronized boolean hasSessions(String dbLabel)
	{
		for (Enumeration e = _sessions.elements(); e.hasMoreElements();)
			if (((Session) e.nextElement())._dbLabel.equals(dbLabel))
				return true;
		return false;
	}

	/** Applies a change now in AUTO commit mode, or keeps it until executeCommit in MANUAL mode. */
	void change(EJBSessionInfo si, Runnable r) throws XDException
	{
		Session s = session(si);
		if (si.isManualMode())
			s._pending.addElement(r);
		else
			synchronized (this)
			{
				r.run();
			}
	}

	synchronized void commit(Session s)
	{
		for (int i = 0; i < s._pending.size(); i++)
			((Runnable) s._pending.elementAt(i)).run();
		s._pending.removeAllElements();
	}
}
