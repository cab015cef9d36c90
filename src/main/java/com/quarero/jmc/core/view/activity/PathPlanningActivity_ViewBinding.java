/*
 * Connects PathPlanningActivity's fields to views under a root by resource id and routes clicks to
 * the activity. Twelve views are found, cast to their field type, remembered in a private field
 * and given a debouncing listener that passes the clicked view to target.onViewClicked. Eight more
 * views are bound as fields only. unbind reverses this: it nulls every activity field, removes
 * each stored view's listener, drops the target, and refuses to run twice.
 */
package com.quarero.jmc.core.view.activity;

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

import com.quarero.jmc.core.R;

public class PathPlanningActivity_ViewBinding<T extends PathPlanningActivity> implements Unbinder {
  /**
   * The activity being bound; it is set to null at the end of unbind, which is how a repeated
   * unbind is detected.
   */
  protected T target;

  /**
   * Each of these twelve fields keeps one clickable view so unbind can remove the listener it was
   * given. The activity's own fields are nulled first, so these become the only remaining route to
   * those views.
   */
  private View viewLocationPhone;

  private View viewAddThroughPoint;

  private View viewDelThroughPoint;

  private View viewChangeStartEnd;

  private View viewBack;

  private View viewSendToCar;

  private View viewStartNavigation;

  private View viewSearchStart;

  private View viewSearchMiddle;

  private View viewSearchEnd;

  private View viewDrive;

  private View viewWalk;

