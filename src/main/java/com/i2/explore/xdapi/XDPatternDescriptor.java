package com.i2.explore.xdapi;

/**
 * A read-only descriptor of a saved search pattern: its name, its type and the form it was
 * saved from. The name also serves as its label.
 */
public class XDPatternDescriptor implements XDLabel, XDName {

    public XDPatternDescriptor(final String name, final XDPatternTypeENC type, final XDForm form) {
        _name = name;
        _type = type;
        _form = form;
    }

    public String getLabel() {
        return _name;
    }

    public String getName() {
        return _name;
    }

    public XDPatternTypeENC getType() {
        return _type;
    }

    public XDForm getXDForm() {
        return _form;
    }

    private String _name;
    private XDPatternTypeENC _type;
    private XDForm _form;
}
