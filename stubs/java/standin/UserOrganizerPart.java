package standin;

import com.i2.explore.jaguar.common.dbdata.UserGroupInfo;
import com.i2.explore.jaguar.common.ejbintf.EJBSessionInfo;
import com.i2.explore.xdapi.XDException;

/**
 * Stand-in for the catalog server's user service, not part of the product: the group lookup that
 * attachment preferences and organizer items need.
 */
public class UserOrganizerPart
{
	Model _model = Model.get();

	public UserGroupInfo getGroup(EJBSessionInfo s, int groupId) throws XDException
	{
		_model.session(s);
		UserGroupInfo g = (UserGroupInfo) _model._groups.get(Integer.valueOf(groupId));
		if (g == null)
			throw new XDException("No group with id " + groupId);
		return g;
	}
}
