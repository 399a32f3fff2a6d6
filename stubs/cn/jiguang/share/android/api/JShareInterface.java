// Stand-in for the JShare SDK: a share reports completion to its listener on the main thread;
// nothing leaves the machine.
package cn.jiguang.share.android.api;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class JShareInterface {
    /** Nothing to set up: no share leaves the machine. */
    public static void init(android.content.Context context) {
    }

    public static void share(String platform, ShareParams params, final PlatActionListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(null, 0, new HashMap<String, Object>());
            }
        });
    }
}
