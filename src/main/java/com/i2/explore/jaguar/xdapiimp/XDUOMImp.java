/*
 * Wraps a unit-of-measure record and converts values from this unit to another by rewriting the
 * number literals inside an expression string. Every conversion overload funnels into convertValue
 * or convertStringValueUsingExchangeRate, which get a direction formula from the connection's UOM
 * cache. convertValue can chain formulas through a reference unit when triangulation is requested
 * and the SRM common currency model is supported. The date overloads read an exchange rate from
 * the S_ERC_CLASS form and use it as the formula's multiplier. The list of target units is built
 * once and then kept on the instance.
 */
package com.i2.explore.jaguar.xdapiimp;

import com.i2.explore.jaguar.common.dbdata.LocaleInfo;
import com.i2.explore.jaguar.common.lep.ExpParser;
import com.i2.explore.jaguar.common.lep.LEPLexToken;
import com.i2.explore.jaguar.common.lep.LEPLexTokenIterator;
import com.i2.explore.jaguar.common.uom.FormulaData;
import com.i2.explore.jaguar.common.uom.UomInfo;
import com.i2.explore.util.DateUtils;
import com.i2.explore.xdapi.XDClass;
import com.i2.explore.xdapi.XDDBFunctionalityENC;
import com.i2.explore.xdapi.XDException;
import com.i2.explore.xdapi.XDForm;
import com.i2.explore.xdapi.XDFormProperty;
import com.i2.explore.xdapi.XDItemSet;
import com.i2.explore.xdapi.XDLabel;
import com.i2.explore.xdapi.XDUOM;
import com.i2.explore.xdapi.XDUtil;
import com.i2.explore.xdapi.XDValue;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Vector;

public class XDUOMImp extends XDObjectImp implements XDUOM {
	/**
	 * Source of every descriptive getter; its id also becomes this object's id through the super
	 * call.
	 */
	UomInfo _info;
	
	XDUOMImp(XDBaseConnectionImp connection, UomInfo info) {
		super(info.getId(),connection);
		_info = info;
	}

	/**
	 * The label is the symbol for the connection's current locale, not the plain name.
	 */
	public String getLabel() throws XDException {
		return _info.getSymbol(_connection.getLocaleInfo());
	}

	public String getName() throws XDException {
		return _info.getName();
	}

	public String getType() throws XDException {
		return _info.getType();
	}

	public String getDescription() throws XDException {
		return _info.getDescription(_connection.getLocaleInfo());
	}

	public String convertValue(XDUOM toUOM, String valueToConvert) throws XDException {
		return convertStringValue(toUOM, valueToConvert);
	}
	
	/**
	 * Passes no reference unit and turns triangulation off, so a missing direct formula ends in an
	 * XDException.
	 */
	public String convertStringValue(XDUOM toUOM, String value) throws XDException {
		return convertStringValue(null, toUOM, value, false);
	}
	
	/**
	 * The reference unit always comes from the connection, even when useTriangulation is false and
	 * it goes unused.
	 */
	public String convertStringValue(XDUOM toUOM, String value, boolean useTriangulation) throws XDException {
		XDUOM refUOM = _connection.getReferenceCurrencyForTriangulation();
		return convertStringValue(refUOM, toUOM, value, useTriangulation);
	}
	
	public String convertStringValue(XDUOM refUOM, XDUOM toUOM, String value, boolean useTriangulation) throws XDException {
		return convertValue(refUOM, toUOM, value, false, useTriangulation);
	}
	
	/**
	 * The value is in locale format, so the date is also formatted for the locale before the rate
	 * lookup; this throws before any lookup unless the connection reports the SRM common currency
	 * model.
	 */
	public String convertStringValue(XDUOM toUOM, String value, Date exchangeDate) throws XDException {
		boolean hasSRMCommonCurrencyModel = _connection.isDBFunctionalitySupported(XDDBFunctionalityENC.SRM_COMMON_CURRENCY_MODEL);
		if(!hasSRMCommonCurrencyModel) {
			throw new XDException("SRM common currency data model not found");
		}
		String exchangeRate = getExchangeRateForDate(exchangeDate, false);
		return convertStringValueUsingExchangeRate(toUOM, value, exchangeRate, false);
	}
	
