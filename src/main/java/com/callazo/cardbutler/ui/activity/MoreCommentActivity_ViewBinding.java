/*
 * Connects MoreCommentActivity's view fields and its click handler to the inflated layout. The
 * constructor looks up each view in source by id and assigns it into the target's fields;
 * findRequired… throws if an id is missing or the view has the wrong type. The comment box and the
 * send button both call target.onClick through a DebouncingOnClickListener. unbind clears those
 * fields and listeners, and a second call throws.
 */
package com.callazo.cardbutler.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callazo.cardbutler.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MoreCommentActivity_ViewBinding<T extends MoreCommentActivity> implements Unbinder {
  protected T target;

  /**
   * The two clickable views are kept here so that unbind can remove the listeners it set on them.
   */
  private View commentEtClickView;

  private View sendCommentBtnClickView;

  @UiThread
  public MoreCommentActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.rvComments = Utils.findRequiredViewAsType(source, R.id.rv_comments, "field 'rvComments'", RecyclerView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.commentLayout = Utils.findRequiredViewAsType(source, R.id.comment_layout, "field 'commentLayout'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.comment_et, "field 'commentEt' and method 'onClick'");
    target.commentEt = Utils.castView(view, R.id.comment_et, "field 'commentEt'", EditText.class);
    commentEtClickView = view;
    // DebouncingOnClickListener drops a click that comes right after another one, so a quick
    // double tap on send posts only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.sendCommentLayout = Utils.findRequiredViewAsType(source, R.id.send_comment_layout, "field 'sendCommentLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.send_comment_btn, "field 'sendCommentBtn' and method 'onClick'");
    target.sendCommentBtn = Utils.castView(view, R.id.send_comment_btn, "field 'sendCommentBtn'", Button.class);
    sendCommentBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.wordNumberTv = Utils.findRequiredViewAsType(source, R.id.word_number_tv, "field 'wordNumberTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a repeated call fails instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvComments = null;
    target.rootLayout = null;
    target.refreshLayout = null;
    target.commentLayout = null;
    target.commentEt = null;
    target.sendCommentLayout = null;
    target.sendCommentBtn = null;
    target.wordNumberTv = null;

    // Removing the listeners drops the anonymous classes' hold on the target activity once the
    // views are unbound.
    commentEtClickView.setOnClickListener(null);
    commentEtClickView = null;
    sendCommentBtnClickView.setOnClickListener(null);
    sendCommentBtnClickView = null;

    this.target = null;
  }
}
