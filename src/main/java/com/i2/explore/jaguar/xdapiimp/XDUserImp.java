package com.i2.explore.jaguar.xdapiimp;

import com.i2.explore.jaguar.common.dbdata.EditData;
import com.i2.explore.jaguar.common.dbdata.ShoppingCart;
import com.i2.explore.jaguar.common.dbdata.UserGroupInfo;
import com.i2.explore.jaguar.common.dbdata.UserInfo;
import com.i2.explore.jaguar.common.text.Password;
import com.i2.explore.xdapi.XDChangePasswordException;
import com.i2.explore.xdapi.XDClass;
import com.i2.explore.xdapi.XDEditOperationENC;
import com.i2.explore.xdapi.XDEditStatusENC;
import com.i2.explore.xdapi.XDException;
import com.i2.explore.xdapi.XDForm;
import com.i2.explore.xdapi.XDFormProperty;
import com.i2.explore.xdapi.XDGroup;
import com.i2.explore.xdapi.XDItem;
import com.i2.explore.xdapi.XDItemSet;
import com.i2.explore.xdapi.XDObject;
import com.i2.explore.xdapi.XDPermission;
import com.i2.explore.xdapi.XDShoppingCart;
import com.i2.explore.xdapi.XDUser;

import java.util.Vector;

public class XDUserImp extends XDObjectImp implements XDUser, Cloneable
{
   XDUserImp(XDBaseConnectionImp baseConn, int nObjectId, String sName)
      throws XDException
   {
      this(baseConn,
           new UserInfo(sName, nObjectId));
   }

   XDUserImp(XDBaseConnectionImp baseConn, UserInfo userInfo)
      throws XDException
   {
      super(userInfo.getId(),
            baseConn);
      _userInfo = userInfo;
   }

   /**
    * Returns the user name.
    *
    * @return The user name value.
    */
   public String getLabel()
      throws XDException
   {
      checkComplete();
      return (_userInfo.getName());
   }

   /**
    * Returns the user's active status.
    *
    * @return String, the active status of this user.
    * @throws XDException
    */
   public String getActiveStatus()
       throws XDException{
       checkComplete();
       return (_userInfo.getActiveStatus());
   }
   /**
    * Not implemented; always throws an XDException.
    *
    * @param label User's name.
    *
    * @throws XDException
    */
   public void setLabel(String label)
      throws XDException
   {
      throw (new XDException("Not implemented"));
   }

   /**
    * Returns the user's telephone number
    *
    * @return The user's telephone number
    */
   public String getTelephoneNumber()
      throws XDException
   {
      checkComplete();
      return (_userInfo.getTelephoneNumber());
   }

    /**
     * Returns the user's database account
     *
     * @return The user's database account
     */
    public String getDatabaseAccount()
        throws XDException
    {
        checkComplete();
        return (_userInfo.getDatabaseAccount());
    }

   /**
    * Retrieves the password for the XDUser object. Only the session user's own password
    * is handed out; for any other user an XDException is thrown.
    *
    * @param decrypt  If true, retrieve the clear text password,
    *           otherwise retrieve the encrypted password.
    *
    * @return String  The user's clear text or encrypted password.
    *
    */
   public String getPassword(boolean decrypt)
      throws XDException
   {
      checkComplete();
      if (_userInfo.getId() != _connection.getLoginInfo().getUserInfo().getId())
      {
         throw (new XDException("No permission to read another user's password."));
      }
      if (decrypt)
      {
         String cleartext = Password.decryptPassword(_userInfo.getPassword());
         return (cleartext);
      }
      else
      {
         return (_userInfo.getPassword());
      }
   }

