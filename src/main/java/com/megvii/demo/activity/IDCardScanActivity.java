package com.megvii.demo.activity;

import android.app.Activity;

/**
 * 身份证扫描页。扫描设备只在授权通过后打开（见 IDCardAttestationActivity.startGetLicense）；
 * 这里是一个普通页面，不拍摄，返回时结果为 RESULT_CANCELED。
 */
public class IDCardScanActivity extends Activity {
}
