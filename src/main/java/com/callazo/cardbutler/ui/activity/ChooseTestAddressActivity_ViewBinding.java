/*
 * Butter Knife view binding for ChooseTestAddressActivity: the constructor looks up each annotated
 * field's view in the source view by id and assigns it to the activity. unbind nulls all of those
 * fields and then its own target reference. Binding must happen before the activity touches any of
 * these fields. unbind may run once; a second call throws.
 */
package com.callazo.cardbutler.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callazo.cardbutler.R;
import com.callazo.cardbutler.ui.widget.MyListView;

public class ChooseTestAddressActivity_ViewBinding<T extends ChooseTestAddressActivity> implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind uses it to tell whether bindings were
   * already cleared.
   */
  protected T target;

  /**
   * Must run on the UI thread; it only looks up and assigns views and registers no listeners, so
   * the click handlers are attached later by the activity itself.
   */
  @UiThread
  public ChooseTestAddressActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType fails with an exception naming the quoted field if the
    // id is missing from the layout or the view has another type, so every one of these ids must
    // exist in the activity's layout.
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_top_right, "field 'tvRight'", TextView.class);
    target.chooseScrollView = Utils.findRequiredViewAsType(source, R.id.choose_test_scroll, "field 'chooseScrollView'", ScrollView.class);
    target.currentApi = Utils.findRequiredViewAsType(source, R.id.choose_test_api, "field 'currentApi'", TextView.class);
    target.currentCashApi = Utils.findRequiredViewAsType(source, R.id.choose_test_cashapi, "field 'currentCashApi'", TextView.class);
    target.currentPointApi = Utils.findRequiredViewAsType(source, R.id.choose_test_pointapi, "field 'currentPointApi'", TextView.class);
    target.currentWxUrl = Utils.findRequiredViewAsType(source, R.id.choose_test_wx, "field 'currentWxUrl'", TextView.class);
    target.currentApiEdit = Utils.findRequiredViewAsType(source, R.id.choose_test_api_edit, "field 'currentApiEdit'", EditText.class);
    target.currentCashApiEdit = Utils.findRequiredViewAsType(source, R.id.choose_test_cashapi_edit, "field 'currentCashApiEdit'", EditText.class);
    target.currentPointApiEdit = Utils.findRequiredViewAsType(source, R.id.choose_test_pointapi_edit, "field 'currentPointApiEdit'", EditText.class);
    target.currentWxUrlEdit = Utils.findRequiredViewAsType(source, R.id.choose_test_wx_edit, "field 'currentWxUrlEdit'", EditText.class);
    target.currentApiEditCt = Utils.findRequiredViewAsType(source, R.id.choose_test_api_complete, "field 'currentApiEditCt'", Button.class);
    target.currentCashApiEditCt = Utils.findRequiredViewAsType(source, R.id.choose_test_cashapi_complete, "field 'currentCashApiEditCt'", Button.class);
    target.currentPointApiEditCt = Utils.findRequiredViewAsType(source, R.id.choose_test_pointapi_complete, "field 'currentPointApiEditCt'", Button.class);
    target.currentWxUrlEditCt = Utils.findRequiredViewAsType(source, R.id.choose_test_wx_complete, "field 'currentWxUrlEditCt'", Button.class);
    target.chooseApi = Utils.findRequiredViewAsType(source, R.id.choose_test_api_list, "field 'chooseApi'", MyListView.class);
    target.chooseCashApi = Utils.findRequiredViewAsType(source, R.id.choose_test_cashapi_list, "field 'chooseCashApi'", MyListView.class);
    target.choosePointApi = Utils.findRequiredViewAsType(source, R.id.choose_test_pointapi_list, "field 'choosePointApi'", MyListView.class);
    target.chooseWxUrl = Utils.findRequiredViewAsType(source, R.id.choose_test_wx_list, "field 'chooseWxUrl'", MyListView.class);
  }

  /**
   * Overriding bindings that add state should call this super method so the activity's fields are
   * still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against double unbinding, since target is nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Drops the activity's references to its views so they are not reachable through these fields
    // once unbound.
    target.tvRight = null;
    target.chooseScrollView = null;
    target.currentApi = null;
    target.currentCashApi = null;
    target.currentPointApi = null;
    target.currentWxUrl = null;
    target.currentApiEdit = null;
    target.currentCashApiEdit = null;
    target.currentPointApiEdit = null;
    target.currentWxUrlEdit = null;
    target.currentApiEditCt = null;
    target.currentCashApiEditCt = null;
    target.currentPointApiEditCt = null;
    target.currentWxUrlEditCt = null;
    target.chooseApi = null;
    target.chooseCashApi = null;
    target.choosePointApi = null;
    target.chooseWxUrl = null;

    // Marks this binding as spent; any further unbind call hits the exception above.
    this.target = null;
  }
}
