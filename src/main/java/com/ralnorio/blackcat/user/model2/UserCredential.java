/*
 * Mutable pair of account and secret strings. The constructor takes the account first, although
 * the secret field is declared first, and the setters can replace either value later.
 */
package com.ralnorio.blackcat.user.model2;

public class UserCredential {
    private String secret;

    private String account;

    public UserCredential(String account, String secret) {
        this.secret = secret;
        this.account = account;
    }

    public String getSecret() {
        return this.secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public String getAccount() {
        return this.account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

}
