package com.i2.explore.jaguar.common.core;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * The default constructor leaves both maps null.
 */
public class LocaleConfig implements Serializable
{
    /**
     * Default Construtor
     */

    public LocaleConfig()
    {
    }

    /**
     * Constructor
     *
     * @param configPathName
     */
    public LocaleConfig (String configPathName) throws ConfigException
    {
        _langMap = new Hashtable();
        _localeMap = new Hashtable();
        _configPathName = configPathName;
        parseLangMapFile();
    }

    /**
     * Returns the fully qualified pathname of the language map configuration file
     */

    public String getFilePath()
    {
        return _configPathName;
    }

    /**
     * Returns the HashTable mapping the language part of each locale code to its
     * Java Locale.
     */
    public Hashtable getLocaleMap()
    {
        return _localeMap;
    }

    /**
     * Returns the HashTable containing the LanguageCode and its Description
     */
    public Hashtable getLanguageMap()
    {
        return _langMap;
    }


    /**
     * Returns the Java Locale Object for the specified property Code
     */

    public Locale getLocaleForLangCode(String langCode)
    {
        // Lookups use the language part, e.g. "en". Unknown codes fall back to Locale.US.
        Locale loc = (Locale) _localeMap.get(langCode);

        if (loc == null)
        {
            loc = Locale.US;
        }

        return loc;
    }
    /**
     * Loads the language map file and creates the following entries
     * <p>
     * langMap -  Language Code : Description
     * localeMap - Language : Java Locale
     */

    private void parseLangMapFile ()  throws ConfigException
    {
        FileReader fr = null;
        try
        {
            fr = new FileReader(_configPathName);
        }
        catch (FileNotFoundException e)
        {
            throw new ConfigException(e, e.getMessage());
        }

        BufferedReader br = new BufferedReader(fr);

        try
        {
            String line = null;
            while ((line = br.readLine()) != null)
            {
                parseLine(line);
            }
        }
        catch (IOException e)
        {
            throw new ConfigIOException(e);
        }
        finally
        {
            try
            {
                br.close();
            }
            catch (IOException ignore)
            {
            }
        }
    }

    /**
     * Parses a line in the LangMap File
     *
     * @param line
     */
    private void parseLine(String line)
    {
        // Parses the line into tokens
        StringTokenizer stokenizer = new StringTokenizer(line, "|");
        // Each line must have exactly three '|' fields: code | language_COUNTRY | description. A
        // fourth field throws ArrayIndexOutOfBoundsException. Blank lines are skipped.
        if (line.trim().length() == 0)
            return;
        String[] token = new String[3];
        int i = 0;
        while (stokenizer.hasMoreTokens())
        {
            token[i] = stokenizer.nextToken().trim();
            i++;
        }

        // parse the locale
        StringTokenizer subtokenizer = new StringTokenizer(token[1], "_");
        // The middle field must contain '_'. Without it, the second nextToken throws
        // NoSuchElementException. Only the first two parts are used.
        String[] subtoken = new String[2];
        subtoken[0] = subtokenizer.nextToken().trim();
        subtoken[1] = subtokenizer.nextToken().trim();

        // put locale into hashtables
        _localeMap.put(subtoken[0], new Locale(subtoken[0], subtoken[1]));
        _langMap.put(token[0], token[2]);
    }
    private String _configPathName = null;
    private Hashtable _langMap = null;
    private Hashtable _localeMap = null;
}
