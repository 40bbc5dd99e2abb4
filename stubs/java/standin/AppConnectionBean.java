package standin;

import java.util.Enumeration;
import java.util.Vector;

import com.i2.explore.jaguar.common.config.DBConfig;
import com.i2.explore.jaguar.common.core.ServerLog;
import com.i2.explore.jaguar.common.dbdata.ColumnInfo;
import com.i2.explore.jaguar.common.dbdata.EditData;
import com.i2.explore.jaguar.common.dbdata.EditOptions;
import com.i2.explore.jaguar.common.dbdata.LoginInfo;
import com.i2.explore.jaguar.common.dbdata.MetamodelLocaleMap;
import com.i2.explore.jaguar.common.dbdata.UserInfo;
import com.i2.explore.jaguar.common.ejbintf.EJBSessionInfo;
import com.i2.explore.jaguar.common.text.Password;
import com.i2.explore.xdapi.XDException;

/**
 * Stand-in for the catalog server's app-connection bean, not part of the product: login against
 * the stand-in model's users, logout, session time-out, commit and rollback, the metamodel locale
 * map, and the users' passwords in edits.
 */
public class AppConnectionBean
{
	Model _model = Model.get();

	public LoginInfo login(String dbLabel, String userName, String password, boolean encrypted, boolean isSSO) throws Exception
	{
		DBConfig db = _model.dbConfig(dbLabel);
		Model.User u = _model.user(userName);
		if (u == null || !"ACTIVE".equals(u._info.getActiveStatus())
				|| !isSSO && !_model.passwordMatches(u, encrypted ? Password.decryptPassword(password) : password))
			throw new XDException("Invalid user name or password");
		Model.Session s = new Model.Session();
		s._id = _model.nextId();
		s._userId = u._info.getId();
		s._dbLabel = dbLabel;
		s._timeOut = _model._globalTimeOut;
		LoginInfo li = new LoginInfo(db._dbname, null, dbLabel, s._id, db._application, db._startingClass, _model.locale(u._info.getLocaleId()),
				db._commitMode, db._connectionMode, u._info, _model.groups(u), otherUsers(u));
		li.setServerVersionString(_model._serverVersion);
		li.setDBVersionString((String) _model._dbVersions.get(dbLabel));
		li.setDBVendor(db._vendor);
		_model._sessions.put(Long.valueOf(s._id), s);
		_model.serverLog();
		ServerLog.userLoginLog("User " + userName + " logged in to " + dbLabel + ", session " + s._id);
		return li;
	}

	/** The users who share a group with u. */
	Vector otherUsers(Model.User u)
	{
		Vector v = new Vector();
		synchronized (_model)
		{
			for (Enumeration e = _model._users.elements(); e.hasMoreElements();)
			{
				Model.User o = (Model.User) e.nextElement();
				boolean shared = false;
				for (int i = 0; i < o._groupIds.size(); i++)
					shared |= o != u && u._groupIds.contains(o._groupIds.elementAt(i));
				if (shared)
					v.addElement(new UserInfo(o._info.getName(), o._info.getId()));
			}
		}
		return v;
	}

	public void logout(EJBSessionInfo si) throws XDException
	{
		Model.Session s = _model.session(si);
		_model._sessions.remove(Long.valueOf(s._id));
		_model.serverLog();
		ServerLog.userLoginLog("Session " + s._id + " logged out");
	}

	public void setSessionTimeOut(EJBSessionInfo si, int minutes) throws XDException
	{
		_model.session(si)._timeOut = minutes;
	}

	public int getSessionTimeOut(EJBSessionInfo si) throws XDException
	{
		return _model.session(si)._timeOut;
	}

	public void setNotifierRequired(EJBSessionInfo si, boolean required) throws XDException
	{
		Notifier.setRequired(_model.session(si), required);
	}

	/**
	 * Edits are applied by AppConnectionEditPart. A password of the users class arrives in clear: it is stored
	 * encrypted, and an updated user logs in with it from then on (in MANUAL mode from the commit on).
	 */
	public Vector executeEdit(EJBSessionInfo si, Vector editDatas, EditOptions options) throws XDException
	{
		Vector passwords = new Vector();
		for (int i = 0; i < editDatas.size(); i++)
		{
			EditData ed = (EditData) editDatas.elementAt(i);
			for (int col = 0; col < ed.columnSize(); col++)
			{
				ColumnInfo ci = (ColumnInfo) ed.getEditColumnInfo(col);
				boolean password = "S_USR_CLASS".equals(ci.getTableName()) && "S_USR_PASSWD".equals(ci.getColumnName());
				for (int row = 0; password && row < ed.rowSize(); row++)
					if (ed.isValueSpecified(row, col) && ed.getValue(row, col) != null)
					{
						ed.setValue(row, col, Password.encryptPassword(ed.getValue(row, col)));
						passwords.addElement(new Object[] { ed, Integer.valueOf(row), ed.getValue(row, col) });
					}
			}
		}
		new AppConnectionEditPart().executeEdit(si, editDatas, options);
		for (int i = 0; i < passwords.size(); i++)
		{
			final Object[] p = (Object[]) passwords.elementAt(i);
			EditData ed = (EditData) p[0];
			int row = ((Integer) p[1]).intValue();
			final Model.User u = ed.getStatus(row) == EditData.UPDATED ? _model.user(Integer.parseInt(ed.getObjectId(row))) : null;
			if (u != null)
				_model.change(si, new Runnable()
				{
					public void run()
					{
						u._info.setPassword((String) p[2]);
					}
				});
		}
		return editDatas;
	}

	/** The metamodel locale map of the model: its locale groups and localized columns. */
	public MetamodelLocaleMap getMetamodelLocaleMap(EJBSessionInfo si) throws XDException
	{
		_model.session(si);
		return _model._localeMap;
	}

	public void executeCommit(EJBSessionInfo si) throws XDException
	{
		_model.commit(_model.session(si));
	}

	public void executeRollback(EJBSessionInfo si) throws XDException
	{
		_model.session(si)._pending.removeAllElements();
	}
}