   /**
    * sets the password for the XDUser object.
    *
    * @param oldPassword  The session user's current password.
    * @param newPassword  The user's new password.
    *
    */
   public boolean setPassword(String oldPassword, String newPassword)
      throws XDException
   {
      _connection.getLoginInfo().getDBLabel();
      String userNameRetrieved = this.getLabel();
      XDUser sessionUser = _connection.getXDUser();
      String sessionUserName = sessionUser.getLabel();

      // Validate current connection user permission with given user name
      boolean hasPermission = true;
      if (!userNameRetrieved.equals(sessionUserName) && !sessionUser.isSuperUser())
      {
          // Current connection user is not super user and does not match given user
          hasPermission = false;
      }
      if (!hasPermission)
      {
          throw (new XDChangePasswordException.NoPermissionsToChangePasswordException("No permission to change another user's password."));
      }

      // Validate old given password with session user password
      String sessionUserPassword = sessionUser.getPassword(true);
      if (!sessionUserPassword.equals(oldPassword))
      {
          throw (new XDChangePasswordException.InvalidOldPasswordException("Old password specified is invalid."));
      }

      try
      {
         XDClass xdusrcls = _connection.getXDClassByDBName("S_USR_CLASS");
         XDForm xdform = xdusrcls.getDetailXDForm();
         XDFormProperty nameProp = xdform.getXDFormPropertyByDBName("S_USR_NAME");
         XDFormProperty passwordProp = xdform.getXDFormPropertyByDBName("S_USR_PASSWD");
         // Set to false because we have already checked permisisons for the current user.
         xdform.setPermissionCheckingMode(false);
         nameProp.setStringValue(userNameRetrieved);
         XDItemSet xdis = xdform.getXDItemSet();
         int numrows = xdis.executeQuery();

         if (numrows != 1)
         {
            throw (new XDException("Invalid User Name"));
         }

         XDItem xitem = xdis.getXDItem(0);
          xitem.setStringValue(passwordProp, newPassword);
          xitem.setEditOperation(XDEditOperationENC.MODIFY);
          xitem.executeEdit();

          XDEditStatusENC estatus = xitem.getEditStatus();
          if (!estatus.equals(XDEditStatusENC.MODIFIED))
          {
              XDException x = xitem.getEditXDException();
              throw (x);
          }

          _userInfo = _connection.getUserService().getUserInfo(getObjectIDValue());
      }
      catch (XDException e)
      {
         throw ExceptionFactory.convertRemoteException("setPassword:", e);
      }
      return true;
   }

   /**
    * Not implemented; always throws an XDException.
    *
    * @param isSuperUser Whether the user should be a super user.
    *
    * @throws XDException
    */
   public void setSuperUser(boolean isSuperUser)
      throws XDException
   {
      throw (new XDException("Not implemented"));
   }

   /**
    * Returns if the flag that indicates whether the XDUser object is a super user; that is,
    * an XDUser with all permissions.
    *
    *
    * @return The boolean flag indicating if this is a super user.
    */
   public boolean isSuperUser()
      throws XDException
   {
      checkComplete();
      return (_userInfo.isSuperUser());
   }

    public String getFirstName() {
        return info().getFirstName();
    }

    public String getMiddleName() {
        return info().getMiddleName();
    }

    public String getLastName() {
        return info().getLastName();
    }

    public String getPrintableName() {
        return info().getPrintableName();
    }

    public String getSalutationCode() {
        return info().getSalutationVid();
    }

    public String getEmploymentTitle() {
        return info().getEmploymentTitle();
    }

    public String getEmployeeId() {
        return info().getEmployeeId();
    }

    public String getEmail() {
        return info().getEmail();
    }

    public String getFax() {
        return info().getFax();
    }

    public String[] getStreetAddress() {
        return info().getStreetAddress();
    }

    public String getCity() {
        return info().getCity();
    }

    public String getState() {
        return info().getState();
    }

    public String getZipCode() {
        return info().getZipCode();
    }

    public String getCountry() {
        return info().getCountry();
    }

    public XDGroup getPreferredGroup()
      throws XDException
   {
      if(_userPrefGroup != null)
      {
         return _userPrefGroup;
      }
      try
      {
         int id = getObjectIDValue();
         if(id == 0)
            return null;
         _prefGroupInfo = _connection.getUserService().getPreferredGroup(id);
         if(_prefGroupInfo == null)
            return null;
         _userPrefGroup = new XDGroupImp(_connection, _prefGroupInfo);
      }
      catch(XDException x)
      {
         throw (ExceptionFactory.convertRemoteException(x));
      }
      return _userPrefGroup;
   }

   /**
    * Not implemented; always throws an XDException.
    *
    * @param group The Group to assign to the XDUser object.
    *
    * @throws XDException
    */
   public void setPreferredGroup(XDGroup group)
      throws XDException
   {
      throw (new XDException("Not implemented"));
   }

