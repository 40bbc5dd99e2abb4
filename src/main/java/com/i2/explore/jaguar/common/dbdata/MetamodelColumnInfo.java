package com.i2.explore.jaguar.common.dbdata;

import com.i2.explore.jaguar.common.core.Members;
import com.i2.explore.jaguar.common.core.Orderable;
import com.i2.explore.jaguar.common.entity.Entity;
import com.i2.explore.jaguar.common.entity.EntityKey;
import com.i2.explore.jaguar.common.text.FastStringBuffer;
import com.i2.explore.util.AspectDefs;

import java.io.Serializable;
import java.util.Vector;

/**
 * Records values in one column of the metamodel.
 */
public class MetamodelColumnInfo extends Entity implements Serializable {
    /**
     * List of types of metamodel columns.
     */
    public static class Type implements Orderable, Serializable {
        /**
         * Next id to use, i.e. number of values created.
         */
        private static int _nextId = 0;
        /**
         * Type vector.
         */
        private static Vector _typeVec = new Vector();

        /**
         * Create a type and register it in the type list.
         *
         * @param descr	description of this type
         */
        private Type(String descr) {
            // The field initializer on _id has already taken the next number before this body
            // runs, so each type's index in _typeVec equals its id. Ids run 0..N-1 in declaration
            // order. This works only because _nextId and _typeVec are declared above the
            // constants: static initializers run in textual order, so moving them below would
            // leave _typeVec null and reset _nextId after the constants were built.
            _descr = descr;
            _typeVec.addElement(this);
        }

        /**
         * {@inheritDoc}
         */
        public String toString() {
            return "MM column: " + _descr;
        }

        /**
         * {@inheritDoc}
         */
        public int hashCode() {
            // Ids are unique per type, so the id alone is a consistent hash with equals.
            return _id;
        }

        public boolean equals(Object rhsObj) {
            // Null or an object of another class is not equal.
            return rhsObj instanceof Type && _id == ((Type) rhsObj).getId();
        }

        /**
         * {@inheritDoc}
         */
        public int compareTo(Orderable rhsOrd) {
            Type rhs = (Type) rhsOrd;
            // Ids are small and non-negative, so the difference cannot overflow. The order is
            // declaration order.
            return _id - rhs.getId();
        }

        /**
         * Return the description for this type.
         *
         * @return the description
         */
        public String getDescr() {
            return _descr;
        }

        /**
         * Return the numeric id for this type.
         *
         * @return the numeric id for this type
         */
        public int getId() {
            return _id;
        }

        public static int getNumberOfTypes() {
            // Equals the number of constants declared above, so valid ids are 0 to this value
            // minus one.
            return _nextId;
        }

