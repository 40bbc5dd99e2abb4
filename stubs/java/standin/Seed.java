package standin;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import com.i2.explore.jaguar.common.config.DBConfig;
import com.i2.explore.jaguar.common.config.ServerConfig;
import com.i2.explore.jaguar.common.core.ServerLog;
import com.i2.explore.jaguar.common.dbdata.AliasVariableInfo;
import com.i2.explore.jaguar.common.dbdata.AttachmentInfo;
import com.i2.explore.jaguar.common.dbdata.CommandInfo;
import com.i2.explore.jaguar.common.dbdata.DashboardLayoutInfo;
import com.i2.explore.jaguar.common.dbdata.ExportInfo;
import com.i2.explore.jaguar.common.dbdata.GraphicsCommand;
import com.i2.explore.jaguar.common.dbdata.LocaleInfo;
import com.i2.explore.jaguar.common.dbdata.LocaleText;
import com.i2.explore.jaguar.common.dbdata.NoteTypeInfo;
import com.i2.explore.jaguar.common.dbdata.NotesInfo;
import com.i2.explore.jaguar.common.dbdata.OperationInfo;
import com.i2.explore.jaguar.common.dbdata.OrganizerItemInfo;
import com.i2.explore.jaguar.common.dbdata.PatternHeaderInfo;
import com.i2.explore.jaguar.common.dbdata.ScriptInfo;
import com.i2.explore.jaguar.common.dbdata.TableView;
import com.i2.explore.jaguar.common.dbdata.UserGroupInfo;
import com.i2.explore.jaguar.common.dbdata.UserInfo;
import com.i2.explore.jaguar.common.text.Password;
import com.i2.explore.util.ValuePair;
import com.i2.explore.xdapi.XDServerDebugOptions;
import com.i2.explore.xdapi.XDVersion;

/**
 * Stand-in for the catalog server's data, not part of the product: the one place that fills the
 * stand-in model. Its files live under target/standin.
 */
class Seed
{
	static final String DIR = "target/standin";
	static final String DB = "Catalog";

	/** Fills the model; a seeded row given no audit users was created and last changed by sysadm. */
	static void seed(Model m) throws Exception
	{
		m._serverVersion = XDVersion.MASTER_VERSION + XDVersion.PATCH_VERSION;
		m._globalTimeOut = 30;

		m._serverProps.setProperty(ServerConfig.SC_ADMINUSER, "xjsadmin");
		m._serverProps.setProperty(ServerConfig.SC_ADMINPASSWORD, Password.encryptPassword("xjspass"));
		m._serverProps.setProperty("SERVER_NAME", "standin");
		m._aliasProps.setProperty("IMAGE_ROOT", DIR + "/images");

		File dir = new File(DIR);
		new File(dir, "dbconfig.txt").delete();
		m._dbConfigFile = DIR + "/dbconfig.txt";
		DBConfig db = new DBConfig();
		db._dblabel = DB;
		db._dbname = "localhost:1521:CAT";
		db._user = "catdba";
		db._password = "catpass";
		db._startingClass = "PARTS";
		db._application = "Explore";
		m.dbStore().save(db, false);
		m._dbVersions.put(DB, "6.10.0");

		String[] logs = { "ACCESS", "Access Log", "ERROR", "Error Log", "DEBUG", "Debug Log", "RECOVERY", "Recovery Log", "USERLOGIN", "User Login Log" };
		for (int i = 0; i < logs.length; i += 2)
		{
			m._logFiles.put(logs[i], new File(dir, "logs/" + logs[i].toLowerCase() + ".log").getPath());
			m._logNames.put(logs[i], logs[i + 1]);
		}
		new File(dir, "logs").mkdirs();
		m.serverLog();
		for (int i = 1; i < logs.length; i += 2)
			ServerLog.clearLogFile(logs[i]);
		XDServerDebugOptions debug = new XDServerDebugOptions();
		debug.setOption(ServerConfig.SC_CONSOLE, false);
		debug.setOption(ServerConfig.SC_ACCESS, true);
		debug.setOption(ServerConfig.SC_ERROR, true);
		debug.setOption(ServerConfig.SC_USERLOGIN, true);
		m.debugOptions(debug);

		m._locales.put(Integer.valueOf(1), new LocaleInfo(1, "AMERICAN", "MM/DD/YYYY", "HH24:MI:SS", "True", "False", ",", ".", null, 0, Locale.US, "en", null));
		m._locales.put(Integer.valueOf(2), new LocaleInfo(2, "GERMAN", "DD.MM.YYYY", "HH24:MI:SS", "Wahr", "Falsch", ".", ",", null, 0, Locale.GERMANY, "de", null));

		group(m, 11, "Engineering", "Design engineers");
		group(m, 12, "Purchasing", "Buyers");
		group(m, 13, "Administrators", "Catalog administrators");

		user(m, 101, "jsmith", "secret1", "John", "Smith", false, 1, new int[] { 11, 12 }, "Name of your first pet?", "Rex");
		user(m, 102, "mmueller", "geheim2", "Maria", "Mueller", false, 2, new int[] { 12 }, "City of birth?", "Bonn");
		user(m, 104, "kbrown", "pass4", "Karen", "Brown", false, 1, new int[] { 11 }, "Mother's maiden name?", "Miller");
		user(m, 103, "sysadm", "manager", "Sys", "Admin", true, 1, new int[] { 13, 11 }, "Favourite colour?", "Blue");
		seedCatalog(m);
		seedOrganizer(m);
		seedSupply(m);
		seedUsersAndLocales(m);
		for (int i = 0; i < m._catalog._rowOrder.size(); i++)
		{
			Catalog.Row r = (Catalog.Row) m._catalog._rowOrder.elementAt(i);
			if (r.get("S_ROT_USR_ID") == null)
				r._values.put("S_ROT_USR_ID", "103");
			if (r.get("S_ROT_CREATE_USR_ID") == null)
				r._values.put("S_ROT_CREATE_USR_ID", "103");
		}
	}

