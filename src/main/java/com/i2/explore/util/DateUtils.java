package com.i2.explore.util;

import java.io.Serializable;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * DateUtils exports several utility functions and classes that serve as
 * a package for dealing with various date formats.  
 *
 */
public class DateUtils {

    /**
     * This exception is thrown when a date format string is invalid.
     *
     */
    public static class DateFormatException extends AspectException {
        public DateFormatException( String msg )
        {
            super( msg );
        }

        public DateFormatException( ParseException ex, String msg )
        {
          super( ex, msg );
        }

        /**
         * @param dbFormat The full SQL date format string.
         * @param token The bad token within the string.
         */
        public DateFormatException( String dbFormat, String token )
        {
          // Two String arguments select this overload rather than the message-only one;
          // ("YYYY-QQ", "QQ") gives "Invalid database format: YYYY-QQ (bad token QQ)".
          this( "Invalid database format: " + dbFormat +
                      " (bad token " + 
                      token + ")" );
        }
    }

    /**
     * This exception is thrown when a date/timestamp string does not match 
     * the specified date format string.  It is a sub-class of 
     * DateFormatException for classification purposes.
     *
     */
    public static class FormatMismatchException extends DateFormatException {
        /**
         * Construct a FormatMismatchException with the given date string and
         * format string.
         */
        public FormatMismatchException( String dateAsStr, String format )
        {
          super( makeDevMsg(dateAsStr, format));
          setError( dateAsStr, format );
        }
        
        public FormatMismatchException( ParseException ex, String dateAsStr, String format )
        {
          super( ex, makeDevMsg(dateAsStr, format));
          setError( dateAsStr, format );
        }
        
        void setError( String dateAsStr, String format )
        {
            // The date string and the format are stored in that order as arguments 0 and 1 of the
            // localized message.
            Object[] args = new Object[] { dateAsStr, format } ;
            this.setLocalizedErrorWithFormat( args );
        }
        
        static String makeDevMsg( String dateAsStr, String format )
        {
            return "Bad date string '" + dateAsStr + "' for format '" + format + "'";
        }
    
    }

    /**
     * A SQL date format string.
     */
    public static class SqlDateFormat extends SqlTimestampFormat {
        /**
         * Extends the timestamp type, so a date format is accepted wherever a timestamp format is,
         * and which sqlDateFormatToJavaDateFormat overload runs depends on the declared type.
         */
        public SqlDateFormat( String sqlFormat ) {
            super( sqlFormat );
        }
    }

    /**
     * A SQL timestamp format string.
     */
    public static class SqlTimestampFormat extends Format {
        public SqlTimestampFormat( String sqlFormat ) {
            super( sqlFormat );
        }
    }

    /**
     * A Java date format string.
     */
    public static class JavaDateFormat extends JavaTimestampFormat {
        /**
         * Extends the timestamp type, so parse and getFormatterForLocale accept both date and
         * timestamp formats.
         */
        public JavaDateFormat( String javaFormat ) {
            super( javaFormat );
        }
    }
    
    
    /**
     * A Java timestamp format string.
     */
    public static class JavaTimestampFormat extends Format { 
        public JavaTimestampFormat( String javaFormat ) {
            super( javaFormat );
        }
    }
    
    /**
     * Represent a generic date format.
     */
    public static abstract class Format implements Serializable {
        /**
         * Constructor.  _formatString initialized here.
         * 
         * @param format The format for this Format-instance
         */ 
        public Format( String format ) {
            _formatString = format;
        }

        /**
         * Returns the name of the format, plus the raw format string
         * in a form readable to the user/developer.
         * 
         * @see java.lang.Object#toString()
         */
        public String toString() {
            // Nested class names contain '$', so only the package is stripped, giving for example
            // "DateUtils$SqlDateFormat: YYYY-MM-DD".
            String clsName = getClass().getName();
            int lastDot = clsName.lastIndexOf( '.' );
            if( lastDot != -1 )
                clsName = clsName.substring( lastDot + 1 );
            return clsName + ": " + getFormat();
        }
        
