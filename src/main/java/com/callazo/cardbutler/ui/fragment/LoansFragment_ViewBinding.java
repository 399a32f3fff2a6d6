/*
 * Looks up each view of the fragment's layout by id in source, casts it to the type of the
 * matching fragment field and assigns it there. Each of the eight click targets gets its own
 * listener that forwards the view to the fragment's onClick, which picks the action by the view's
 * id. The constructor has to run before the fragment touches any bound field, and unbind then
 * undoes it: fields first, then listeners, then target.
 */
package com.callazo.cardbutler.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callazo.cardbutler.R;
import com.youth.banner.Banner;

/**
 * Binds the views of the fragment's layout to its fields and sends clicks from eight views to
 * LoansFragment.onClick. The clickable views are kept in fields so unbind can remove their
 * listeners.
 */
public class LoansFragment_ViewBinding<T extends LoansFragment> implements Unbinder {
  /**
   * The fragment being bound; its view fields are package-private, so they are written directly
   * rather than through setters.
   */
  protected T target;

  /**
   * These holders are needed because unbind nulls the fragment's fields before it clears the
   * listeners, and five of the click views have no fragment field at all.
   */
  private View viewBntNote;

  private View viewInvite;

  private View viewTopHint;

  private View viewUserStrategy;

  private View viewLeftHolder;

  private View viewRepaymentContain;

  private View viewReplacementIntroduceStrategy;

  private View viewReplacementIntroduce;