	static void group(Model m, int id, String name, String descr)
	{
		m._groups.put(Integer.valueOf(id), new UserGroupInfo(name, id, descr, false));
	}

	/** The first group given is the preferred one. */
	static void user(Model m, int id, String name, String password, String first, String last, boolean superUser, int localeId, int[] groups, String question,
			String answer) throws Exception
	{
		Model.User u = new Model.User();
		u._info = new UserInfo(name, id);
		u._info.setPassword(Password.encryptPassword(password));
		u._info.setFirstName(first);
		u._info.setLastName(last);
		u._info.setPrintableName(first + " " + last);
		u._info.setEmail(name + "@example.com");
		u._info.setIsSuperUser(superUser);
		u._info.setActiveStatus("ACTIVE");
		u._info.setLocaleId(localeId);
		u._info.setPreferredUserGroupId(groups[0]);
		u._info.setIsComplete(true);
		for (int i = 0; i < groups.length; i++)
			u._groupIds.addElement(Integer.valueOf(groups[i]));
		u._question = question;
		u._answer = answer;
		m._users.put(Integer.valueOf(id), u);
	}

	/**
	 * Organizer tree (root, tools folder, a dashboard folder), what its items refer to (its forms and search patterns also as rows
	 * of S_CNF_CLASS and S_STH_CLASS), notes, attachments and their image files.
	 */
	static void seedOrganizer(Model m) throws Exception
	{
		Organizer o = m._organizer;
		Catalog c = m._catalog;
		o._rootId = 58000;
		o._toolsId = 58004;
		int parts = c.cls("PARTS")._id;
		orgItem(m, 58000, "Organizer", "Folder", 0, 0, null, 0);
		orgItem(m, 58001, "Searches", "Folder", 58000, 1, null, 0);
		orgItem(m, 58002, "Dashboards", "Folder", 58000, 2, null, 0).setDashboardLayoutInfo(new DashboardLayoutInfo(58050));
		orgItem(m, 58004, "Tools", "Folder", 58000, 3, null, 0);
		orgItem(m, 58010, "Find parts", "Operation", 58001, 1, "E", 0).setOperationInfoID(58020);
		orgItem(m, 58011, "Supplier web", "Item", 58001, 2, "N", 0).setUrl("http://localhost/suppliers");
		orgItem(m, 58014, "Admin reports", "Folder", 58001, 3, "B", 13);
		orgItem(m, 58012, "Resistor calculator", "Script", 58004, 1, "B", 0).setClassFilterID(c.cls("RESISTORS")._id);
		((OrganizerItemInfo) o._items.get(Integer.valueOf(58012))).setScriptInfoID(58040);
		orgItem(m, 58013, "Export all", "Operation", 58004, 2, "B", 0).setClassFilterID(parts);
		orgItem(m, 58015, "Localized", "Item", 58000, 4, "N", 0).setLocalizedLabel(new LocaleText(2));
		((OrganizerItemInfo) o._items.get(Integer.valueOf(58015))).setLocalizedDesc(new LocaleText(2));

		OperationInfo op = new OperationInfo(58020);
		op.setName("FindParts");
		op.setType("Standard");
		op.setConfigClassID(parts);
		op.setNamedSearchConfig("DEFAULT");
		op.setSearchResultConfigID(58060);
		op.setSearchPatternID(58070);
		op.setExportID(58030);
		op.setWindowsToolCommandID(58031);
		record(m, o._operations, 58020, op, "S_OPR_CLASS");
		ExportInfo ex = new ExportInfo(58030);
		ex.setName("Parts CSV");
		ex.setFormat("CSV");
		ex.setRecordDelimiter("LF");
		record(m, o._exports, 58030, ex, "S_EXP_CLASS");
		CommandInfo cmd = new CommandInfo(58031);
		cmd.setName("Open in sheet");
		cmd.setCommandLine("sheet.exe");
		cmd.setExportFileDirID(58080);
		record(m, o._commands, 58031, cmd, "S_TOL_CLASS");
		record(m, o._aliases, 58080, new AliasVariableInfo(58080, "EXPORT_DIR", DIR + "/exports"), "S_ALS_CLASS");
		ScriptInfo scr = new ScriptInfo(58040);
		scr.setScriptName("ResCalc");
		scr.setScriptType("Javascript");
		scr.setUseLocation("Client");
		record(m, o._scripts, 58040, scr, "S_SCR_CLASS");
		Vector texts = new Vector();
		texts.addElement(new ValuePair("0", "var ohms = volts / amps;"));
		texts.addElement(new ValuePair("1", "print(ohms);"));
		o._scriptTexts.put(Integer.valueOf(58040), texts);
		DashboardLayoutInfo dsh = new DashboardLayoutInfo(58050);
		dsh.setName("Main board");
		dsh.setButtonShape("Square");
		dsh.setLayoutDirection("Horizontal");
		record(m, o._layouts, 58050, dsh, "S_DSH_CLASS");
		TableView cnf = new TableView("PARTS", "PARTS", "DEFAULT", "V");
		cnf.setViewLabel("Default search");
		o._configs.put(Integer.valueOf(58060), cnf);
		PatternHeaderInfo pat = new PatternHeaderInfo(58070);
		pat.setPatternName("Cheap parts");
		pat.setConfigurationID(58060);
		pat.setConfigurationClassID(parts);
		pat.setConfigurationName("DEFAULT");
		pat.setClassConfigurationLabel("Parts");
		o._patterns.put(Integer.valueOf(58070), pat);
		c.addClass("S_ROT_CLASS", "S_CNF_CLASS", "Forms");
		c.addProp("S_CNF_CLASS", "S_CNF_NAME", "Form Name", "c");
		c.addProp("S_CNF_CLASS", "S_CNF_TYPE", "Form Type", "c");
		c.addPointer("S_CNF_CLASS", "S_CNF_CLS_ID", "Class", "S_CLS_TABLE", new String[] { "S_CLS_LABEL" });
		c.addClass("S_ROT_CLASS", "S_STH_CLASS", "Search Templates");
		c.addProp("S_STH_CLASS", "S_STH_TEMPLATE_NAME", "Template Name", "c");
		c.addPointer("S_STH_CLASS", "S_STH_CNF_ID", "Form", "S_CNF_CLASS", new String[] { "S_CNF_NAME", "S_CNF_TYPE", "S_CNF_CLS_ID" });
		for (java.util.Enumeration e = o._configs.keys(); e.hasMoreElements();)
		{
			Integer id = (Integer) e.nextElement();
			TableView t = (TableView) o._configs.get(id);
			c.addRow("S_CNF_CLASS", id.intValue(), new String[] { "S_CNF_NAME", t.getViewName(), "S_CNF_TYPE", t.getViewType(), "S_CNF_CLS_ID",
					String.valueOf(c.cls(t.getBaseTableName())._id) });
		}
		for (java.util.Enumeration e = o._patterns.elements(); e.hasMoreElements();)
		{
			PatternHeaderInfo p = (PatternHeaderInfo) e.nextElement();
			c.addRow("S_STH_CLASS", p.getId(), new String[] { "S_STH_TEMPLATE_NAME", p.getPatternName(), "S_STH_CNF_ID", String.valueOf(p.getConfigurationID()) });
		}
		o._systemCommands.addElement(new GraphicsCommand());
		o._systemCommands.addElement(new GraphicsCommand());

		String[] types = { "General", "Review" };
		for (int i = 0; i < types.length; i++)
		{
			NoteTypeInfo t = new NoteTypeInfo();
			t.setId(i + 1);
			t.setLabel(types[i]);
			t.setDescription(types[i] + " note");
			t.setLanguageCode("en");
			o._noteTypes.addElement(t);
		}
		String[] audit = { "S_ROT_USR_ID", "101", "S_ROT_CREATE_USR_ID", "101" };
		c.addRow("RESISTORS", 58100, new String[] { "PRT_NAME", "R-100", "RES_OHMS", "100", audit[0], audit[1], audit[2], audit[3] });
		c.addRow("CAPACITORS", 58101, new String[] { "PRT_NAME", "C-200", "CAP_FARAD", "0.001", audit[0], audit[1], audit[2], audit[3] });
		Organizer.Note n = new Organizer.Note();
		n._objId = 58100;
		n._info = new NotesInfo();
		n._info.setId(58110);
		n._info.setSynopsis("Tolerance");
		n._info.setText("Five percent");
		n._info.setTypeId(1);
		n._info.setType("General");
		o._notes.put(Integer.valueOf(58110), n);

		File images = new File(DIR, "images/docs").getAbsoluteFile();
		images.mkdirs();
		attachment(m, 58200, "R-100 datasheet", "PDF", "r100.pdf", true);
		attachment(m, 58201, "Capacitor photo", "JPG", "cap.jpg", true);
		attachment(m, 58202, "Sketch", "PNG", "sketch.png", false);
		for (int i = 58200; i <= 58202; i++)
		{
			FileOutputStream out = new FileOutputStream(((AttachmentInfo) o._attachments.get(Integer.valueOf(i))).getFullPath());
			out.write(("image " + i).getBytes("US-ASCII"));
			out.close();
		}
		Organizer.Link l = new Organizer.Link();
		l._id = 58210;
		l._attId = 58201;
		l._target = c.cls("CAPACITORS")._id;
		l._level = 'C';
		l._shared = true;
		o._links.addElement(l);
		o.count(58100);
	}

