package com.i2.explore.jaguar.common.dbdata;

import com.i2.explore.jaguar.common.core.StringUtils;
import com.i2.explore.xdapi.XDException;

import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

/**
 * This class represents composite fields in the metamodel.  A composite field
 * comprises a number of subordinate fields.
 * <p>
 * Composite fields can contain fields that are subordinate to it.  It differs from
 * hierarchical Link fields in that it always appears with the parent, and is always
 * included as one of the values displayed for the parent.
 * <p>
 * This class is used to represent localized fields.
 * 
 * 
 */
public class CompositeField extends Field
{
	/**
	 * Composite fields of this type represent localized fields.
	 */
	public static final char LOCALIZED_COMP = 'L';

	// *******************************************************************************************
	/**
	 * Create a new composite field.
	 */
	public CompositeField( 
		int type,
		String fieldName,
		char compositeType )
	{
		// Each field gets its own new, empty Properties, so attributes are never shared between
		// fields built this way.
		this(type, fieldName, new Properties(), compositeType);
	}
	
	// *******************************************************************************************
	/**
	 * This constructor can be used to clone a field.
	 */
	protected CompositeField( 
		int type,
		String fieldName,
		Properties properties,
		char compositeType)
	{
		super(type, fieldName, properties);
		_compositeType = compositeType;		
	}
	
	// *******************************************************************************************
	public void setCompositeType( 
		char compType)
	{
		_compositeType = compType;
	}

	// *******************************************************************************************
	public char getCompositeType()
	{
		return _compositeType;
	}

	// *******************************************************************************************
	/**
	 * Adds the specified field as a subordinate field to this composite field.  The
	 * specified field gets the parent of this composite field as its parent.
	 */
	public void addSubordinate(
		Field subord)
	{
		// The subordinate takes the composite's current parent. Later changes reach it through
		// setParent(). There is no duplicate check, so adding the same field twice lists it twice.
		subord.setParent(getParent());
		subord.setCompositeOwner(this);
		_subordVec.addElement(subord);
	}

	// *******************************************************************************************
	/**
	 * Removes the specified field as a subordinate of this composite field.  An exception
	 * is thrown if the field doesn't exist as a subordinate.  After the field is removed,
	 * it continues to be subordinate to its parent, if it has one.
	 */
	public void removeSubordinate(
		Field subord)
		throws FieldException
	{
		// Only the first matching entry is removed. The removed field keeps its parent and its
		// composite owner.
		if (! _subordVec.removeElement(subord))
		{
			throw new FieldException("field " + subord.toString() + "doesn't exist");
		}
		return;
	}

	// *******************************************************************************************
	/**
	 * Returns the enumeration of subordinate fields.
	 */
	public Enumeration getSubordinateElems()
	{
		return _subordVec.elements();
	}

	// *******************************************************************************************
	/**
	 * Returns the number of subordinate fields.
	 */
	public int getNumOfSubordinates()
	{
		return _subordVec.size();
	}
	
	// *******************************************************************************************
	/**
	 * Returns the subordinate field appropriate for the specified locale (if any).
	 * <p>
	 * This method delegates to <code>getSubordinateForLocale(int localeGroupId)</code>.
	 */
	public Field getSubordinateForLocale(
		LocaleInfo localeInfo)
		throws XDException
	{
		// localeInfo must be non-null.
		return getSubordinateForLocale(localeInfo.getLocaleGroupId());
	}

	// *******************************************************************************************
	/**
	 * Returns the subordinate field appropriate for the specified locale group (if any).
	 * <p>
	 * Returns null if no subordinate field is appropriate for the specified locale.
	 */
	public Field getSubordinateForLocale(
		int localeGroupId)
		throws XDException
	{
		// Iterate through subordinate fields, looking for one that applies.
		Enumeration subordElems = getSubordinateElems();
		// Subordinates are checked in the order they were added. The first match wins. Returns
		// null when none match or there are no subordinates.
		while (subordElems.hasMoreElements())
		{
			Field subordField = (Field)subordElems.nextElement();
			if (subordField.getLocaleGroupId() == localeGroupId)
			{
				return subordField;
			}
		}
		return null;
	}
	
	// *******************************************************************************************
	public Object clone()
	{
		// Shallow copy: the attributes are cloned, but the new composite starts with no
		// subordinates.
		CompositeField other = 
			new CompositeField(_fieldType, _formPropName, (Properties)_attributes.clone(), _compositeType);
		cloneNormalMembers(other);
		return other;
	}

	// *******************************************************************************************
	public Field deepClone()
	{
		CompositeField other = 
			new CompositeField(_fieldType, _formPropName, (Properties)_attributes.clone(), _compositeType);
		cloneAttributes(other);
		
		// addSubordinate() gives each cloned subordinate the clone's parent as it stands now,
		// before cloneNormalMembers() runs.
		for (int i = 0; i < _subordVec.size(); i++)
		{
			Field subord = (Field)_subordVec.elementAt(i);
			Field otherSubord = subord.deepClone();
			other.addSubordinate(otherSubord);
		}
		
		cloneNormalMembers(other);
		return other;
	}

	// *******************************************************************************************
	/**
	 * This method is used by generic cloning methods in this class and subclasses.  It
	 * sets instance variables in <code>otherField</code> to those of this field.
	 */
	protected void cloneNormalMembers(
		Field otherField)
	{
		CompositeField other = (CompositeField)otherField;
		// The composite's own flag is copied before the base members.
		other._retrieveAllSubordinates = this._retrieveAllSubordinates;
		super.cloneNormalMembers(other);
	}