	public String convertCanonicalStringValue(XDUOM toUOM, String value) throws XDException {
		return convertCanonicalStringValue(null, toUOM, value, false);
	}
	
	public String convertCanonicalStringValue(XDUOM toUOM, String value, boolean useTriangulation) throws XDException {
		XDUOM refUOM = _connection.getReferenceCurrencyForTriangulation();
		return convertCanonicalStringValue(refUOM, toUOM, value, useTriangulation);
	}
	
	public String convertCanonicalStringValue(XDUOM refUOM, XDUOM toUOM, String value, boolean useTriangulation) throws XDException {
		return convertValue(refUOM, toUOM, value, true, useTriangulation);
	}
	
	public String convertCanonicalStringValue(XDUOM toUOM, String value, Date exchangeDate) throws XDException {
		boolean hasSRMCommonCurrencyModel = _connection.isDBFunctionalitySupported(XDDBFunctionalityENC.SRM_COMMON_CURRENCY_MODEL);
		if(!hasSRMCommonCurrencyModel) {
			throw new XDException("SRM common currency data model not found");
		}
		String exchangeRate = getExchangeRateForDate(exchangeDate, true);
		return convertStringValueUsingExchangeRate(toUOM, value, exchangeRate, true);
	}
	
	/**
	 * The XDValue's string form is treated as canonical text, never as locale text.
	 */
	public String convertXDValue(XDUOM toUOM, XDValue value) throws XDException {
		return convertCanonicalStringValue(toUOM, value.getString());
	}
	
	public String convertXDValue(XDUOM toUOM, XDValue value, boolean useTriangulation) throws XDException {
		return convertCanonicalStringValue(toUOM, value.getString(), useTriangulation);
	}
	
	public String convertXDValue(XDUOM refUOM, XDUOM toUOM, XDValue value, boolean useTriangulation) throws XDException{
		return convertCanonicalStringValue(refUOM, toUOM, value.getString(), useTriangulation);
	}
	
	public String convertXDValue(XDUOM toUOM, XDValue value, Date exchangeDate) throws XDException {
		return convertCanonicalStringValue(toUOM, value.getString(), exchangeDate);
	}
	
	/**
	 * Null input gives 0 rather than an error; the text is parsed with BigDecimal, so text that is
	 * not a plain number throws NumberFormatException. For example, "2.5" with a null formula
	 * returns 2.5 unchanged.
	 */
	static double convertValueFromFormulaDataToDouble(DirectionFormula formula, String valueToConvert) throws XDException {
		double retval = 0;
		if(valueToConvert != null) {
			retval = new BigDecimal(valueToConvert).doubleValue();
			if(formula != null) {
				retval = formula._thisFormula.convert(retval,formula._direction);
			}
		}
		return retval;
	}
	
	/**
	 * Null text or a null formula returns the input as it is; otherwise the result is Java's
	 * double text, so "4" converted by an identity formula comes back as "4.0".
	 */
	static String convertValueFromFormulaDataToString(DirectionFormula formula, String valueToConvert) throws XDException {
		String retval = valueToConvert;
		if(valueToConvert != null && formula != null) {
			retval = convertValueFromFormulaDataToDouble(formula,valueToConvert) + "";
		}
		return retval;
	}

	/**
	 * Tokens are made canonical before rewriting so each literal can be parsed by BigDecimal. Only
	 * operand tokens change; the parser is switched back to locale format only when
	 * convertToLocale is set, and the rebuilt text is returned.
	 */
	private String convertExpression(ExpParser parser, DirectionFormula formula, boolean convertToLocale) throws XDException 
	{
		parser.identifyLexicalTokens();
		parser.convertToCanonical();
		LEPLexTokenIterator iterator = parser.getTokenIterator();
		while(iterator.hasNext()) {
			LEPLexToken token = iterator.next();
			if(token.isOperator()) {
				continue;
			}
			
			String value = token.getValue();
			// Tokens starting with @ or # are left untouched, so only literal operands are
			// converted.
			if(value.charAt(0) == '@' || value.charAt(0) == '#') {
				continue;
			}
			// check for percent
			LEPLexToken nextToken = iterator.peek();
			// A number followed by the % operator is left as it is, so in "10%" the 10 is not
			// scaled by the formula.
			if(nextToken != null && nextToken.isOperator() && nextToken.getValue().equals("%")) {
				continue;
			}
			
			String newValue = convertValueFromFormulaDataToString(formula, value);
			token.setValue(newValue);
		}
		
		if(convertToLocale) {
			parser.convertToLocale();
		}
		
		return parser.rebuildExpression();
	}
	
