package com.i2.explore.xdapi;

/** An error in parsing a search value expression. */
public class XDLEPException extends XDException {

    public XDLEPException(String message) {
        super(message);
    }

    public XDLEPException(Throwable next, String message) {
        super(next, message);
    }

    public XDLEPException(XDException next, String message) {
        super(next, message);
    }

    /**
     * A backslash at the end of a value, where it has no character to escape.
     */
    public static class MisplacedBackslash extends XDLEPException {

        public static final String _defaultMessage = "Misplaced backslash at the end of the value of {0}";

        public MisplacedBackslash(String columnLabel) {
            super(_defaultMessage);
            setLocalizedErrorWithFormat(_defaultMessage, new Object[] {columnLabel});
        }
    }
}
