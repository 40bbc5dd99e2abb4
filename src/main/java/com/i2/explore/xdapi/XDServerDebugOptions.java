package com.i2.explore.xdapi;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The server's debug switches, keyed by their tag (the ServerConfig debug tags such as ACCESS,
 * SQL or ERROR). A tag that was never set is off.
 */
public class XDServerDebugOptions implements Serializable {

    public void setOption(String tag, boolean on) {
        _options.put(tag, Boolean.valueOf(on));
    }

    public boolean isOptionSet(String tag) {
        return Boolean.TRUE.equals(_options.get(tag));
    }

    /** The tags that were set, on or off. */
    public Enumeration getOptionTags() {
        return _options.keys();
    }

    private Hashtable _options = new Hashtable();
}