        /**
         * Return the format string.
         * 
         * @return The format being encapsulated.
         */
        public String getFormat() {
            return _formatString;
        }
        
        private String _formatString;
    }

    /**
     * The canonical SQL Date Format.
     */
    public static final SqlDateFormat CANONICAL_SQL_DATE_FORMAT =
        new SqlDateFormat( "YYYY-MM-DD" );

    /**
     * The canonical SQL Timestamp Format.
     */
    public static final SqlTimestampFormat CANONICAL_SQL_TIMESTAMP_FORMAT =
        new SqlTimestampFormat( "YYYY-MM-DD-HH24.MI.SS" );

    /**
     * The Java Date Format for the canonical SQL Date Format.
     */
    public static final JavaDateFormat CANONICAL_SQL_DATE_FORMAT_AS_JAVA =
        new JavaDateFormat( "yyyy-MM-dd" );

    /**
     * The Java Date Format for the canonical SQL Timestamp Format.
     */
    public static final JavaTimestampFormat CANONICAL_SQL_TIMESTAMP_FORMAT_AS_JAVA =
        new JavaTimestampFormat( "yyyy-MM-dd-HH.mm.ss" );

    /**
     * The keyword the UI uses to indicate that the current date is
     * desired.
     */
    public static final String CURRENT_DATE_UI = "@SYSDATE";
    
    /* Private constructor so class cannot be instantiated */
    private DateUtils()
    {
    }

    /**
     * Determines if the specified value represents the current date, for
     * purposes of the UI.  Case is ignored.
     * 
     * Any of the following values will return true: @SYSDATE, sysdate.
     * 
     * @param searchValue Graphical user interface (GUI) value.
     * 
     * @return Returns true if the GUI value is the keyword that represents
     * the current date.
     * 
     */
    public static boolean isCurrentDateUI( String searchValue )
    {
        // Null is never the keyword; both "@SYSDATE" and bare "SYSDATE" match in any case.
        if( searchValue == null )
            return false;
        
        return
            searchValue.equalsIgnoreCase( CURRENT_DATE_UI ) ||
            searchValue.equalsIgnoreCase( "SYSDATE" );
    }
    
    /**
     * Constructs a SQL Date or SQL Timestamp Format date representing
     * today, and returns the date and time as a string.
     * 
     * @param wantTime If true, then the time of day is included in the
     * result, in a valid SQL Timestamp format.  If false, then just
     * the date is returned, in a SQL Date format.
     * 
     * @return The date and maybe pertinent time components.
     */
    public static String getCurrentDateAsCanonical( boolean wantTime )
    {
        // The current instant is formatted in the JVM's default time zone.
        Date currDate = new Date();
        
        return formatDateAsCanonical( currDate, wantTime );
    }
    
    /**
     * Parses the date/time string, producing a Date instance.
     * 
     * @param dateTimeStr The string containing a date and maybe time
     * value. See wantTime for an explanation of this.
     * @param wantTime If true, then the input date/time parameter is
     * considered to be a SQL Timestamp representation with the time
     * of day included. If false, then it is simply a date that is
     * being converted.
     * 
     * @return The Date instance representing the date/time string.
     * 
     * @throws ParseException If the date format is bad.
     * 
     */
    public static Date parseCanonicalDate( String dateTimeStr, boolean wantTime )
        throws ParseException
    {
        SimpleDateFormat canonicalFormatter;

        // A new SimpleDateFormat per call, since instances keep mutable parse state and must not
        // be shared between threads. Strict, so out-of-range fields such as month 13 fail.
        if( !wantTime )
            canonicalFormatter = new SimpleDateFormat( CANONICAL_SQL_DATE_FORMAT_AS_JAVA.getFormat() );
        else
            canonicalFormatter = new SimpleDateFormat( CANONICAL_SQL_TIMESTAMP_FORMAT_AS_JAVA.getFormat() );
        canonicalFormatter.setLenient( false );

        return canonicalFormatter.parse( dateTimeStr );
    }

