/*
 * Connects a ButlerLoginActivity to its layout. The constructor looks up each required view in
 * source, stores seven of them in the activity's fields, and gives nine clickable views a
 * debouncing listener that forwards to the activity's onClick. It keeps its own references to the
 * clickable views so that unbind can detach their listeners and null every field. After the first
 * unbind, target is null, so a second call throws.
 */
package com.callazo.cardbutler.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callazo.cardbutler.R;

public class ButlerLoginActivity_ViewBinding<T extends ButlerLoginActivity>
    implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Each of these view fields exists only so that unbind can remove its click listener.
   */
  private View viewTvGetcode;

  private View viewPhoneMobileClear;

  private View viewEtCodeNumClear;

  private View viewPolicySelect;

  private View viewBtnConfirm;

  private View viewTvLoginBypsd;

  private View viewOneKey;

  private View viewWeixinKey;

  private View viewTvLoginPolicyH5;

  @UiThread
  public ButlerLoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredView throws if the id is missing from source; the string names the field in that
    // error.
    target.root_layout = Utils.findRequiredView(source, R.id.root_layout, "field 'root_layout'");
    target.iphoneNumb = Utils.findRequiredViewAsType(source, R.id.iphone_numb, "field 'iphoneNumb'", EditText.class);
    target.etCodeNum = Utils.findRequiredViewAsType(source, R.id.et_code_num, "field 'etCodeNum'", EditText.class);

    // The same view is both stored in a field and given a click handler, so the description
    // mentions both.
    View view = Utils.findRequiredView(source, R.id.tv_getcode, "field 'tvGetcode' and method 'onClick'");
    // castView checks that the found view is a TextView before assigning it.
    target.tvGetcode = Utils.castView(view, R.id.tv_getcode, "field 'tvGetcode'", TextView.class);
    viewTvGetcode = view;
    // Filters out rapid repeat clicks before passing the click to the activity's single onClick
    // switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.phone_mobile_clear, "field 'phone_mobile_clear' and method 'onClick'");
    target.phone_mobile_clear = Utils.castView(view, R.id.phone_mobile_clear, "field 'phone_mobile_clear'", ImageView.class);
    viewPhoneMobileClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.et_code_num_clear, "field 'et_code_num_clear' and method 'onClick'");
    target.et_code_num_clear = Utils.castView(view, R.id.et_code_num_clear, "field 'et_code_num_clear'", ImageView.class);
    viewEtCodeNumClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.policy_select, "field 'policy_select' and method 'onClick'");
    // Assigned as a plain View with no cast, matching the field's type.
    target.policy_select = view;
    viewPolicySelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // Bound for its click only; the activity looks up the confirm button itself with findViewById.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
    viewBtnConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.tv_login_bypsd, "method 'onClick'");
    viewTvLoginBypsd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.one_key, "method 'onClick'");
    viewOneKey = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.weixin_key, "method 'onClick'");
    viewWeixinKey = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.tv_login_policy_h5, "method 'onClick'");
    viewTvLoginPolicyH5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since every reference below is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the activity's fields drops its references to the views.
    target.root_layout = null;
    target.iphoneNumb = null;
    target.etCodeNum = null;
    target.tvGetcode = null;
    target.phone_mobile_clear = null;
    target.et_code_num_clear = null;
    target.policy_select = null;

    // Detaching each listener drops the views' references back to the activity through the
    // forwarding handlers.
    viewTvGetcode.setOnClickListener(null);
    viewTvGetcode = null;
    viewPhoneMobileClear.setOnClickListener(null);
    viewPhoneMobileClear = null;
    viewEtCodeNumClear.setOnClickListener(null);
    viewEtCodeNumClear = null;
    viewPolicySelect.setOnClickListener(null);
    viewPolicySelect = null;
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
    viewTvLoginBypsd.setOnClickListener(null);
    viewTvLoginBypsd = null;
    viewOneKey.setOnClickListener(null);
    viewOneKey = null;
    viewWeixinKey.setOnClickListener(null);
    viewWeixinKey = null;
    viewTvLoginPolicyH5.setOnClickListener(null);
    viewTvLoginPolicyH5 = null;

    this.target = null;
  }
}
