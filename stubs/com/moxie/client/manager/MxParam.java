// Stand-in for the Moxie e-mail bill import SDK: what the app gives an import, its user and, for a
// refresh in the background, the mailbox's saved sign-in.
package com.moxie.client.manager;

public class MxParam {
    String userId;
    String account;
    String password;
    String sepwd;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setLogin(String account, String password, String sepwd) {
        this.account = account;
        this.password = password;
        this.sepwd = sepwd;
    }
}