    /**
     * Formats the specified date as a SQL date/timestamp (if wantTime
     * is true).
     * 
     * @param aDate The date value.
     * @param wantTime If true, then the time of day is formatted into
     * the date.  If false, then just the date is formatted.
     * 
     * @return The aDate param, as a timestamp/date formatted in 'pure'
     * SQL Standard format
     */
    public static String formatDateAsCanonical( Date aDate, boolean wantTime )
    {
        SimpleDateFormat canonicalFormatter;

        if( !wantTime )
            canonicalFormatter = new SimpleDateFormat( CANONICAL_SQL_DATE_FORMAT_AS_JAVA.getFormat() );
        else
            canonicalFormatter = new SimpleDateFormat( CANONICAL_SQL_TIMESTAMP_FORMAT_AS_JAVA.getFormat() );
        
        // With time, 16 April 2002 10:30:05 in the default time zone gives "2002-04-16-10.30.05";
        // without, "2002-04-16".
        return canonicalFormatter.format( aDate );
    }
    
    /**
     * Given the string <code>datetime</code>, parse into a <code>Date</code> 
     * object containing date and time information.
     * 
     * @param datetime  The string containing date and/or time information.
     * @param javaDateFormat Date format string to use for the parsing.  Must
     * be a format string valid to <code>java.text.SimpleDateFormat</code>
     * @param locale The locale of the string.
     * @return The <code>Date</code> object containing the parsed date and
     * time information.
     * 
     * @throws DateFormatException if there is a problem with the input string
     * caused by a mismatch between the actual format of the <code>datetime</code>
     * and the desired format <code>javaDateFormat</code>.
     */
    public static Date parse( String datetime, JavaTimestampFormat javaDateFormat,
                              Locale locale)
            throws DateFormatException
    {
        // locale must be non-null, since getFormatterForLocale calls equals on it. The pre-checks
        // below reject "16/04/2002" for a "dd/MM/yy" mask, and "16/04/900" or "16/04/20020" for a
        // "dd/MM/yyyy" mask, before any parsing.
        String javaDateFormatStr = javaDateFormat.getFormat();
        /* The digit-run checks below can tell the year only where the mask sets it apart from
         * other fields: "yyyyMMdd" or "ddMMyy" make the whole date one run of digits.
         */
        int yearStart = javaDateFormatStr.indexOf( 'y' );
        int yearEnd = javaDateFormatStr.lastIndexOf( 'y' ) + 1;
        boolean yearApart =
            ( yearStart <= 0 || !Character.isLetter( javaDateFormatStr.charAt( yearStart - 1 ) ) ) &&
            ( yearEnd >= javaDateFormatStr.length() ||
              !Character.isLetter( javaDateFormatStr.charAt( yearEnd ) ) );
        /* Reject input with 3 or more consecutive digits when the
         * format uses a 2-digit year.
         */
        if( yearApart && javaDateFormatStr.indexOf( "yy" ) >= 0 &&
            javaDateFormatStr.indexOf( "yyyy" ) < 0 && has4DigitYear(datetime) ) 
            throw new FormatMismatchException( datetime, 
                                               javaDateFormatStr );

        /* Check for invalid years like 900 etc. */
        if( yearApart && javaDateFormatStr.indexOf( "yyyy" ) >= 0 &&
            !hasValidYear(datetime) ) 
            throw new FormatMismatchException( datetime, 
                                               javaDateFormatStr );

        /* Try to do a strict match first */
        Date date = null;
        // Up to three strict attempts: the text as given, the text with spaces around separators
        // removed, then a formatter built from the locale alone, which differs from the first only
        // for FRANCE and GERMANY.
        SimpleDateFormat formatter = getFormatterForLocale( javaDateFormat, locale );
        // Strict mode makes out-of-range fields such as day 32 fail instead of rolling into the
        // next month.
        formatter.setLenient( false );
        try {
            date = formatter.parse(datetime);
        }       
        catch (ParseException e1) {
            try {
                // datetime is overwritten here, so the last attempt and the exception both use the
                // space-collapsed text, not the caller's original.
                datetime = removeSpace(datetime);
                date = formatter.parse(datetime);
            } catch (ParseException e2) {
               // Fall back to a strict formatter built from the locale alone.
              try {
                 formatter = new SimpleDateFormat(javaDateFormat.getFormat(), locale);
                 formatter.setLenient(false);
                 date = formatter.parse(datetime);
              } catch (ParseException e3) {
                 // Only the third failure is reported; the earlier ParseExceptions are dropped.
                 throw new FormatMismatchException( e3, 
                                                    datetime, 
                                                    javaDateFormat.getFormat() );
              }           
            }
        }

        return date;
    }

