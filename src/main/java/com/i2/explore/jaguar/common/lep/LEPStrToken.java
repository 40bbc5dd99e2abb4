package com.i2.explore.jaguar.common.lep;

import com.i2.explore.jaguar.common.dbdata.DacDefs;
import com.i2.explore.jaguar.common.dbdata.LocaleInfo;
import com.i2.explore.jaguar.common.dbdata.LoginInfo;
import com.i2.explore.jaguar.common.dbdata.PatternVarDef;
import com.i2.explore.jaguar.common.entitygroup.EntityGroupList;
import com.i2.explore.jaguar.common.entitygroup.EntitySearch;
import com.i2.explore.jaguar.common.serveriface.DataLoadException;
import com.i2.explore.xdapi.XDAutoWildCardTypeENC;
import com.i2.explore.xdapi.XDLEPException;

import java.util.Hashtable;

//////////////////////////////////////////////////////////////////////////////
// LEPStrToken
// A class for supporting LEP tokens of type string 
// It is a subclass of the LEPToken class
//////////////////////////////////////////////////////////////////////////////

public class LEPStrToken extends LEPToken {
// Public constructor
// References the LocaleInfo
  public LEPStrToken(LoginInfo loginInfo, Hashtable varTable, EntityGroupList entityGroups) {
     init(loginInfo, varTable, entityGroups,XDAutoWildCardTypeENC.NONE);
  }
 
  public LEPStrToken(LoginInfo loginInfo, Hashtable varTable, EntityGroupList entityGroups,
		  XDAutoWildCardTypeENC autoWildcardType) {
     init(loginInfo, varTable, entityGroups,autoWildcardType);
  }

 private void init(LoginInfo loginInfo, Hashtable varTable, EntityGroupList entityGroups,XDAutoWildCardTypeENC autoWildcardType) {
  _tokenType = 2;
	_subType   = 30;
	_loginInfo = loginInfo;
	_localeInfo = loginInfo.getLocaleInfo();
	_varTable = varTable;	
	_entityGroups = entityGroups;
	_autoWildcardType = autoWildcardType;
 }
  
//////////////////////////////////////////////////////////////////////////////
// parseToken
// Parses the token and creates the processed value.
// The subtype is set to EXACT for exact matches and WILD for matches 
// that may contain wildcard characters (*,?)
/** 
 @param expr the string token to be parsed 
 @param columnLabel context to be used for error reporting
 @param verifyExpression if true, the parser is being invoked by the search expression validator; variable names 
 are NOT resolved if verifyExpression is true
 */
  public void parseToken(String expr, String columnLabel, boolean verifyExpression,boolean verifyForPattern) throws XDLEPException {
    _verifyExpression = verifyExpression;
    _verifyForPattern = verifyForPattern;
    int i = 0;
    boolean percentSeen = false;
    _token = expr;
    _tokenLen = _token.length();
    char tokenChar;
    boolean inQuotes = false;
    boolean hasWildcards = !_autoWildcardType.equals(XDAutoWildCardTypeENC.NONE);

    // process the token and count wildCard characters
    while (i < _tokenLen) {
      tokenChar = _token.charAt(i++);
      switch (tokenChar) {
        case '\\' :
          // skip next character
          if (i < _tokenLen)
            i++;
          else
            throw new XDLEPException.MisplacedBackslash(columnLabel);
          break;
        case '*' :
        case '?' :
          hasWildcards = true;
          break;
        case '%' :
        	percentSeen = true;
        	 break ;
      }
    }

    // check for the presence of a percent sign in the original string
    
    if (!percentSeen)
    	percentSeen = (expr.indexOf("%") != -1);

    // if we are not doing wildcards and this is a token from DB2 and the
    // token ends in a blank
    // and the token is not @@ then a LIKE comparison is required

    if (!hasWildcards&&_loginInfo.getDBVendor().equalsIgnoreCase(DacDefs.DB_VENDOR_DB2) && !expr.equals("@@") && !percentSeen
       && (expr.charAt(expr.length() - 1) == ' ')
       ) {
      _subType = 31;
      _isLikeRequiredForDB2 = true;
    }
     
    // recreate the string with the proper SQL escapes  
      if(checkForNull())
    	  return;
      if(checkForNotNull(expr)) {
    	 // value of tokens in checkForNotNull would have been assigned.
    	  hasWildcards = false;
    	  return;
      }
      if(_autoWildcardType.equals(XDAutoWildCardTypeENC.NONE) && _token.equals("\\@")) {
    	  setValue(_token);
    	  return;
      }
      
    if (hasWildcards) {
      _subType = 31;
      if(_autoWildcardType.equals(XDAutoWildCardTypeENC.LEADING) || _autoWildcardType.equals(XDAutoWildCardTypeENC.BOTH)) {
    	  append('%');
      }
    }	
    
    i = 0;
    while (i < _tokenLen) {
      tokenChar = _token.charAt(i++);
      switch (tokenChar) {
        case '\\' :
          char escapedChar = _token.charAt(i);
          // if it is a wild card token, then make sure DB2 does not try to
          // interpret the '\'
          if (hasWildcards
            && (escapedChar == '\\'
              || escapedChar == '_'
              || escapedChar == '%')) {
            append(tokenChar);
            append(escapedChar);
            i++;
          } else {
            // in kb exact mode and in DbTwo mode, the '\\' character is converted to a single '\\' for comparison against the dabased data
            append(escapedChar);
            i++;
          }
          break;
        case '*' :
          if (hasWildcards)
            append('%');
          else
            append(tokenChar);
            break;

        case '$' :
        case '{' :
          i = doVariableExpansion(i-1);
          break;
        case '"' :
           break;
        case '_' :
        case '%' :
          if (hasWildcards){
            append('\\');
          }
          append(tokenChar);
          break;
        case '?' :
          if (hasWildcards)
            append('_');
          else
          	append(tokenChar);
          break;
        default :
          append(tokenChar);
        }
      }
   
      if (_loginInfo.getDBVendor().equalsIgnoreCase(DacDefs.DB_VENDOR_DB2) && getValue().equals("@")) {
        _subType = 31;
        setValue("IS NULL");
        return;
      }
        if(_autoWildcardType.equals(XDAutoWildCardTypeENC.TRAILING) || _autoWildcardType.equals(XDAutoWildCardTypeENC.BOTH)) {
        	append('%');
        }
      }
	