	// *******************************************************************************************
	public void setParent(
		LinkField parent)
	{
		// Pushes the new parent down to every subordinate, keeping them on the same parent as the
		// composite, as addSubordinate() requires.
		super.setParent(parent);
		
		// Set parent in all subordinates.
		Enumeration subordElems = getSubordinateElems();
		while (subordElems.hasMoreElements())
		{
			Field nextSubord = (Field)subordElems.nextElement();
			nextSubord.setParent(parent);
		}
	}
	
	// *******************************************************************************************
	public void accept(
		FieldVisitor visitor,
		int policy) 
		throws XDException
	{
		// Visit children first, if that's what is needed (bottom-up policy).
		if (policy == 2)
		{
			// Bottom-up: children are visited before the composite, and the visitor's return value
			// below is then ignored.
			visitChildren(visitor, policy);
		}
		
		// Now visit this composite.
		int traverse = visitor.visitComposite(this);
		
		// Top-down policy: the visitor's answer decides which children are visited.
		if (policy == 1)
		{
			// For any policy other than 1 or 2, only the composite is visited, never its children.
			if (traverse == 1)
			{
				// 1 means skip all subordinates.
				return;
			}
			else if (traverse == 3)
			{
				// 3 means visit every subordinate.
				visitChildren(visitor, policy);
			}
			else if (traverse == 2)
			{
				// Get appropriate locale info for visitor.  Then, get the subordinate 
				// field that corresponds to that locale, and if we find one, 
				// invoke accept() for that child.
				LocaleInfo currLocaleInfo = visitor.getCurrentLocale();
				// 2 means visit at most one subordinate: the one whose locale group matches the
				// visitor's current locale. If none matches, nothing is visited.
				Field currSubord = this.getSubordinateForLocale(currLocaleInfo);
				if (currSubord != null)
				{
					currSubord.accept(visitor, policy);
				}
			}
			else
			{
				// Any other answer under top-down traversal is rejected.
				throw new IllegalArgumentException("Visitor returned " + traverse);
			}
		}
	}

	// *******************************************************************************************
	/**
	 * Utility method to visit all children of this composite field.  The visitor is
	 * invoked for each child by calling the child's accept() method separately.
	 * <p>
	 * This method is used by accept().
	 */
	private void visitChildren(
		FieldVisitor visitor,
		int policy) 
		throws XDException
	{
		Enumeration subordElems = getSubordinateElems();
		while (subordElems.hasMoreElements())
		{
			Field nextSubord = (Field)subordElems.nextElement();
			nextSubord.accept(visitor, policy);
		}
	}
	
	
	// *******************************************************************************************
	public boolean isComposite()
	{
		return true;
	}

	// *******************************************************************************************
	/**
	 * This method is used to dump the contents of this Composite and all its
	 * sub-fields.
	 * <p>
	 * It returns a string with a node for each sub-field, and its identifier 
	 * is set as dot-separated numbers.  If this field's ID string is '2.3',
	 * children would be numbered as '2.3.1', '2.3.2', etc.
	 */
	protected String dumpInnerFields(
		String idString,
		String indent)
	{
		StringBuffer buf = new StringBuffer();
		// Each nesting level adds one tab.
		indent = indent + '\t';

		// Add field number to the identifier.
		if (idString.length() > 0)
		{
			idString = idString + '.';
		}
		
		// Iterate through subordinates and add a node for each.
		int i = 0;
		Enumeration en = _subordVec.elements();
		while (en.hasMoreElements())
	    {
			Field childField = (Field)en.nextElement();
			// Pre-increment makes numbering start at 1.
			String childId = idString + (++i);
			String childDump = childField.dumpInnerNode(childId, indent);
			buf.append(childDump);
		}
		// A trailing newline is added even when there are no subordinates.
		buf.append(StringUtils.NEWLINE);
		return buf.toString();
	}
	
	// *******************************************************************************************
	protected String dumpMembers(
		String indent)
	{
		StringBuffer buf = new StringBuffer();
		buf.append(super.dumpMembers(indent));
		
		buf.append(indent);
		buf.append("Composite type: ");
		buf.append(_compositeType);
		buf.append(StringUtils.NEWLINE);
		
		buf.append(indent);
		buf.append("Retrieve all subords: ");
		buf.append(_retrieveAllSubordinates);
		buf.append(StringUtils.NEWLINE);
		
		return buf.toString();
	}
	
	// *******************************************************************************************
	/**
	 * Use this method to set whether retrieval for this field should include all
	 * subordinates.
	 */
	public void setRetrieveAllSubordinates(boolean mode)
		throws XDException
	{
		// Declared to throw XDException, though nothing here throws.
		_retrieveAllSubordinates = mode;
	}
	
	// *******************************************************************************************
	/**
	 * Use this method to determine whether retrieval for this field should include all
	 * subordinates.
	 */
	public boolean isRetrieveAllSubordinates()
		throws XDException
	{
		return _retrieveAllSubordinates;
	}

	// *******************************************************************************************
	// ************************************  VARIABLES  ******************************************
	// *******************************************************************************************
	private char _compositeType;

	/**
	 * Whether retrieval for this field should include all subordinates.
	 */
	private boolean _retrieveAllSubordinates = false;
	
	/**
	 * This vector contains subordinate fields.  It contains children instances
	 * of class Field.
	 *
	 * @see Field
	 */
	private Vector _subordVec = new Vector();
}
