package standin;

import java.util.Vector;

import com.i2.explore.jaguar.common.dbdata.LocaleGroup;
import com.i2.explore.jaguar.common.dbdata.LocaleInfo;
import com.i2.explore.jaguar.common.dbdata.UserGroupInfo;
import com.i2.explore.jaguar.common.dbdata.UserInfo;
import com.i2.explore.jaguar.common.ejbintf.EJBSessionInfo;
import com.i2.explore.xdapi.XDException;

/**
 * Stand-in for the catalog server's user service bean, not part of the product: users, their
 * groups, locales and locale groups from the stand-in model.
 */
public class UserBean
{
	Model _model = Model.get();

	public UserInfo getUserInfo(EJBSessionInfo s, int userId) throws XDException
	{
		_model.session(s);
		Model.User u = _model.user(userId);
		return (u == null) ? null : u._info;
	}

	public UserInfo getUserInfo(EJBSessionInfo s, String userLabel) throws XDException
	{
		_model.session(s);
		Model.User u = _model.user(userLabel);
		return (u == null) ? null : u._info;
	}

	public UserGroupInfo getPreferredGroup(EJBSessionInfo s, int userId) throws XDException
	{
		Vector groups = getAllGroups(s, userId);
		for (int i = 0; i < groups.size(); i++)
			if (((UserGroupInfo) groups.elementAt(i)).isPreferred())
				return (UserGroupInfo) groups.elementAt(i);
		return null;
	}

	public Vector getAllGroups(EJBSessionInfo s, int userId) throws XDException
	{
		_model.session(s);
		Model.User u = _model.user(userId);
		if (u == null)
			throw new XDException("Unknown user id " + userId);
		return _model.groups(u);
	}

	public LocaleInfo getLocale(EJBSessionInfo s, int localeId) throws XDException
	{
		_model.session(s);
		return _model.locale(localeId);
	}

	public LocaleGroup getLocaleGroup(EJBSessionInfo s, int localeGroupId) throws XDException
	{
		_model.session(s);
		LocaleGroup g = _model._localeMap.getLocaleGroup(localeGroupId);
		if (g == null)
			throw new XDException("Unknown locale group id " + localeGroupId);
		return g;
	}
}
