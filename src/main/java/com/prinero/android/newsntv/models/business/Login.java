/*
 * Mutable bean for a user account: numeric id, mobile number, email, user name and password. Each
 * field is reached only through its own getter and setter.
 */
package com.prinero.android.newsntv.models.business;

public class Login {
    /**
     * Defaults to 0 until set, so 0 cannot be told apart from a missing id.
     */
    private int UserId;
    private String MobileNumber;
    private String EmailAddress;
    private String UserName;
    /**
     * Stored as a plain String, exactly as passed to setPassword.
     */
    private String Password;

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int UserId) {
        this.UserId = UserId;
    }

    public String getMobileNumber() {
        return MobileNumber;
    }

    public void setMobileNumber(String MobileNumber) {
        this.MobileNumber = MobileNumber;
    }

    public String getEmailAddress() {
        return EmailAddress;
    }

    public void setEmailAddress(String EmailAddress) {
        this.EmailAddress = EmailAddress;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String Password) {
        this.Password = Password;
    }
}
