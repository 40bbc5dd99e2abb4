package com.i2.explore.jaguar.common.lep;

import com.i2.explore.jaguar.common.dbdata.LocaleInfo;
import com.i2.explore.xdapi.XDException;

import java.math.BigDecimal;
import java.util.Vector;

/**
 * Splits a numeric expression into numbers, references (starting with '@' or '#') and operators,
 * so that each number can be changed, and converts the numbers between the locale's format
 * (digit separator and radix point of the LocaleInfo) and the canonical one that BigDecimal reads.
 */
public class ExpParser
{
  public ExpParser(LocaleInfo localeInfo) {
    _localeInfo = localeInfo;
  }

  /**
   * @param mode 1, a numeric expression (the only mode)
   * @param isCanonical true if the numbers in expression are in canonical format
   * @param contextLabel names the expression in error messages
   */
  public void init(String expression, int mode, boolean isCanonical, String contextLabel) {
    _expression = expression;
    _isCanonical = isCanonical;
    _contextLabel = contextLabel;
    _tokens = new Vector();
    _spaces = new Vector();
  }

  public void identifyLexicalTokens() throws XDException {
    _tokens.removeAllElements();
    _spaces.removeAllElements();
    String exp = _expression;
    int len = exp.length();
    int i = 0;
    while (true) {
      int start = i;
      while (i < len && Character.isWhitespace(exp.charAt(i)))
        i++;
      _spaces.addElement(exp.substring(start, i));
      if (i == len)
        return;
      start = i;
      char c = exp.charAt(i);
      boolean isSign = (c == '-' || c == '+') && i + 1 < len && isNumberChar(exp.charAt(i + 1))
        && (_tokens.isEmpty() || (lastToken().isOperator() && !lastToken().getValue().equals(")")));
      if (isNumberChar(c) || isSign) {
        i++;
        while (i < len && isNumberChar(exp.charAt(i)))
          i++;
        if (i < len && (exp.charAt(i) == 'E' || exp.charAt(i) == 'e')) {
          int e = i + 1;
          if (e < len && (exp.charAt(e) == '-' || exp.charAt(e) == '+'))
            e++;
          if (e < len && Character.isDigit(exp.charAt(e))) {
            i = e;
            while (i < len && Character.isDigit(exp.charAt(i)))
              i++;
          }
        }
        _tokens.addElement(new LEPLexToken(exp.substring(start, i), false));
      }
      else if (c == '@' || c == '#') {
        i++;
        while (i < len && !Character.isWhitespace(exp.charAt(i)) && OPERATORS.indexOf(exp.charAt(i)) < 0)
          i++;
        _tokens.addElement(new LEPLexToken(exp.substring(start, i), false));
      }
      else if (OPERATORS.indexOf(c) >= 0) {
        _tokens.addElement(new LEPLexToken(String.valueOf(c), true));
        i++;
      }
      else
        throw new XDException("Invalid character '" + c + "' in " + _contextLabel);
    }
  }

  /**
   * Rewrites the numbers from the locale format to the canonical one.
   */
  public void convertToCanonical() throws XDException {
    if (_isCanonical)
      return;
    String digitSep = String.valueOf(_localeInfo.getDigitSeparator());
    char radix = _localeInfo.getRadixPoint();
    for (int i = 0; i < _tokens.size(); i++) {
      LEPLexToken token = (LEPLexToken)_tokens.elementAt(i);
      if (isNumber(token))
        token.setValue(token.getValue().replace(digitSep, "").replace(radix, '.'));
    }
    _isCanonical = true;
  }

  /**
   * Rewrites the numbers from the canonical format to the locale one, without exponent or digit
   * separators.
   */
  public void convertToLocale() throws XDException {
    if (!_isCanonical)
      return;
    char radix = _localeInfo.getRadixPoint();
    for (int i = 0; i < _tokens.size(); i++) {
      LEPLexToken token = (LEPLexToken)_tokens.elementAt(i);
      if (isNumber(token)) {
        try {
          token.setValue(new BigDecimal(token.getValue()).toPlainString().replace('.', radix));
        }
        catch (NumberFormatException e) {
          throw new XDException(e, "Invalid number '" + token.getValue() + "' in " + _contextLabel);
        }
      }
    }
    _isCanonical = false;
  }

  public LEPLexTokenIterator getTokenIterator() {
    return new LEPLexTokenIterator(_tokens);
  }

  /**
   * Joins the tokens, with their current values and the original spacing, into an expression.
   */
  public String rebuildExpression() {
    StringBuffer buf = new StringBuffer();
    for (int i = 0; i < _tokens.size(); i++)
      buf.append((String)_spaces.elementAt(i)).append(((LEPLexToken)_tokens.elementAt(i)).getValue());
    if (_spaces.size() > _tokens.size())
      buf.append((String)_spaces.lastElement());
    return buf.toString();
  }

  private boolean isNumberChar(char c) {
    if (Character.isDigit(c) || c == '.' && _isCanonical)
      return true;
    return !_isCanonical && (c == _localeInfo.getRadixPoint() || c == _localeInfo.getDigitSeparator());
  }

  private boolean isNumber(LEPLexToken token) {
    char c = token.getValue().charAt(0);
    return !token.isOperator() && c != '@' && c != '#';
  }

  private LEPLexToken lastToken() {
    return (LEPLexToken)_tokens.lastElement();
  }

  private static final String OPERATORS = "+-*/%()^,";

  private LocaleInfo _localeInfo;
  private String _expression = null;
  private boolean _isCanonical = true;
  private String _contextLabel = null;
  private Vector _tokens = new Vector();
  private Vector _spaces = new Vector();
}
