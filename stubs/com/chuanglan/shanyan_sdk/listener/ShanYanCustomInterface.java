// Stand-in for the ShanYan SDK: click on a custom view of the sign-in page.
package com.chuanglan.shanyan_sdk.listener;

import android.content.Context;
import android.view.View;

public interface ShanYanCustomInterface {
    void a(Context context, View view);
}
