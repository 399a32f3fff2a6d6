/*
 * Shows an upgrade prompt whose title and scrollable release note come from intent extras. On
 * confirm it asks for storage permissions, then installs a package already on disk or downloads
 * it. A grant for code 1001 leads to a read-permission request, and a grant for code 1002 leads to
 * installOrDownloadApk. Download callbacks update the progress bar and restore the buttons through
 * runOnUiThread. The back key is always ignored, and with forceUpgrade the cancel button is hidden
 * as well.
 */
package com.callazo.cardbutler.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.callazo.cardbutler.R;
import com.callazo.cardbutler.base.CustomActivity;
import com.callazo.cardbutler.manager.VersionUpdateUtils;
import com.callazo.cardbutler.network.DownloadCallBack;
import com.callazo.cardbutler.utils.HttpUtil;
import com.callazo.cardbutler.utils.IntentUtils;
import com.callazo.cardbutler.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;

/**
 * 描述: 版本更新提示页面
 */

public class UpgradeDialogActivity extends CustomActivity implements DownloadCallBack {
    /**
     * These stay null when the intent has no extras; the title then shows empty, and the note
     * falls back to a default line.
     */
    private String note, apkUrl, version, title;

    private boolean forceUpgrade;// 是否强制更新

    private Button cancelButton, okButton;// 取消，确定 按钮
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The key is spelled "isForceUpgrede" and must match the sender; when the key is
            // missing the default is false, so the upgrade is optional.
            forceUpgrade = extras.getBoolean("isForceUpgrede", false);
            note = extras.getString("note");
            apkUrl = extras.getString("apkUrl");
            version = extras.getString("version");
            title = extras.getString("title");
        }
        progressBar = (ProgressBar) findViewById(R.id.update_progress);
        TextView update_title = (TextView) findViewById(R.id.dialog_version_update_title_string);

        update_title.setText(title);

        TextView update = (TextView) findViewById(R.id.dialog_version_update_content_string);
        update.setMovementMethod(ScrollingMovementMethod.getInstance());
        cancelButton = (Button) findViewById(R.id.dialog_version_update_cancel);
        okButton = (Button) findViewById(R.id.dialog_version_update_ok);

        // A null or empty note is replaced by a single default line, so the content area is never
        // blank.
        update.setText(TextUtils.isEmpty(note) ? "1、版本更新" : note);

        // Applies forceUpgrade to the cancel button's visibility before any listener can run.
        resetDialogState();
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Starts only the permission chain; the actual download or install waits for
                // onPermissionGranted.
                requestWriteStoragePermission(false);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });
    }

    /**
     * A file already present under the version-based name is installed directly, which skips the
     * download. For example, with version "2.1" it checks for "2.1wukong.apk".
     */
    private void installOrDownloadApk() {
        File apkFile = getApkFile();
        if (apkFile.exists()) {
            downloadSuccess(apkUrl, apkFile);
        } else {
            startDownload();
        }
    }


    @Override
    protected void onPermissionGranted(int code) {
        super.onPermissionGranted(code);

        // The two grants run in sequence: code 1001 triggers the read request, and only code 1002
        // proceeds to install or download.
        if (code == 1001) {
            requestReadStoragePermission(false);
        } else if (code == 1002) {
            installOrDownloadApk();
        }
    }

    @Override
    protected void onPermissionDenied(int code) {
        super.onPermissionDenied(code);
        // A denial at either step stops the upgrade and shows a toast asking for file access.
        if (code == 1001 || code == 1002) {
            ToastUtils.showNonEmptyToast("更新失败，请打开访问文件的权限");

        }
    }

    //apk存放的路径
    private File getApkFile() {
        // The name depends on version, so each version gets its own file. startDownload passes the
        // same name to HttpUtil.download, and installOrDownloadApk checks for it before
        // downloading.
        File dir = Environment.getExternalStorageDirectory();
        dir = new File(dir, "wukong");
        File file = new File(dir, version + "wukong.apk");
        return file;
    }

    /**
     * Hides cancel and makes the ok button unclickable so that a second download cannot start.
     * downloadFail and downloadSuccess undo this through the two reset methods.
     */
    private void startDownload() {
        progressBar.setProgress(0);
        progressBar.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.GONE);
        okButton.setText("正在更新...");
        okButton.setClickable(false);
        HttpUtil.download(version + "wukong.apk", apkUrl, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_version_update_layout;
    }

    private void showError(String url) {
        VersionUpdateUtils.launchAppMarket(url);
    }

    /**
     * Left empty so the back key never closes this screen.
     */
    @Override
    public void onBackPressed() {
    }


    @Override
    public void downloading(final long total, final long done) {
        // These callbacks may come from a non-UI thread, so views are touched only inside
        // runOnUiThread. setMax runs on each call, and both values are cast to int.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressBar != null) {
                    progressBar.setMax((int) (total));
                    progressBar.setProgress((int) done);
                }

            }
        });

    }

    @Override
    public void downloadFail(String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                resetUpdateButton();
                resetDialogState();
            }
        });

        // Runs on the calling thread right away, after the UI reset has been posted.
        showError(msg);


    }

    @Override
    public void downloadSuccess(String uri, File file) {

        // The install is launched before the buttons reset; afterwards the ok button reads "更新"
        // and is clickable again, so the user can start the install again.
        IntentUtils.installApk(this, Uri.fromFile(file), uri);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                resetUpdateButton();
                resetDialogState();
            }
        });

    }

    /**
     * Cancel visibility depends on forceUpgrade, which restores the cancel button hidden by
     * startDownload for an optional upgrade. The null checks cover calls made before the views are
     * looked up.
     */
    private void resetDialogState() {
        if (cancelButton != null) {
            if (forceUpgrade) {
                cancelButton.setVisibility(View.GONE);
            } else {
                cancelButton.setVisibility(View.VISIBLE);
            }
        }

        if (progressBar != null) {
            progressBar.setProgress(0);
        }
    }


    /**
     * Re-enables the ok button that startDownload made unclickable and restores its label.
     */
    private void resetUpdateButton() {

        if (okButton != null) {
            okButton.setClickable(true);
            okButton.setText("更新");
        }

        if (progressBar != null) {
            progressBar.setProgress(0);
        }
    }
}