        public static Type getTypeById(int typeId) {
            // typeId must be in range, or Vector.elementAt throws ArrayIndexOutOfBoundsException.
            return (Type) _typeVec.elementAt(typeId);
        }
        /**
         * Class display label.
         */
        public static final Type CLASS_DISPLAY_LABEL = new Type("Class display label");
        /**
         * Class description.
         */
        public static final Type CLASS_DESC = new Type("Class description");
        /**
         * Class alias name.
         */
        public static final Type CLASS_ALIAS_NAME = new Type("Class alias name");
        /**
         * Class property label.
         */
        public static final Type CLASS_PROPERTY_LABEL = new Type("Class property label");
        /**
         * Class property description.
         */
        public static final Type CLASS_PROPERTY_DESC = new Type("Class property description");
        /**
         * Pointer class property label.
         */
        public static final Type PTR_CLASS_PROPERTY_LABEL = new Type(
                "Pointer class property label");
        /**
         * Pointer class property description.
         */
        public static final Type PTR_CLASS_PROPERTY_DESC = new Type(
                "Pointer class property description");
        /**
         * Search form custom label.
         */
        public static final Type SEARCH_FORM_CUSTOM_LABEL = new Type("Search form custom label");
        /**
         * Result form custom label.
         */
        public static final Type RESULT_FORM_CUSTOM_LABEL = new Type("Result form custom label");
        /**
         * Edit form custom label.
         */
        public static final Type EDIT_FORM_CUSTOM_LABEL = new Type("Edit form custom label");
        /**
         * Form label.
         */
        public static final Type FORM_LABEL = new Type("Form label");
        /**
         * Custom form tab label.
         */
        public static final Type CUSTOM_FORM_TAB_LABEL = new Type("Custom form tab label");
        /**
         * UOM display symbol.
         */
        public static final Type UOM_SYMBOL = new Type("UOM display symbol");
        /**
         * UOM description.
         */
        public static final Type UOM_DESCR = new Type("UOM description");
        /**
         * Valid value.
         */
        public static final Type EVV_VALUE = new Type("Valid value");
        /**
         * Valid value name.
         */
        public static final Type EVV_NAME = new Type("Valid value name");
        /**
         * User group label.
         */
        public static final Type GROUP_LABEL = new Type("User group label");
        /**
         * Search pattern label.
         */
        public static final Type SEARCH_PATTERN_LABEL = new Type("Search pattern label");
        /**
         * Search pattern value.
         */
        public static final Type SEARCH_PATTERN_VALUE = new Type("Search pattern value");
        /**
         * Organizer item label.
         */
        public static final Type ORGANIZER_ITEM_LABEL = new Type("Organizer item label");
        /**
         * Organizer item description.
         */
        public static final Type ORGANIZER_ITEM_DESC = new Type("Organizer item description");
        /**
         * Operation label.
         */
        public static final Type OPERATION_LABEL = new Type("Operation label");
        /**
         * Operation description.
         */
        public static final Type OPERATION_DESCR = new Type("Operation description");
        /**
         * Expression description.
         */
        public static final Type EXP_DESCRIPTION = new Type("Expression description");
        /**
         * Expression variable replace null with.
         */
        public static final Type EXP_REPLACE_NULL_WITH = new Type(
                "Expression variable replace null with");
        /**
         * Numeric id for this type.
         */
        private int _id = _nextId++;
        /**
         * Description of the type.
         */
        private String _descr;
    }

    /**
     * {@inheritDoc}
     */
    public String toString() {
        FastStringBuffer buf = new FastStringBuffer();
        buf.append("MM col info for ");
        buf.append(_type);
        buf.append(", locale grp ");
        buf.append(_localeGroup);
        if (_isComposite) {
            buf.append(" (composite)");
        }
        buf.append(AspectDefs.NEWLINE);
        buf.append("  ");
        buf.append("column: ");
        buf.append(_colName);
        return buf.toString();
    }

    /**
     * The entity methods object.
     */
    public static final MetamodelColumnInfo _methods = new MetamodelColumnInfo();
    /**
     * Member idx for the column type.
     */
    public static final int TYPE_IDX = 0;
    /**
     * Member idx for the column name.
     */
    public static final int COLUMN_NAME_IDX = 1;
    /**
     * Member idx for the locale group id.
     */
    public static final int LOC_GROUP_ID_IDX = 2;
    /**
     * Member idx for the locale group pointer.
     */
    public static final int LOC_GROUP_PTR_IDX = 3;
    /**
     * Member idx for the composite status.
     */
    public static final int IS_COMP_IDX = 4;
    /**
     * Number of members.
     */
    private static final int MEMBER_COUNT = 5;

    /**
     * Get the metamodel column type.
     *
     * @return the type
     */
    public Type getType() {
        return _type;
    }

    /**
     * Get the column name.
     *
     * @return the column name
     */
    public String getColumnName() {
        return _colName;
    }

    /**
     * Get the locale group this column belongs to.
     *
     * @return the locale group
     */
    public LocaleGroup getLocaleGroup() {
        return _localeGroup;
    }

    /**
     * Get the locale group id this column belongs to.
     *
     * @return the locale group id
     */
    public int getLocaleGroupId() {
        return _localeGroupId;
    }

    /**
     * Get the composite status of this column.
     *
     * @return true if the column is composite
     */
    public boolean getCompositeStatus() {
        return _isComposite;
    }

