package com.i2.explore.jaguar.common.lep;

import com.i2.explore.xdapi.XDLEPException;

/**
 * A token of a search expression and the processed value built from it.
 */
public abstract class LEPToken
{
  public LEPToken() {
  }

  /**
   * Parses expr and builds the processed value.
   */
  public abstract void parseToken(String expr, String columnLabel, boolean verifyExpression,
                                  boolean verifyForPattern) throws XDLEPException;

  public void append(char c) {
    _value.append(c);
  }

  public void append(String s) {
    _value.append(s);
  }

  public void setValue(String value) {
    _value.setLength(0);
    _value.append(value);
  }

  public String getValue() {
    return _value.toString();
  }

  /**
   * 30 for an exact comparison, 31 for a LIKE or NULL comparison.
   */
  public int getSubType() {
    return _subType;
  }

  /**
   * "@@" asks for a not-null comparison: the value becomes "IS NOT NULL".
   * @return true if expr was that marker
   */
  protected boolean checkForNotNull(String expr) {
    if (!expr.equals("@@"))
      return false;
    _subType = 31;
    setValue("IS NOT NULL");
    return true;
  }

  protected int _tokenType = 0;
  protected int _subType = 0;
  protected boolean _verifyExpression = false;
  protected boolean _verifyForPattern = false;
  protected boolean _isLikeRequiredForDB2 = false;
  private StringBuffer _value = new StringBuffer();
}
