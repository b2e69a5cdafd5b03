/*
 * Connects MemberSignActivity's views to the fields and click handler of a target instance. bind
 * looks up each id in the given source, casts the view to its field type and stores it on target.
 * Four views also get a debounced click listener that forwards to target.clickTab. unbind only
 * sets the stored fields back to null. A missing view makes findRequiredView throw, so binding
 * stops at that point and the later fields stay unset.
 */
package com.valrifen.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pingan.bank.kyb_sdk.R;
import com.valrifen.view.CalendarViewEx;

public class MemberSignActivity$$ViewBinder<T extends MemberSignActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The description strings name the field or method being bound and serve only as text for the
   * error raised when a view is missing; the one local view variable is reused for every lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field takes two calls: findRequiredView locates the view, castView passes it on under
    // the same id and description, and the explicit cast stores it in the typed field.
    view = finder.findRequiredView(source, 2131300624, "field 'tvNowSign'");
    view = finder.castView(view, 2131300624, "field 'tvNowSign'");
    target.tvNowSign = (TextView) view;
    view = finder.findRequiredView(source, 2131297806, "field 'ivSign' and method 'clickTab'");
    view = finder.castView(view, 2131297806, "field 'ivSign'");
    target.ivSign = (ImageView) view;
    // The debouncing listener drops rapid repeated clicks. Like the other three listeners it calls
    // the same clickTab, which tells the views apart by id.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.clickTab(v);
        }
      });
    view = finder.findRequiredView(source, 2131301009, "field 'tvSign'");
    view = finder.castView(view, 2131301009, "field 'tvSign'");
    target.tvSign = (TextView) view;
    view = finder.findRequiredView(source, 2131300169, "field 'tvContinuousSign'");
    view = finder.castView(view, 2131300169, "field 'tvContinuousSign'");
    target.tvContinuousSign = (TextView) view;
    view = finder.findRequiredView(source, 2131297579, "field 'ivContinuousSign'");
    view = finder.castView(view, 2131297579, "field 'ivContinuousSign'");
    target.ivContinuousSign = (ImageView) view;
    view = finder.findRequiredView(source, 2131300086, "field 'tvCalendar'");
    view = finder.castView(view, 2131300086, "field 'tvCalendar'");
    target.tvCalendar = (TextView) view;
    view = finder.findRequiredView(source, 2131301010, "field 'tvSignDay'");
    view = finder.castView(view, 2131301010, "field 'tvSignDay'");
    target.tvSignDay = (TextView) view;
    view = finder.findRequiredView(source, 2131296566, "field 'calendarViewSign'");
    view = finder.castView(view, 2131296566, "field 'calendarViewSign'");
    target.calendarViewSign = (CalendarViewEx) view;
    view = finder.findRequiredView(source, 2131300125, "field 'tvCheckDetail' and method 'clickTab'");
    view = finder.castView(view, 2131300125, "field 'tvCheckDetail'");
    target.tvCheckDetail = (TextView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.clickTab(v);
        }
      });
    view = finder.findRequiredView(source, 2131299493, "field 'titleLeft' and method 'clickTab'");
    view = finder.castView(view, 2131299493, "field 'titleLeft'");
    target.titleLeft = (RelativeLayout) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.clickTab(v);
        }
      });
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    view = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    target.titleTv = (TextView) view;
    view = finder.findRequiredView(source, 2131299497, "field 'titleRight'");
    view = finder.castView(view, 2131299497, "field 'titleRight'");
    target.titleRight = (TextView) view;
    view = finder.findRequiredView(source, 2131298267, "field 'llSign'");
    view = finder.castView(view, 2131298267, "field 'llSign'");
    target.llSign = (LinearLayout) view;
    // This view has no field, so it is looked up only to attach the click listener and is neither
    // cast nor cleared in unbind.
    view = finder.findRequiredView(source, 2131298102, "method 'clickTab'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.clickTab(v);
        }
      });
  }

  /**
   * Clears the thirteen fields set by bind; the click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.tvNowSign = null;
    target.ivSign = null;
    target.tvSign = null;
    target.tvContinuousSign = null;
    target.ivContinuousSign = null;
    target.tvCalendar = null;
    target.tvSignDay = null;
    target.calendarViewSign = null;
    target.tvCheckDetail = null;
    target.titleLeft = null;
    target.titleTv = null;
    target.titleRight = null;
    target.llSign = null;
  }
}
