/*
 * Turns the entries read by a DBConfigParser into DBConfig objects, one per entry, through the
 * Enumeration interface. hasMoreElements parses the next entry ahead and keeps it in _nextEntry.
 * nextElement hands out that buffered entry before asking the parser for another, so callers can
 * use either call pattern without skipping entries. convertToObject starts from a DBConfig of
 * defaults and applies each name-value pair through setConfig. Parser syntax errors and
 * ConfigExceptions surface as RuntimeException, because the Enumeration methods cannot declare
 * checked exceptions.
 */
package com.i2.explore.jaguar.common.config;

import com.i2.explore.jaguar.common.core.ConfigException;
import com.i2.explore.jaguar.common.text.Password;
import com.i2.explore.util.TagParser;
import com.i2.explore.util.ValuePair;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Enumerates the database configurations read by a
 * configuration parser, one DBConfig per entry.
**/
public class DBConfigEnumeration implements Enumeration
{
	private TagParser _parser;
	/**
	 * One-entry lookahead holding a parsed list of ValuePairs not yet returned, or null when
	 * nothing is buffered.
	 */
	private Vector _nextEntry;

	DBConfigEnumeration(DBConfigParser parser)
	{
		_parser = parser;
		_nextEntry = null;
	}

    /**
     * Pairs are applied in order, so a name given twice keeps its last value, and unknown names
     * leave the defaults unchanged.
     */
    public Object convertToObject(Vector valuePairs) throws ConfigException
    {
        DBConfig dbconfig = new DBConfig(); 
	    Enumeration en = valuePairs.elements();

	    while (en.hasMoreElements()) {
		    ValuePair pair = (ValuePair)en.nextElement();
		    setConfig(dbconfig,pair);
		}

        // This check runs after all pairs, so the vendor is final; for example, dbvendor=db2 sets
        // _metaQueryFile to "metaqueryfile_db2.sql". The comparison is case-sensitive, so "DB2"
        // keeps the default file.
        if(dbconfig._vendor.equals("db2"))
            dbconfig._metaQueryFile = dbconfig.DB2_METAQUERYFILE;
        
        return dbconfig;
    }

    /**
     * Matches the pair name exactly against the DBConfig.PD_ keys and assigns the value as text; a
     * name that matches no branch is ignored.
     */
    protected void setConfig(DBConfig dbconfig, ValuePair pair) throws ConfigException
    {
        if (pair.name.equals(DBConfig.PD_DBLABEL)) {
            dbconfig._dblabel = pair.value;
	    } 
        else if (pair.name.equals(DBConfig.PD_DBNAME)) {
		    dbconfig._dbname = pair.value;
		} 
        else if (pair.name.equals(DBConfig.PD_DBVENDOR)) {
		    dbconfig._vendor = pair.value;
	    } 
        else if (pair.name.equals(DBConfig.PD_USER)) {
		    dbconfig._user = pair.value;
		} 
        else if (pair.name.equals(DBConfig.PD_PASSWORD)) {
		    // Only the result of Password.decryptPassword is kept, not the entry's raw text.
		    dbconfig._password = Password.decryptPassword(pair.value);
		} 
        else if (pair.name.equals(DBConfig.PD_JDBCDRIVER)) {
		    dbconfig._driverType = pair.value;
		} 
        else if (pair.name.equals(DBConfig.PD_JDBCDRIVERIMP)) {
		    dbconfig._driverImp = pair.value;
		} 
        else if (pair.name.equals(DBConfig.PD_STARTINGCLASS)) {
		    dbconfig._startingClass = pair.value;
		} 
        else if (pair.name.equals(DBConfig.PD_EDITSERVER)) {
		    dbconfig._editServer = pair.value; 
		} 
        else if (pair.name.equals(DBConfig.PD_APPLICATION)) {
		    dbconfig._application = pair.value; 
		} 
        else if (pair.name.equals(DBConfig.PD_EDITBRIDGEHOST)) {
		    dbconfig._editBridgeHost = pair.value; 
		} 
        else if (pair.name.equals(DBConfig.PD_EDITBRIDGEPORT)) {
		    dbconfig._editBridgePort = pair.value; 
		} 
        else if (pair.name.equals(DBConfig.PD_COMMITMODE)) {
		    dbconfig._commitMode = pair.value; 
		} 
        else if (pair.name.equals(DBConfig.PD_CONNECTIONMODE)) {
		    dbconfig._connectionMode = pair.value; 
		} 
        else if (pair.name.equals(DBConfig.PD_CJSERVERPORT)) {
		    dbconfig._cjServerPort = pair.value; 
		}
        else if (pair.name.equals(DBConfig.PD_DISPLAYORDER)) {
		    dbconfig._displayOrder = pair.value; 
		} 
        else if (pair.name.equals(DBConfig.PD_ENABLEPERUSERFIELDTREECACHE)) {
		    dbconfig._enablePerUserFieldTreeCache = pair.value; 
		}
        else if (pair.name.equals(DBConfig.PD_ENABLELICENSEMONITORLOGGING)) {
		    dbconfig._enableLicenseMonitorLogging = pair.value; 
		}
        else if (pair.name.equals(DBConfig.PD_NUMCACHEDFORMS)) {
		    dbconfig._numberofcachedforms = pair.value; 
		} 
        else if (pair.name.equals(DBConfig.PD_SETDB2ISOLATIONLEVELTOUR)) {
		    dbconfig._setDB2IsolationLevelToUR = pair.value; 
		} 
        else if (pair.name.equals(DBConfig.PD_USEOPTIMIZEFORDB2)) {
		    dbconfig._useOptimizeForDB2 = pair.value; 
		}
        else if (pair.name.equals(DBConfig.PD_REFERENCECURRENCYFORTRIANGULATION)) {
		    dbconfig._referenceCurrencyForTriangulation = pair.value; 
		}
        else if (pair.name.equals(DBConfig.PD_USESCROLLABLECURSOR)) {
		    dbconfig._usescrollablecursor = pair.value; 
        }
    }

	/**
	 * A syntax error becomes a RuntimeException, as in nextElement, so a rewrite never takes it
	 * for the end of the file.
	 */
	public boolean hasMoreElements()
	{
		try {
			// A buffered entry means an earlier call already parsed ahead, and parsing again here
			// would skip that entry.
			if (_nextEntry != null) return true;
			// A null from parseEntry marks the end of the entries and leaves the buffer empty.
			_nextEntry = _parser.parseEntry();
			return _nextEntry != null;
		} catch (TagParser.SyntaxException e) {
			throw new RuntimeException(e.toString());
		}
	}

	public Object nextElement()
	{
		try {

			Vector properties;

			// Takes the entry buffered by hasMoreElements first, then clears the buffer so that
			// entry is returned only once.
			if (_nextEntry != null) {
				properties = _nextEntry;
				_nextEntry = null;
			} else if ((properties = _parser.parseEntry()) == null) {
				// At the end this returns null rather than throwing NoSuchElementException, so
				// callers that skip hasMoreElements must check for null.
				return null;
			}

			return convertToObject(properties);
        } 
        catch (TagParser.SyntaxException e) {
			// Both checked exceptions become a RuntimeException that carries only the original
			// exception's toString text.
			throw new RuntimeException(e.toString());
        } 
        catch (ConfigException e) {
			throw new RuntimeException(e.toString());
		}
	}
}