	static OrganizerItemInfo orgItem(Model m, int id, String name, String type, int parent, int order, String clientType, int groupId)
	{
		OrganizerItemInfo i = new OrganizerItemInfo(id);
		i.setName(name);
		i.setType(type);
		i.setParentID(parent);
		i.setDisplayOrder(order);
		i.setClientType(clientType);
		i.setUserGroupID(groupId);
		i.setLevel(parent == 0 ? 0 : 1);
		record(m, m._organizer._items, id, i, "S_ORG_CLASS");
		return i;
	}

	static void record(Model m, Hashtable t, int id, Object o, String cls)
	{
		t.put(Integer.valueOf(id), o);
		m._catalog.addRow(cls, id, new String[0]);
	}

	/** A checked-in attachment, revision 1, whose file lies under target/standin/images/docs. */
	static void attachment(Model m, int id, String title, String type, String file, boolean shared)
	{
		AttachmentInfo a = new AttachmentInfo();
		a.setId(id);
		a.setTitle(title);
		a.setType(type);
		a.setIsShared(shared);
		a.setAttachLevel(AttachmentInfo.ATTACH_LEVEL_OBJECT);
		a.setBasePath(new File(DIR, "images").getAbsolutePath());
		a.setSubDir("docs");
		a.setFileName(file);
		a.setCheckinStatus("CI");
		a.setVersion("1");
		a.setVersionDate("2024-01-15");
		a.setCheckinDate("2024-01-15");
		record(m, m._organizer._attachments, id, a, "S_GPH_CLASS");
	}

