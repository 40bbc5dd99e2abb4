package standin;

import java.io.File;
import java.util.Locale;

import com.i2.explore.jaguar.common.config.DBConfig;
import com.i2.explore.jaguar.common.config.ServerConfig;
import com.i2.explore.jaguar.common.core.ServerLog;
import com.i2.explore.jaguar.common.dbdata.LocaleInfo;
import com.i2.explore.jaguar.common.dbdata.UserGroupInfo;
import com.i2.explore.jaguar.common.dbdata.UserInfo;
import com.i2.explore.jaguar.common.text.Password;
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

	static void seed(Model m) throws Exception
	{
		m._serverVersion = XDVersion.MASTER_VERSION + XDVersion.PATCH_VERSION;
		m._globalTimeOut = 30;

		m._serverProps.setProperty("ADMIN_USER", "xjsadmin");
		m._serverProps.setProperty("ADMIN_PASSWORD", Password.encryptPassword("xjspass"));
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
		ServerLog.setLogFileNames((String) m._logFiles.get("ACCESS"), (String) m._logFiles.get("ERROR"), (String) m._logFiles.get("DEBUG"),
				(String) m._logFiles.get("RECOVERY"), (String) m._logFiles.get("USERLOGIN"));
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
		user(m, 103, "sysadm", "manager", "Sys", "Admin", true, 1, new int[] { 13, 11 }, "Favourite colour?", "Blue");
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
}
