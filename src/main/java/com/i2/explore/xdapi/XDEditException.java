/*
 * Defines the edit failure exception, built from a message or from a wrapped cause and a message,
 * and four nested subclasses for attachment attach and detach errors. Each subclass has only a
 * no-argument constructor that passes its public constant _defaultMessage, so callers can catch
 * the specific subclass or compare the message with that constant.
 */
package com.i2.explore.xdapi;

/** An edit that the server or the object's state refuses. */
public class XDEditException extends XDException {

    public XDEditException(String message) {
        super(message);
    }

    public XDEditException(Throwable next, String message) {
        super(next, message);
    }

    /**
     * Like the other three subclasses, this one carries no cause, since its constructor uses the
     * message-only super constructor.
     */
    public static class AttemptToAttachNonSharedToClass extends XDEditException {

        public static final String _defaultMessage = "Only a shared attachment can be attached to a class.";

        public AttemptToAttachNonSharedToClass() {
            super(_defaultMessage);
        }
    }

    public static class AttemptToAttachNonSharedAttachmentAsShared extends XDEditException {

        public static final String _defaultMessage = "A non-shared attachment can not be attached as shared.";

        public AttemptToAttachNonSharedAttachmentAsShared() {
            super(_defaultMessage);
        }
    }

    public static class AttemptToAttachSharedAttachmentAsNonShared extends XDEditException {

        public static final String _defaultMessage = "An attached shared attachment can not be attached as non-shared.";

        public AttemptToAttachSharedAttachmentAsNonShared() {
            super(_defaultMessage);
        }
    }

    public static class AttemptToDetachNonAttachedAttachment extends XDEditException {

        public static final String _defaultMessage = "The attachment is not attached.";

        public AttemptToDetachNonAttachedAttachment() {
            super(_defaultMessage);
        }
    }
}