   /**
    * Returns the XDUser object's Groups in a list.
    * The Groups are returned as an array of XDGroup objectss.
    *
    *
    * @return XDGroup[] An array of XDGroup object for the XDUser.
    */
   public XDGroup[] getXDGroups()
      throws XDException
   {
      if(_userGroups != null)
      {
         return _userGroups;
      }
      try
      {
         int id = getObjectIDValue();
         if(id == 0)
            return null;
         java.util.Vector v = _connection.getUserService().getAllGroups(id);
         int sz = v.size();
         _userGroups = new XDGroupImp[sz];
         if(sz > 0)
         {
            for(int i = 0; i < sz; i++)
            {
               UserGroupInfo groupInfo = (UserGroupInfo)v.elementAt(i);
               _userGroups[i] = new XDGroupImp(_connection, groupInfo);
            }
         }
      }
      catch(XDException x)
      {
         throw (ExceptionFactory.convertRemoteException(x));
      }
      return _userGroups;
   }

   /**
    * Not implemented; always throws an XDException.
    *
    *
    * @param group The Group, to which the user is added.
    *
    * @throws XDException
    */
   public void addToGroup(XDGroup group)
      throws XDException
   {
      throw (new XDException("Not implemented"));
   }

   /**
    * Not implemented; always throws an XDException.
    *
    *
    * @param group The Group, from  which the user is removed.
    *
    * @throws XDException
    */
   public void removeFromGroup(XDGroup group)
      throws XDException
   {
      throw (new XDException("Not implemented"));
   }

   /**
    * Not implemented; always throws an XDException.
    *
    * @param obj An AlphaBlox object.
    * @param perm The permission to assign to the object.
    *
    * @throws XDException
    */
   public void setPermission(XDObject obj, XDPermission perm)
      throws XDException
   {
      throw (new XDException("Not implemented"));
   }

   /**
    * Not implemented; always throws an XDException.
    *
    * @return permission  The permission for the object.
    *
    * @throws XDException
    */
   public XDPermission getPermission(XDObject obj)
      throws XDException
   {
      throw (new XDException("Not implemented"));
   }

   /**
    * Returns a list of the XDUser object's Shopping Cart names
    * in an array.
    *
    * @return String[]  An array of XDUser shopping cart names.
    *
    * @throws XDException
    */
  public String[] getXDShoppingCartNames() throws XDException
   {
      _connection.getShoppingCartService().setCurrentUser(_userInfo.getName());
      java.util.Vector shoppingCarts = _connection.getShoppingCartService().getShoppingCartNames();
      String[] cartNames = new String[shoppingCarts.size()];
      shoppingCarts.copyInto(cartNames);
      return (cartNames);
   }

   public XDShoppingCart getXDShoppingCart(String ShoppingCartName)
           throws XDException {
       if (ShoppingCartName==null){
           throw (new XDException("Null shopping cart name specified"));
       }
       XDShoppingCartServicesImp xdscs = (XDShoppingCartServicesImp)_connection.getXDShoppingCartServices();
       String newShoppingCartName = xdscs.encodeSpecialChar(ShoppingCartName);
       ShoppingCart c = _connection.getShoppingCartService().getShoppingCartForUser(newShoppingCartName, _userInfo);
       if(c == null)
           return null;
       c.setCartName(ShoppingCartName);
       return new XDShoppingCartImp(_connection, c, this);
   }

    public XDShoppingCart createXDShoppingCart(String ShoppingCartName)
            throws XDException {
        if (ShoppingCartName==null){
            throw (new XDException("Null shopping cart name specified"));
        }
        XDShoppingCartServicesImp xdscs = (XDShoppingCartServicesImp)_connection.getXDShoppingCartServices();
        String newShoppingCartName = xdscs.encodeSpecialChar(ShoppingCartName);
       _connection.getShoppingCartService().setCurrentUser(_userInfo.getName());
       ShoppingCart c = _connection.getShoppingCartService().createNewCart(newShoppingCartName);
       c.setCartName(ShoppingCartName);
       return new XDShoppingCartImp(_connection, c,this);
   }
   public void deleteXDShoppingCart(XDShoppingCart cart)
           throws XDException {
       if (cart == null){
           throw (new XDException("Null shopping cart specified"));
       }
       if (!(cart.getOwningXDUser().getObjectID().equals(_connection.getXDUser().getObjectID()))){
           throw (new XDException("Current user is not the owner of this cart"));
       }
       XDShoppingCartServicesImp xdscs = (XDShoppingCartServicesImp)_connection.getXDShoppingCartServices();
       String newShoppingCartName = xdscs.encodeSpecialChar(cart.getLabel());
       EditData ed = _connection.getShoppingCartService().deleteCart(newShoppingCartName);
       int iStatus = ed.getStatus(0);
       if (iStatus == EditData.FAILED){
           throw (new XDException(ed.getMessage(0)));
       }
       return;
   }

