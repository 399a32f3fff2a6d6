package com.megvii.demo.widght;

import android.app.Activity;

/**
 * WebActivity 的自定义 AgentWeb UI；AgentWeb 的默认界面已够用，这里不改动。
 */
public class UIController {

    public UIController(Activity activity) {
    }
}
