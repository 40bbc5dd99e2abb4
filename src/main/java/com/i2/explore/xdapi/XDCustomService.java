/*
 * Declares operations on saved queries and form publishing: a query is saved as an XDOrganizerItem
 * under an organizer name, either from a user-defined form with a pattern descriptor or from a
 * predefined form with an existing pattern, and can later be deleted; forms are published to, or
 * concealed from, arrays of users and groups, with or without an XDFormPreference.
 */
package com.i2.explore.xdapi;

/**
 * Saved queries and publishing of forms to users and groups.
 */
public interface XDCustomService {

    XDOrganizerItem saveQuery(String organizerName,
                              XDForm userDefinedForm,
                              XDPatternDescriptor patternDesc) throws XDException;

    XDOrganizerItem saveOrganizerItem(String organizerName,
                                      XDForm predefinedForm,
                                      XDPatternDescriptor existingPattern) throws XDException;

    boolean deleteQuery(XDOrganizerItem organizerItem) throws XDException;

    boolean deleteQuery(XDOrganizerItem organizerItem,
                        boolean deleteAssociatedObject) throws XDException;

    void publishXDForm(XDForm form,
                       XDUser[] users,
                       XDGroup[] groups,
                       XDFormPreference pref) throws XDException;

    void concealXDForm(XDForm form, XDUser[] users, XDGroup[] groups) throws XDException;

    void publishXDForm(XDForm form, XDUser[] users, XDGroup[] groups) throws XDException;
}
