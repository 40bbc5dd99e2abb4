package com.i2.explore.xdapi;

import java.io.Serializable;

/** Server log file to read; passed to the server, so it is Serializable. */
public final class XDLogFileTypeENC implements Serializable {
    public static final XDLogFileTypeENC ACCESS = new XDLogFileTypeENC("ACCESS");
    public static final XDLogFileTypeENC DEBUG = new XDLogFileTypeENC("DEBUG");
    public static final XDLogFileTypeENC ERROR = new XDLogFileTypeENC("ERROR");
    public static final XDLogFileTypeENC RECOVERY = new XDLogFileTypeENC("RECOVERY");
    public static final XDLogFileTypeENC USERLOGIN = new XDLogFileTypeENC("USERLOGIN");

    private static final XDLogFileTypeENC[] _all = { ACCESS, DEBUG, ERROR, RECOVERY, USERLOGIN };

    private XDLogFileTypeENC(String name) {
        _name = name;
    }

    public String toString() {
        return _name;
    }

    /** Gives back the canonical constant, so == still holds after deserialization. */
    private Object readResolve() {
        for (int i = 0; i < _all.length; i++)
            if (_all[i]._name.equals(_name))
                return _all[i];
        return this;
    }

    private final String _name;
}
