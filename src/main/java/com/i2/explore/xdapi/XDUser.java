/*
 * Declares a user's account data: label and status, password and superuser flag, personal and
 * address fields, group membership with a preferred group, per-object permissions, and named
 * shopping carts.
 */
package com.i2.explore.xdapi;

/**
 * A user of the database.
 */
public interface XDUser extends XDObject {

    String getLabel() throws XDException;

    String getActiveStatus() throws XDException;

    void setLabel(String label) throws XDException;

    String getTelephoneNumber() throws XDException;

    String getDatabaseAccount() throws XDException;

    String getPassword(boolean decrypt) throws XDException;

    boolean setPassword(String oldPassword, String newPassword) throws XDException;

    void setSuperUser(boolean isSuperUser) throws XDException;

    boolean isSuperUser() throws XDException;

    /**
     * The name, contact and address getters from here to getCountry declare no XDException, unlike
     * most members.
     */
    String getFirstName();

    String getMiddleName();

    String getLastName();

    String getPrintableName();

    String getSalutationCode();

    String getEmploymentTitle();

    String getEmployeeId();

    String getEmail();

    String getFax();

    String[] getStreetAddress();

    String getCity();

    String getState();

    String getZipCode();

    String getCountry();

    XDGroup getPreferredGroup() throws XDException;

    void setPreferredGroup(XDGroup group) throws XDException;

    XDGroup[] getXDGroups() throws XDException;

    void addToGroup(XDGroup group) throws XDException;

    void removeFromGroup(XDGroup group) throws XDException;

    void setPermission(XDObject obj, XDPermission perm) throws XDException;

    XDPermission getPermission(XDObject obj) throws XDException;

    /**
     * Carts are reached by name: getXDShoppingCartNames lists names and getXDShoppingCart and
     * createXDShoppingCart take a name, while deleteXDShoppingCart takes the cart object.
     */
    String[] getXDShoppingCartNames() throws XDException;

    XDShoppingCart getXDShoppingCart(String ShoppingCartName) throws XDException;

    XDShoppingCart createXDShoppingCart(String ShoppingCartName) throws XDException;

    void deleteXDShoppingCart(XDShoppingCart cart) throws XDException;

    XDGroup[] getAdminGroups() throws XDException;

    /**
     * Declared to return Object, so callers cast the result.
     */
    Object cloneUser() throws XDException;

    void clearUserGroupData();

    int getPasswordWarningDays() throws XDException;
}
