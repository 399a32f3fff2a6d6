/*
 * Shared app-wide values: a public key string, a mutable retry counter, storage paths built once
 * from the SD card path, and the ImmediateRepaymentType codes for where a quick repayment starts.
 */
package com.callazo.cardbutler.global;

import com.callazo.cardbutler.utils.SDCardUtils;

import java.io.File;

public class Constants {

    public static String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCW+Vyde4Bmajln4W3ZWlOWNHGUndpDYIwGA/Vxgdr0+53FvOyN5Tr8kICsMB10cFzGI/Rl2sjMdkp7VhF+D7TEIezzMAAmPFj/aswuwmiX9SYotEsRG64BLxdw4lWzW/eVuW6e8QI/b/V3bcBpJ+wAriiW+t2DGaHCYWoGcuktGQIDAQAB";

    /**
     * Process-wide counter that starts at 0; nothing in this class resets it.
     */
    public static int retryCount = 0;
    /**
     * Computed once at class load. "WanKa" is appended to the SD card path with no separator, so
     * the result is a folder inside that path only when getSDCardPath ends in a separator.
     */
    public static final String appDir = SDCardUtils.getSDCardPath() + "WanKa";
    /**
     * 存放数据
     */
    public static final String dataDir = appDir + File.separator + ".data";
    /**
     * 存放log日志
     */
    public static final String logsDir = appDir + File.separator + "logs" + File.separator;

    /**
     * logsDir, facesDir and verifyFacesDir end in a separator and can take a file name directly,
     * for example logsDir + "a.log". dataDir and imagesDir do not end in one, so File.separator
     * must be added before a file name.
     */
    public static final String imagesDir = appDir + File.separator + "images";
    public static final String facesDir = appDir + File.separator + "faces" + File.separator;
    public static final String verifyFacesDir = appDir + File.separator + "verify_faces" + File.separator;

    /**
     * Each constant carries an int code, 1 to 4 in declaration order.
     */
    public enum ImmediateRepaymentType {
        ITEM(1),//单个快速还款
        QUICK(2),//从首页进入快速还款
        CARD_PACKAGE(3),//卡包
        PROMOTION_CARD(4);

        ImmediateRepaymentType(int type) {
            this.type = type;
        }

        int type;

        public int getType() {
            return type;
        }

        /**
         * Each enum constant is a single shared instance, so setType changes the code everywhere
         * in the process.
         */
        public void setType(int type) {
            this.type = type;
        }
    }

    public static class BillListConstantsClass {
    }

    public static class Regex {
    }

    public static class MainActivityFragmentId {
    }

    /**
     * 首页fragmentID
     */
    public static class FirstPageFragmentId {
    }

    public static class FromPromotions {
    }

    public static class AnalyseClass {
    }

    public static class FloatViewConstants {
    }


    public static class DialogLoanClass {
    }

    public static class Common {
    }

    public static class SPStorage {
    }

    public static class JpushCode {
    }

    public static class Baidu {
    }

    public static class Source {
    }

    public static class UMengTrackClass {
    }

    public static class ImportBillConstants {
    }
    public static class BillDetailConstants {
    }
}
