package com.i2.explore.jaguar.common.core;

import com.i2.explore.util.AspectDefs;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Comparator;

/**
 * StringUtils provides static helper methods for formatting and manipulating strings.
 */
public class StringUtils
{

	// Rounding deltas: the entry at index i is 5 * 10^(9 - i), so index DELTAS_ZERO_POS holds 0.5.
	private static final double DELTAS[] =
	{ 5.0e09, 5.0e08, 5.0e07, 5.0e06, 5.0e05, 5.0e04, 5.0e03, 5.0e02, 5.0e01, 5.0, 5.0e-01, 5.0e-02, 5.0e-03, 5.0e-04, 5.0e-05, 5.0e-06, 5.0e-07, 5.0e-08, 5.0e-09, 5.0e-10,
			5.0e-11, 5.0e-12, 5.0e-13, 5.0e-14, 5.0e-15 };
	private static final int DELTAS_ZERO_POS = 10;
	/**
	 * Divisor that turns Math.log into a base-10 logarithm for intLog10.
	 */
	private static final double LOG_10 = Math.log(10.0);

	private StringUtils()
	{
	}

	/**
	 * Surround the string with single quote marks ("'").
	 */
	static public String singleQuote(String s)
	{
		// A null gives the unquoted text "(null)" instead of throwing.
		if (s == null)
			return "(null)";
		return "'" + s + "'";
	}

	/**
	 * Substitute a substring, oldSubStr, found in the string, str, with the replacement, newSubStr.
	 * @param str  the original string.
	 * @param oldSubStr  the substring in str that we want to replace.
	 * @param newSubStr  the new substring to take its place.
	 * @return the resulting new string.
	 */
	static public String replaceSubstring(String str, String oldSubStr, String newSubStr)
	{
		StringBuffer strbuf = new StringBuffer("");
		int i;

		// An empty oldSubStr would match at index 0 forever, so str is returned unchanged. Each
		// search runs only on the text after the last match, so newSubStr is never rescanned:
		// ("a.b", ".", "..") gives "a..b". Null arguments throw.
		while (oldSubStr.length() > 0 && (i = str.indexOf(oldSubStr)) >= 0)
		{
			strbuf.append(str.substring(0, i)).append(newSubStr);
			str = str.substring(i + oldSubStr.length());
		}
		strbuf.append(str);

		return strbuf.toString();
	}

	// "Mask" the code locations in stack traces so that they can be compared
	// independently of line numbers and compiled-code markers.

	static final String LINE_MARKER = "java:";
	static final int LINE_MARKER_LEN = LINE_MARKER.length();
	static final String COMPILED_MARKER = "Compiled Code";
	static final int COMPILED_MARKER_LEN = COMPILED_MARKER.length();
	static final String CODE_LOCATION_MASK = "xxx.java:xxx";

	/**
	 * Masks each "(File.java:NN)" as "(xxx.java:xxx)", e.g. "at A.b(A.java:42)" becomes "at
	 * A.b(xxx.java:xxx)". strace must not be null.
	 */
	static public String maskJavaLines(String strace)
	{
		// Must run before maskJavaLoc. The mask appended here contains "java:", so the second pass
		// then replaces the whole parenthesised group, and "(Compiled Code)" ends as
		// "(xxx.java:xxx)".
		String newStrace = maskCompiledCode(strace);
		// maskCompiledCode always returns a non-null string, so maskJavaLoc can use it safely
		newStrace = maskJavaLoc(newStrace);
		return newStrace;
	}

	static private String maskCompiledCode(String strace)
	{
		StringBuffer buf = new StringBuffer();
		int linePos = -1;
		while (true)
		{
			// Copy from the start on the first pass, and from the end of the previous marker after
			// that.
			int oldLinePos = linePos == -1 ? 0 : linePos;
			linePos = strace.indexOf(COMPILED_MARKER, linePos + 1);
			if (linePos == -1)
			{
				buf.append(strace.substring(oldLinePos));
				return buf.toString();
			}
			linePos = linePos + COMPILED_MARKER_LEN;
			buf.append(strace.substring(oldLinePos, linePos));
			buf.append(CODE_LOCATION_MASK);
		}
	}