	/** The class tree under the root class with its properties, the system classes, and a dozen parts. */
	static void seedCatalog(Model m)
	{
		Catalog c = m._catalog;
		c.addClass(null, "S_ROT_CLASS", "Root");
		String[] sys = { "S_USR_CLASS", "Users", "S_PMG_CLASS", "Groups", "S_LOC_CLASS", "Locales", "S_LGR_CLASS", "Locale Groups",
				"S_CLS_TABLE", "Classes", "S_TMZ_CLASS", "Time Zones", "S_GPH_CLASS", "Attachments", "S_ALS_CLASS", "Aliases",
				"S_ORG_CLASS", "Organizer Items", "S_OPR_CLASS", "Operations", "S_DSH_CLASS", "Dashboards", "S_EXP_CLASS", "Exports",
				"S_TOL_CLASS", "Tools", "S_SCR_CLASS", "Scripts", "S_UOM_TABLE", "Units" };
		for (int i = 0; i < sys.length; i += 2)
			c.addClass("S_ROT_CLASS", sys[i], sys[i + 1]);
		c.addProp("S_USR_CLASS", "S_USR_NAME", "User Name", "c");
		c.addProp("S_USR_CLASS", "S_USR_PASSWD", "Password", "c");
		c.addProp("S_PMG_CLASS", "S_PMG_NAME", "Group Name", "c");
		c.addProp("S_CLS_TABLE", "S_CLS_LABEL", "Class Label", "c");
		c.addProp("S_TMZ_CLASS", "S_TMZ_TIMEZONE", "Time Zone", "c");
		c.addProp("S_TMZ_CLASS", "S_TMZ_TIMEZONE_NAME", "Time Zone Name", "c");
		c.addProp("S_TMZ_CLASS", "S_TMZ_GMT_OFFSET", "GMT Offset", "f");
		c.addProp("S_ROT_CLASS", "S_ROT_STATUS", "Status", "c");
		c.addProp("S_ROT_CLASS", "S_ROT_TIME_STAMP", "Last Modified", "d");
		c.addProp("S_ROT_CLASS", "S_ROT_CREATE_DATE", "Created", "d");
		c.addPointer("S_ROT_CLASS", "S_ROT_USR_ID", "Last Modified By", "S_USR_CLASS", new String[] { "S_USR_NAME" });
		c.addPointer("S_ROT_CLASS", "S_ROT_CREATE_USR_ID", "Created By", "S_USR_CLASS", new String[] { "S_USR_NAME" });
		c.addProp("S_ROT_CLASS", "S_ROT_NOTE_COUNT", "Notes", "i");
		c.addProp("S_ROT_CLASS", "S_ROT_ATT_COUNT", "Attachments", "i");
		for (java.util.Enumeration e = m._users.elements(); e.hasMoreElements();)
		{
			Model.User u = (Model.User) e.nextElement();
			c.addRow("S_USR_CLASS", u._info.getId(), new String[] { "S_USR_NAME", u._info.getName(), "S_USR_PASSWD", u._info.getPassword() });
		}
		for (java.util.Enumeration e = m._groups.elements(); e.hasMoreElements();)
		{
			UserGroupInfo g = (UserGroupInfo) e.nextElement();
			c.addRow("S_PMG_CLASS", g.getGroupId(), new String[] { "S_PMG_NAME", g.getName() });
		}
		for (java.util.Enumeration e = m._locales.elements(); e.hasMoreElements();)
			c.addRow("S_LOC_CLASS", ((LocaleInfo) e.nextElement()).getLocaleID(), new String[0]);
		String[] zones = { "UTC", "Coordinated Universal Time", "0", "CET", "Central European Time", "1", "EST", "Eastern Standard Time", "-5",
				"IST", "India Standard Time", "5.5" };
		for (int i = 0; i < zones.length; i += 3)
			c.addRow("S_TMZ_CLASS", new String[] { "S_TMZ_TIMEZONE", zones[i], "S_TMZ_TIMEZONE_NAME", zones[i + 1], "S_TMZ_GMT_OFFSET", zones[i + 2] });

		c.addClass("S_ROT_CLASS", "SUPPLIERS", "Suppliers");
		c.addProp("SUPPLIERS", "SUP_NAME", "Supplier Name", "c");
		c.addProp("SUPPLIERS", "SUP_CITY", "City", "c");
		c.addClass("S_ROT_CLASS", "PARTS", "Parts");
		c.addProp("PARTS", "PRT_NAME", "Part Name", "c");
		c.addProp("PARTS", "PRT_NUMBER", "Part Number", "c");
		c.addProp("PARTS", "PRT_WEIGHT", "Weight", "f");
		c.addProp("PARTS", "PRT_QTY", "Quantity", "i");
		c.addProp("PARTS", "PRT_RELEASE", "Release Date", "d");
		c.addPointer("PARTS", "PRT_SUPPLIER", "Supplier", "SUPPLIERS", new String[] { "SUP_NAME" });
		c.addProp("PARTS", "PRT_TOTAL_WEIGHT", "Total Weight", "f")._attrs.setProperty("EXPRESSION", "PRT_WEIGHT * PRT_QTY");
		c.addClass("PARTS", "RESISTORS", "Resistors");
		c.addProp("RESISTORS", "RES_OHMS", "Resistance", "f");
		c.addClass("PARTS", "CAPACITORS", "Capacitors");
		c.addProp("CAPACITORS", "CAP_FARAD", "Capacitance", "f");
		c.addClass("PARTS", "CONNECTORS", "Connectors");
		c.addProp("CONNECTORS", "CON_PINS", "Pins", "i");
		String acme = String.valueOf(c.addRow("SUPPLIERS", new String[] { "SUP_NAME", "Acme", "SUP_CITY", "Boston" })._id);
		String bolt = String.valueOf(c.addRow("SUPPLIERS", new String[] { "SUP_NAME", "Boltworks", "SUP_CITY", "Hamburg" })._id);
		String[][] parts = {
			{ "RESISTORS", "Resistor 10k", "R-100", "0.5", "100", "2001-03-01", acme, "RES_OHMS", "10000" },
			{ "RESISTORS", "Resistor 1k", "R-101", "0.5", "250", "2001-04-15", acme, "RES_OHMS", "1000" },
			{ "RESISTORS", "Resistor 47R", "R-102", "0.4", "80", "2002-01-10", bolt, "RES_OHMS", "47" },
			{ "RESISTORS", "Resistor 220R", "R-103", "0.4", "0", "2002-06-30", bolt, "RES_OHMS", "220" },
			{ "CAPACITORS", "Capacitor 10uF", "C-200", "1.2", "40", "2000-11-20", acme, "CAP_FARAD", "0.00001" },
			{ "CAPACITORS", "Capacitor 100nF", "C-201", "0.8", "500", "2001-08-08", bolt, "CAP_FARAD", "0.0000001" },
			{ "CAPACITORS", "Capacitor 1mF", "C-202", "3.5", "12", "2003-02-14", acme, "CAP_FARAD", "0.001" },
			{ "CONNECTORS", "Connector 9 pin", "X-300", "4.0", "60", "1999-12-31", bolt, "CON_PINS", "9" },
			{ "CONNECTORS", "Connector 25 pin", "X-301", "9.5", "15", "2000-05-05", acme, "CON_PINS", "25" },
			{ "CONNECTORS", "Connector 2 pin", "X-302", "1.0", "900", "2004-07-01", bolt, "CON_PINS", "2" },
			{ "PARTS", "Washer", "P-400", "0.1", "5000", "1998-01-01", acme, "PRT_NAME", "Washer" },
			{ "PARTS", "Bolt M4", "P-401", "2.2", "1200", "1998-02-01", bolt, "PRT_NAME", "Bolt M4" } };
		for (int i = 0; i < parts.length; i++)
		{
			String[] p = parts[i];
			c.addRow(p[0], new String[] { "PRT_NAME", p[1], "PRT_NUMBER", p[2], "PRT_WEIGHT", p[3], "PRT_QTY", p[4], "PRT_RELEASE", p[5],
					"PRT_SUPPLIER", p[6], "S_ROT_USR_ID", "101", "S_ROT_CREATE_USR_ID", "103", p[7], p[8] });
		}
		for (java.util.Enumeration e = c._classes.elements(); e.hasMoreElements();)
		{
			Catalog.Cls cls = (Catalog.Cls) e.nextElement();
			c.addRow("S_CLS_TABLE", cls._id, new String[] { "S_CLS_LABEL", cls._label });
		}
	}

