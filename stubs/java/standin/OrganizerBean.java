package standin;

import java.util.Vector;

import com.i2.explore.jaguar.common.dbdata.AliasVariableInfo;
import com.i2.explore.jaguar.common.dbdata.CommandInfo;
import com.i2.explore.jaguar.common.dbdata.DashboardLayoutInfo;
import com.i2.explore.jaguar.common.dbdata.ExportInfo;
import com.i2.explore.jaguar.common.dbdata.OperationInfo;
import com.i2.explore.jaguar.common.dbdata.OrganizerItemInfo;
import com.i2.explore.jaguar.common.dbdata.PatternHeaderInfo;
import com.i2.explore.jaguar.common.dbdata.ScriptInfo;
import com.i2.explore.jaguar.common.dbdata.TableView;
import com.i2.explore.jaguar.common.ejbintf.EJBSessionInfo;
import com.i2.explore.xdapi.XDException;

/**
 * Stand-in for the catalog server's organizer service bean, not part of the product: the organizer
 * tree and the operations, commands, exports, scripts, aliases, dashboard layouts, configurations
 * and patterns its items refer to, read from and committed to the stand-in model.
 */
public class OrganizerBean
{
	Model _model = Model.get();
	Organizer _org = _model._organizer;

	public OrganizerItemInfo getRootOrganizerItem(EJBSessionInfo s) throws XDException
	{
		return getOrganizerItem(s, _org._rootId);
	}

	/** Type 0: the children of folder orgId; 1: dashboard folders; 2: the session user's saved queries. */
	public Vector getOrganizerItems(EJBSessionInfo s, String orgId, String clientType, final int type) throws XDException
	{
		final Model.Session session = _model.session(s);
		if (type < OrganizerItemInfo.ALL || type > OrganizerItemInfo.SAVEQUERYITEMS)
			throw new XDException("Invalid organizer item list type " + type);
		if (type == OrganizerItemInfo.ALL && orgId == null)
			throw new XDException("No organizer folder given");
		final int parent = (type == OrganizerItemInfo.ALL) ? Integer.parseInt(orgId) : 0;
		return _org.items(_model.user(session._userId), clientType, new Organizer.Filter()
		{
			public boolean accept(OrganizerItemInfo i)
			{
				if (type == OrganizerItemInfo.DASHBOARDITEMS)
					return i.getDashboardLayoutInfo() != null;
				if (type == OrganizerItemInfo.SAVEQUERYITEMS)
					return "OA SR".equals(i.getAction()) && i.getLevel() == 4 && i.getUserID() == session._userId;
				return i.getParentID() == parent;
			}
		});
	}

	public OrganizerItemInfo getOrganizerItem(EJBSessionInfo s, int orgId) throws XDException
	{
		_model.session(s);
		return _org.item((OrganizerItemInfo) Organizer.find(_org._items, orgId, "organizer item"));
	}

	/** The items of the tools folder whose filter class is classFilter (a class label) or one of its ancestors; all for no filter. */
	public Vector getToolItems(EJBSessionInfo s, String clientType, String classFilter) throws XDException
	{
		Model.Session session = _model.session(s);
		Catalog.Cls c = null;
		if (classFilter != null && classFilter.length() > 0 && (c = byLabel(_model._catalog.cls("S_ROT_CLASS"), classFilter)) == null)
			throw new XDException("Unknown class " + classFilter);
		final Catalog.Cls cls = c;
		return _org.items(_model.user(session._userId), clientType, new Organizer.Filter()
		{
			public boolean accept(OrganizerItemInfo i)
			{
				boolean match = cls == null || i.getClassFilterID() == 0;
				for (Catalog.Cls a = cls; a != null && !match; a = a._parent)
					match = a._id == i.getClassFilterID();
				return i.getParentID() == _org._toolsId && match;
			}
		});
	}

	static Catalog.Cls byLabel(Catalog.Cls c, String label)
	{
		if (c == null || c._label.equals(label))
			return c;
		Catalog.Cls found = null;
		for (int i = 0; i < c._children.size() && found == null; i++)
			found = byLabel((Catalog.Cls) c._children.elementAt(i), label);
		return found;
	}

