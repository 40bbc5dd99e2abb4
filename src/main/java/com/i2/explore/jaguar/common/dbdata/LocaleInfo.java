/*
 * Holds one locale's settings: the SQL and Java date and timestamp formats built from the
 * constructor's date and time format strings, the words for true and false, the Java locale, a
 * time zone id and a locale group. The inner MetamodelMap is built once from a MetamodelLocaleMap
 * and keeps, for each metamodel Type id, this locale's text column, the composite column and the
 * column count. Its getters use those columns to pick a string out of a LocaleText. A number
 * format is made lazily from the Java locale and is not serialized.
 */
package com.i2.explore.jaguar.common.dbdata;

import com.i2.explore.jaguar.common.dbdata.MetamodelColumnInfo.Type;
import com.i2.explore.util.DateUtils.DateFormatException;
import com.i2.explore.util.DateUtils.JavaDateFormat;
import com.i2.explore.util.DateUtils.JavaTimestampFormat;
import com.i2.explore.util.DateUtils.SqlDateFormat;
import com.i2.explore.util.DateUtils.SqlTimestampFormat;
import com.i2.explore.xdapi.XDException;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Vector;

import static com.i2.explore.jaguar.common.core.StringUtils.NEWLINE;
import static com.i2.explore.util.DateUtils.formatDateAsCanonical;
import static com.i2.explore.util.DateUtils.isTimestamp;
import static com.i2.explore.util.DateUtils.parse;
import static com.i2.explore.util.DateUtils.sqlDateFormatToJavaDateFormat;

public class LocaleInfo implements Serializable
{
	/**
	 * Inner, non-static class, so it can pass LocaleInfo.this to the map and read the owning
	 * locale's code. The constructor builds it only when both the MetamodelLocaleMap and the
	 * locale group are non-null, so getMetamodelMapping can return null.
	 */
	public class MetamodelMap implements Serializable
	{
		MetamodelMap(MetamodelLocaleMap mmMap) throws XDException
		{
			saveIndexesAndSizes(mmMap);
		}

		/**
		 * Each of the three arrays has one slot per Type id, filled by calling getTypeById for
		 * every id from 0 to getNumberOfTypes() - 1. The later lookups index these arrays by
		 * mmType.getId(), so they rely on ids running through that range. The locale index is
		 * asked for with this LocaleInfo, which ties the stored columns to this one locale.
		 */
		private void saveIndexesAndSizes(MetamodelLocaleMap mmMap) throws XDException
		{
			int mmTypeSize = Type.getNumberOfTypes();
			_currLocaleIndexes = new int[mmTypeSize];
			_compositeIndexes = new int[mmTypeSize];
			_columnCounts = new int[mmTypeSize];
			for (int typeIdx = 0; typeIdx < mmTypeSize; ++typeIdx)
			{
				Type type = Type.getTypeById(typeIdx);
				_currLocaleIndexes[typeIdx] = mmMap.getLocaleTextIndex(type,
					LocaleInfo.this);
				_compositeIndexes[typeIdx] = mmMap.getCompositeIndex(type);
				_columnCounts[typeIdx] = mmMap.getColumnCount(type);
			}

			// Replaces the empty Vector that the field starts with by the map's own groups.
			_localeGroups = mmMap.getLocaleGroups();
		}

		@Override
		public String toString()
		{
			return
				"MetamodelMap for LocaleInfo " + LocaleInfo.this.getLangCode();
		}

		public Vector getLocaleGroups() throws XDException
		{
			return _localeGroups;
		}

		public String getClassDesc(LocaleText localeText) throws XDException
		{
			return getLocaleTextWithBackup(localeText, Type.CLASS_DESC);
		}
		
		public String getClassDisplayLabel(LocaleText localeText) throws XDException
		{
			return getLocaleTextWithBackup(localeText, Type.CLASS_DISPLAY_LABEL);
		}

		public String getClassPropLabel(LocaleText localeText) throws XDException
		{
			return getLocaleTextWithBackup(localeText, Type.CLASS_PROPERTY_LABEL);
		}

		public String getClassPropDesc(LocaleText localeText) throws XDException
		{
			return getLocaleTextWithBackup(localeText, Type.CLASS_PROPERTY_DESC);
		}

