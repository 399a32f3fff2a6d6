/*
 * Provides a base DialogFragment that the app's dialogs extend, with a shared loading overlay,
 * analytics hooks and a helper that builds a proxied WithdrawRule. The context field is set in
 * onAttach and cleared in onDetach, so showProgressDialog and anything else using context only
 * work while the fragment is attached. A destroyed flag is reset each time the view is created and
 * set in onDestroy, which also closes and releases the progress dialog. Each lifecycle override
 * calls super first and then reports the event to the Sensors Data tracker.
 */
package com.callazo.cardbutler.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.callazo.cardbutler.R;
import com.callazo.cardbutler.global.GlobalParams;
import com.callazo.cardbutler.interc.InvocationImpl;
import com.callazo.cardbutler.interc.WithdrawImpl;
import com.callazo.cardbutler.interc.WithdrawRule;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.reflect.Proxy;

public class DialogBaseFragment extends DialogFragment{
    /**
     * Runtime class name, so subclasses get their own name rather than this base class's.
     */
    public final String            simpleName  = this.getClass().getSimpleName();
    protected    Context           context;
    protected    ButlerDialogOnClickListener buttonClickListener;

    /**
     * Read through isDestroyed; false from each onCreateView until onDestroy.
     */
    private boolean destroyed = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Color 0 is fully transparent, so only the subclass's own layout is visible and the
        // window's default frame is not.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        destroyed = false;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Set before tearing down, so a check of isDestroyed during the teardown already sees
        // true.
        destroyed = true;
        dismissProgressDialog();
        // Dropping the reference releases the Dialog and the context it was built with; a later
        // showProgressDialog would build a fresh one.
        progressDialog = null;
        super.onDestroy();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Replaces the default show with a plain add-and-commit, using the tag passed in as the
        // fragment's tag in the manager.
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss(); // 避免onsaveInstance后会抛出异常
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment stops holding the Activity; code that reads context after this
        // gets null.
        context = null;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    // 加载进度框
    protected Dialog progressDialog;

    /**
     * Builds the overlay lazily on first use and reuses it afterwards, so later calls only show it
     * again; needs context, so call it only while attached.
     */
    protected void showProgressDialog() {
        if (progressDialog == null) {
            View dialogView = LayoutInflater.from(context).inflate(R.layout.progressbar_layout, null, false);

            progressDialog = new Dialog(context, R.style.MyDialogStyle11);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setContentView(dialogView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT));
            // Back key can close the overlay, but a touch outside it cannot.
            progressDialog.setCancelable(true);

            Window window = progressDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setGravity(Gravity.CENTER);
            window.setAttributes(lp);
            window.setWindowAnimations(R.style.PopWindowAnimStyle);
        }

        progressDialog.show();
    }

    protected void dismissProgressDialog() {
        // Safe to call when no overlay was ever created or it is already hidden, which onDestroy
        // relies on.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Configures a WithdrawImpl with the global user data, the bind-card flag and the extras, then
     * wraps it in a dynamic proxy so every call on the returned WithdrawRule goes through the
     * InvocationImpl handler; returns null if any step throws, so callers must check the result.
     */
    protected WithdrawRule createWithdrawRule(boolean isBindCard, Bundle bundle) {
        WithdrawRule tempWithdrawRule = null;
        try {
            WithdrawImpl withdrawRule = new WithdrawImpl(getActivity());
            withdrawRule.setUserInfo(GlobalParams.userInfo);
            withdrawRule.setUserInfoRealDataBean(GlobalParams.userInfoRealData);
            withdrawRule.setBindCard(isBindCard);
            withdrawRule.setExtra(bundle);
            InvocationImpl impl = new InvocationImpl(withdrawRule);
            // The proxy only exposes interfaces that WithdrawImpl itself declares directly, so the
            // cast below needs WithdrawRule among them.
            Object obj = Proxy.newProxyInstance(impl.getClass().getClassLoader(), withdrawRule.getClass().getInterfaces(), impl);
            tempWithdrawRule = (WithdrawRule) obj;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tempWithdrawRule;
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
