/*
 * Keeps a text file of database connection entries and rewrites it while holding this object's
 * lock. Each change (save, replace, delete) first checks that the file exists and is writable. It
 * then writes the whole new content to a sibling file named path plus ".tmp", closes both streams,
 * deletes the original and renames the temporary file into its place. Reading goes through
 * DBConfigParser, which yields DBConfig entries, and writing goes through writeDBConfig, which
 * emits one angle-bracketed block per entry with the password encrypted. Display order is a
 * 1-based position: entries stored with -1 get their position on read, and reorder and delete
 * renumber the rest.
 */
package com.i2.explore.jaguar.common.config;

import com.i2.explore.jaguar.common.core.ConfigDeleteFailedException;
import com.i2.explore.jaguar.common.core.ConfigException;
import com.i2.explore.jaguar.common.core.ConfigIOException;
import com.i2.explore.jaguar.common.core.ConfigReadOnlyException;
import com.i2.explore.jaguar.common.core.ConfigRenameFailedException;
import com.i2.explore.jaguar.common.core.NoConfigFileException;
import com.i2.explore.jaguar.common.core.StringUtils;
import com.i2.explore.jaguar.common.text.Password;
import com.i2.explore.jaguar.common.text.PasswordException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class DBConfigStore implements Serializable {
	/**
	 * Path as given by the caller; the temporary file name is this path plus ".tmp".
	 */
	private String _filePath;
	/**
	 * The single file that every read and rewrite in this class works on.
	 */
	private File _configFile;
	/**
	 * Filled by updateDBConfigList, which assigns a new Vector on each refresh instead of clearing
	 * the old one.
	 */
	private Vector _configList;

	/**
	 * A null or empty path gives NoConfigFileException with empty text, and a missing file gives
	 * one carrying the absolute path. Otherwise the entry list is loaded once here.
	 */
	public DBConfigStore(String filePath) throws ConfigException {
		if ((filePath == null) || (filePath.equals("")))
			throw new NoConfigFileException("");
		_filePath = filePath;
		_configFile = new File(_filePath);
		if (!_configFile.exists()) {
			throw new NoConfigFileException(_configFile.getAbsolutePath());
		}

		updateDBConfigList();
	}

	public void save(DBConfig dbconfig, boolean bReorder)
			throws ConfigException, PasswordException, DBConfigException {
		// Every public entry point locks on this instance, so two rewrites through the same store
		// cannot interleave on the shared ".tmp" file.
		synchronized (this) {
			saveCode(dbconfig, bReorder);
		}
	}

	private void saveCode(DBConfig dbconfig, boolean bReorder)
			throws ConfigException, PasswordException, DBConfigException {
		// Checked before the temporary file is created, so a missing or read-only file fails
		// without leaving a ".tmp" file behind.
		verifyDBInfoFile();

		String tmpName = _filePath + ".tmp";
		File tmpFile = new File(tmpName);

		BufferedReader in = null;
		PrintWriter out = null;
		FileReader fin = null;
		FileWriter fout = null;
		try {
			fout = new FileWriter(tmpFile);
			out = new PrintWriter(fout, true);

			try {
				fin = new FileReader(_configFile);
				in = new BufferedReader(fin);
			} catch (IOException e) {
				throw new ConfigIOException(e);
			}

			// Without reordering, the existing text is copied line for line and the new block is
			// appended at the end with whatever display order it carries. With reordering, the
			// file is parsed and rebuilt with the new entry at its display-order position.
			if (!bReorder) {
				String s;
				while ((s = in.readLine()) != null) {
					out.println(s);
				}
				writeDBConfig(out, dbconfig);
			} else {
				reorder(in, out, dbconfig);
			}

			// Ends the file with an empty line after the last block.
			out.println();

			out.flush();

			// Closing the PrintWriter also closes fout. The streams are nulled so the finally block
			// does not close them again. The reader is closed before the delete, since an open
			// handle can block the delete on some platforms.
			out.close();
			fout.close();
			fout = null;
			fin.close();
			fin = null;

			// The original is removed before the rename because File.renameTo onto an existing
			// file fails on some platforms.
			if (_configFile.exists()) {
				if (!_configFile.delete()) {
					throw new ConfigDeleteFailedException(_configFile);
				}
			}

			if (!tmpFile.renameTo(_configFile))
				throw new ConfigRenameFailedException(tmpFile, _configFile);
		} catch (IOException e) {
			throw new ConfigIOException(e);
		} finally {
			// Only streams still non-null are closed here, which happens only on an error path.
			// Close errors are ignored so the first exception is the one that propagates.
			try {
				if (fin != null)
					fin.close();
				if (fout != null)
					fout.close();
			} catch (IOException ignore) {
			}
		}
	}

	public void delete(String dblabel) throws ConfigException {
		synchronized (this) {
			deleteCode(dblabel);
		}
	}

	private void deleteCode(String dblabel) throws ConfigException {
		verifyDBInfoFile();
		FileReader fin = null;
		FileWriter fout = null;
		BufferedReader in = null;
		PrintWriter out = null;

		try {
			// An unknown label stops here, before the temporary file is opened, and leaves the
			// original file untouched.
			DBConfig delConfig = findDBConfig(dblabel);
			if (delConfig == null) {
				return;
			}

			String tmpName = _filePath + ".tmp";
			File tmpFile = new File(tmpName);

			fout = new FileWriter(tmpFile);
			out = new PrintWriter(fout, true);

			fin = new FileReader(_configFile);
			in = new BufferedReader(fin);

			DBConfigParser parser = new DBConfigParser(in, _configFile
					.getParent());

			// Survivors get consecutive positions. Example: deleting B from A, B, C gives A
			// position 1; B drops the counter to 1 and the increment brings it back to 2; C then
			// gets 2.
			int counter = 1;
			Enumeration en = parser.elements();
			while (en.hasMoreElements()) {
				DBConfig config = (DBConfig) en.nextElement();
				if (config._dblabel.equals(dblabel))
					counter--;
				else {
					config.setDisplayOrder(counter);
					try {
						writeDBConfig(out, config);
					} catch (PasswordException e) {
						// A password read back from the file is expected to encrypt again, so a
						// failure here is raised unchecked instead of widening the method's
						// checked exceptions.
						throw new RuntimeException(
								"Bug in DBConfigStore: Previously existing password caused exception "
										+ StringUtils.NEWLINE + "  " + e);
					}
				}
				counter++;
			}

			out.flush();

			out.close();
			fout.close();
			fout = null;
			fin.close();
			fin = null;

			if (_configFile.exists()) {
				if (!_configFile.delete()) {
					throw new ConfigDeleteFailedException(_configFile);
				}
			}

			if (!tmpFile.renameTo(_configFile))
				throw new ConfigRenameFailedException(tmpFile, _configFile);
		} catch (IOException e) {
			throw new ConfigIOException(e);
		} finally {
			try {
				if (fout != null)
					fout.close();
				if (fin != null)
					fin.close();
			} catch (IOException ignore) {
			}
		}
	}

	public void replace(DBConfig dbconfig, boolean bReorder)
			throws ConfigException, PasswordException, DBConfigException {
		synchronized (this) {
			replaceCode(dbconfig, bReorder);
		}
	}

	private void replaceCode(DBConfig dbconfig, boolean bReorder)
			throws ConfigException, PasswordException, DBConfigException {
		verifyDBInfoFile();
		FileReader fin = null;
		FileWriter fout = null;
		BufferedReader in = null;
		PrintWriter out = null;

		try {
			String tmpName = _filePath + ".tmp";
			File tmpFile = new File(tmpName);

			fout = new FileWriter(tmpFile);
			out = new PrintWriter(fout, true);

			fin = new FileReader(_configFile);
			in = new BufferedReader(fin);

			// Every entry keeps its place, and entries stored with -1 are given their position.
			// The entry whose label matches is swapped for the caller's object, which is written
			// with its own display order. When no label matches, the file is rewritten unchanged
			// apart from the filled-in orders.
			if (!bReorder) {
				DBConfigParser parser = new DBConfigParser(in, _configFile
						.getParent());
				int counter = 1;
				Enumeration en = parser.elements();
				while (en.hasMoreElements()) {
					DBConfig config = (DBConfig) en.nextElement();
					if (config.getDisplayOrder() == -1)
						config.setDisplayOrder(counter);
					if (config._dblabel.equals(dbconfig._dblabel))
						config = dbconfig;

					writeDBConfig(out, config);
					counter++;
				}

			} else {
				reorder(in, out, dbconfig);
			}

			out.flush();

			out.close();
			fout.close();
			fout = null;
			fin.close();
			fin = null;

			if (_configFile.exists()) {
				if (!_configFile.delete()) {
					throw new ConfigDeleteFailedException(_configFile);
				}
			}

			if (!tmpFile.renameTo(_configFile))
				throw new ConfigRenameFailedException(tmpFile, _configFile);
		} catch (IOException e) {
			throw new ConfigIOException(e);
		} finally {
			try {
				if (fout != null)
					fout.close();
				if (fin != null)
					fin.close();
			} catch (IOException ignore) {
			}
		}
	}

	/**
	 * Works on streams supplied and owned by the caller; it neither opens nor closes them.
	 */
	public void reorder(BufferedReader in, PrintWriter out, DBConfig newConfig)
			throws ConfigException, PasswordException, DBConfigException {
		synchronized (this) {
			reorderCode(in, out, newConfig);
		}
	}

	private void reorderCode(BufferedReader in, PrintWriter out,
			DBConfig newConfig) throws ConfigException, PasswordException,
			DBConfigException {
		DBConfigParser parser = new DBConfigParser(in, _configFile.getParent());

		Hashtable dbtable = new Hashtable();

		// Example: entries A, B, C and a new X with display order 2. A gets 1; at counter 2, X is
		// placed without consuming an element; B gets 3 and C gets 4. An existing entry with X's
		// label is skipped by taking the element after it.
		int newConfigPosn = newConfig.getDisplayOrder();
		int counter = 1;
		boolean newConfigAdded = false;
		DBConfig config;
		Enumeration en = parser.elements();
		while (en.hasMoreElements()) {
			if (counter == newConfigPosn) {
				config = newConfig;
				newConfigAdded = true;
			} else {
				config = (DBConfig) en.nextElement();
				if (config._dblabel.equals(newConfig._dblabel))
					config = (DBConfig) en.nextElement();
			}

			if (config != null) {
				config.setDisplayOrder(counter);
				dbtable.put(new Integer(counter), config);
				counter++;
			}
		}

		// When the wanted position was never reached during the loop (for example -1 or past the
		// end), the new entry goes last at the next counter value.
		if (!newConfigAdded) {
			newConfig.setDisplayOrder(counter);
			dbtable.put(new Integer(counter), newConfig);
		}

		// The table is keyed by position, and walking keys 1..size writes entries in position
		// order rather than hash order.
		for (int i = 1; i <= dbtable.size(); i++) {
			config = (DBConfig) dbtable.get(new Integer(i));
			writeDBConfig(out, config);
		}

	}

	public DBConfig findDBConfig(String dblabel) throws ConfigException {
		synchronized (this) {
			return findDBConfigCode(dblabel);
		}
	}

	/**
	 * Reads the file fresh on each call and returns the first entry whose label matches, or null.
	 * Only existence is checked, not write permission.
	 */
	private DBConfig findDBConfigCode(String dblabel) throws ConfigException {
		if (!_configFile.exists()) {
			throw new NoConfigFileException(_configFile.getAbsolutePath());
		}

		BufferedReader in = null;
		DBConfig dbconfig = null;
		try {

			FileReader streamin = new FileReader(_configFile);
			in = new BufferedReader(streamin);
			DBConfigParser parser = new DBConfigParser(in, _configFile
					.getParent());
			Enumeration en = parser.elements();

			while (en.hasMoreElements()) {
				DBConfig config = (DBConfig) en.nextElement();
				{
					if (config._dblabel.equals(dblabel)) {
						dbconfig = config;
						break;
					}
				}
			}
		} catch (IOException e) {
			throw new ConfigIOException(e);
		} finally {
			if (in != null)
				try {
					// Closing the BufferedReader also closes the FileReader it wraps.
					in.close();
				} catch (IOException ignore) {
				}
		}
		return dbconfig;
	}

	/**
	 * Reads the file again on every call, so the list reflects earlier save, replace and delete.
	 */
	public Vector getDBConfigs() throws ConfigException {
		synchronized (this) {
			updateDBConfigList();
			// Returns the field itself. A later refresh assigns a new Vector, so a list already
			// handed out does not change on later reads.
			return _configList;
		}
	}

	private void updateDBConfigList() throws ConfigException {
		if (!_configFile.exists()) {
			throw new NoConfigFileException(_configFile.getAbsolutePath());
		}

		BufferedReader in = null;

		_configList = new Vector();
		try {

			FileReader streamin = new FileReader(_configFile);
			in = new BufferedReader(streamin);

			DBConfigParser parser = new DBConfigParser(in, _configFile
					.getParent());

			{
				int i = 1;
				Enumeration en = parser.elements();
				while (en.hasMoreElements()) {
					DBConfig cfg = (DBConfig) en.nextElement();
					// -1 marks an entry with no stored order. Example: a third entry read with -1
					// gets 3.
					if (cfg.getDisplayOrder() == -1)
						cfg.setDisplayOrder(i);
					_configList.addElement(cfg);
					i++;
				}
			}
		} catch (IOException e) {
			throw new ConfigIOException(e);
		} finally {
			if (in != null)
				try {
					in.close();
				} catch (IOException ignore) {
				}
		}
	}

	/**
	 * Guards the mutating paths only: first existence, then write permission, each with its own
	 * exception.
	 */
	private void verifyDBInfoFile() throws ConfigException {
		if (!_configFile.exists()) {
			throw new NoConfigFileException(_configFile.getAbsolutePath());
		}
		if (!_configFile.canWrite()) {
			throw new ConfigReadOnlyException(_configFile);
		}
	}

	private void writeDBConfig(PrintWriter out, DBConfig config)
			throws PasswordException {
		// Called from inside the locked rewrite methods; Java monitors are reentrant, so taking
		// the same lock again does not block.
		synchronized (this) {
			writeDBConfigCode(out, config);
		}
	}

	private void writeDBConfigCode(PrintWriter out, DBConfig config)
			throws PasswordException {

		// Block format: "<", then one key="value" line per field, then ">" and an empty line. A
		// null field prints as the text null through string concatenation.
		out.println("<");
		{
			{
				out.println(DBConfig.PD_DBLABEL + "=\"" + config._dblabel
						+ "\"");
				out.println(DBConfig.PD_DBNAME + "=\"" + config._dbname + "\"");
				out.println(DBConfig.PD_DBVENDOR + "=\"" + config._vendor + "\"");

				out.println(DBConfig.PD_USER + "=\"" + config._user + "\"");

				// Encryption happens while the temporary file is being written, so a
				// PasswordException here stops the rewrite before the original file is deleted.
				String encryptedPassword = Password
						.encryptPassword(config._password);
				out.println(DBConfig.PD_PASSWORD + "=\"" + encryptedPassword
						+ "\"");
				out.println(DBConfig.PD_JDBCDRIVER + "=\"" + config._driverType + "\"");
				out.println(DBConfig.PD_JDBCDRIVERIMP + "=\"" + config._driverImp + "\"");

				out.println(DBConfig.PD_EDITSERVER + "=\""
						+ config._editServer + "\"");
				// Bridge host and port are written only when the edit server is exactly "C++"; for
				// any other value these lines are left out.
				if (config._editServer.equals("C++")) {
					out.println(DBConfig.PD_EDITBRIDGEHOST + "=\""
							+ config._editBridgeHost + "\"");
					out.println(DBConfig.PD_EDITBRIDGEPORT + "=\""
							+ config._editBridgePort + "\"");
				}
				out.println(DBConfig.PD_STARTINGCLASS + "=\""
						+ config._startingClass + "\"");
				out.println(DBConfig.PD_APPLICATION + "=\""
						+ config._application + "\"");
				out.println(DBConfig.PD_CJSERVERPORT + "=\""
						+ config._cjServerPort + "\"");
				out.println(DBConfig.PD_COMMITMODE + "=\""
						+ config._commitMode + "\"");
				out.println(DBConfig.PD_CONNECTIONMODE + "=\""
						+ config._connectionMode + "\"");
				out
						.println(DBConfig.PD_ENABLEPERUSERFIELDTREECACHE
								+ "=\""
								+ config._enablePerUserFieldTreeCache + "\"");
				// Writing the position back keeps the order computed by reorder, replace or delete
				// across later reads.
				out.println(DBConfig.PD_DISPLAYORDER + "=\""
						+ config._displayOrder + "\"");

				out
						.println(DBConfig.PD_ENABLELICENSEMONITORLOGGING
								+ "=\""
								+ config._enableLicenseMonitorLogging + "\"");

				out.println(DBConfig.PD_NUMCACHEDFORMS + "=\""
						+ config._numberofcachedforms + "\"");

				out.println(DBConfig.PD_SETDB2ISOLATIONLEVELTOUR + "=\""
						+ config._setDB2IsolationLevelToUR + "\"");

				out.println(DBConfig.PD_USEOPTIMIZEFORDB2 + "=\""
						+ config._useOptimizeForDB2 + "\"");

				// Unlike the other fields, this line is left out entirely when the value is null.
				if (config._referenceCurrencyForTriangulation != null)
				out.println(DBConfig.PD_REFERENCECURRENCYFORTRIANGULATION
						+ "=\"" + config._referenceCurrencyForTriangulation
						+ "\"");

				out.println(DBConfig.PD_USESCROLLABLECURSOR + "=\""
						+ config._usescrollablecursor + "\"");

			}

			out.println(">");

			out.println();
		}
	}
}