    /**
     * Compares the digits in the entered string with the digit positions
     * of the date format to determine if the string is a timestamp.
     * 
     * @param timestamp The timestamp string in terms of the user's format.
     * @param dateFmt The java format.
     * @param locale The locale with which to do the conversion.
     * 
     * @return If true, then the timestamp has time info.
     */
    public static boolean isTimestamp( 
        String timestamp, JavaDateFormat dateFmt, Locale locale )
    {
        // Compares digit counts only: "dd/MM/yyyy" calls for 8 digits, so "16/04/2002 10:30" with
        // 12 digits is a timestamp and "16/04/2002" is not. Separators and letters play no part.
        String dateFmtStr = dateFmt.getFormat();
        int digitChars = countDigitFormat(dateFmtStr);
        int tsChars = countDigits(timestamp);
        /* If there are more digit chars than the format 
         * says there should be, then we know there is a timestamp,
         * otherwise, we assume NO timestamp.
         */
        return (tsChars > digitChars);
    }

    /**
     * Given a StdSQL format, convert it to a JavaDate format.
     * 
     * @param sqlFormat The SQL format to convert.
     * @return The JavaTimestampFormat corresponding to the sqlFormat.
     */
    public static JavaTimestampFormat sqlDateFormatToJavaDateFormat( SqlTimestampFormat sqlFormat )
            throws DateFormatException
    {
        // Overload resolution uses the declared type: a SqlDateFormat held in a SqlTimestampFormat
        // variable comes here and yields a JavaTimestampFormat.
        String sqlFormatStr = sqlFormat.getFormat();
        String javaFormatStr = getPattern( sqlFormatStr );
        
        return new JavaTimestampFormat( javaFormatStr );
    }

    /**
     * Given a SQL format, convert it to a JavaDate format.
     * 
     * @param sqlFormat The SQL format to convert.
     * @return The JavaDateFormat corresponding to the sqlFormat.
     */
    public static JavaDateFormat sqlDateFormatToJavaDateFormat( SqlDateFormat sqlFormat )
            throws DateFormatException
    {
        String sqlFormatStr = sqlFormat.getFormat();
        String javaFormatStr = getPattern( sqlFormatStr );
        
        return new JavaDateFormat( javaFormatStr );
    }
    
    /*
     * Create a SimpleDateFormatter using the specified format and locale.
     */
    private static SimpleDateFormat getFormatterForLocale( JavaTimestampFormat javaDateFormat, Locale locale )
    {
        // Only exact fr_FR and de_DE match; Locale.FRENCH or de_AT get the locale's standard
        // symbols.
        String fmtString = javaDateFormat.getFormat();
        // France and Germany use the custom short month names defined below.
        if( locale.equals(Locale.FRANCE) ) {
            return new SimpleDateFormat( fmtString, frForSym );
        }
        if( locale.equals(Locale.GERMANY) ) {
            return new SimpleDateFormat( fmtString, deForSym );
        }
        // Default case

        return new SimpleDateFormat( fmtString, locale );
    }
    
