/*
 * Declares read access to a property's valid values: enumerated sets and lookups, range values and
 * pattern values, each able to throw XDException.
 */
package com.i2.explore.xdapi;

/**
 * A property (column) of an XDClass.
 */
public interface XDProperty {

    String getLabel() throws XDException;

    /**
     * qtype is one of the two XDVVQueryTypeENC constants, VALID or VALID_IGNORE_CASCADE;
     * getXDRangeVV takes the same choice.
     */
    XDEnumeratedVVSet getXDEnumeratedVVSet(XDVVQueryTypeENC qtype,
                                           boolean getDescription,
                                           boolean getGraphicsObject) throws XDException;

    XDEnumeratedVV getXDEnumeratedVVByInternalName(String internalName,
                                                   boolean getGraphicsObject) throws XDException;

    XDRangeVV getXDRangeVV(XDVVQueryTypeENC qtype) throws XDException;

    XDPatternVV[] getXDPatternVVs() throws XDException;
}
