package com.i2.explore.jaguar.common.core;

/**
 * <p/>
 * Title: SetAllMembers
 * </p>
 * <p/>
 * <p>
 * Description: Interface implemented by some Jaguar objects SetAllMembers function is used
 * when the need arises to set all members with one call rather than a separate call for
 * each.
 * </p>
 */
public interface SetAllMembers extends Members
{
	/**
	 * Holds one array per value type, so setAllMembers receives every member in a single call.
	 */
	public class AllMembers
	{
		/**
		 * All five arrays share the length memberCount. A negative count throws
		 * NegativeArraySizeException.
		 */
		public AllMembers(int memberCount)
		{
			_booleanMember = new boolean[memberCount];
			_doubleMember = new double[memberCount];
			_intMember = new int[memberCount];
			_stringMember = new String[memberCount];
			_objectMember = new Object[memberCount];
		}

		/**
		 * array passed to setAllMembers.
		 */
		public boolean _booleanMember[];

		/**
		 * array passed to setAllMembers.
		 */
		public double _doubleMember[];

		/**
		 * array passed to setAllMembers.
		 */
		public int _intMember[];

		/**
		 * array passed to setAllMembers.
		 */
		public String _stringMember[];

		/**
		 * array passed to setAllMembers.
		 */
		public Object _objectMember[];
	}

	/**
	 * Calls all the setXXX methods to set each member of the passed arrays
	 */
	public abstract void setAllMembers(AllMembers arrays) throws MemberException;
}