  /**
   * Every id used must exist in source with the stated view type. bntNote, invite and top_hint are
   * both fields and click targets. The other five click targets are kept only for their listeners.
   */
  @UiThread
  public LoansFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for every click target: findRequiredView returns a plain View, which is cast
    // separately only where a typed field also needs it.
    View view;
    // If the id is missing from source, or the view is not a TextView, this throws
    // IllegalStateException, and the quoted string names the field in that message.
    target.repayment_text = Utils.findRequiredViewAsType(source, R.id.repayment_text, "field 'repayment_text'", TextView.class);
    target.amt_content = Utils.findRequiredViewAsType(source, R.id.amt_content, "field 'amt_content'", TextView.class);
    target.clerk = Utils.findRequiredViewAsType(source, R.id.clerk, "field 'clerk'", TextView.class);
    // A single lookup serves both the field and the listener, so the description names both uses
    // for the error message.
    view = Utils.findRequiredView(source, R.id.bntNote, "field 'bntNote' and method 'onClick'");
    // Cast separately because this view is also kept untyped as a click target; the cast fails if
    // bntNote is not a TextView.
    target.bntNote = Utils.castView(view, R.id.bntNote, "field 'bntNote'", TextView.class);
    viewBntNote = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a double tap does not start two
    // certification requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // v is the clicked view itself, so onClick's switch on v.getId() sees R.id.bntNote here.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.invite, "field 'invite' and method 'onClick'");
    // The invite field is declared as a plain View, so no cast is needed and any view type with
    // this id is accepted.
    target.invite = view;
    viewInvite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.invite_text = Utils.findRequiredViewAsType(source, R.id.invite_text, "field 'invite_text'", TextView.class);
    target.loans_labels = Utils.findRequiredViewAsType(source, R.id.loans_labels, "field 'loans_labels'", LinearLayout.class);
    target.answerNote = Utils.findRequiredViewAsType(source, R.id.answerNote, "field 'answerNote'", TextView.class);
    target.answerImg = Utils.findRequiredViewAsType(source, R.id.answerImg, "field 'answerImg'", ImageView.class);
    target.loans_img = Utils.findRequiredViewAsType(source, R.id.loans_img, "field 'loans_img'", ImageView.class);
    target.loans_text = Utils.findRequiredViewAsType(source, R.id.loans_text, "field 'loans_text'", TextView.class);
    target.loanBillImg = Utils.findRequiredViewAsType(source, R.id.loanBillImg, "field 'loanBillImg'", ImageView.class);
    target.replacement_introduce_img = Utils.findRequiredViewAsType(source, R.id.replacement_introduce_img, "field 'replacement_introduce_img'", ImageView.class);
    target.replacement_introduce_text = Utils.findRequiredViewAsType(source, R.id.replacement_introduce_text, "field 'replacement_introduce_text'", TextView.class);
    target.user_strategy_img = Utils.findRequiredViewAsType(source, R.id.user_strategy_img, "field 'user_strategy_img'", ImageView.class);
    target.user_strategy_text = Utils.findRequiredViewAsType(source, R.id.user_strategy_text, "field 'user_strategy_text'", TextView.class);
    target.bankCardImg = Utils.findRequiredViewAsType(source, R.id.bankCardImg, "field 'bankCardImg'", ImageView.class);
    target.bankCardNote = Utils.findRequiredViewAsType(source, R.id.bankCardNote, "field 'bankCardNote'", TextView.class);
    view = Utils.findRequiredView(source, R.id.top_hint, "field 'top_hint' and method 'onClick'");
    // Like invite, top_hint is a plain View field, so the fragment can only change its visibility,
    // while its text goes through top_hint_text.
    target.top_hint = view;
    viewTopHint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.top_hint_text = Utils.findRequiredViewAsType(source, R.id.top_hint_text, "field 'top_hint_text'", TextView.class);
    // The field name differs from the id, so renaming the banner in the layout means changing
    // R.id.home_cycle_viewpager here, not the field name.
    target.banner = Utils.findRequiredViewAsType(source, R.id.home_cycle_viewpager, "field 'banner'", Banner.class);
    // Listener only: with no fragment field, viewUserStrategy is the sole reference the binding
    // keeps to this view.
    view = Utils.findRequiredView(source, R.id.user_strategy, "method 'onClick'");
    viewUserStrategy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.left_holder, "method 'onClick'");
    viewLeftHolder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.repayment_contain, "method 'onClick'");
    viewRepaymentContain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.replacement_introduce_strategy, "method 'onClick'");
    viewReplacementIntroduceStrategy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.replacement_introduce, "method 'onClick'");
    viewReplacementIntroduce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Can run only once; a second call throws. The fragment's fields are null afterwards, which is
   * why its async callbacks check banner and top_hint for null.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; the check comes before any field is touched, so a
    // second call changes nothing before it throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field the constructor assigned is cleared here, so a view field added to the
    // constructor needs a matching line in this list.
    target.repayment_text = null;
    target.amt_content = null;
    target.clerk = null;
    target.bntNote = null;
    target.invite = null;
    target.invite_text = null;
    target.loans_labels = null;
    target.answerNote = null;
    target.answerImg = null;
    target.loans_img = null;
    target.loans_text = null;
    target.loanBillImg = null;
    target.replacement_introduce_img = null;
    target.replacement_introduce_text = null;
    target.user_strategy_img = null;
    target.user_strategy_text = null;
    target.bankCardImg = null;
    target.bankCardNote = null;
    target.top_hint = null;
    target.top_hint_text = null;
    target.banner = null;

    // Listeners are removed so the views stop holding the fragment through these listeners after
    // unbinding.
    viewBntNote.setOnClickListener(null);
    // Each holder is nulled only after its listener is cleared, since the holder is the only way
    // left to reach that view.
    viewBntNote = null;
    viewInvite.setOnClickListener(null);
    viewInvite = null;
    viewTopHint.setOnClickListener(null);
    viewTopHint = null;
    viewUserStrategy.setOnClickListener(null);
    viewUserStrategy = null;
    viewLeftHolder.setOnClickListener(null);
    viewLeftHolder = null;
    viewRepaymentContain.setOnClickListener(null);
    viewRepaymentContain = null;
    viewReplacementIntroduceStrategy.setOnClickListener(null);
    viewReplacementIntroduceStrategy = null;
    viewReplacementIntroduce.setOnClickListener(null);
    viewReplacementIntroduce = null;

    // Clearing target is what makes a second unbind call throw.
    this.target = null;
  }
}
