package com.i2.explore.util;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.util.Locale;

/**
 * Each instance is one node of a chain linked through _next. Message and trace lookups walk that
 * chain, not Throwable's cause, which these constructors never set.
 */
public class AspectException extends Exception implements ExceptionNode {

    /**
     * Default constructor.
     */
    public AspectException() 
    {
        super();
        setStackTrace();
    }

    /**
     * Constructor with developer message.
     * @param aMessage The developers' error message.  
     */
    public AspectException( String aMessage ) 
    {
        super( aMessage );
        _message = aMessage;        
        // Runs after _message is assigned so the captured trace header includes the message; the
        // default constructor's header shows only the class name.
        setStackTrace();
    }

    /**
     * Constructor with an underlying AspectException, 
     * for reporting to developers.
     * @param next The underlying AspectException.
     */
    public AspectException( AspectException next )
    {
        // A null next gives the message "(null AspectException)" and leaves _next null.
        this( next, ( next == null ? "(null AspectException)" : next.getMessage() ) );
    }

    /**
     * Constructor with both a previous exception (for chaining) 
     * and a developer message.
     * @param next The underlying AspectException.
     * @param message The developers' error message.  This will become
     * the getMessage() result for this AspectException.
     */
    public AspectException( AspectException next, String message )
    {
        super( message );
        _message = message;
        init( next );
        setStackTrace();
    }

    /**
     * Constructor with both a previous exception (for chaining) 
     * and a developer message.
     * @param next The underlying Throwable.
     * @param message The developers' error message.  This will become
     * the getMessage() result for this AspectException.
     */
    public AspectException( Throwable next, String message )
    {
        super( message );
        _message = message;
        // A null next fails this test too, so _next becomes a proxy around null rather than
        // staying null.
        if( next instanceof AspectException )
            init( (AspectException)next );
        else {
            _next = new ThrowableProxy( next );
            // Marking this node makes findLatestFixedError stop here instead of descending into
            // the wrapped Throwable.
            markAsLocalizedSource();
        }
        setStackTrace();
    }

    /**
     * Once setLocalizedErrorWithFormat(String, Object[]) has run, the formatted message replaces
     * the text passed to the superclass.
     */
    public String getMessage() 
    {
        return getNodeDevMessage();
    }
    
    public String toString()
    {
        String s = getClass().getName();
        String message = getMessage();
        return (message != null) ? (s + ": " + message) : s;
    }

    /**
      * Dump is a debugging method that uses the provided PrintWriter to 
      * dump the contents of this AspectException chain.
      *  
      * Parameters:
      * @param pw The destination for the dump.
      * @param level This is for internal recursion use.  Set to 0 for 
      * top level call.
      * @param includeExceptionName If true, include the name of the exceptions
      * in the dump.
      * @param includeGetMessage If true, include the result of calling
      * this.getMessage for each exception.
      * @param includeGetLocalizedMessage If true, include the results of calling
      * this.getLocalizedMessage() on each exception.
      * @param includeThisStackTraceString If true, include the dump of
      * _thisStackTraceString (the stack trace of this level's exception).
      * @param includeNodeMemberData If true, dump the member data of the
      * node.
      */
    public void dump(
            PrintWriter pw, 
            int level, 
            boolean includeExceptionName, 
            boolean includeGetMessage, 
            boolean includeGetLocalizedMessage, 
            boolean includeThisStackTraceString,
            boolean includeNodeMemberData )
    {
        pw.println( "Node: " + level );
        if( includeExceptionName )
            pw.println( this.getClass().getName() );
        if( includeGetMessage )
            pw.println( "getMessage:" + getMessage() );
        if( includeGetLocalizedMessage )
            pw.println( "getLocalizedMessage:" + getLocalizedMessage( Locale.getDefault() ) );
        if( includeThisStackTraceString )
            pw.println( "_thisStackString:"+ _thisStackTraceString );
        if( includeNodeMemberData ) {
            pw.println( "Member data..." );
            pw.println( "_devMessage:" + _devMessage );
            pw.println( "_isLocalizedSource:" + _isLocalizedSource );
            pw.println( "_origErrInfo:" + _origErrInfo );
            pw.println( "_origErrInfoProxy:" + _origErrInfoProxy );
            if( _argsForLocz != null ) {
                pw.println( "_argsForLocz:" );
                for( int i = 0 ; i < _argsForLocz.length ; i++ ) {
                    pw.println( "\t" + i + ":" + _argsForLocz[i] );
                }
            }
            else
                pw.println( "_argsForLocz:null" );
        }
        if( _next != null ) {
            // level counts nodes from the top call, so the recursion is as deep as the chain is
            // long.
            ++level;
            _next.dump( pw, level, includeExceptionName, includeGetMessage,
                        includeGetLocalizedMessage, includeThisStackTraceString,
                        includeNodeMemberData );
        }
    }