	public OperationInfo getOperationInfo(EJBSessionInfo s, int operId) throws XDException
	{
		_model.session(s);
		return (OperationInfo) Organizer.find(_org._operations, operId, "operation");
	}

	public CommandInfo getCommandInfo(EJBSessionInfo s, int cmdId) throws XDException
	{
		_model.session(s);
		return (CommandInfo) Organizer.find(_org._commands, cmdId, "tool command");
	}

	public ExportInfo getExportInfo(EJBSessionInfo s, int expId) throws XDException
	{
		_model.session(s);
		return (ExportInfo) Organizer.find(_org._exports, expId, "export");
	}

	public ScriptInfo getScriptInfo(EJBSessionInfo s, int scpId) throws XDException
	{
		_model.session(s);
		return (ScriptInfo) Organizer.find(_org._scripts, scpId, "script");
	}

	public Vector getScriptTexts(EJBSessionInfo s, int scpId) throws XDException
	{
		getScriptInfo(s, scpId);
		return (Vector) _org._scriptTexts.get(Integer.valueOf(scpId));
	}

	public AliasVariableInfo getAliasVariableInfo(EJBSessionInfo s, int aliasId) throws XDException
	{
		_model.session(s);
		return (AliasVariableInfo) Organizer.find(_org._aliases, aliasId, "alias");
	}

	/** Null when there is no configuration of that id. */
	public TableView getConfigurationInfo(EJBSessionInfo s, int configId) throws XDException
	{
		_model.session(s);
		return (TableView) _org._configs.get(Integer.valueOf(configId));
	}

	public PatternHeaderInfo getPatternInfo(EJBSessionInfo s, int patternId) throws XDException
	{
		_model.session(s);
		return (PatternHeaderInfo) Organizer.find(_org._patterns, patternId, "pattern");
	}

	public DashboardLayoutInfo getDashboardLayoutInfo(EJBSessionInfo s, int id) throws XDException
	{
		_model.session(s);
		return (DashboardLayoutInfo) Organizer.find(_org._layouts, id, "dashboard layout");
	}

	public OrganizerItemInfo commitOrganizerItemToDB(EJBSessionInfo s, OrganizerItemInfo orgItem, int operation) throws XDException
	{
		if (operation != 4 && orgItem.getParentID() != 0)
			Organizer.find(_org._items, orgItem.getParentID(), "parent organizer item");
		return (OrganizerItemInfo) _org.commit(_model, s, _org._items, orgItem, operation, "S_ORG_CLASS", null);
	}

	public DashboardLayoutInfo commitDashboardLayoutInfoToDB(EJBSessionInfo s, DashboardLayoutInfo info, int operation) throws XDException
	{
		return (DashboardLayoutInfo) _org.commit(_model, s, _org._layouts, info, operation, "S_DSH_CLASS", null);
	}

	public OperationInfo commitOperationInfoToDB(EJBSessionInfo s, OperationInfo info, int operation) throws XDException
	{
		return (OperationInfo) _org.commit(_model, s, _org._operations, info, operation, "S_OPR_CLASS", null);
	}

	public CommandInfo commitCommandInfoToDB(EJBSessionInfo s, CommandInfo info, int operation) throws XDException
	{
		return (CommandInfo) _org.commit(_model, s, _org._commands, info, operation, "S_TOL_CLASS", null);
	}

	public ExportInfo commitExportInfoToDB(EJBSessionInfo s, ExportInfo info, int operation) throws XDException
	{
		return (ExportInfo) _org.commit(_model, s, _org._exports, info, operation, "S_EXP_CLASS", null);
	}

	public ScriptInfo commitScriptInfoToDB(EJBSessionInfo s, ScriptInfo info, int operation, Vector texts) throws XDException
	{
		return (ScriptInfo) _org.commit(_model, s, _org._scripts, info, operation, "S_SCR_CLASS", texts);
	}
}