    /**
     * Create an entity of this type.
     *
     * @return the new entity
     */
    public Entity createEntity() {
        return new MetamodelColumnInfo();
    }

    /**
     * Return a key identifying the primary key members.
     *
     * @return the primary key member
     */
    public EntityKey getPrimaryKeyMember() {
        // The key is type, locale group id and composite flag, matching the order used by
        // compareTo. The column name is not part of the key, so entries that differ only in column
        // name share a key.
        return PRIMARY_KEY;
    }

    /**
     * Get the value of a member of this entity.
     *
     * @param memberIdx	member to get
     * @return the member value
     *
     * @exception Members.MemberException
     * 	thrown if the member cannot be retrieved for
     * 	any reason
     */
    public Object getMember(int memberIdx) throws Members.MemberException {
        // Indexes follow the *_IDX constants. Primitive members are returned boxed.
        switch (memberIdx) {
            case TYPE_IDX:
                return _type;
            case COLUMN_NAME_IDX:
                return _colName;
            case LOC_GROUP_ID_IDX:
                return new Integer(_localeGroupId);
            case LOC_GROUP_PTR_IDX:
                return _localeGroup;
            case IS_COMP_IDX:
                return new Boolean(_isComposite);
            default:
                throw new Members.UnknownMemberException(memberIdx);
        }
    }

    /**
     * Set the value of a member in this entity.
     *
     * @param memberIdx	member to set
     * @param value	the member value
     *
     * @exception Members.MemberException
     * 	thrown if the member cannot be set for
     * 	any reason
     */
    public void setMember(int memberIdx, Object value) throws Members.MemberException {
        // value must match the member's type, or a ClassCastException is thrown. A null id or
        // composite flag throws NullPointerException when unboxed.
        switch (memberIdx) {
            case TYPE_IDX:
                _type = (Type) value;
                break;
            case COLUMN_NAME_IDX:
                _colName = (String) value;
                break;
            case LOC_GROUP_ID_IDX:
                _localeGroupId = ((Integer) value).intValue();
                break;
            case LOC_GROUP_PTR_IDX:
                // Setting the pointer does not update _localeGroupId, and setting the id does not
                // update the pointer. Callers must keep the two in step.
                _localeGroup = (LocaleGroup) value;
                break;
            case IS_COMP_IDX:
                _isComposite = ((Boolean) value).booleanValue();
                break;
            default:
                throw new Members.UnknownMemberException(memberIdx);
        }
    }

    /**
     * Return the number of members in this entity.
     *
     * @return the number of members
     */
    public int getMemberCount() {
        return MEMBER_COUNT;
    }

    /**
     * {@inheritDoc}
     */
    public int compareTo(Orderable rhsOrd) {
        MetamodelColumnInfo rhs = (MetamodelColumnInfo) rhsOrd;
        // Sorts by type, then locale group, then composite status, the same members as the primary
        // key.
        int compType = _type.compareTo(rhs.getType());
        if (compType != 0) {
            return compType;
        }
        // Both sides use their stored id, the primary key member. Group ids are assumed small
        // enough that the difference does not overflow.
        int compLoc = _localeGroupId - rhs.getLocaleGroupId();
        if (compLoc != 0) {
            return compLoc;
        }
        int compComp = Orderable.Code.compare(_isComposite, rhs.getCompositeStatus());
        if (compComp != 0) {
            return compComp;
        }
        return 0;
    }

    /**
     * Primary key for this entity.
     */
    private static final EntityKey PRIMARY_KEY = new EntityKey(TYPE_IDX,
                                                               LOC_GROUP_ID_IDX, IS_COMP_IDX);

    /**
     * Type for this column.
     */
    private Type _type;
    /**
     * Column name.
     */
    private String _colName;
    /**
     * Locale group id.
     */
    private int _localeGroupId;
    /**
     * Locale group.
     */
    private LocaleGroup _localeGroup;
    /**
     * True if this column is a composite.
     */
    private boolean _isComposite;
}