		public String getPtrClassPropLabel(LocaleText localeText) throws
			XDException
		{
			return getLocaleTextWithBackup(localeText,
				Type.PTR_CLASS_PROPERTY_LABEL);
		}

		public String getFormLabel(LocaleText localeText) throws XDException
		{
			return getLocaleTextWithBackup(localeText, Type.FORM_LABEL);
		}

		public String getCustomFormLabel(LocaleText localeText) throws XDException
		{
			return getLocaleTextWithBackup(localeText, 
				Type.CUSTOM_FORM_TAB_LABEL);
		}

		public String getSearchCustomLabel(LocaleText localeText) throws XDException
		{
			return getLocaleTextWithBackup(localeText, 
				Type.SEARCH_FORM_CUSTOM_LABEL);
		}

		public String getResultCustomLabel(LocaleText localeText) throws XDException
		{
			return getLocaleTextWithBackup(localeText, 
				Type.RESULT_FORM_CUSTOM_LABEL);
		}

		public String getEditCustomLabel(LocaleText localeText) throws XDException
		{
			return getLocaleTextWithBackup(localeText, 
				Type.EDIT_FORM_CUSTOM_LABEL);
		}

		public String getUomSymbol(LocaleText localeText) throws XDException
		{
			return getLocaleTextWithBackup(localeText, Type.UOM_SYMBOL);
		}

		public String getUomDesc(LocaleText localeText) throws XDException
		{
			return getLocaleTextWithBackup(localeText, Type.UOM_DESCR);
		}

		public String getClassAliasName(LocaleText localeText) throws XDException
		{
			return getLocaleTextWithBackup(localeText, Type.CLASS_ALIAS_NAME);
		}

		public String getReplaceNullWith(LocaleText localeText) throws XDException
		{
			return getLocaleTextWithBackup(localeText, Type.EXP_REPLACE_NULL_WITH);
		}

		public String getExpressionDesc(LocaleText localeText) throws XDException
		{
			return getLocaleTextWithBackup(localeText, Type.EXP_DESCRIPTION);
		}
		
		public String getOrganizerItemLabel(LocaleText localeText) throws XDException
		{
			return getLocaleTextWithBackup(localeText, Type.ORGANIZER_ITEM_LABEL);
		}
		
		public String getOrganizerItemDesc(LocaleText localeText) throws XDException
		{
			return getLocaleTextWithBackup(localeText, Type.ORGANIZER_ITEM_DESC);
		}

		public String getEvvValue(LocaleText localeText) throws XDException
		{
			return getLocaleTextWithBackup(localeText, Type.EVV_VALUE);
		}

		public String getEvvName(LocaleText localeText) throws XDException
		{
			return getLocaleTextWithBackup(localeText, Type.EVV_NAME);
		}

		public String getUserGroupLabel(LocaleText localeText) throws XDException
		{
			return getLocaleTextWithBackup(localeText, Type.GROUP_LABEL);
		}
		
		public String getSearchPatternLabel(LocaleText localeText) throws XDException
		{
			return getLocaleTextWithBackup(localeText, Type.SEARCH_PATTERN_LABEL);
		}
		public String getSearchPatternValue(LocaleText localeText) throws XDException
		{
			return getLocaleTextWithBackup(localeText, Type.SEARCH_PATTERN_VALUE);
		}

		public String getOperationLabel(LocaleText localeText) throws XDException
		{
			return getLocaleTextWithBackup(localeText, Type.OPERATION_LABEL);
		}

		public String getOperationDescr(LocaleText localeText) throws XDException
		{
			return getLocaleTextWithBackup(localeText, Type.OPERATION_DESCR);
		}

		/**
		 * A result of -1 means this locale has no column for the type, and getLocaleTextWithBackup
		 * treats it that way.
		 */
		public int getIndexForMetamodelType(Type mmType)
		{
			return _currLocaleIndexes[mmType.getId()];
		}

		public int getCompositeIndexForMetamodelType(Type mmType)
		{
			return _compositeIndexes[mmType.getId()];
		}

		public int getSizeForMetamodelType(Type mmType)
		{
			return _columnCounts[mmType.getId()];
		}

