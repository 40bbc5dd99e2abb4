package com.i2.explore.xdapi;

/** A refused change of a user's password; only its nested classes are thrown. */
public abstract class XDChangePasswordException extends XDException {

    public XDChangePasswordException(String message) {
        super(message);
    }

    public static class NoPermissionsToChangePasswordException extends XDChangePasswordException {

        public NoPermissionsToChangePasswordException(String message) {
            super(message);
        }
    }

    public static class InvalidOldPasswordException extends XDChangePasswordException {

        public InvalidOldPasswordException(String message) {
            super(message);
        }
    }
}
