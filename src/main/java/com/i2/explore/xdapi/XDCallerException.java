/*
 * Groups the exceptions raised when a caller misuses the API under one abstract subclass of
 * XDException. Its constructors pass their arguments unchanged to the XDException constructors of
 * the same shape. Each nested exception fixes its text in a public _defaultMessage constant. Those
 * whose text holds a {0} slot also take one argument and hand it to setLocalizedErrorWithFormat
 * with that template.
 */
package com.i2.explore.xdapi;

/**
 * Base class for errors caused by the caller of the API.
 *
 * @see com.i2.explore.xdapi.XDException
 */
public abstract class XDCallerException extends XDException {

    public XDCallerException(String reason) {
        super(reason);
    }
    
    /**
     * Passes ex and reason to the XDException constructor of the same shape; the next overload
     * does the same for any Throwable.
     */
    public XDCallerException(XDException ex, String reason) {
        super(ex, reason);
    }
    
    public XDCallerException(Throwable ex, String reason) {
        super(ex, reason);
    }
    
    public XDCallerException() {
        super();
    }
    
    /**
     * Returns true for this class and for every nested subclass shown here, since none of them
     * overrides it.
     */
    protected boolean isCallerExClass() {
        return true;
    }
    
    public static class AccessDeniedException extends XDCallerException {
        
        public static final String _defaultMessage = "Access to the requested XDAPI object is prohibited";
        
        public AccessDeniedException() {
            super(_defaultMessage);
        }
    }
    
    public static class XDCrossClassPropertyInAdHocFormException extends XDCallerException {
        
        public static final String _defaultMessage = "Can not insert a cross class property into an ad hoc form.  '{0}'";
        
        /**
         * The reason given to super keeps the literal {0}; propDBName is supplied separately, in a
         * one-element Object array, to setLocalizedErrorWithFormat along with the same template.
         */
        public XDCrossClassPropertyInAdHocFormException(String propDBName) {
            super(_defaultMessage);
            setLocalizedErrorWithFormat(_defaultMessage,new Object[] {propDBName});
        }
    }
            
    public static class XDAttemptToInsertPPKIntoNonPointerPropertyException extends XDCallerException {
        
        public static final String _defaultMessage = "Can not insert pointed primary key '{0}' into non-pointer property.";
        
        /**
         * Same two-step pattern as the cross-class exception, with the pointed primary key label
         * as the single format argument.
         */
        public XDAttemptToInsertPPKIntoNonPointerPropertyException(String ppkLabel) {
            super(_defaultMessage);
            setLocalizedErrorWithFormat(_defaultMessage,new Object[] {ppkLabel});
        }
    }
            
    public static class XDPropertyIsNotAdHocException extends XDCallerException {
        
        public static final String _defaultMessage = "Can not insert ad hoc pointed primary key under a non ad hoc pointer property.";
        
        public XDPropertyIsNotAdHocException() {
            super(_defaultMessage);
        }
    }
            
    public static class XDInvalidDBNameForAdHocPropertyException extends XDCallerException {
        
        public static final String _defaultMessage = "Invalid database name for ad hoc property '{0}'";
        
        /**
         * Same pattern again; the rejected database name is the only format argument.
         */
        public XDInvalidDBNameForAdHocPropertyException(String dbName) {
            super(_defaultMessage);
            setLocalizedErrorWithFormat(_defaultMessage,new Object[] {dbName});
        }
    }
            
    public static class XDFormNotAdHocException extends XDCallerException {
        
        public static final String _defaultMessage = "Function only valid for ad hoc forms.";
        
        public XDFormNotAdHocException() {
            super(_defaultMessage);
        }
    }
            
    public static class ItemSetInactiveException extends XDCallerException {
        
        public static final String _defaultMessage = "The item set is marked as inactive.  There is no active query.";
        
        public ItemSetInactiveException() {
            super(_defaultMessage);
        }
    }
            
    /**
     * Differs from ItemSetInactiveException only in its message, which says the query is still
     * revertable, so callers can catch the two cases separately.
     */
    public static class ItemSetInactiveButRevertableException extends XDCallerException {
        
        public static final String _defaultMessage = "The item set is marked as inactive, but the query is in a revertable state.";
        
        public ItemSetInactiveButRevertableException() {
            super(_defaultMessage);
        }
    }
            
}
