/*
 * Carries a read-only description of a form: its name, label and type, the label and database name
 * of its owning and base classes, a set of preference, visibility and configuration flags, an
 * integer ID, and an optional preferred user and group. Every value comes in through the single
 * constructor and is read back through getters, and the class has no setters. toString lays out
 * most of these values over several lines for debugging.
 */
package com.i2.explore.xdapi;

import com.i2.explore.util.Constants;

public class XDFormDescriptor implements XDLabel, XDName {

    /**
     * Arguments map one to one onto fields, with some renaming: isHideFromUser feeds
     * isHiddenForUser, isUserConfiguration feeds isUserForm, and isGroupConfiguration feeds
     * isGroupForm. prefUser and prefGroup are stored as given, with no null check.
     */
    public XDFormDescriptor(final String name,
                            final String label, 
                            final XDFormTypeENC type,
                            final String owningClassLabel,
                            final String owningClassDBName,
                            final String baseClassLabel,
                            final String baseClassDBName,
                            final boolean isPreferred,
                            final boolean isHideFromUser,
                            final boolean isUserConfiguration,
                            final boolean isGroupConfiguration,
                            final boolean isPropertyPreferred,
                            final boolean isCompound,
                            final int ID,
                            final boolean isPrivate,
                            final XDUser prefUser,
                            final XDGroup prefGroup) {
        _name = name;
        _label = label;
        _type = type;
        _owningClassLabel = owningClassLabel;
        _owningClassDBName = owningClassDBName;
        _baseClassLabel = baseClassLabel;
        _baseClassDBName = baseClassDBName;
        _isPreferred = isPreferred;
        _isHideForUser = isHideFromUser;
        _isUserConfiguration = isUserConfiguration;
        _isGroupConfiguration = isGroupConfiguration;
        _isPropertyPreferred = isPropertyPreferred;
        _isCompound = isCompound;
        _ID = ID;
        _isPrivate = isPrivate;
        _prefUser = prefUser;
        _prefGroup = prefGroup;
    }

    public String getLabel() {
        return _label;
    }

    public String getName() {
        return _name;
    }
    
    public XDFormTypeENC getType() {
        return _type;
    }
    
    public String getOwningXDClassLabel() {
        return _owningClassLabel;
    }
    
    public String getOwningXDClassDBName() {
        return _owningClassDBName;
    }
    
    public String getBaseXDClassLabel() {
        return _baseClassLabel;
    }
    
    public String getBaseXDClassDBName() {
        return _baseClassDBName;
    }
    
    public boolean isPreferred() {
        return _isPreferred;
    }
    
    public boolean isHiddenForUser() {
        return _isHideForUser;
    }
    
    public boolean isUserForm() {
        return _isUserConfiguration;
    }
    
    public XDUser getPreferredXDUser() {
        return _prefUser;
    }
    
    public boolean isGroupForm() {
        return _isGroupConfiguration;
    }
    
    public XDGroup getPreferredXDGroup() {
        return _prefGroup;
    }
    
    public boolean isPropertyPreferred() {
        return _isPropertyPreferred;
    }
    
    public boolean isCompound() {
        return _isCompound;
    }
    
    public boolean isPrivate() {
        return _isPrivate;
    }
    
    public int getID() {
        return _ID;
    }

    public String toString() {
        // Output is a brace-wrapped block with Constants.NEWLINE after each group of fields: an
        // opening brace, then lines for name/label/type, owning class, base class, user/group
        // configuration, preferred/hidden, property-preferred/compound and private/ID, then a
        // closing brace.
        StringBuffer buf = new StringBuffer("");
        buf.append("{ "); buf.append(Constants.NEWLINE);
        // _type is the only value dereferenced here, so a descriptor built with a null type throws
        // NullPointerException from toString, while null strings simply print as null.
        buf.append(  "  _name = " + _name); buf.append(", _label = " + _label); buf.append(", _type = " + _type.toString()); buf.append(Constants.NEWLINE);
        buf.append(  "  _owningClassLabel = " + _owningClassLabel); buf.append(", _owningClassDBName = " + _owningClassDBName); buf.append(Constants.NEWLINE);
        buf.append(  "  _baseClassLabel = " + _baseClassLabel); buf.append(", _baseClassDBName = " + _baseClassDBName); buf.append(Constants.NEWLINE);
        buf.append(  "  _isUserConfiguration = " + _isUserConfiguration); buf.append(", _isGroupConfiguration = " + _isGroupConfiguration); buf.append(Constants.NEWLINE); 
        buf.append(  "  _isPreferred = " + _isPreferred); buf.append(", _isHideForUser = " + _isHideForUser); buf.append(Constants.NEWLINE);
        buf.append(  "  _isPropertyPreferred = " + _isPropertyPreferred); buf.append(", _isCompound = " + _isCompound); buf.append(Constants.NEWLINE);
        // The preferred user and group are not printed, so two descriptors that differ only in
        // those values give the same text.
        buf.append(  "  _isPrivate = " + _isPrivate); buf.append(", _ID = " + _ID); buf.append(Constants.NEWLINE);
        buf.append(" }");
        
        return buf.toString();
    }

    private String _name;
    private String _label;
    private XDFormTypeENC _type;
    private String _owningClassLabel;
    private String _owningClassDBName;
    private String _baseClassLabel;
    private String _baseClassDBName;
    private boolean _isPreferred;
    /**
     * These initializers are always overwritten by the only constructor, so they never show
     * through.
     */
    private boolean _isHideForUser = false;
    private boolean _isUserConfiguration = false;
    private boolean _isGroupConfiguration = false;
    private boolean _isPropertyPreferred;
    private boolean _isCompound;
    private boolean _isPrivate;
    private int _ID;
    private XDUser _prefUser = null;
    private XDGroup _prefGroup = null;
}