    // Looks for any 3 or more consecutive digits in the string, for
    // input with a 4-digit year against an edit mask with 2-digit years.
    private static boolean has4DigitYear( String date )
    {
        // Any run of three or more digits anywhere counts, e.g. "16/04/2002" or "123/04/02"; the
        // scan stops at the first such run.
        boolean found = false;
        int count = 0;
        for( int i=0; (i < date.length()) && !found; i++ ) {
            char c = date.charAt(i);
            if ( c <= '9' && c >= '0' ) count++;
            else count = 0;
            if ( count >= 3 ) found = true;
        }
        return found;
    }
    
    // Years must be between 0000 and 9999: a run of exactly 4 digits
    // must exist and no run may be longer.
    private static boolean hasValidYear( String date )
    {
        // Needs a run of exactly four digits and no run of five or more: "16/04/2002" passes,
        // "16/04/900" and "16/04/20020" fail. A five-digit run fails the check even after a valid
        // four-digit run.
        boolean found = false;
        boolean stop = false;
        int count = 0;
        for( int i=0; (i < date.length()) && !stop; i++ ) {
            char c = date.charAt(i);
            if ( c <= '9' && c >= '0' ) count++;
            else count = 0;
            if ( count > 4 ) {
                stop = true;
                found = false;
            }
            else if ( count > 3 && !stop ) found = true;
        }
        return found;
    }
    
    // We need to remove any spaces before and after '-' or '/' in the date.
    // For example: "Apr-16 - 2002" gets converted to "Apr-16-2002"
    private static String removeSpace( String date )
    {
        // StringTokenizer splits on whitespace, so runs of spaces, tabs or newlines become one
        // space and leading or trailing whitespace is dropped. Blank input is returned unchanged.
        StringTokenizer tokens = new StringTokenizer( date );
        if( !tokens.hasMoreTokens() )
            return date;
        String token1 = tokens.nextToken(), token2 = null;
        StringBuffer buf = new StringBuffer(token1);
        while( tokens.hasMoreTokens() )
        {
            boolean delim = false;
            token2 = tokens.nextToken();
            // The space is dropped when the previous token ends, or the next one starts, with a
            // separator. ',' counts only at the start of the next token: "16 ,2002" becomes
            // "16,2002" but "16, 2002" keeps its space.
            if( token1.endsWith("/") || token1.endsWith(":") || token1.endsWith("-") || token1.endsWith(".") )
                delim = true;
            else if( token2.startsWith("/") || token2.startsWith(":") || token2.startsWith("-") || token2.startsWith(",") || token2.startsWith(".") )
                delim = true;
            if( ! delim )
                buf.append(" ");
            buf.append( token2 );
            token1 = token2;
        }
        return buf.toString();
    }    
    
    /*
     * Counts the number of digit positions described by a Java date format.
     * @param formatStr The format string.
     * @return The number of digits the format calls for.
     */
    private static int countDigitFormat( String formatStr )
    {
        int curChar = 0;
        int formatStrLen = formatStr.length();
        int digitCount = 0;
        boolean replace;
        
        while( curChar < formatStrLen ) {
            replace = false;
            for( int fmtIdx = 0 ; fmtIdx < DIGIT_FORMATS.length ; fmtIdx++ ) {
                String digitFormat = DIGIT_FORMATS[fmtIdx];
                // The order of DIGIT_FORMATS matters: "sssss" must precede "ss", or it would count
                // as 4 digits with the fifth 's' matching nothing.
                if( formatStr.startsWith( digitFormat, curChar ) ) {
                    digitCount += digitFormat.length();
                    curChar += digitFormat.length();
                    replace = true;
                    break;
                }
            }
            // If no digit element matched, skip the 1 character.
            if( !replace )
                ++curChar;
        }
        return digitCount;
    }
    
    /*
     * Counts the number of digits in a string.
     * @param timestamp The string to be counted for digits.
     * @return The number of digits in the string.
     */
    private static int countDigits( String timestamp )
    {
        int digitCount = 0;
        int timestampLen = timestamp.length();
        
        for( int curChar = 0 ; curChar < timestampLen ; curChar++ )
            if( Character.isDigit( timestamp.charAt( curChar ) ) )
                ++digitCount;
        
        return digitCount;
    }
    
