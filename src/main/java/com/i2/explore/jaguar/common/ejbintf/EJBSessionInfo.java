/*
 * Holds the state of one session: its id, the LoginInfo that answers database, user, locale and
 * commit-mode questions, two CF flags, a countdown timeout, and transaction, edit and cluster
 * markers. Most login-related getters and setters forward to _loginInfo, so setLoginInfo must run
 * before them or they throw NullPointerException. The timeout works as a pair: setTimeout stores
 * the original and copies it to the working value, decrementTimeOut counts the working value down,
 * and resetTimer restores it.
 */
package com.i2.explore.jaguar.common.ejbintf;

import com.i2.explore.jaguar.common.core.StringUtils;
import com.i2.explore.jaguar.common.dbdata.LocaleInfo;
import com.i2.explore.jaguar.common.dbdata.LoginInfo;
import com.i2.explore.jaguar.common.text.FastStringBuffer;
import com.i2.explore.xdapi.XDCallerException;

import java.io.Serializable;
import java.util.Locale;

public class EJBSessionInfo implements Serializable
{
  /**
   * Only the session id is set here. _loginInfo stays null until setLoginInfo is called, and
   * _lastAccessTimeStamp holds the time of construction.
   */
  public EJBSessionInfo(long id)
  {
    this._sessionId = id;
  }

  /**
   * Builds a multi-line text listing of the session's fields, each preceded by its name and ended
   * with StringUtils.NEWLINE, with a closing brace on the last line.
   */
  public String dump()
  {
    FastStringBuffer buf = new FastStringBuffer();
    buf.append("EJBSessionInfo {");
    buf.append(StringUtils.NEWLINE);
    buf.append("  _sessionId: ");
    buf.append(this._sessionId);
    buf.append(StringUtils.NEWLINE);
    buf.append("  _loginInfo: ");
    buf.append(this._loginInfo);
    buf.append(StringUtils.NEWLINE);
    buf.append("  _isCFActive: ");
    buf.append(this._isCFActive);
    buf.append(StringUtils.NEWLINE);
    buf.append("  _cfEnabled: ");
    buf.append(this._cfEnabled);
    buf.append(StringUtils.NEWLINE);
    buf.append("  _origTimeOut: ");
    buf.append(this._origTimeOut);
    buf.append(StringUtils.NEWLINE);
    buf.append("  _varTimeOut: ");
    buf.append(this._varTimeOut);
    buf.append(StringUtils.NEWLINE);
    buf.append("  _varTimeOut: ");
    buf.append(this._varTimeOut);
    buf.append(StringUtils.NEWLINE);
    buf.append("  _baseConfigurationAccessChecking: ");
    buf.append(this._baseConfigurationAccessChecking);
    buf.append(StringUtils.NEWLINE);
    buf.append("  _varTimeOut: ");
    buf.append(this._varTimeOut);
    buf.append(StringUtils.NEWLINE);
    buf.append("  _isEditStarted: ");
    buf.append(this._isEditStarted);
    buf.append(StringUtils.NEWLINE);
    buf.append("  _lastAccessTimeStamp: ");
    buf.append(this._lastAccessTimeStamp);
    buf.append(StringUtils.NEWLINE);
    buf.append("  _isTxStarted: ");
    buf.append(this._isTxStarted);
    buf.append(StringUtils.NEWLINE);
    buf.append("  _transactionId: ");
    buf.append(this._transactionId);
    buf.append(StringUtils.NEWLINE);
    buf.append("  _isClusterMode: ");
    buf.append(this._isClusterMode);
    buf.append(StringUtils.NEWLINE);
    buf.append("}");
    buf.append(StringUtils.NEWLINE);
    return buf.toString();
  }

  public long getSessionId()
  {
    return this._sessionId;
  }

  public String getDBName()
  {
    return this._loginInfo.getDBName();
  }

  public String getDBLabel()
  {
    return this._loginInfo.getDBLabel();
  }

  public String getSchema()
  {
    return null;
  }

  public int getUserId()
  {
    return this._loginInfo.getUserId();
  }

  public boolean isDedicatedMode()
  {
    return this._loginInfo.isDedicatedMode();
  }

  public void setDedicatedMode(boolean isDedicatedMode)
  {
    this._loginInfo.setConnectionMode(isDedicatedMode);
  }

  public void setCommitMode(String commitModeStr) throws XDCallerException
  {
    this._loginInfo.setCommitMode(commitModeStr);
  }