	static private String maskJavaLoc(String strace)
	{
		StringBuffer buf = new StringBuffer();
		int linePos = -1;
		while (true)
		{
			int oldLinePos = linePos == -1 ? 0 : linePos;
			linePos = strace.indexOf(LINE_MARKER, linePos + 1);
			if (linePos == -1)
			{
				buf.append(strace.substring(oldLinePos));
				return buf.toString();
			}
			int openPos = strace.lastIndexOf('(', linePos);
			// The '(' must lie in text not yet copied. Otherwise, or when there is no '(', the
			// rest is copied unchanged and masking stops.
			if (openPos != -1 && openPos >= oldLinePos)
			{
				int closePos = strace.indexOf(')', linePos);
				// An unclosed '(' leaves the rest of the trace unmasked.
				if (closePos == -1)
				{
					buf.append(strace.substring(oldLinePos));
					return buf.toString();
				}
				else
				{
					buf.append(strace.substring(oldLinePos, openPos + 1));
					buf.append(CODE_LOCATION_MASK);
					// The ')' is copied by the next append, and the next search starts past it.
					linePos = closePos;
				}
			}
			else
			{
				buf.append(strace.substring(oldLinePos));
				return buf.toString();
			}
		}
	}

	/**
	 * Convert a string to a character, assuming that the string is one-character long.
	 * @param s a string.
	 * @return the first character in the string.
	 */
	public static char convertToChar(String s)
	{
		// Throws on an empty string; characters after the first are ignored.
		return s.charAt(0);
	}

	/**
	 * Converts a version string (such as 1.0.508.5) to an integer representation.
	 * @param verStr a version string
	 * @return an integer representation of the version string.
	 */
	public static int convertVersionToInt(String verStr)
	{
		// Four dot-separated parts of 8 bits each, most significant first: "1.2" is parts 1, 2, 0,
		// 0, giving 0x01020000 = 16908288. Parts past the fourth are ignored.
		int ver = 0;
		String strSection, strData = verStr;
		int index;
		// process the decimal
		for (int i = 0; i < 4; ++i)
		{
			if ((index = strData.indexOf('.')) == -1)
			{
				strSection = strData;
				// Once the dots run out, the remaining parts read as 0.
				strData = "0";
			}
			else
			{
				strSection = strData.substring(0, index);
				strData = strData.substring(index + 1);
			}
			ver <<= 8;
			// A non-numeric or empty part throws NumberFormatException.
			ver += Integer.valueOf(strSection).intValue();
		}
		return ver;
	}

	/**
	 * Convert a String for use inside a SQL string literal by doubling its single quotes.
	 * @param in String to be converted
	 * @return Safe for SQL queries
	 */
	public static String convertStringToSql(String in)
	{
		if (in == null)
			return null;
		StringBuffer out = new StringBuffer();
		char ch;
		for (int i = 0; i < in.length(); i++)
		{
			ch = in.charAt(i);
			// Only single quotes change: "O'Neil" becomes "O''Neil".
			if (ch == '\'')
				out.append("''");
			else
				out.append(ch);
		}
		return out.toString();
	}

	/**
	 * Given a value, create a text representation that can be used in a sql query.
	 * @param value the value to use in a sql query.
	 * @return the text to use in a sql query.
	 */
	public static String valueToSqlText(Object value)
	{
		String sqlText;
		if (value == null)
		{
			sqlText = "NULL";
		}
		else if (value instanceof String)
		{
			String tempStr = (String) value;
			// "O'Neil" becomes 'O''Neil'; non-strings below go in unquoted via toString.
			sqlText = singleQuote(convertStringToSql(tempStr));
		}
		else
		{
			sqlText = value.toString();
		}
		return sqlText;
	}

