/*
 * Forwards password operations to the manager service, with each method building a new
 * EJBManagerServiceProxy from the given configuration. validateUser asks the server for the user's
 * password question and returns a reset profile holding it; resetPassword then turns that profile
 * back into a PasswordProfile and sends it with the answer and the new password.
 */
package com.i2.explore.jaguar.xdapiimp;

import com.i2.explore.jaguar.common.dbdata.PasswordProfile;
import com.i2.explore.jaguar.common.ejbproxy.EJBManagerServiceProxy;
import com.i2.explore.xdapi.XDConfigEntry;
import com.i2.explore.xdapi.XDException;
import com.i2.explore.xdapi.XDPasswordResetProfile;

public class PasswordHandler
{
	public XDPasswordResetProfile validateUser(XDConfigEntry config, String userName, String lastName, String firstName, String emailAddress) throws XDException
	{
		EJBManagerServiceProxy mgrProxy = new EJBManagerServiceProxy(config);
		PasswordProfile pwdProfile = new PasswordProfile(userName, lastName, firstName, emailAddress);
		String passwordQuestion = mgrProxy.getPasswordQuestion(config, pwdProfile);
		return new XDPasswordResetProfileImp(userName, lastName, firstName, emailAddress, passwordQuestion);
	}

	public void resetPassword(XDConfigEntry config, XDPasswordResetProfile profile, String passwordQuestionAnswer, String newPassword) throws XDException
	{
		EJBManagerServiceProxy mgrProxy = new EJBManagerServiceProxy(config);
		// Unlike validateUser, this profile also carries the question, so the server can check the
		// answer against it.
		PasswordProfile pwdProfile = new PasswordProfile(profile.getUserName(), profile.getLastName(), profile.getFirstName(), profile.getEmailAddress(), profile.getPasswordQuestion());
		mgrProxy.resetPassword(config, pwdProfile, passwordQuestionAnswer, newPassword);
	}

	public void changePassword(XDConfigEntry config, String userName, String oldPassword, String newPassword) throws XDException
	{
		EJBManagerServiceProxy mgrProxy = new EJBManagerServiceProxy(config);
		mgrProxy.changePassword(config, userName, oldPassword, newPassword);
	}

}
