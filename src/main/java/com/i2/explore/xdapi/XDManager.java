package com.i2.explore.xdapi;

import java.util.Vector;

/**
 * Keeps the registered drivers and hands a caller the first one that accepts a connection.
 * The library's own driver is loaded by name, and registers itself as its class loads.
 */
public final class XDManager {

    private static final String DRIVER_CLASS = "com.i2.explore.jaguar.xdapiimp.XDDriverImp";

    private XDManager() {
    }

    public static void registerDriver(XDDriver driver) {
        _drivers.addElement(driver);
    }

    /**
     * Returns the first registered driver whose acceptsConnection is true for these arguments.
     */
    public static XDDriver getXDDriver(String host, int port, XDServerTypeENC serverType) throws XDException {
        try {
            // Initializing the class runs its static registration, once.
            Class.forName(DRIVER_CLASS);
        } catch (ClassNotFoundException e) {
            throw new XDException(e, "Driver class not found: " + DRIVER_CLASS);
        }
        for (int i = 0; i < _drivers.size(); i++) {
            XDDriver driver = (XDDriver) _drivers.elementAt(i);
            if (driver.acceptsConnection(host, port, serverType))
                return driver;
        }
        throw new XDException("No driver accepts a connection to " + host + ":" + port + " of server type " + serverType);
    }

    /**
     * The master version followed by the patch, as VersionChecker prints it.
     */
    public static String getMasterVersionWithPatchNumber() {
        return XDVersion.MASTER_VERSION + XDVersion.PATCH_VERSION;
    }

    private static final Vector _drivers = new Vector();
}