	/**
	 * Converts an array of bytes to a hex string.
	 * @param bytes the array of bytes to be converted
	 * @return a string with two hex digits and a space per byte, with a line break after every 8 bytes.
	 */
	public static String arrayToString(byte[] bytes)
	{
		StringBuffer buf = new StringBuffer("");
		// make the bytes into a buffer of hex digits
		for (int i = 0; i < bytes.length; i++)
		{
			if (i > 0)
			{
				// A line break precedes bytes 8, 16, and so on. Every byte, the last included, is
				// followed by a space.
				if (i % 8 == 0)
				{
					buf.append(NEWLINE);
				}
			}

			int val = bytes[i];
			// Bytes are signed, so -1 becomes 255 and prints as "ff".
			if (val < 0)
				val += 256;
			String tempStr = Integer.toHexString(val);
			// Pad to two digits, e.g. 10 gives "0a".
			if (tempStr.length() == 1)
				tempStr = "0" + tempStr;
			buf.append(tempStr);
			buf.append(" ");
		}
		return buf.toString();
	}

	/**
	 * Create a string from an array of int.
	 * @param arr an array of int.
	 * @return the string in the form "n0 n1 n2 ...".
	 */
	public static String arrayToString(int[] arr)
	{
		return arrayToString(arr, " ");
	}

	/**
	 * Create a string from an array of int.
	 * @param arr an array of int.
	 * @return the string in the form "n0, n1, n2, ...".
	 */
	public static String arrayToCommaSepString(int[] arr)
	{
		return arrayToString(arr, ", ");
	}

	/**
	 * Create a string from an array of objects.
	 * @param arr an array of objects.
	 * @return the string in the form "arr[0] arr[1] arr[2] ...".
	 */
	public static String arrayToString(Object[] arr)
	{
		return arrayToString(arr, " ");
	}

	/**
	 * Create a string from an array of strings.
	 * @param arr an array of strings.
	 * @return the string in the form "str0, str1, str2, ...".
	 */
	public static String arrayToCommaSepString(String[] arr)
	{
		return arrayToString(arr, ", ");
	}

	private static final Comparator STRING_COMPARATOR = new Comparator()
	{
		// Natural String order, case-sensitive. Null or non-String elements throw here.
		public int compare(Object o1, Object o2)
		{
			String s1 = (String) o1;
			String s2 = (String) o2;
			return s1.compareTo(s2);
		}
	};

	/**
	 * Sort the elements of the array and return a new sorted array.
	 * @param strArray the array to be sorted.
	 * @return the sorted array.
	 */
	public static String[] sort(String[] strArray)
	{
		// Sorts a copy, so the caller's array keeps its order.
		String[] copyArray = new String[strArray.length];
		System.arraycopy(strArray, 0, copyArray, 0, strArray.length);
		SystemUtils.quickSort(STRING_COMPARATOR, copyArray);
		return copyArray;
	}

	/**
	 * Concatenate two arrays of strings.
	 * @param arr1 an array of strings.
	 * @param arr2 another array of strings.
	 * @return a new array of strings that is arr1 + arr2.
	 */
	public static String[] concatArrays(String[] arr1, String[] arr2)
	{
		// A new array whose elements are shared with the inputs. A null array throws.
		String[] result = new String[arr1.length + arr2.length];
		int idx;
		for (idx = 0; idx < arr1.length; idx++)
		{
			result[idx] = arr1[idx];
		}
		for (idx = 0; idx < arr2.length; idx++)
		{
			result[arr1.length + idx] = arr2[idx];
		}
		return result;
	}

	/**
	 * Compute the log base 10, integer portion. Example: intLog10(0.044) is -1,
	 * intLog10(1234.56) is 3.
	 * 
	 * @param val
	 *            the value.
	 * @return the integer portion of the log base 10 of val, or 0 if val is 0.
	 */
	public static int intLog10(double val)
	{
		// log(0) is negative infinity, which would cast to Integer.MIN_VALUE. A negative val gives
		// NaN, which casts to 0.
		if (val == 0.0)
			return 0;
		// The cast truncates toward zero, so log10(0.044) = -1.36 gives -1.
		return (int) (Math.log(val) / LOG_10);
	}