	/**
	 * Canonical callers use the XDValue string of the date. Other callers get it reformatted
	 * through the locale's javaDateToSqlDate, and a formatting failure is rethrown wrapped in an
	 * XDException.
	 */
	private String getExchangeRateForDate(Date date, boolean isCanonical) throws XDException{
		
		XDValue value = new XDValue(date);
		String szValue = value.getString();
		if(!isCanonical) {
			XDLocaleInfoImp localeImp = (XDLocaleInfoImp)_connection.getXDLocaleInfo();
			LocaleInfo localeInfo = localeImp.getLocaleInfo();
			try {
				szValue = localeInfo.javaDateToSqlDate(date.toString(), false);
			} catch (DateUtils.DateFormatException de) {
				throw new XDException(de);
			}
		}
		// The date is set as the query criterion on the class's detail edit form before the query
		// runs.
		XDClass ercCls = _connection.getXDClassByDBName("S_ERC_CLASS");
		XDForm ercForm = ercCls.getDetailEditXDForm();
		XDFormProperty ercDate = ercForm.getXDFormPropertyByDBName("S_ERC_DATE");
		ercDate.setStringValue(szValue);
		
		XDItemSet iset = ercForm.getXDItemSet();
		int rows = iset.executeQuery();
		if(rows == 0) {
			throw new XDException("No exchange rate found for the specified date");
		}
		// Only the first column of the first row is used as the rate; any further rows are
		// ignored.
		return iset.getStringValue(0, 0);
	}
	
	/**
	 * Keeps the cached formula's direction but replaces its multiplier with the exchange rate.
	 * Canonical input stays canonical, while locale input is returned in locale format.
	 */
	private String convertStringValueUsingExchangeRate(XDUOM toUOM, String value, String exchangeRate, boolean isCanonical) throws XDException {
		int fromUOMID = getObjectIDValue();
		int toUOMID = Integer.parseInt(toUOM.getObjectID());

		String retval = value;
		
		DirectionFormula fd = _connection.getUOMCache().getBiDirectionFormula(fromUOMID,toUOMID);
		int direction = fd._direction;
		FormulaData thisFormula = fd._thisFormula;
		
		// The rate is set on a copy rather than on the formula object returned by the cache.
		FormulaData newFormula = thisFormula.cloneMe();
		newFormula.setMember(FormulaData.MULTIPLIER_IDX, new BigDecimal(exchangeRate));
		newFormula.initStack();
		
		if(isCanonical) {
			ExpParser parser = _connection.getExpressionParser();
			parser.init(value, 1, true, value);
			retval = convertExpression(parser, new DirectionFormula(newFormula,fd._direction),false);
		}
		else {
			ExpParser parser = _connection.getExpressionParser();
			parser.init(value, 1, false, value);
			retval = convertExpression(parser, new DirectionFormula(newFormula,fd._direction),true);
			
		}
		return retval;
	}
	
