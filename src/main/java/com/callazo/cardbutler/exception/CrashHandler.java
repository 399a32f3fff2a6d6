/*
 * Handles uncaught exceptions. Each one is reported to Bugly. The app's main process then
 * relaunches at WelcomeActivity, while any other process of the app is just killed. getProcessName
 * tells the two cases apart by finding this pid among the running processes.
 */
package com.callazo.cardbutler.exception;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.LogUtils;
import com.callazo.cardbutler.base.ActivityStack;
import com.callazo.cardbutler.ui.activity.WelcomeActivity;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.List;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private Context appContext;
    private Thread.UncaughtExceptionHandler defaultExceptionHandler;


    public CrashHandler(Context context) {
        // Uses the application context so that the handler does not keep an Activity alive.
        appContext = context.getApplicationContext();
        defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    public static String getProcessName(Context cxt) {
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        // An empty result never equals the package name, so the crash takes the kill branch.
        return "";
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        String procName = getProcessName(appContext);
        //bugly日志上报
        CrashReport.postCatchedException(e, t);
        if (appContext.getPackageName().equals(procName)) {
            restartApp();
        } else {

            LogUtils.a(new Object[]{"CrashHandler", "uncaughtException process name=" + procName});

            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    public void restartApp() {

        ActivityStack.getInstance().finishAll();

        LogUtils.dTag("CrashHandler", "--- restartApp ---");

        Intent intent = new Intent(appContext, WelcomeActivity.class);
        // NEW_TASK is required when starting from the application context, and CLEAR_TASK makes
        // the welcome screen start in an emptied task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        appContext.startActivity(intent);

        // The process is killed only after startActivity has been called, so the relaunch is
        // requested before the process ends.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
