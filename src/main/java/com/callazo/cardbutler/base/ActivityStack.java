package com.callazo.cardbutler.base;

import android.app.Activity;

import com.callazo.cardbutler.global.PollingVar;
import com.callazo.cardbutler.manager.DialogManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide list of open activities, so finishAll can close every screen that was added and not
 * yet removed.
 */
public class ActivityStack {
    private static ActivityStack instance;
    private List<Activity> activities = new ArrayList<>();

    private ActivityStack(){

    }

    public static ActivityStack getInstance(){
        if (instance ==null) {
            synchronized (ActivityStack.class) {
                instance = new ActivityStack();
            }
        }
        return instance;
    }

    public void addActivity(Activity activity){
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Reports process exit to analytics first, then finishes each tracked activity and clears
     * polling state and queued dialogs.
     */
    public void finishAll() {
        MobclickAgent.onKillProcess(CardButlerApplication.context);
        for (Activity activity : activities) {
            activity.finish();
        }
        PollingVar.clearAll();
        DialogManager.getInstance().clear();
    }

}