	/**
	 * Parse an RCS revision string such as "$Revision: 1.23 $": return the part from
	 * the first digit up to, but not including, the last two characters ("1.23").
	 */
	public static String parseRcsRevision(String rcsRev)
	{
		int revLen = rcsRev.length();
		int firstDigit = 0;

		for (firstDigit = 0; firstDigit < revLen; firstDigit++)
			if (Character.isDigit(rcsRev.charAt(firstDigit)))
				break;

		// Covers both no digit at all (firstDigit == revLen) and a first digit inside the last two
		// characters. "$Revision: 1.23 $" has length 17 and its first digit at 11, giving
		// substring(11, 15).
		if (firstDigit >= (revLen - 2))
			return null;

		return rcsRev.substring(firstDigit, revLen - 2);
	}

	/**
	 * Return a DecimalFormat object, which is able to format Numbers according to the specified parameters.
	 * 
	 * @param digitSeparator
	 *            The digit separator to use.
	 * @param radixPoint
	 *            The radix point to use.
	 * @return A DecimalFormat object to format Numbers.
	 */
	public static DecimalFormat getDecimalFormat(String digitSeparator, String radixPoint)
	{
		// Groups thousands and always shows two decimals. With "." and ",", 1234.5 formats as
		// "1.234,50".
		DecimalFormat format = new DecimalFormat("#,##0.00"); // Default digit separator/radix point is "," and "."
		// This is a copy, so the changes apply only through setDecimalFormatSymbols below. Only
		// the first character of each separator is used; an empty string throws.
		DecimalFormatSymbols dfs = format.getDecimalFormatSymbols();
		dfs.setGroupingSeparator(digitSeparator.charAt(0));
		dfs.setDecimalSeparator(radixPoint.charAt(0));
		format.setDecimalFormatSymbols(dfs);
		return format;
	}

	// Returns half a unit of the (prec - valLog)-th decimal place, taken from DELTAS
	// when in range so that no computation is needed.
	private static double getRoundingDelta(int valLog, int prec)
	{
		double delta;
		// Example: valLog 3 and prec 5 give digit 2, index 12 and delta 0.005. Indexes outside
		// 0..24 fall back to 0.5 * 0.1^digit.
		int digit = prec - valLog;
		int digitInArr = digit + DELTAS_ZERO_POS;
		if (digitInArr >= 0 && digitInArr < DELTAS.length)
		{
			delta = DELTAS[digitInArr];
		}
		else
		{
			delta = Math.pow(0.1, digit) * 0.5;
		}

		return delta;
	}

	/**
	 * No separator after the last element. An empty array gives "", and a null element prints as
	 * "null".
	 */
	private static String arrayToString(Object[] arr, String separator)
	{
		StringBuffer buf = new StringBuffer("");
		for (int i = 0; i < arr.length; i++)
		{
			if (i > 0)
			{
				buf.append(separator);
			}
			buf.append(arr[i]);
		}
		return buf.toString();
	}

	private static String arrayToString(int[] arr, String separator)
	{
		StringBuffer buf = new StringBuffer("");
		for (int i = 0; i < arr.length; i++)
		{
			if (i > 0)
			{
				buf.append(separator);
			}
			buf.append(arr[i]);
		}
		return buf.toString();
	}

	/**
	 * Set when the class initializes. It is not final, so a reassignment changes all later output
	 * that appends it.
	 */
	public static String NEWLINE = null;

	static
	{
		NEWLINE = AspectDefs.NEWLINE;
	}

	public static String DIR_SEP = null;

	static
	{
		DIR_SEP = AspectDefs.DIR_SEP;
	}


}
