package com.i2.explore.jaguar.common.lep;

/**
 * A lexical token of a numeric expression: an operator, a number or a reference.
 */
public class LEPLexToken
{
  public LEPLexToken(String value, boolean isOperator) {
    _value = value;
    _isOperator = isOperator;
  }

  public boolean isOperator() {
    return _isOperator;
  }

  public String getValue() {
    return _value;
  }

  public void setValue(String value) {
    _value = value;
  }

  private String _value;
  private boolean _isOperator;
}