	/**
	 * Units (a length pair, a temperature pair, three currencies) with their formulas and exchange rates; a cart group over
	 * PARTS whose items have suppliers; a class WIDGETS with an enumerated, a range and a pattern valid value property.
	 */
	static void seedSupply(Model m)
	{
		Supply s = m._supply;
		Catalog c = m._catalog;
		String[] units = { "59001", "Meter", "m", "LENGTH", "59002", "Centimeter", "cm", "LENGTH", "59003", "Celsius", "degC", "TEMPERATURE",
				"59004", "Fahrenheit", "degF", "TEMPERATURE", "59005", "USD", "$", "CURRENCY", "59006", "EUR", "\u20ac", "CURRENCY",
				"59007", "GBP", "\u00a3", "CURRENCY" };
		for (int i = 0; i < units.length; i += 4)
		{
			com.i2.explore.jaguar.common.uom.UomInfo u = new com.i2.explore.jaguar.common.uom.UomInfo(Integer.parseInt(units[i]), units[i + 1],
					units[i + 2], units[i + 1] + " (" + units[i + 3].toLowerCase() + ")");
			try
			{
				u.setMember(com.i2.explore.jaguar.common.uom.UomInfo.TYPE_IDX, units[i + 3]);
			}
			catch (Exception e)
			{
				throw new IllegalStateException(e.toString());
			}
			s._units.addElement(u);
		}
		// from unit, to unit, formula id, name, rule, multiplier, addend
		Object[][] conv = { { 59001, 59002, 59011, "m to cm", "M", 100.0, 0.0 }, { 59003, 59004, 59012, "degC to degF", "MF", 1.8, 32.0 },
				{ 59006, 59005, 59013, "EUR to USD", "M", 1.1, 0.0 }, { 59007, 59005, 59014, "GBP to USD", "M", 1.25, 0.0 } };
		for (int i = 0; i < conv.length; i++)
		{
			com.i2.explore.jaguar.common.uom.FormulaData f = new com.i2.explore.jaguar.common.uom.FormulaData((Integer) conv[i][2], (String) conv[i][3],
					(String) conv[i][3], (String) conv[i][4], (Double) conv[i][5], (Double) conv[i][6]);
			s._formulas.addElement(f);
			s._conversions.addElement(new com.i2.explore.jaguar.common.uom.UomConversionRef((Integer) conv[i][0], (Integer) conv[i][1], f));
		}
		c.addClass("S_ROT_CLASS", "S_ERC_CLASS", "Exchange Rates");
		c.addProp("S_ERC_CLASS", "S_ERC_RATE", "Rate", "f");
		c.addProp("S_ERC_CLASS", "S_ERC_DATE", "Date", "d");
		c.addRow("S_ERC_CLASS", 59021, new String[] { "S_ERC_RATE", "1.09", "S_ERC_DATE", "2024-01-15" });
		c.addRow("S_ERC_CLASS", 59022, new String[] { "S_ERC_RATE", "1.07", "S_ERC_DATE", "2024-02-15" });

		c.addRow("SUPPLIERS", 59101, new String[] { "SUP_NAME", "Circuit Ltd", "SUP_CITY", "Cardiff" });
		int[][] offers = { { 59111, 59101, 59102 }, { 59112, 59102 } };
		c.addRow("RESISTORS", 59111, new String[] { "PRT_NAME", "Cart resistor 1k", "PRT_NUMBER", "CR-1K", "PRT_SUPPLIER", "59101" });
		c.addRow("CAPACITORS", 59112, new String[] { "PRT_NAME", "Cart capacitor 1uF", "PRT_NUMBER", "CC-1U", "PRT_SUPPLIER", "59102" });
		c.addRow("SUPPLIERS", 59102, new String[] { "SUP_NAME", "Diode Depot", "SUP_CITY", "Dover" });
		for (int i = 0; i < offers.length; i++)
		{
			java.util.Vector v = new java.util.Vector();
			for (int k = 1; k < offers[i].length; k++)
				v.addElement(Integer.valueOf(offers[i][k]));
			s._suppliers.put(Integer.valueOf(offers[i][0]), v);
		}
		s._cartGroups.addElement(new com.i2.explore.jaguar.common.dbdata.ShoppingCartGroup(59120, c.cls("PARTS")._id, 1, "Parts", 0, "DEFAULT",
				"Supplier", "PRT_SUPPLIER", "Parts", "PARTS"));
		s._cartColumns.put(Integer.valueOf(59120), new String[] { "PRT_NUMBER", "PRT_NAME" });
		s._cartAdminGroups.addElement(Integer.valueOf(12));

		c.addClass("S_ROT_CLASS", "WIDGETS", "Widgets");
		c.addProp("WIDGETS", "WID_COLOR", "Color", "c")._attrs.setProperty("VV_TYPE", "E");
		c.addProp("WIDGETS", "WID_SIZE", "Size", "f")._attrs.setProperty("VV_TYPE", "R");
		Catalog.Prop code = c.addProp("WIDGETS", "WID_CODE", "Code", "c");
		String[] colors = { "RED", "Red", "Bright red", "Rot", "GRN", "Green", "Grass green", "Gruen", "BLU", "Blue", "Sky blue", "Blau",
				"BLK", "Black", "Jet black", "Schwarz", "WHT", "White", "Snow white", "Weiss" };
		java.util.Vector evvs = new java.util.Vector();
		for (int i = 0; i < colors.length; i += 4)
		{
			Supply.Evv e = new Supply.Evv();
			e._internalName = colors[i];
			e._value = colors[i + 1];
			e._desc = colors[i + 2];
			e._localized.put(Integer.valueOf(22), new String[] { colors[i + 3], colors[i + 2] + " (de)" });
			evvs.addElement(e);
		}
		s._evvs.put("WID_COLOR", evvs);
		s._ranges.put("WID_SIZE", new String[] { "0.5", "12.5" });
		java.util.Vector patterns = new java.util.Vector();
		patterns.addElement(new com.i2.explore.jaguar.common.dbdata.PatternVVInfo("U", "Widget code", "WG-0000", "Two letters, a dash, four digits",
				"[A-Z]{2}-[0-9]{4}"));
		patterns.addElement(new com.i2.explore.jaguar.common.dbdata.PatternVVInfo("I", "Legacy code", "L00000", "L and five digits", "L[0-9]{5}"));
		s._patterns.put(Integer.valueOf(code._id), patterns);
		String[] widgets = { "Red", "2.5", "WG-0001", "Blue", "7.0", "WG-0002", "Red", "11.0", "L00003" };
		for (int i = 0; i < widgets.length; i += 3)
			c.addRow("WIDGETS", 59130 + i / 3, new String[] { "WID_COLOR", widgets[i], "WID_SIZE", widgets[i + 1], "WID_CODE", widgets[i + 2] });
	}

