/*
 * Wires CityListActivity's bound views. The constructor finds each required view in source, casts
 * it into the activity's field, and sends clicks on current_city_tv and relocation_tv to
 * target.onClick through debouncing listeners. unbind nulls those fields, detaches both click
 * listeners, and throws IllegalStateException if called a second time.
 */
package com.callazo.cardbutler.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callazo.cardbutler.R;
import com.callazo.cardbutler.ui.widget.LetterListView;

public class CityListActivity_ViewBinding<T extends CityListActivity> implements Unbinder {
  protected T target;

  /**
   * The two clickable views are kept so unbind can detach their listeners.
   */
  private View currentCityTvView;

  private View relocationTvView;

  @UiThread
  public CityListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.current_city_tv, "field 'currentCityTv' and method 'onClick'");
    target.currentCityTv = Utils.castView(view, R.id.current_city_tv, "field 'currentCityTv'", TextView.class);
    currentCityTvView = view;
    // Debouncing drops a rapid second tap so onClick does not run twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.relocation_tv, "field 'relocationTv' and method 'onClick'");
    target.relocationTv = Utils.castView(view, R.id.relocation_tv, "field 'relocationTv'", TextView.class);
    relocationTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.headerTv = Utils.findRequiredViewAsType(source, R.id.header_tv, "field 'headerTv'", TextView.class);
    target.city_container = Utils.findRequiredViewAsType(source, R.id.city_container, "field 'city_container'", ListView.class);
    target.letter_container = Utils.findRequiredViewAsType(source, R.id.letter_container, "field 'letter_container'", LetterListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.currentCityTv = null;
    target.relocationTv = null;
    target.headerTv = null;
    target.city_container = null;
    target.letter_container = null;

    currentCityTvView.setOnClickListener(null);
    currentCityTvView = null;
    relocationTvView.setOnClickListener(null);
    relocationTvView = null;

    this.target = null;
  }
}
