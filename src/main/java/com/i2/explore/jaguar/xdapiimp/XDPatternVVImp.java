package com.i2.explore.jaguar.xdapiimp;

import com.i2.explore.jaguar.common.dbdata.PatternVVInfo;
import com.i2.explore.xdapi.XDException;
import com.i2.explore.xdapi.XDPatternVV;
import com.i2.explore.xdapi.XDPatternVVTypeENC;
import com.i2.explore.xdapi.XDProperty;
import org.apache.oro.text.regex.MalformedPatternException;
import org.apache.oro.text.regex.Pattern;
import org.apache.oro.text.regex.Perl5Compiler;
import org.apache.oro.text.regex.Perl5Matcher;

import java.util.Enumeration;
import java.util.Vector;

// ===============================================================================
/**
*   A wrapper class for PatternVV's.
*/ // ==============================================================================
public class XDPatternVVImp extends XDObjectImp implements XDPatternVV
{

/*          ------------------------------------------------
* Constructors
*/ // ---------------------------------------------------- ^

    public XDPatternVVImp(XDBaseConnectionImp connection, XDProperty property, PatternVVInfo info) throws XDException
    {
        // The pattern gets object ID 0, the null ID. Methods that call checkNullID, such as
        // getNotes and getBottomXDClass, throw for it, and equals always returns false.
        super( 0, connection );

        _property = property;
        _patternInfo = info;
    }

/*          ------------------------------------------------
* XDPatternVV Interface
*/ // ---------------------------------------------------- ^

// 4.1 =============================================================================
/**
*   Returns the type of pattern.
*
*   @exception XDException An XDException is thrown if an error is encountered.
*   @see com.i2.explore.xdapi.XDPatternVVTypeENC
*   @return The PatternTypeENC value will be UNIX, I2, or NONE.
*/
public XDPatternVVTypeENC getType() throws XDException
{
    String typeName = _patternInfo.getType();
    XDPatternVVTypeENC typeENC = XDPatternVVTypeENC.NONE;
    // The type code must match exactly and is case-sensitive: "I" gives I2, "U" gives UNIX, and
    // any other code, "i" included, gives NONE.
    if (typeName.equals("I"))
        typeENC = XDPatternVVTypeENC.I2;
    else if (typeName.equals("U"))
        typeENC = XDPatternVVTypeENC.UNIX;

    return typeENC;
}

// 4.2 =============================================================================
/**
*   Returns the label (or name) of the pattern.
*
*   @exception XDException An XDException is thrown if an error is encountered.
*/
public String getLabel() throws XDException
{
    return _patternInfo.getLabel();
}

// 4.3 =============================================================================
/**
*   Returns the value of the pattern.
*
*   @exception XDException An XDException is thrown if an error is encountered.
*/
public String getValue() throws XDException
{
    return _patternInfo.getValue();
}

// 4.4 =============================================================================
/**
*   Returns the comment of the pattern.
*
*   @exception XDException An XDException is thrown if an error is encountered.
*/
public String getComment() throws XDException
{
    return _patternInfo.getComment();
}

// 4.5 =============================================================================
/**
*   Returns the regular expression component of the pattern.
*
*   @exception XDException An XDException is thrown if an error is encountered.
*/
public String getRegularExpression() throws XDException
{
    return _patternInfo.getRegularExpression();
}


/**
*   Returns true if the input matches any of the given regular expressions.
*/
public static boolean validate(String input, Vector regularExpressions) throws XDException
{
    // Returns true for the first expression whose pattern matches the whole input, not just part
    // of it. An empty vector returns false. Each expression is compiled again on every call.
    Perl5Matcher matcher = new Perl5Matcher();
    matcher.setMultiline(false);

    Perl5Compiler compiler = new Perl5Compiler();

    try
    {
        // Every element must be a String, or the cast fails. Expressions after the first match are
        // never compiled, so a malformed one is reported only when the loop reaches it.
        Enumeration expressions = regularExpressions.elements();

        while (expressions.hasMoreElements())
        {
            String expression = (String)expressions.nextElement();
            Pattern pattern = compiler.compile(expression, Perl5Compiler.SINGLELINE_MASK);
            if (matcher.matches(input, pattern))
                return true;
        }
    }
    catch (MalformedPatternException mpe)
    {
        // Only the library's message is kept, so the caller cannot tell which expression was
        // malformed.
        throw new XDException(mpe.getMessage());
    }

    return false;
}


// 4.6 =============================================================================
/**
*   Currently does nothing.
*
*   @exception XDException An XDException is thrown if an error is encountered.
*/
public void saveToDB() throws XDException
{
}

// 9.1 =============================================================================
/**
*   Find pattern vv by label.
*
*   @param  label The label (or name) of the pattern vv to be returned.
*   @exception XDException An XDException is thrown if an error is encountered.
*       If no pattern valid value with the provided label could be found, an XDException is thrown.
*/
public XDPatternVVImp getPatternVVFromDB(String label) throws XDException
{
    XDPatternVVImp pvv = null;
    Vector pvvs = new Vector(java.util.Arrays.asList(((XDPropertyImp)_property).getXDPatternVVs()));

    Enumeration pvvEnum = pvvs.elements();
    while (pvvEnum.hasMoreElements())
    {
        pvv = (XDPatternVVImp)pvvEnum.nextElement();
        if (pvv.getLabel().equals(label))
            return pvv;
    }

    throw new XDException("No pattern valid value named \"" + label + "\" found.");
}

/*          ------------------------------------------------
* Members
*/ // ---------------------------------------------------- ^

private XDProperty _property = null;

private PatternVVInfo _patternInfo = null;

/*
* Constants for DB.
*/
static final String _pvvTable = "S_PVV_CLASS";

static final String _nameAlias = "S_PVV_PATTERN_NAME";
static final String _valueAlias = "S_PVV_PATTERN_VALUE";
static final String _typeAlias = "S_PVV_PATTERN_TYPE";
static final String _exprAlias = "S_PVV_UNIX_EXPR";
static final String _commentAlias = "S_PVV_COMMENT";


}