  public String getCommitMode()
  {
    return this._loginInfo.getCommitMode();
  }

  public boolean isManualMode()
  {
    return this._loginInfo.isManualMode();
  }

  public void setLoginInfo(LoginInfo li)
  {
    this._loginInfo = li;
  }

  public LoginInfo getLoginInfo()
  {
    return this._loginInfo;
  }

  public LocaleInfo getLocaleInfo()
  {
    return this._loginInfo.getLocaleInfo();
  }

  /**
   * Goes through getLocaleInfo, so it fails with NullPointerException if either _loginInfo or its
   * LocaleInfo is null.
   */
  public Locale getLocale()
  {
    LocaleInfo loc = getLocaleInfo();
    return loc.getLocale();
  }

  public boolean isCFActive()
  {
    return this._isCFActive;
  }

  public void setCFActive(boolean isCFActive)
  {
    this._isCFActive = isCFActive;
  }

  public boolean isCFEnabled()
  {
    return this._cfEnabled;
  }

  public void setCFEnabled(boolean isCFEnabled)
  {
    this._cfEnabled = isCFEnabled;
  }

  /**
   * Setting the original timeout also restarts the countdown; for example, setTimeout(30) leaves
   * both values at 30. The lock keeps this pair of writes together with respect to resetTimer and
   * the subtraction in decrementTimeOut.
   */
  public void setTimeout(int timeout)
  {
    synchronized (this)
    {
      this._origTimeOut = timeout;
      this._varTimeOut = this._origTimeOut;
    }
  }

  public int getTimeout()
  {
    return this._origTimeOut;
  }

  public void setBaseConfigurationAccessChecking(boolean mode)
  {
    this._baseConfigurationAccessChecking = mode;
  }

  public boolean isBaseConfigurationAccessChecking()
  {
    return this._baseConfigurationAccessChecking;
  }

  /**
   * An original timeout of 0 turns counting off: the method returns at once and leaves the working
   * value unchanged. Otherwise, with an original of 30, two calls with 10 leave the working value
   * at 10. Nothing here stops the value going below zero.
   */
  public void decrementTimeOut(int decValue)
  {
    if (this._origTimeOut == 0)
      return;
    synchronized (this)
    {
      this._varTimeOut -= decValue;
    }
  }

  /**
   * Restores the working value to the original, for example back to 30 after it was counted down
   * to 10.
   */
  public void resetTimer()
  {
    synchronized (this)
    {
      this._varTimeOut = this._origTimeOut;
    }
  }

  /**
   * _isEditStarted is private and no method here clears it, so once set it stays true for the life
   * of the object.
   */
  public void setEditFlag()
  {
    this._isEditStarted = true;
  }

  public void setLastAccessTimeStamp(long lastAccessTimeStamp)
  {
    this._lastAccessTimeStamp = lastAccessTimeStamp;
  }

  public long getLastAccessTimeStamp()
  {
    return this._lastAccessTimeStamp;
  }

  public void setTxStarted(boolean txStarted)
  {
    this._isTxStarted = txStarted;
  }

  public boolean isTxStarted() {
    return this._isTxStarted;
  }

  public void setTransactionId(int trasactionId)
  {
    this._transactionId = trasactionId;
  }

  public int getTransactionId() {
    return this._transactionId;
  }

  public void setClusterMode(boolean isClusterMode)
  {
    this._isClusterMode = isClusterMode;
  }

  public boolean isClusterMode() {
    return this._isClusterMode;
  }

  /**
   * Fields with no access modifier are package-private, so other classes in this package can read
   * or change them directly, without the setters and without the lock used by the timeout methods.
   */
  boolean _isCFActive = false;
  boolean _cfEnabled = true;
  int _origTimeOut;
  int _varTimeOut;
  long _sessionId;
  /**
   * The class is Serializable and this field is not transient, so serializing a session requires
   * the LoginInfo to be Serializable or null.
   */
  LoginInfo _loginInfo;
  boolean _baseConfigurationAccessChecking = false;

  private boolean _isEditStarted = false;
  private long _lastAccessTimeStamp = System.currentTimeMillis();
  private boolean _isTxStarted = false;
  /**
   * Starts at -1 and keeps that value until setTransactionId is called.
   */
  private int _transactionId = -1;
  private boolean _isClusterMode = false;
}