		/**
		 * Column choice: if this locale's index is -1, the composite column is used, or null is
		 * returned when the composite index is also -1. Otherwise this locale's column is read,
		 * and the composite column is read only when that text is null. For example, with locIdx 3
		 * and compositeIdx 0, a null at position 3 returns the text at position 0.
		 */
		private String getLocaleTextWithBackup(LocaleText localeText,
			Type type)
		{
			// Uses the current locale's text, falling back to the composite text
			int locIdx = getIndexForMetamodelType(type);
			int compositeIdx = getCompositeIndexForMetamodelType(type);

			String locText;
			if (locIdx == -1)
			{
				if (compositeIdx == -1)
					return null;
				locText = localeText.getTextByLocalePos(compositeIdx);
			}
			else
			{
				locText = localeText.getTextByLocalePos(locIdx);
				if (locText == null)
					locText = localeText.getTextByLocalePos(compositeIdx);
			}
			return locText;
		}

		private Vector _localeGroups = new Vector();
		private int[] _currLocaleIndexes;
		private int[] _compositeIndexes;
		private int[] _columnCounts;
	}

   /**
    * Timestamp format is the date format and the time format joined by one space. A
    * DateFormatException from either is rethrown wrapped in an XDException. _localeGroup is
    * assigned before the check that decides whether a MetamodelMap is created, so a null group
    * leaves the mapping null.
    */
   public LocaleInfo(int localeId, String oracleLangCode, String dateFormat,
	   String timeFormat, String trueWord, String falseWord,
	   String digitSeparator, String radixPoint,
	   LocaleGroup localeGroup, int timeZoneID,
	   Locale javaLocale, String shortName,
	   MetamodelLocaleMap mmMap) throws XDException
   {
      _localeId = localeId;
      _oracleLang = oracleLangCode;
      _locale = javaLocale;
      _langCode = shortName;
      _timeZoneID = timeZoneID;
		_trueWord = trueWord;
		_falseWord = falseWord;
      try
      {
         // Date format is set first. If it throws, the timestamp format is never set and the
         // constructor fails.
         setDateFormat(dateFormat);
         setTimestampFormat(dateFormat + " " + timeFormat);
      }
      catch (DateFormatException e)
      {
         throw new XDException(e);
      }
      _localeGroup = localeGroup;
      if (mmMap != null && _localeGroup != null)
         _metamodelMapping = new MetamodelMap(mmMap);
   }

   /**
    * Reads all four format objects. After a successful construction none of them is null.
    */
   public String toString()
   {
      return "LangCode: " + _langCode + "; "
         + "SQL Date format = " + _dateFormat.getFormat() + NEWLINE
         + "\tSQL TimeStamp format = " + _timestampFormat.getFormat() + NEWLINE
         + "\tJava Date format = " + _javaDateFormat.getFormat() + NEWLINE
         + "\tJava TimeStamp format = " + _javaTimestampFormat.getFormat() + NEWLINE
         + " \tTrueWord = " + _trueWord + "; FalseWord = " + _falseWord
         + "; locale group = " + _localeGroup;
   }

	
   public String getLangCode()
   {
      return _langCode;
   }

   public String getOracleLang()
   {
      return _oracleLang;
   }

   public int getLocaleID()
   {
      return _localeId;
   }

   public String getUserName()
   {
      return _userName;
   }

   public SqlDateFormat getDateFormat()
   {
      return _dateFormat;
   }

   public SqlTimestampFormat getTimestampFormat()
   {
      return _timestampFormat;
   }

   public String getTrueWord()
   {
      return _trueWord;
   }

   public String getFalseWord()
   {
      return _falseWord;
   }

   public Locale getLocale()
   {
      return _locale;
   }

   public JavaDateFormat getJavaDateFormat()
   {
      return _javaDateFormat;
   }

   public JavaTimestampFormat getJavaTimestampFormat()
   {
      return _javaTimestampFormat;
   }

   public LocaleGroup getLocaleGroup()
   {
      return _localeGroup;
   }

   /**
    * A missing locale group is reported as id 0.
    */
   public int getLocaleGroupId()
   {
      if (_localeGroup == null)
			return 0;
		return _localeGroup.getId();
	}

