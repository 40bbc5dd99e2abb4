package com.i2.explore.jaguar.common.dbdata;

import com.i2.explore.xdapi.XDException;

/**
 * Visits the nodes of a field tree through Field.accept.
 */
public interface FieldVisitor
{
	void visitField(Field field) throws XDException;

	/**
	 * @return 1 to skip the children, anything else to visit them
	 */
	int visitLink(LinkField link) throws XDException;

	/**
	 * @return 1 to skip the subordinates, 2 to visit only the one of the current locale, 3 to
	 *         visit all
	 */
	int visitComposite(CompositeField composite) throws XDException;

	LocaleInfo getCurrentLocale();
}
