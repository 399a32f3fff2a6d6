/*
 * Activity that takes all of its behavior unchanged from BaseWXActivity.
 */
package com.callazo.cardbutler.debug.wxapi;

import com.callazo.cardbutler.base.BaseWXActivity;

public class WXEntryActivity extends BaseWXActivity {
}
