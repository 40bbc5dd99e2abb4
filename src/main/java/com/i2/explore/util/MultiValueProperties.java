package com.i2.explore.util;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

/**
 * Groups the entries of a resource bundle by a type prefix. For a type T, the entry "T" gives the
 * value of the key property and each entry "T.name" gives the value of "name". In the values
 * {0}, {1}, {2}... are replaced by the substitution strings, e.g. {protocol, host, port}:
 * <pre>
 * WLS60=weblogic.jndi.WLInitialContextFactory
 * WLS60.java.naming.provider.url={0}://{1}:{2}
 * </pre>
 */
public class MultiValueProperties
{
    private ResourceBundle _bundle;
    private String _keyProperty;
    private String[] _substs = null;

    public MultiValueProperties(ResourceBundle rb, String keyProperty)
    {
        _bundle = rb;
        _keyProperty = keyProperty;
    }

    public void setSubstitutionStrings(String[] substs)
    {
        _substs = substs;
    }

    /**
     * Returns the name/value pairs of the type; the map is empty (never null) for an unknown type.
     */
    public Map getMappedValues(String type)
    {
        Map values = new HashMap();
        String prefix = type + ".";
        for (Enumeration en = _bundle.getKeys(); en.hasMoreElements();) {
            String key = (String) en.nextElement();
            String value = LocalizedMessage.MessageFormat.format(_bundle.getString(key), _substs);
            if (key.equals(type))
                values.put(_keyProperty, value);
            else if (key.startsWith(prefix))
                values.put(key.substring(prefix.length()), value);
        }
        return values;
    }
}