  //////////////////////////////////////////////////////////////////////////////
// checkForNull
// check if we have to do a null type comparison
// if the token is '@',
// this is a null type comparison, so we return the SQL null literal "IS NULL"
/** 
 @return true if this is indeed a null type comparison
 */
  private boolean checkForNull() {
    if (_token.equals("@")) {
      _subType = 31;
      setValue("IS NULL");
      return true;
    }
    else
      return false;
  }
  
  ///////////////////////////////////////////////////////////////////////////
// doVariableExpansion
//
// Replace a variable reference with its defined value
/**
 @param varOffset location in token string of variable reference
 @return offset of character following variable reference
 @throws XDLEPException if pattern variables cannot be loaded
 */
  private int doVariableExpansion(int varOffset) throws XDLEPException {

    char   delim = _token.charAt(varOffset++);
    int    varStartOffset = varOffset;
    StringBuffer  varNameBuf = new StringBuffer();
    String varName;

    if (delim == '{')
      varNameBuf.append(delim);

    while (varOffset < _tokenLen) {

      char nextChar = _token.charAt(varOffset);

      if (nextChar == '\\') {
        // the backslash itself is skipped; the character it escapes is part of the name
        if (++varOffset == _tokenLen)
          break;
        nextChar = _token.charAt(varOffset);
      } else {
     		if(delim == '$') {
     			if((nextChar== ' ') || (nextChar == '\t') || (nextChar == '{') || (nextChar == '$'))
     				break;
     		} else {
     			if (nextChar == '}') {
     				varNameBuf.append(nextChar);
     				++varOffset;
     				break;
     			}
     		}
      }

      varNameBuf.append(nextChar);

      ++varOffset;
    }

    varName = varNameBuf.toString();
    
    // magic variables: USER and CURGROUP produce required strings 
    
    if (varName.toUpperCase().equals("{USER}")) 
      append(_localeInfo.getUserName()); 
    else if (varName.toUpperCase().equals("{CURGROUP}")) {
    	if(_loginInfo.getUserActiveGroup() != null)
			append(_loginInfo.getUserActiveGroup().getName());
    } else {
    	String varValue = (String) (_varTable.get(varName));
    	if (varValue == null)
    		varValue = getPatternName(varName);

    	if (varValue != null) {
    		// prevent LEP string token from getting created recursively - 
    		// for example, if $SomeName is defined as 'Camaro', we don't want
    		// to treat it as a new string constant and scan it again for
    		// variables that may need further expansion 

    		append(varValue);
    	}
    }
    // return character following variable reference
    return varOffset;
  }


  //////////////////////////////////////////////////////////////////////////////
  // Look up the value of a pattern variable by name
  //////////////////////////////////////////////////////////////////////////////
  private String getPatternName(String name) throws XDLEPException {
    String retval = name;
    if (_verifyExpression)
      return retval;
    //		patternvardefs stored under key : {name, sourceid, parentpatternId, folderOrder}: but can get by with name
    EntitySearch search = new EntitySearch(PatternVarDef.PTRN_NAME_IDX, name, 
    		PatternVarDef.CONFIGID_IDX, new Integer(0),
    		PatternVarDef.USERID_IDX, new Integer(0),
    		PatternVarDef.USERGRP_IDX, new Integer(0));

    try {
      PatternVarDef patVar = (PatternVarDef) _entityGroups.getPatternVarGroup().findEntity(search);
      if (patVar != null)
        retval = patVar.getPatternValue();
      else
        retval = null;
      
    } catch (DataLoadException ex) {
      throw new XDLEPException(ex, "Error loading pattern variables");
    }

    return retval;
  }
 
  
private XDAutoWildCardTypeENC _autoWildcardType = null;
private String _token = null;
private int     _tokenLen  = 0;
private LoginInfo _loginInfo = null;
private LocaleInfo _localeInfo = null;
private Hashtable _varTable = null;
private EntityGroupList _entityGroups = null;

}
