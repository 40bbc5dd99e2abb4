package com.i2.explore.jaguar.common.core;

/**
 * Switches for the kinds of server log output; errors are logged unless switched off.
 */
public class FunctionalityFlags
{
    public boolean _error = true;
    public boolean _access = false;
    public boolean _userlogin = false;
    public boolean _entity = false;
}
