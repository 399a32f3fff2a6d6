/*
 * Finds the views of MineFragment's layout by id, stores them into the fragment's fields, and
 * sends clicks on thirteen of them to the fragment's single onClick(View) method. The constructor
 * does every lookup at once. unbind() undoes this in three steps: it nulls the fragment fields,
 * detaches each listener, then drops the held target. A binding can therefore be unbound only
 * once. The private View fields exist only so unbind() can reach the clickable views again,
 * including three that have no field on the fragment.
 */
package com.callazo.cardbutler.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callazo.cardbutler.R;

public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
  /**
   * Set by the constructor and reset to null by unbind(); a null value is how unbind() detects a
   * second call.
   */
  protected T target;

  /**
   * This and the following View fields each hold a click-bound view only so unbind() can remove
   * its listener later; they are never read anywhere else.
   */
  private View debitCardLayoutView;

  private View recommendTaskLayoutView;

  private View redPackageLayoutView;

  private View settingLayoutView;

  private View loginLayoutView;

  private View hotlineLayoutView;

  private View rewardListView;

  private View rewardRecentView;

  private View owningMoneyView;

  private View wankaLayoutView;

  private View extraCashBtnView;

  private View helpCenterLayoutView;

  private View policyLayoutView;

  /**
   * source is the root that is searched; each required lookup throws if its id is absent, so the
   * layout must contain every id used below.
   */
  @UiThread
  public MineFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string only feeds the error message raised when the id is missing from
    // source.
    view = Utils.findRequiredView(source, R.id.mine_debit_card_layout, "field 'mine_debit_card_layout' and method 'onClick'");
    // castView fails with the field description if the view is not a RelativeLayout; the same View
    // object is also kept privately on the next line.
    target.mine_debit_card_layout = Utils.castView(view, R.id.mine_debit_card_layout, "field 'mine_debit_card_layout'", RelativeLayout.class);
    debitCardLayoutView = view;
    // The debouncing wrapper drops a second click that arrives before it is re-enabled on the main
    // thread, so a double tap reaches onClick once; every handler calls the same onClick, which
    // has to tell views apart by v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_recommond_task_layout, "field 'mine_recommond_task_layout' and method 'onClick'");
    target.mine_recommond_task_layout = Utils.castView(view, R.id.mine_recommond_task_layout, "field 'mine_recommond_task_layout'", RelativeLayout.class);
    recommendTaskLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_red_package_layout, "field 'mine_red_package_layout' and method 'onClick'");
    target.mine_red_package_layout = Utils.castView(view, R.id.mine_red_package_layout, "field 'mine_red_package_layout'", RelativeLayout.class);
    redPackageLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_setting_layout, "field 'mineSettingsLayout' and method 'onClick'");
    target.mineSettingsLayout = Utils.castView(view, R.id.mine_setting_layout, "field 'mineSettingsLayout'", RelativeLayout.class);
    settingLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_login_layout, "field 'mine_login_layout' and method 'onClick'");
    target.mine_login_layout = Utils.castView(view, R.id.mine_login_layout, "field 'mine_login_layout'", RelativeLayout.class);
    loginLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.consumer_hotline_layout, "field 'consumer_hotline_layout' and method 'onClick'");
    // Unlike the other layouts here, this view must be a LinearLayout or the cast fails.
    target.consumer_hotline_layout = Utils.castView(view, R.id.consumer_hotline_layout, "field 'consumer_hotline_layout'", LinearLayout.class);
    hotlineLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Display-only views are looked up and cast in one step; they get no listener, so no private
    // View field is kept for them.
    target.mine_user_header_img = Utils.findRequiredViewAsType(source, R.id.mine_user_header_img, "field 'mine_user_header_img'", ImageView.class);
    target.mine_login_string_tv = Utils.findRequiredViewAsType(source, R.id.mine_login_string_tv, "field 'mine_login_string_tv'", TextView.class);
    target.mine_red_package_num = Utils.findRequiredViewAsType(source, R.id.mine_red_package_num, "field 'mine_red_package_num'", TextView.class);
    target.mine_version_string = Utils.findRequiredViewAsType(source, R.id.mine_version_string, "field 'mine_version_string'", TextView.class);
    target.string_version_environment = Utils.findRequiredViewAsType(source, R.id.string_version_environment, "field 'string_version_environment'", TextView.class);
    target.mine_reward_num_tv = Utils.findRequiredViewAsType(source, R.id.mine_reward_num_tv, "field 'mine_reward_num_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mine_reward_list_tv, "field 'mine_reward_list_tv' and method 'onClick'");
    target.mine_reward_list_tv = Utils.castView(view, R.id.mine_reward_list_tv, "field 'mine_reward_list_tv'", TextView.class);
    rewardListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_reward_recent_list, "field 'mine_reward_recent_list' and method 'onClick'");
    target.mine_reward_recent_list = Utils.castView(view, R.id.mine_reward_recent_list, "field 'mine_reward_recent_list'", TextView.class);
    rewardRecentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_how_owner_money_tv, "field 'mine_how_owner_money_tv' and method 'onClick'");
    // This clickable view is cast to ImageView, not TextView, so the layout element with this id
    // must be an image.
    target.mine_how_owner_money_tv = Utils.castView(view, R.id.mine_how_owner_money_tv, "field 'mine_how_owner_money_tv'", ImageView.class);
    owningMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_wanka_layout, "field 'mineWankaLayout' and method 'onClick'");
    target.mineWankaLayout = Utils.castView(view, R.id.mine_wanka_layout, "field 'mineWankaLayout'", RelativeLayout.class);
    wankaLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mineSettingTv = Utils.findRequiredViewAsType(source, R.id.mine_setting_tv, "field 'mineSettingTv'", TextView.class);
    // Click-only binding: the fragment has no field for this view, so extraCashBtnView is the only
    // reference unbind() has for removing its listener.
    view = Utils.findRequiredView(source, R.id.mine_extra_cash_btn, "method 'onClick'");
    extraCashBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Also click-only, like the policy view below; only the private field keeps these views
    // reachable.
    view = Utils.findRequiredView(source, R.id.mine_help_center_layout, "method 'onClick'");
    helpCenterLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_policy_layout, "method 'onClick'");
    policyLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Must run at most once; a second call finds target null and throws. Subclasses that override it
   * must call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Read into a local so the null check and the field clearing use the same reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mine_debit_card_layout = null;
    target.mine_recommond_task_layout = null;
    target.mine_red_package_layout = null;
    target.mineSettingsLayout = null;
    target.mine_login_layout = null;
    target.consumer_hotline_layout = null;
    target.mine_user_header_img = null;
    target.mine_login_string_tv = null;
    target.mine_red_package_num = null;
    target.mine_version_string = null;
    target.string_version_environment = null;
    target.mine_reward_num_tv = null;
    target.mine_reward_list_tv = null;
    target.mine_reward_recent_list = null;
    target.mine_how_owner_money_tv = null;
    target.mineWankaLayout = null;
    target.mineSettingTv = null;

    // Setting the listener to null drops the anonymous listener, which refers to the fragment, so
    // the view no longer points back to it; the field is then cleared as well.
    debitCardLayoutView.setOnClickListener(null);
    debitCardLayoutView = null;
    recommendTaskLayoutView.setOnClickListener(null);
    recommendTaskLayoutView = null;
    redPackageLayoutView.setOnClickListener(null);
    redPackageLayoutView = null;
    settingLayoutView.setOnClickListener(null);
    settingLayoutView = null;
    loginLayoutView.setOnClickListener(null);
    loginLayoutView = null;
    hotlineLayoutView.setOnClickListener(null);
    hotlineLayoutView = null;
    rewardListView.setOnClickListener(null);
    rewardListView = null;
    rewardRecentView.setOnClickListener(null);
    rewardRecentView = null;
    owningMoneyView.setOnClickListener(null);
    owningMoneyView = null;
    wankaLayoutView.setOnClickListener(null);
    wankaLayoutView = null;
    extraCashBtnView.setOnClickListener(null);
    extraCashBtnView = null;
    helpCenterLayoutView.setOnClickListener(null);
    helpCenterLayoutView = null;
    policyLayoutView.setOnClickListener(null);
    policyLayoutView = null;

    // Cleared last, which turns any later call into the "already cleared" exception.
    this.target = null;
  }
}