   public XDGroup[] getAdminGroups()
      throws XDException
   {
      if(_adminGroups != null)
      {
         return _adminGroups;
      }
       java.util.Vector usergroups = _connection.getShoppingCartService().getShoppingCartUserAdminGroups();
       int len = usergroups.size();
       _adminGroups = new XDGroup[len];
       for (int i=0;i<len;i++){
           UserGroupInfo ug = (UserGroupInfo)usergroups.elementAt(i);
           _adminGroups[i] = new XDGroupImp(_connection, ug);
       }
       return _adminGroups;
   }

   /**************************************************
    **************************************************
    ****  private methods
    **************************************************
    **************************************************/

   private void fillValues(UserInfo userInfo)
      throws XDException
   {
      try
      {
          if(userInfo != null)
          {
              if(userInfo.getId() == 0)
                  _userInfo = _connection.getUserService().getUserInfo(userInfo.getName());
              else
                  _userInfo = _connection.getUserService().getUserInfo(userInfo.getId());
          }
      }
      catch(XDException e)
      {
         throw ExceptionFactory.convertRemoteException(e);
      }
   }

   /**
    * Gets a clone of this XDUser object.
    *
    * @return Object  The clone.
    *
    **/
   public Object cloneUser()
      throws XDException
   {
      XDUserImp clone = new XDUserImp(_connection, _userInfo);
      clone._adminGroups = _adminGroups;
      clone._bottomClass = _bottomClass;
      clone._locatorClass = _locatorClass;
      clone._prefGroupInfo = _prefGroupInfo;
      clone._userGroups = _userGroups;
      clone._userInfo = _userInfo;
      clone._userPrefGroup = _userPrefGroup;
      return (clone);
   }

   public void clearUserGroupData()
   {
      _prefGroupInfo = null;
      _userPrefGroup = null;
      _userGroups = null;
      _adminGroups = null;
   }

   /**
    * String representation of the User object.
    *
    * @return String, representation of this class.
    */
   public String toString()
   {
      StringBuffer buf = new StringBuffer();
      buf.append("{ ");
      try
      {
         buf.append("ID: = " + getObjectID());
      }
      catch (XDException x)
      {
         buf.append("ID: = (ERROR) " + x.getMessage());
      }
      buf.append(" Label: = " + _userInfo.getName());
      buf.append(" }");
      return (buf.toString());
   }

   /** The complete user info for the getters that throw nothing; an unknown user keeps the info it was built with. */
   private UserInfo info()
   {
      UserInfo known = _userInfo;
      try
      {
         checkComplete();
      }
      catch (XDException x)
      {
         _userInfo = known;
      }
      return _userInfo;
   }

   private void checkComplete()
      throws XDException
   {
      if(_userInfo.isComplete()) return;
      try
      {
         if(_userInfo.getId() == 0)
         {
            String name = _userInfo.getName();
            UserInfo info = _connection.getUserService().getUserInfo(name);
            if(info == null)
            {
               throw (new XDException("Unknown user, name = " + name));
            }
            _userInfo = info;
         }
         else
         {
            int id = _userInfo.getId();
            UserInfo info = _connection.getUserService().getUserInfo(id);
            if(info == null)
            {
               throw (new XDException("Unknown user, id = " + id));
            }
            _userInfo = info;
         }
      }
      catch(XDException e)
      {
         throw ExceptionFactory.convertRemoteException(e);
      }
   }

   public int getPasswordWarningDays()
           throws XDException
    {
        checkComplete();
        return _userInfo.getPasswordWarningDays();
    }

   UserInfo _userInfo = null;
   UserGroupInfo _prefGroupInfo = null;
   XDGroup _userPrefGroup = null;
   XDGroup[] _userGroups = null;
   XDGroup[] _adminGroups = null;
}
