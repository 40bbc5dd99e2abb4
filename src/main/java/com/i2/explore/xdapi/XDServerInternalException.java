/*
 * An XDException family for server errors, with two nested subclasses that each pass a fixed
 * message pattern to the superclass and then hand the same pattern and their arguments to
 * setLocalizedErrorWithFormat.
 */
package com.i2.explore.xdapi;

/** An error in reaching or using the application server that hosts the catalog server. */
public class XDServerInternalException extends XDException {

    public XDServerInternalException(String message) {
        super(message);
    }

    public XDServerInternalException(Throwable next, String message) {
        super(next, message);
    }

    public static class UnsupportedEJBServerException extends XDServerInternalException {

        public static final String _defaultMessage = "Unsupported J2EE server: {0}";

        public UnsupportedEJBServerException(String j2eeServer) {
            // The raw pattern, placeholder unfilled, goes to the superclass; the next line
            // supplies the server name as the only argument, matching the single {0}.
            super(_defaultMessage);
            setLocalizedErrorWithFormat(_defaultMessage, new Object[] {j2eeServer});
        }
    }

    public static class EJBServerConnectionException extends XDServerInternalException {

        public static final String _defaultMessage = "Unable to connect to server at host {0}, port {1}, protocol {2}";

        /**
         * The argument array follows placeholder order: host for {0}, port for {1}, protocol for
         * {2}.
         */
        public EJBServerConnectionException(String host, String port, String protocol) {
            super(_defaultMessage);
            setLocalizedErrorWithFormat(_defaultMessage, new Object[] {host, port, protocol});
        }
    }
}
