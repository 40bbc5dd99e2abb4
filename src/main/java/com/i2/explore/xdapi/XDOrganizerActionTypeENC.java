/*
 * Closed set of 47 action kinds that XDOrganizerItem.getAction returns and setAction takes. Apart
 * from NONE, each name carries one of the prefixes CA_, IA_, LA_ or OA_. The same action word
 * often recurs under several prefixes, such as EDIT, EXPORT and GROUP_EDIT, and OA_SR_ constants
 * form a further run inside the OA_ group. Every instance is created here through the private
 * constructor, so == identifies a constant, and toString returns exactly the field's name.
 */
package com.i2.explore.xdapi;

/** Action an organizer item starts. */
public final class XDOrganizerActionTypeENC {
    /**
     * The only constant whose name has no prefix.
     */
    public static final XDOrganizerActionTypeENC NONE = new XDOrganizerActionTypeENC("NONE");
    /**
     * Eight CA_ constants follow. EDIT, EXPORT, GROUP_EDIT, ATTACHMENTS, NOTES and RUN_TOOL all
     * reappear under other prefixes, so a check for one must name the exact constant, not just the
     * action word.
     */
    public static final XDOrganizerActionTypeENC CA_ATTACHMENTS = new XDOrganizerActionTypeENC("CA_ATTACHMENTS");
    public static final XDOrganizerActionTypeENC CA_BROWSER = new XDOrganizerActionTypeENC("CA_BROWSER");
    public static final XDOrganizerActionTypeENC CA_EDIT = new XDOrganizerActionTypeENC("CA_EDIT");
    public static final XDOrganizerActionTypeENC CA_EXPORT = new XDOrganizerActionTypeENC("CA_EXPORT");
    public static final XDOrganizerActionTypeENC CA_GROUP_EDIT = new XDOrganizerActionTypeENC("CA_GROUP_EDIT");
    public static final XDOrganizerActionTypeENC CA_NOTES = new XDOrganizerActionTypeENC("CA_NOTES");
    public static final XDOrganizerActionTypeENC CA_RUN_TOOL = new XDOrganizerActionTypeENC("CA_RUN_TOOL");
    public static final XDOrganizerActionTypeENC CA_SUBCLASS_BROWSER = new XDOrganizerActionTypeENC("CA_SUBCLASS_BROWSER");
    /**
     * Twelve IA_ constants. IA_COMPARISON here and LA_COMPARISON below are spelled differently
     * from OA_COMPARE and OA_SR_COMPARE, so a search by one spelling misses the other.
     */
    public static final XDOrganizerActionTypeENC IA_ATTACHMENTS = new XDOrganizerActionTypeENC("IA_ATTACHMENTS");
    public static final XDOrganizerActionTypeENC IA_CLASS_BROWSER = new XDOrganizerActionTypeENC("IA_CLASS_BROWSER");
    public static final XDOrganizerActionTypeENC IA_COMPARISON = new XDOrganizerActionTypeENC("IA_COMPARISON");
    public static final XDOrganizerActionTypeENC IA_EDIT = new XDOrganizerActionTypeENC("IA_EDIT");
    public static final XDOrganizerActionTypeENC IA_EDIT_DUPLICATE = new XDOrganizerActionTypeENC("IA_EDIT_DUPLICATE");
    public static final XDOrganizerActionTypeENC IA_EXPORT = new XDOrganizerActionTypeENC("IA_EXPORT");
    public static final XDOrganizerActionTypeENC IA_GROUP_EDIT = new XDOrganizerActionTypeENC("IA_GROUP_EDIT");
    public static final XDOrganizerActionTypeENC IA_LIST_VIEWER = new XDOrganizerActionTypeENC("IA_LIST_VIEWER");
    public static final XDOrganizerActionTypeENC IA_NOTES = new XDOrganizerActionTypeENC("IA_NOTES");
    public static final XDOrganizerActionTypeENC IA_PROPERTIES = new XDOrganizerActionTypeENC("IA_PROPERTIES");
    public static final XDOrganizerActionTypeENC IA_RUN_TOOL = new XDOrganizerActionTypeENC("IA_RUN_TOOL");
    public static final XDOrganizerActionTypeENC IA_VIEWER = new XDOrganizerActionTypeENC("IA_VIEWER");
    /**
     * Seven LA_ constants, every one of them repeating an action word from the IA_ group, with no
     * viewer, browser or run-tool entries.
     */
    public static final XDOrganizerActionTypeENC LA_ATTACHMENTS = new XDOrganizerActionTypeENC("LA_ATTACHMENTS");
    public static final XDOrganizerActionTypeENC LA_COMPARISON = new XDOrganizerActionTypeENC("LA_COMPARISON");
    public static final XDOrganizerActionTypeENC LA_EDIT = new XDOrganizerActionTypeENC("LA_EDIT");
    public static final XDOrganizerActionTypeENC LA_EXPORT = new XDOrganizerActionTypeENC("LA_EXPORT");
    public static final XDOrganizerActionTypeENC LA_GROUP_EDIT = new XDOrganizerActionTypeENC("LA_GROUP_EDIT");
    public static final XDOrganizerActionTypeENC LA_NOTES = new XDOrganizerActionTypeENC("LA_NOTES");
    public static final XDOrganizerActionTypeENC LA_PROPERTIES = new XDOrganizerActionTypeENC("LA_PROPERTIES");
    /**
     * Nineteen OA_ constants, the largest group; as in the other groups, the names run in
     * alphabetical order within the prefix.
     */
    public static final XDOrganizerActionTypeENC OA_COMPARE = new XDOrganizerActionTypeENC("OA_COMPARE");
    public static final XDOrganizerActionTypeENC OA_EDIT = new XDOrganizerActionTypeENC("OA_EDIT");
    public static final XDOrganizerActionTypeENC OA_EXPORT = new XDOrganizerActionTypeENC("OA_EXPORT");
    public static final XDOrganizerActionTypeENC OA_GROUP_EDIT = new XDOrganizerActionTypeENC("OA_GROUP_EDIT");
    public static final XDOrganizerActionTypeENC OA_HTML = new XDOrganizerActionTypeENC("OA_HTML");
    public static final XDOrganizerActionTypeENC OA_LIST_VIEWER = new XDOrganizerActionTypeENC("OA_LIST_VIEWER");
    public static final XDOrganizerActionTypeENC OA_NS_RESULTS = new XDOrganizerActionTypeENC("OA_NS_RESULTS");
    public static final XDOrganizerActionTypeENC OA_OLAP = new XDOrganizerActionTypeENC("OA_OLAP");
    public static final XDOrganizerActionTypeENC OA_PRINT = new XDOrganizerActionTypeENC("OA_PRINT");
    public static final XDOrganizerActionTypeENC OA_RUN_TOOL = new XDOrganizerActionTypeENC("OA_RUN_TOOL");
    public static final XDOrganizerActionTypeENC OA_RUN_XNET_SCRIPT = new XDOrganizerActionTypeENC("OA_RUN_XNET_SCRIPT");
    public static final XDOrganizerActionTypeENC OA_SETUP_SEARCH = new XDOrganizerActionTypeENC("OA_SETUP_SEARCH");
    /**
     * OA_SR starts a run of six constants that share its name as a prefix. Five of them pair it
     * with a word found elsewhere in the OA_ group: COMPARE, EXPORT, GROUP_EDIT, PRINT and
     * RUN_TOOL.
     */
    public static final XDOrganizerActionTypeENC OA_SR = new XDOrganizerActionTypeENC("OA_SR");
    public static final XDOrganizerActionTypeENC OA_SR_COMPARE = new XDOrganizerActionTypeENC("OA_SR_COMPARE");
    public static final XDOrganizerActionTypeENC OA_SR_EXPORT = new XDOrganizerActionTypeENC("OA_SR_EXPORT");
    public static final XDOrganizerActionTypeENC OA_SR_GROUP_EDIT = new XDOrganizerActionTypeENC("OA_SR_GROUP_EDIT");
    public static final XDOrganizerActionTypeENC OA_SR_PRINT = new XDOrganizerActionTypeENC("OA_SR_PRINT");
    public static final XDOrganizerActionTypeENC OA_SR_RUN_TOOL = new XDOrganizerActionTypeENC("OA_SR_RUN_TOOL");
    public static final XDOrganizerActionTypeENC OA_SSEEXPAND = new XDOrganizerActionTypeENC("OA_SSEEXPAND");

    /**
     * Private, so the constants above are the only instances; each passes its own field name,
     * which keeps toString equal to the field name.
     */
    private XDOrganizerActionTypeENC(String name) {
        _name = name;
    }

    /**
     * Returns the name given at construction, so a stored string maps back to a constant by
     * comparing it with each constant's toString.
     */
    public String toString() {
        return _name;
    }

    private final String _name;
}