    /**
     * Only this PrintWriter form is redirected; Throwable's no-argument and PrintStream forms
     * still print this node's own JVM trace.
     */
    public void printStackTrace( PrintWriter pw )
    {
        printFullStackTrace( pw );
    }

    /**
     * Called from every constructor, so an override runs before the subclass's own field
     * initializers.
     */
    protected void setStackTrace()
    {
        setThisStackTraceString();
    }

    /**
     * Must use super.printStackTrace, because the override above would print the chain and any
     * externally set trace instead of this throw point. The text is fixed at construction, so
     * later message changes never appear in it.
     */
    protected void setThisStackTraceString()
    {
        ByteArrayOutputStream byteArray = new ByteArrayOutputStream();
        PrintWriter pw = new PrintWriter( byteArray, true );
        super.printStackTrace( pw );
        _thisStackTraceString = byteArray.toString();
    }

    public String getStackTraceString()
    {
        return _thisStackTraceString;
    }

    protected boolean isCallerExClass()
    {
        return false; // always false in base class
    }
    
    public void printFullStackTrace( PrintWriter pw ) 
    {
        // A trace set through setStackTrace(String[]) replaces this node's JVM trace.
        if( _stackTrace != null ) {
            pw.println( getClass().getName() + ": " + getMessage() );
            for( int idx = 0 ; idx < _stackTrace.length ; idx++ )
                pw.println( _stackTrace[idx] );
        }
        else
            super.printStackTrace( pw );

        // After prepareForRethrow the original error's trace is printed and the rest of _next is
        // not followed.
        if( _origErrInfoProxy != null )
            _origErrInfoProxy.printFullStackTrace( pw );
        else if( _next != null )
            _next.printFullStackTrace( pw );
    }

    /**
     * Walks down the exception chain to the node marked as the localized
     * source (or the last node) and returns it if it has an error defined
     * for the given locale.
     */
    public ExceptionNode findLatestFixedError( Locale locale )
    {
        /* Return this node if this node is the originator of the exception 
         * or it has NO other nodes. Otherwise, keep looking. */
        if( !_isLocalizedSource && _next != null ) { // keep looking
            if( _next == null )
                return null;
            return _next.findLatestFixedError( locale );
        }
        /* We're stopping here; accept this node if no locale is specified
         * or an error is defined for the locale.
         */
        if( locale == null || LocalizedMessage.hasErrorDefined( this, locale ) )
            return this;
        // Earlier nodes are never revisited when the stopping node lacks the locale;
        // getMessageSource then tries its other lookups.
        return null;
    }

    /**
     * Find the earliest node in the chain that has an error defined
     * for the given locale.
     */
    public ExceptionNode findEarliestDefinedClass( Locale locale )
    {
        // Later nodes are asked first, so the one nearest the end of the chain that defines the
        // locale wins; this node answers only when none of them does.
        if( _next != null ) {
            ExceptionNode n = _next.findEarliestDefinedClass( locale );
            if( n != null )
                return n;
        }
        if( locale == null || LocalizedMessage.hasErrorDefined( this, locale ) )
            return this;

        return null;
    }

    public AspectException findEarliestAspectException()
    {
        // Stops at the first link that is not an AspectException, such as a ThrowableProxy.
        if( _next != null &&  _next instanceof AspectException )
            return ( ((AspectException) _next).findEarliestAspectException() );
        return this;
    }

