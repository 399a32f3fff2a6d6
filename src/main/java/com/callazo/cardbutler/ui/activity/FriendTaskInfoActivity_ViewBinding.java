/*
 * Butter Knife binding for FriendTaskInfoActivity. The constructor looks up the four text views
 * and the task RecyclerView by id, checks each type and stores them in the activity's fields.
 * unbind nulls the same five fields and then its own target, so calling it twice throws
 * IllegalStateException.
 */
package com.callazo.cardbutler.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callazo.cardbutler.R;

public class FriendTaskInfoActivity_ViewBinding<T extends FriendTaskInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Must run on the UI thread. A missing id or a view of another class fails here, and the error
   * names the field through the description string.
   */
  @UiThread
  public FriendTaskInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.friendNameTv = Utils.findRequiredViewAsType(source, R.id.friend_name_tv, "field 'friendNameTv'", TextView.class);
    target.friendMobileTv = Utils.findRequiredViewAsType(source, R.id.friend_mobile_tv, "field 'friendMobileTv'", TextView.class);
    target.friendRegisterTimeHintTv = Utils.findRequiredViewAsType(source, R.id.friend_register_time_hint_tv, "field 'friendRegisterTimeHintTv'", TextView.class);
    target.friendRegisterTimeTv = Utils.findRequiredViewAsType(source, R.id.friend_register_time_tv, "field 'friendRegisterTimeTv'", TextView.class);
    target.taskListInfo = Utils.findRequiredViewAsType(source, R.id.task_list_info, "field 'taskListInfo'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so this guard rejects a repeated call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.friendNameTv = null;
    target.friendMobileTv = null;
    target.friendRegisterTimeHintTv = null;
    target.friendRegisterTimeTv = null;
    target.taskListInfo = null;

    this.target = null;
  }
}