    /*
     * Retrieves the pattern corresponding to a format.
     */
    private static String getPattern( String format )
            throws DateFormatException
    {
        return parseFormat( format );
    }

    /*
     * Parse a format string for date formatting, converting Oracle/SqlStd
     * notation to Java notation.
     *
     * @param oracleFormat The Oracle version of the date format.
     *
     * @return The date format as an equivalent Java string.
     */
    private static String parseFormat( String oracleFormat )
            throws DateFormatException
    {
        // Uppercasing makes SQL elements case-insensitive but also changes literal text copied
        // through, e.g. "yyyy/mm/dd" becomes "YYYY/MM/DD" and then "yyyy/MM/dd".
        oracleFormat = oracleFormat.toUpperCase();
        StringBuffer buf = new StringBuffer();
        int oraLen = oracleFormat.length();
        int curOraChar = 0;
        boolean replaced;
        
        while( curOraChar < oraLen ) {
            replaced = false;
            // The first match wins, so longer elements must stay ahead of their prefixes: "HH12"
            // and "HH24" before "HH", "MONTH" before "MON", "YYYY" before "YY".
            // "YYYY-MM-DD-HH24.MI.SS" becomes "yyyy-MM-dd-HH.mm.ss".
            for( int mapIdx = 0 ; mapIdx < ELEMENT_MAP.length ; mapIdx++ ) {
                String[] map = ELEMENT_MAP[mapIdx];
                if( oracleFormat.startsWith( map[0], curOraChar ) ) {
                    buf.append( map[1] );
                    curOraChar += map[0].length();
                    replaced = true;
                    break;
                }
            }
            // If no replacement of text was made, then just
            // copy out the 1 character.
            if( !replaced ) {
                buf.append( oracleFormat.charAt( curOraChar ) );
                ++curOraChar;
            }
        
        }

        return buf.toString();
    }

    
    // Custom short month names used when parsing French and German dates.
    private static String[] frMonths = 
        			  new String[] { "Jan", "Fev", "Mar",
                             "Avr", "Mai", "Jun",
                             "Jul", "Aou", "Sep",
                             "Oct", "Nov", "Dec" };
    private static String[] deMonths =
                          new String[] { "Jan", "Feb", "M\u00e4r",
                             "Apr", "Mai", "Jun",
                             "Jul", "Aug", "Sep",
                             "Okt", "Nov", "Dez" };

    /**
     * Only the short month names are replaced; all other symbols stay those of the locale.
     */
    private static DateFormatSymbols frForSym = new DateFormatSymbols(Locale.FRANCE);
    private static DateFormatSymbols deForSym = new DateFormatSymbols(Locale.GERMANY);
    static {
        // Static initializers run in textual order, so the month arrays must stay declared above
        // this block.
        frForSym.setShortMonths( frMonths );
        deForSym.setShortMonths( deMonths );
    }
    
    /* String encoding in [0] is treated case-insensitive.
     * String encoding in [1] is case-sensitive.
     */
    private static String[][] ELEMENT_MAP =
    { { "YYYY", "yyyy" },
      { "RRRR", "yyyy" },
      { "YY",   "yy" },
      { "RR",   "yy" },
      { "MM",   "MM" },
      { "MONTH","MMMMM" },  //Check longer formats first
      { "MON",  "MMM" },
      { "DD",   "dd" },
      { "HH12", "hh" },
      { "HH24", "HH" },
      { "HH",   "hh" },
      { "MI",   "mm" },
      { "SSSSS","sssss" },
      { "SS",   "ss" },
      { "AM",   "aa" },
      { "PM",   "aa" }
    };
    
    /* Java pattern elements that stand for digits, longer
     * elements checked first.
     */
    private static String[] DIGIT_FORMATS =
    { "yyyy",
      "yy",
      "MM",
      "dd",
      "hh",
      "HH",
      "mm",
      "sssss",
      "ss"
    };
}