  /**
   * target is final because every anonymous listener below captures it; this is also why unbind
   * must detach them, or the views would keep the activity reachable.
   */
  @UiThread
  public PathPlanningActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view: it is looked up, cast into the activity field, saved in its
    // private field and then given a listener, in that order, before being reassigned to the next
    // id.
    View view;
    // The lookup is split from the cast so the uncast View can host the listener; the description
    // names both the field and the click method for the exception raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.iv_location_phone, "field 'ivLocationPhone' and method 'onViewClicked'");
    // Bound as a LinearLayout, so the layout element with this id must be one or the cast fails.
    target.ivLocationPhone = Utils.castView(view, R.id.iv_location_phone, "field 'ivLocationPhone'", LinearLayout.class);
    viewLocationPhone = view;
    // DebouncingOnClickListener ignores further clicks until a runnable posted after the first
    // click re-enables it. Every listener here forwards to the single onViewClicked, which has to
    // tell the views apart itself, for example by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_through_point, "field 'iv_add_through_point' and method 'onViewClicked'");
    target.iv_add_through_point = Utils.castView(view, R.id.iv_add_through_point, "field 'iv_add_through_point'", ImageView.class);
    viewAddThroughPoint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_del_through_point, "field 'iv_del_through_point' and method 'onViewClicked'");
    target.iv_del_through_point = Utils.castView(view, R.id.iv_del_through_point, "field 'iv_del_through_point'", ImageView.class);
    viewDelThroughPoint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_change_start_end, "field 'iv_change_start_end' and method 'onViewClicked'");
    target.iv_change_start_end = Utils.castView(view, R.id.iv_change_start_end, "field 'iv_change_start_end'", ImageView.class);
    viewChangeStartEnd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_send_to_car, "field 'rl_send_to_car' and method 'onViewClicked'");
    target.rl_send_to_car = Utils.castView(view, R.id.rl_send_to_car, "field 'rl_send_to_car'", RelativeLayout.class);
    viewSendToCar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_start_navigation, "field 'rl_start_navigation' and method 'onViewClicked'");
    target.rl_start_navigation = Utils.castView(view, R.id.rl_start_navigation, "field 'rl_start_navigation'", RelativeLayout.class);
    viewStartNavigation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The three search fields use input_edittext ids but are typed as TextView, and clicks on them
    // go to the same onViewClicked.
    view = Utils.findRequiredView(source, R.id.input_edittext, "field 'mSearchText_start' and method 'onViewClicked'");
    target.mSearchText_start = Utils.castView(view, R.id.input_edittext, "field 'mSearchText_start'", TextView.class);
    viewSearchStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.input_edittext_middle, "field 'mSearchText_middle' and method 'onViewClicked'");
    target.mSearchText_middle = Utils.castView(view, R.id.input_edittext_middle, "field 'mSearchText_middle'", TextView.class);
    viewSearchMiddle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.input_edittext_end, "field 'mSearchText_end' and method 'onViewClicked'");
    target.mSearchText_end = Utils.castView(view, R.id.input_edittext_end, "field 'mSearchText_end'", TextView.class);
    viewSearchEnd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_drive, "field 'rl_drive' and method 'onViewClicked'");
    target.rl_drive = Utils.castView(view, R.id.rl_drive, "field 'rl_drive'", RelativeLayout.class);
    viewDrive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views without a click handler are bound directly and not remembered, since unbind has no
    // listener to remove from them.
    target.tv_drive_text = Utils.findRequiredViewAsType(source, R.id.tv_drive_text, "field 'tv_drive_text'", TextView.class);
    // findRequiredView without a cast leaves these tag fields typed as plain View.
    target.view_drive_tag = Utils.findRequiredView(source, R.id.view_drive_tag, "field 'view_drive_tag'");
    view = Utils.findRequiredView(source, R.id.rl_walk, "field 'rl_walk' and method 'onViewClicked'");
    target.rl_walk = Utils.castView(view, R.id.rl_walk, "field 'rl_walk'", RelativeLayout.class);
    viewWalk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tv_walk_text = Utils.findRequiredViewAsType(source, R.id.tv_walk_text, "field 'tv_walk_text'", TextView.class);
    target.view_walk_tag = Utils.findRequiredView(source, R.id.view_walk_tag, "field 'view_walk_tag'");
    target.tv_dis_dur = Utils.findRequiredViewAsType(source, R.id.tv_dis_dur, "field 'tv_dis_dur'", TextView.class);
    target.rl_search = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rl_search'", RelativeLayout.class);
    target.ll_change_drive_walk = Utils.findRequiredViewAsType(source, R.id.ll_change_drive_walk, "field 'll_change_drive_walk'", LinearLayout.class);
    target.v_tag = Utils.findRequiredView(source, R.id.v_tag, "field 'v_tag'");
  }

  /**
   * Order matters here: the guard runs before anything is touched, then the activity fields are
   * nulled, then each saved view loses its listener and reference, and only then is target
   * cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivLocationPhone = null;
    target.iv_add_through_point = null;
    target.iv_del_through_point = null;
    target.iv_change_start_end = null;
    target.iv_back = null;
    target.rl_send_to_car = null;
    target.rl_start_navigation = null;
    target.mSearchText_start = null;
    target.mSearchText_middle = null;
    target.mSearchText_end = null;
    target.rl_drive = null;
    target.tv_drive_text = null;
    target.view_drive_tag = null;
    target.rl_walk = null;
    target.tv_walk_text = null;
    target.view_walk_tag = null;
    target.tv_dis_dur = null;
    target.rl_search = null;
    target.ll_change_drive_walk = null;
    target.v_tag = null;

    // Setting the listener to null releases the anonymous listener and, with it, the captured
    // activity. The saved view fields are non-null here for any binding whose constructor
    // completed.
    viewLocationPhone.setOnClickListener(null);
    viewLocationPhone = null;
    viewAddThroughPoint.setOnClickListener(null);
    viewAddThroughPoint = null;
    viewDelThroughPoint.setOnClickListener(null);
    viewDelThroughPoint = null;
    viewChangeStartEnd.setOnClickListener(null);
    viewChangeStartEnd = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSendToCar.setOnClickListener(null);
    viewSendToCar = null;
    viewStartNavigation.setOnClickListener(null);
    viewStartNavigation = null;
    viewSearchStart.setOnClickListener(null);
    viewSearchStart = null;
    viewSearchMiddle.setOnClickListener(null);
    viewSearchMiddle = null;
    viewSearchEnd.setOnClickListener(null);
    viewSearchEnd = null;
    viewDrive.setOnClickListener(null);
    viewDrive = null;
    viewWalk.setOnClickListener(null);
    viewWalk = null;

    // Cleared last, so a second unbind fails at the guard above instead of reaching the
    // already-nulled saved views.
    this.target = null;
  }
}
