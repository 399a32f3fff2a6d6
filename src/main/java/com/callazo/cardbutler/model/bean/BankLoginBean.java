/*
 * Models a response whose data block carries bankName, subtype and a list of BankLogin entries.
 * Each BankLogin keeps every value as a String, including loginType and status, and gives each of
 * its credential inputs a description, a regex and a tip. The username1 fields mirror the username
 * fields. Accessors pass values through unchanged, and nothing here applies the regexes, checks
 * the URLs or parses params.
 */
package com.callazo.cardbutler.model.bean;

import java.util.List;

public class BankLoginBean extends ButlerCommonBean {

    /**
     * Null until setData runs; getData returns this same object, not a copy.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * logins is stored as given, so getLogins returns the very list the caller passed, which can
     * be null or empty; nothing here picks one entry from it.
     */
    public static class DataBean {

        private String bankName;
        private String subtype;
        private List<BankLogin> logins;

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public String getSubtype() {
            return subtype;
        }

        public void setSubtype(String subtype) {
            this.subtype = subtype;
        }

        public List<BankLogin> getLogins() {
            return logins;
        }

        public void setLogins(List<BankLogin> logins) {
            this.logins = logins;
        }
    }

    /**
     * The three credential inputs, username, username1 and password, each have a Desc, Regex and
     * Tips field. The regexes are plain strings, so nothing here compiles or checks them, and a
     * bad pattern only fails where a caller compiles it.
     */
    public static class BankLogin {

        private String username1Desc;
        private String username1Regex;
        private String username1Tips;
        /**
         * All URL fields are raw strings with no format check, so any of them may be null or
         * empty.
         */
        private String forgetPasswordUrl;
        private String forgetUsernameUrl;
        private String helpUrl;
        /**
         * Text rather than an enum or int, so a comparison must match the exact string that was
         * stored.
         */
        private String loginType;
        private String loginUrl;
        private String notice;
        /**
         * Opaque text; this class does not split or decode it.
         */
        private String params;
        private String passwordDesc;
        private String passwordRegex;
        private String passwordTips;
        private String registerUrl;
        /**
         * Like loginType, held as text and compared as a string.
         */
        private String status;
        private String usernameDesc;
        private String usernameRegex;
        private String usernameTips;

        public String getUsername1Desc() {
            return username1Desc;
        }

        public void setUsername1Desc(String username1Desc) {
            this.username1Desc = username1Desc;
        }

        public String getUsername1Regex() {
            return username1Regex;
        }

        public void setUsername1Regex(String username1Regex) {
            this.username1Regex = username1Regex;
        }

        public String getUsername1Tips() {
            return username1Tips;
        }

        public void setUsername1Tips(String username1Tips) {
            this.username1Tips = username1Tips;
        }

        public String getForgetPasswordUrl() {
            return forgetPasswordUrl;
        }

        public void setForgetPasswordUrl(String forgetPasswordUrl) {
            this.forgetPasswordUrl = forgetPasswordUrl;
        }

        public String getForgetUsernameUrl() {
            return forgetUsernameUrl;
        }

        public void setForgetUsernameUrl(String forgetUsernameUrl) {
            this.forgetUsernameUrl = forgetUsernameUrl;
        }

        public String getHelpUrl() {
            return helpUrl;
        }

        public void setHelpUrl(String helpUrl) {
            this.helpUrl = helpUrl;
        }

        public String getLoginType() {
            return loginType;
        }

        public void setLoginType(String loginType) {
            this.loginType = loginType;
        }

        public String getLoginUrl() {
            return loginUrl;
        }

        public void setLoginUrl(String loginUrl) {
            this.loginUrl = loginUrl;
        }

        public String getNotice() {
            return notice;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }

        /**
         * Returns the params text exactly as stored.
         */
        public String getParams() {
            return params;
        }

        public void setParams(String params) {
            this.params = params;
        }

        public String getPasswordDesc() {
            return passwordDesc;
        }

        public void setPasswordDesc(String passwordDesc) {
            this.passwordDesc = passwordDesc;
        }

        public String getPasswordRegex() {
            return passwordRegex;
        }

        public void setPasswordRegex(String passwordRegex) {
            this.passwordRegex = passwordRegex;
        }

        public String getPasswordTips() {
            return passwordTips;
        }

        public void setPasswordTips(String passwordTips) {
            this.passwordTips = passwordTips;
        }

        public String getRegisterUrl() {
            return registerUrl;
        }

        public void setRegisterUrl(String registerUrl) {
            this.registerUrl = registerUrl;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getUsernameDesc() {
            return usernameDesc;
        }

        public void setUsernameDesc(String usernameDesc) {
            this.usernameDesc = usernameDesc;
        }

        /**
         * Returns the pattern as text; a null pattern reaches the caller unchanged.
         */
        public String getUsernameRegex() {
            return usernameRegex;
        }

        public void setUsernameRegex(String usernameRegex) {
            this.usernameRegex = usernameRegex;
        }

        public String getUsernameTips() {
            return usernameTips;
        }

        public void setUsernameTips(String usernameTips) {
            this.usernameTips = usernameTips;
        }
    }
}
