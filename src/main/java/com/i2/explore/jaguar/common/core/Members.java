package com.i2.explore.jaguar.common.core;

import com.i2.explore.xdapi.XDException;

/**
 * Access to an object's members by index.
 */
public interface Members
{
    Object getMember(int memberIdx) throws MemberException;

    void setMember(int memberIdx, Object value) throws MemberException;

    int getMemberCount();

    /**
     * A member cannot be read or set.
     */
    public static class MemberException extends XDException
    {
        public MemberException(String message)
        {
            super(message);
        }
    }

    /**
     * The member index is not one the object has.
     */
    public static class UnknownMemberException extends MemberException
    {
        public UnknownMemberException(int memberIdx)
        {
            super("Unknown member index " + memberIdx);
        }
    }
}