	/**
	 * A user whose password the user service tests change, a telephone number; the locale groups of the metamodel locale map;
	 * each seeded locale gets the group of its language and a time zone row.
	 */
	static void seedUsersAndLocales(Model m) throws Exception
	{
		user(m, 105, "lgarcia", "clave5", "Luis", "Garcia", false, 1, new int[] { 12 }, "Favourite dish?", "Paella");
		m._catalog.addRow("S_USR_CLASS", 105, new String[] { "S_USR_NAME", "lgarcia", "S_USR_PASSWD", m.user(105)._info.getPassword() });
		m.user(103)._info.setTelephoneNumber("555-0103");
		m._localeMap = new com.i2.explore.jaguar.common.dbdata.MetamodelLocaleMap(true, new Vector());
		String[] groups = { "en", "English", "DEFAULT", "de", "German", "ACTIVE", "fr", "French", "INACTIVE" };
		for (int i = 0; i < groups.length; i += 3)
		{
			m._localeMap.addLocaleGroup(new com.i2.explore.jaguar.common.dbdata.LocaleGroup(21 + i / 3, groups[i], groups[i + 1], groups[i + 2]));
			m._catalog.addRow("S_LGR_CLASS", 21 + i / 3, new String[0]);
		}
		m._localeMap.init();
		String[] zones = { "en", "EST", "de", "CET" };
		Vector rows = m._catalog.rows(m._catalog.cls("S_TMZ_CLASS"));
		for (java.util.Enumeration e = new Vector(m._locales.values()).elements(); e.hasMoreElements();)
		{
			LocaleInfo l = (LocaleInfo) e.nextElement();
			int lang = java.util.Arrays.asList(zones).indexOf(l.getLangCode()), zoneId = 0;
			for (int i = 0; i < rows.size(); i++)
				if (zones[lang + 1].equals(((Catalog.Row) rows.elementAt(i))._values.get("S_TMZ_TIMEZONE")))
					zoneId = ((Catalog.Row) rows.elementAt(i))._id;
			String date = l.getDateFormat().getFormat();
			m._locales.put(Integer.valueOf(l.getLocaleID()), new LocaleInfo(l.getLocaleID(), l.getOracleLang(), date, l.getTimestampFormat().getFormat().substring(date.length() + 1),
					l.getTrueWord(), l.getFalseWord(), null, null, m._localeMap.getLocaleGroup(21 + lang / 2), zoneId, l.getLocale(), l.getLangCode(), null));
		}
	}
}
