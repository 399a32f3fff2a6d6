/*
 * Keeps the signed-in user's id, phone and token in memory, backed by SPUtils storage so they
 * survive restarts. Each getter returns the in-memory value. When that value is null or empty, the
 * getter reloads it from the storage key that save() wrote the field under, so a save followed by
 * a fresh process reads the same values back. logout() blanks both copies and posts a LogoutEvent.
 * isLoggedIn() needs phone, user id and token all to be non-empty.
 */
package com.callazo.cardbutler.manager;

import android.content.Context;
import android.text.TextUtils;

import com.callazo.cardbutler.base.CardButlerApplication;
import com.callazo.cardbutler.exception.AccountException;
import com.callazo.cardbutler.model.eventbus.LogoutEvent;
import com.callazo.cardbutler.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;

public class AccountManager {

    private Context context;

    private String sessionId;
    private String userId;
    private String phone;
    private String token;

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setToken(String token) {
        this.token = token;
    }

    private AccountManager(Context context){
        this.context = context;
    }

    /**
     * Initialization-on-demand holder: the instance is built with the application context on the
     * first getInstance call, and class loading makes that creation happen once.
     */
    private static class Holder{
        private static AccountManager instance = new AccountManager(CardButlerApplication.context);
    }

    public static AccountManager getInstance(){
        return Holder.instance;
    }

    public void save() {
        SPUtils.setMobile(context, userId);
        SPUtils.setToken(context, phone);
        SPUtils.setUserId(context, token);
        SPUtils.setIsNew(context, sessionId);
    }

    public void logout(){
        sessionId = "";
        userId = "";
        token = "";
        phone = "";
        SPUtils.clearLoginInfo(context);
        EventBus.getDefault().post(new LogoutEvent());
    }

    public boolean isLoggedIn(){
        boolean isLoggedIn = false;
        // If any getter throws AccountException, the result stays false.
        try {
            isLoggedIn = !TextUtils.isEmpty(getPhone())
                    && !TextUtils.isEmpty(getUserId())
                    && !TextUtils.isEmpty(getToken());
        } catch (AccountException e) {
        }
        return isLoggedIn;
    }

    public String getUserId() throws AccountException {
        if (TextUtils.isEmpty(userId)){
            userId = SPUtils.getMobile(context);
        }
        return userId;
    }

    public String getPhone() throws AccountException {
        if (TextUtils.isEmpty(phone)){
            phone = SPUtils.getToken(context);
        }
        return phone;
    }

    public String getToken() throws AccountException {
        if (TextUtils.isEmpty(token)){
            token = SPUtils.getUserId(context);
        }
        return token;
    }
}
