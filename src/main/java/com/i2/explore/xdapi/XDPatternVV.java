package com.i2.explore.xdapi;

/**
 * A pattern valid value: a regular expression that values of a property must match.
 */
public interface XDPatternVV extends XDObject {

    XDPatternVVTypeENC getType() throws XDException;

    String getLabel() throws XDException;

    String getValue() throws XDException;

    String getComment() throws XDException;

    String getRegularExpression() throws XDException;

    void saveToDB() throws XDException;
}