	/**
	 * Identical unit ids return the input unparsed and unchanged. A failed direct lookup is
	 * rethrown at once unless triangulation is requested; in that case it is swallowed and df
	 * stays null.
	 */
	private String convertValue(XDUOM refUOM, XDUOM toUOM, String value, boolean isCanonical, boolean useTriangulation) throws XDException {
		int fromUOMID = getObjectIDValue();
		int toUOMID = Integer.parseInt(toUOM.getObjectID());
		
		if(fromUOMID == toUOMID) {
			return value;
		}
		
		
		String retval = value;
		
		boolean hasSRMCommonCurrencyModel = _connection.isDBFunctionalitySupported(XDDBFunctionalityENC.SRM_COMMON_CURRENCY_MODEL);
		DirectionFormula df = null;
		try {
			df = _connection.getUOMCache().getBiDirectionFormula(fromUOMID,toUOMID);
		} catch(XDException xde) {
			if(!useTriangulation) { //triangulation not requested, throw the exception as is
				throw xde;
			}
		}
		// Triangulation runs only when all three conditions hold. If triangulation is requested
		// but the currency model is missing and no direct formula exists, control falls to the
		// "Unable to find conversion formula" error below.
		if(useTriangulation && hasSRMCommonCurrencyModel && (df == null)) {
			if(refUOM == null) {
				throw new XDException("Reference UOM not specified for triangulation");
			}
			int refUOMID = Integer.parseInt(refUOM.getObjectID());
			Vector formulas = _connection.getUOMCache().getDirectionFormulasForTriangulation(refUOM, this, toUOM, retval);
			// Formulas are applied in vector order, and each step parses the previous step's
			// output. With a chain of two, the value is converted into the intermediate unit
			// first, then into the target.
			for(int i=0; i < formulas.size(); i++) {
				DirectionFormula fd = (DirectionFormula) formulas.elementAt(i);
				ExpParser parser = _connection.getExpressionParser();
				if(isCanonical) {
					parser.init(retval, 1, true, retval);
					retval = convertExpression(parser, fd,false);
				}
				else {
					parser.init(retval, 1, false, retval);
					retval = convertExpression(parser, fd, true);
				}
			}
			return retval;
		}
		else if(df == null) {
			throw new XDException("Unable to find conversion formula");
		}
		ExpParser parser = _connection.getExpressionParser();
		if(isCanonical) {
			parser.init(value, 1, true, value);
			retval = convertExpression(parser, df,false);
		}
		else {
			parser.init(value, 1, false, value);
			retval = convertExpression(parser, df,true);
		}
		
		return retval;
	}
	
	/**
	 * After the first call, the same cached array is returned every time. For unit 3 with cached
	 * targets [5, 7], the array gets three slots: 5, 7 and this unit appended last. It is then
	 * reordered by XDUtil.sortByLabel using the connection's locale.
	 */
	public XDUOM[] getTargetUOMs () throws XDException {
		if(_haveTargetXDUOMs) {
			return _targetXDUOMs;
		}
		Vector targetIDs = _connection.getUOMCache().getTargetUnits(getObjectIDValue());
		int retcount = targetIDs.size();
		int count = retcount;
		boolean hasSelf = false;
		for(int i=0; i < retcount; i++) {
			Integer targetID = (Integer) targetIDs.elementAt(i);
			if(targetID.intValue() == getObjectIDValue()) {
				hasSelf = true;
				break;
			}
		}
		if(hasSelf == false) {
			count += 1;
		}
		XDUOM[] retval = new XDUOM[count];
		for(int i=0; i < retcount; i++) {
			Integer targetID = (Integer) targetIDs.elementAt(i);
			XDUOM targetUOM = _connection.getUOMCache().getXDUOM(targetID.intValue());
			retval[i] = targetUOM;
		}
		if(hasSelf == false) {
			retval[count-1] = this;
		}
		// The sorted labels are copied back one by one, because the sort returns XDLabel elements
		// that must be cast to XDUOM.
		XDLabel[] sorted = XDUtil.sortByLabel(retval, true, _connection.getXDLocaleInfo());
		for(int i=0; i < count; i++) {
			retval[i] = (XDUOM)sorted[i];
		}
		_haveTargetXDUOMs = true;
		_targetXDUOMs = retval;
		return retval;
	}
	
	public String toString() {
		return _info.toString();
	}
	
	/**
	 * Lazily filled cache for getTargetUOMs; the flag, not a null check, marks whether the array
	 * has been built.
	 */
	boolean _haveTargetXDUOMs = false;
	XDUOM[] _targetXDUOMs;
}