   public int getTimeZoneID()
   {
      return _timeZoneID;
   }

	/**
	 * Taken from the Java locale's number format, not from a stored field. The cast throws
	 * ClassCastException if getNumberFormat does not return a DecimalFormat.
	 */
	public char getDigitSeparator()
	{
		NumberFormat nf = getNumberFormat();
      DecimalFormat dnf = ((DecimalFormat) nf);
      DecimalFormatSymbols dfs = dnf.getDecimalFormatSymbols();
      return dfs.getGroupingSeparator();
	}

	/**
	 * Same lookup as getDigitSeparator, but it returns the decimal separator.
	 */
	public char getRadixPoint()
	{
		NumberFormat nf = getNumberFormat();
      DecimalFormat dnf = ((DecimalFormat) nf);
      DecimalFormatSymbols dfs = dnf.getDecimalFormatSymbols();
      return dfs.getDecimalSeparator();
   }

	/**
	 * Made on the first call from getLocale(). Because the field is transient, it is null again
	 * after deserialization and is rebuilt here.
	 */
	public NumberFormat getNumberFormat()
	{
		if (_numberFormat == null)
		{
			_numberFormat= NumberFormat.getInstance(getLocale());
		}
		return _numberFormat;
	}

   public MetamodelMap getMetamodelMapping()
   {
      return  _metamodelMapping;
   }

   public void setUserName(String name)
   {
      _userName = name;
   }

   /**
    * Sets the SQL format and its converted Java format together, so the two stay paired. Changing
    * one field directly would leave javaDateToSqlDate parsing with a stale pattern.
    */
   public void setDateFormat(String dateFormat) throws DateFormatException
   {
      _dateFormat = new SqlDateFormat(dateFormat);
      _javaDateFormat = sqlDateFormatToJavaDateFormat(_dateFormat);
   }

   /**
    * Timestamp counterpart of setDateFormat. It replaces both the SQL and the Java timestamp
    * formats.
    */
   public void setTimestampFormat(String timestampFormat) throws
      DateFormatException
   {
      _timestampFormat = new SqlTimestampFormat(timestampFormat);
      _javaTimestampFormat = sqlDateFormatToJavaDateFormat(_timestampFormat);
   }

   public void setTrueWord(String trueWord)
   {
      _trueWord = trueWord;
   }

   public void setFalseWord(String falseWord)
   {
      _falseWord = falseWord;
   }

   /**
    * The timestamp pattern is used only when isTimestamp is true and isTimestamp() finds a time
    * part in the input, checked against the Java date format. In every other case the input is
    * parsed with the Java date format. The canonical output still follows the caller's flag, so a
    * date-only string asked for as a timestamp is parsed as a date but formatted as a timestamp.
    */
   public String javaDateToSqlDate(String javaDate, boolean isTimestamp)
		throws DateFormatException
   {
		JavaTimestampFormat format = isTimestamp ? getJavaTimestampFormat()
			: getJavaDateFormat();
		boolean hasTime = isTimestamp;
		if (hasTime && !isTimestamp(javaDate, getJavaDateFormat(), getLocale()))
		{
			hasTime = false;
			format = getJavaDateFormat();
		}
		java.util.Date date = parse(javaDate, format, getLocale());
      return formatDateAsCanonical(date, isTimestamp);
   }

   private String _langCode;
   private int _localeId;
   /**
    * Null is allowed here. It disables the MetamodelMap and makes getLocaleGroupId return 0.
    */
   private LocaleGroup _localeGroup = null;
   private String _oracleLang;
   /**
    * The constructor does not set this field, so it stays null until setUserName is called.
    */
   private String _userName;
   private SqlDateFormat _dateFormat;
   private SqlTimestampFormat _timestampFormat;
   private JavaDateFormat _javaDateFormat;
   private JavaTimestampFormat _javaTimestampFormat;
   private String _trueWord;
   private String _falseWord;
   private MetamodelMap _metamodelMapping;
   private Locale _locale;
   private int _timeZoneID;
   /**
    * Cache for getNumberFormat. It is skipped by serialization and recreated on demand.
    */
   transient private NumberFormat _numberFormat=null;
}