    /**
     * Returns the proxy made by prepareForRethrow, not this node. locale is dereferenced whenever
     * this node holds _origErrInfo, so it must be non-null there.
     */
    public ExceptionNode findOrigErrInfo( Locale locale )
    {
        // We are looking for a node that has a copy of an original
        // _origErrInfo of the desired locale.
        if( _origErrInfo != null
                && locale.equals( _origErrInfo.getLocalizedErrorLocale() ) )
            return _origErrInfoProxy;

        if( _next != null )
            return _next.findOrigErrInfo( locale );

        return null;
    }
    
    public String getUserMsg( Locale locale )
    {
        return generateLocalizedError( locale );
    }

    public String getDevMsg()
    {
        return getNodeDevMessage();
    }

    public boolean isCallerExceptionType()
    {
        // The answer comes from the last node of the chain.
        if( _next == null )
            return isCallerExClass();
        else
            return _next.isCallerExceptionType();
    }

    public void setStackTrace( String[] stackTrace )
    {
        _stackTrace = stackTrace;
    }

    /**
     * Replaces any earlier original error.
     */
    public void prepareForRethrow( ErrorInfo origThrow )
    {
        _origErrInfo = origThrow;
        _origErrInfoProxy = new ErrorInfoProxy( origThrow );
    }

    public String getDeveloperMessage()
    {
        ExceptionNode src = getDevMessageSource();
        if( src == null )
            return "Unknown error";
        return src.getDevMsg();
    }

    /**
     * An overload taking a Locale; Throwable's no-argument getLocalizedMessage is not overridden
     * and returns getMessage().
     */
    public String getLocalizedMessage( Locale locale )
    {
        ExceptionNode src = getMessageSource( locale );
        String userMsg = null;
        if( src != null )
            userMsg = src.getUserMsg( locale );
        if( userMsg == null )
            userMsg = "Unknown error";
        return userMsg;
    }

    /**
     * Sets the arguments substituted into the localized message of
     * this exception instance.
     */
    public void setLocalizedErrorWithFormat( Object[] arguments )
    {
        _argsForLocz = arguments;
    }
    
    /**
     * Sets the developers' message by formatting the given string with
     * the provided arguments, and stores the arguments for the
     * localized message.
     */
    public void setLocalizedErrorWithFormat(
            String format, Object[] arguments )
    {
        _devMessage = LocalizedMessage.MessageFormat.format(format, arguments);
        setLocalizedErrorWithFormat(arguments);
    }

    /**
     * This method forces the developers' message of this node to 
     * be used as the localized message by marking this piece of
     * the exception chain as the originator of the error.
     */
    public void markAsLocalizedSource()
    {
        _isLocalizedSource = true;
    }

    public void init( AspectException next )
    {
        _next = next;
    }    

    /**
     * Get the developers' message for this node: the formatted
     * message if one was set, otherwise the plain _message field.
     */
    private String getNodeDevMessage()
    {
        if( _devMessage == null )
            return _message;
        return _devMessage;
    }

    /**
     * Returns the node in the exception chain which should be used
     * to retrieve the message.
     */
    private ExceptionNode getMessageSource( Locale locale )
    {
        ExceptionNode src;
            
        /* Prefer the latest node with an error for the locale, then a node
         * holding a copy of the original error info in that locale.
         */
        src = findLatestFixedError( locale );
        if( src != null )
            return src;       
        src = findOrigErrInfo( locale );
        if( src != null )
            return src;
        /* Otherwise fall back to the latest, then the earliest node
         * regardless of locale, and finally this level's exception.
         */
        src = findLatestFixedError( null );
        if( src != null )
            return src;
        src = findEarliestDefinedClass( null );
        if( src != null )
            return src;
        
        // Reaching here means no lookup matched; this method therefore never returns null.
        return this;
    }

    private ExceptionNode getDevMessageSource()
    {
        return getMessageSource( null );
    }

    private String generateLocalizedError( Locale locale )
    {
        return LocalizedMessage.getLocalizedError( this, _argsForLocz, locale );
    }

    private Object[] _argsForLocz = null;
    private String _devMessage = null;
    private String _message = null;
    /**
     * Assigned by init and by the Throwable constructor; protected so subclasses can read the
     * chain.
     */
    protected ExceptionNode _next = null;    
    private ErrorInfo _origErrInfo = null;
    private ErrorInfoProxy _origErrInfoProxy = null;
    private boolean _isLocalizedSource = false;
    private String [] _stackTrace = null;
    private String _thisStackTraceString = null;
}
