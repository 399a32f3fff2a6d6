/*
 * Version upgrade info: status and type codes, a title and remark, the target version code and the
 * APK download address.
 */
package com.callazo.cardbutler.model.bean;

/**
 * 版本升级信息
 */
public class VersionUpgradeBeanV2 extends ButlerCommonBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int status;
        private int type;
        public String title;
        private String remark;
        /**
         * `versionCode` is a string, so comparing it with the installed int version code requires
         * parsing first.
         */
        private String versionCode;
        private String apkUrl;

        public int getStatus() {
            return status;
        }

        public int getType() {
            return type;
        }

        public String getRemark() {
            return remark;
        }

        public String getVersionCode() {
            return versionCode;
        }

        public String getApkUrl() {
            return apkUrl;
        }
    }
}
