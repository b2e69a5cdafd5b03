/*
 * Shows the current month as a title row above a 7-column grid of 42 cells. The adapter derives
 * four values from the Calendar taken at construction: today's day number, the number of days in
 * the month, the weekday of the 1st, and the previous month's day numbering. Cells before the 1st
 * and after the month's end are hidden. Days found in markedDays get a circle background and a
 * "+count" label. Tapping a cell tells the listener whether its number equals today.
 */
package com.valrifen.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrifen.R;
import com.valrifen.common.widget.RoundLinearLayout;

import java.util.Calendar;
import java.util.HashMap;

public class CalendarViewEx extends RoundLinearLayout {
	private GridView gridView;
	private CalendarAdapter calendarAdapter;

	/**
	 * Keys are days of the month and values are the counts shown after "+". When null, no cell is
	 * marked.
	 */
	private HashMap<Integer,Integer> markedDays=null;

	private OnDayClickListener onDayClickListener=null;


	private void init(){
		this.setOrientation(LinearLayout.VERTICAL);

		//标题栏
		LayoutInflater.from(getContext()).inflate(R.layout.calendar_title, this);

		// The month shown is fixed when the view is built.
		Calendar calendar = Calendar.getInstance();

		//1.传递一个context
		//2.设置水平/垂直距离
		//3.设置每行多少列
		gridView = new GridView(this.getContext());
		gridView.setVerticalScrollBarEnabled(false);
		gridView.setNumColumns(7);
		gridView.setVerticalSpacing(5);
		gridView.setHorizontalSpacing(5);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		this.addView(gridView);
		calendarAdapter = new CalendarAdapter(getContext(), calendar);
		gridView.setAdapter(calendarAdapter);
	}

	public CalendarViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	/**
	 * 设置底色标记日期
	 * @param markedDays
	 */
	public void setMarkedDays(HashMap<Integer, Integer> markedDays) {
		this.markedDays = markedDays;
		// Rebinds every cell so the new marks take effect.
		calendarAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	public interface OnDayClickListener{
		/**
		 * 日期点击回调
		 * @param isToday
		 */
		void onDayClick(boolean isToday);
	}

	public void setOnItemClickListener(OnDayClickListener onDayClickListener){
		this.onDayClickListener = onDayClickListener;
	}

	//日历适配器
	private class CalendarAdapter extends BaseAdapter {
		private Calendar calendar = null;
		private int maxDay = 0;
		private int today = 0;
		private int firstWeekday = 0;
		private int prevMonthOffset = 0;
		private Context context;
		private LayoutInflater inflater;

		public CalendarAdapter(Context context, Calendar calendar) {
			super();
			this.context = context;
			this.inflater = LayoutInflater.from(CalendarViewEx.this.getContext());
			this.setCalendar(calendar);
		}

		private void setCalendar(Calendar calendar) {
			if (calendar == null) {
				return;
			}

			this.calendar = calendar;

			// today is the day of the month, for example 17, not a full date.
			today = calendar.get(Calendar.DATE);

			maxDay = this.calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

			Calendar firstCal = (Calendar) calendar.clone();// 获取当前月第一天
			firstCal.set(Calendar.DAY_OF_MONTH, 1);
			firstWeekday = firstCal.get(Calendar.DAY_OF_WEEK);

			firstCal.add(Calendar.MONTH, -1);// 获取上个月有多少天
			// Calendar.SUNDAY is 1. If the 1st falls on a Wednesday, firstWeekday is 4. With a
			// 31-day previous month, the offset is 31 - 3 = 28, so positions 0 to 2 show 29, 30
			// and 31. Stepping back from day 1 avoids rolling over into the wrong month.
			prevMonthOffset = firstCal.getActualMaximum(Calendar.DAY_OF_MONTH) - (firstWeekday - 1);
		}

		@Override
		public int getCount() {
			// 6 rows of 7 columns, enough for any month layout.
			return 42;
		}

		@Override
		public Object getItem(int num) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * 自定义视图
		 * position位置
		 */
		@Override
		public View getView(int position, View view, ViewGroup viewGroup) {
			if (null == view) {
				view = inflater.inflate(R.layout.calendar_cell, null);
			}

			TextView dayHolder = (TextView) view.findViewById(R.id.day);

			TextView numberHolder = (TextView) view.findViewById(R.id.number);

			// A recycled cell can keep the background and label of an earlier day, so both are
			// reset first.
			dayHolder.setBackgroundColor(Color.TRANSPARENT);
			numberHolder.setText("");

			// daysWeek starts as a 1-based position and is turned into a day number below.
			int daysWeek = position + 1;

			if (daysWeek < firstWeekday) {
				//上个月的天数
				dayHolder.setText((daysWeek + prevMonthOffset) + "");
				dayHolder.setTextColor(Color.LTGRAY);
				dayHolder.setVisibility(View.INVISIBLE);
			} else {
				// Continuing the Wednesday example, position 3 gives 4 - 4 + 1 = day 1.
				daysWeek = daysWeek - firstWeekday + 1;

				dayHolder.setTextColor(daysWeek > maxDay ? Color.LTGRAY : Color.DKGRAY);

				// In a 30-day month, position 40 gives 38, which becomes 8 of the next month. Such
				// cells are hidden and returned before any click listener is set.
				boolean isNextMonth = daysWeek > maxDay;
				if (isNextMonth) {
					daysWeek = daysWeek - maxDay;
				}

				dayHolder.setText(daysWeek + "");

				if (isNextMonth) {
					dayHolder.setVisibility(View.INVISIBLE);
					return view;
				} else if (daysWeek <= maxDay) {
					if (markedDays != null) {
						if (markedDays.containsKey(daysWeek)) {
							dayHolder.setBackgroundResource(R.drawable.calendar_day_circle);
							numberHolder.setVisibility(View.VISIBLE);
							numberHolder.setText("+" + String.valueOf(markedDays.get(daysWeek)));
						}
						// The today color is applied only after markedDays has been set.
						if (daysWeek == today) {
							dayHolder.setTextColor(context.getResources().getColor(R.color.product_color));
						}
					}
				}
			}

			view.setOnClickListener(new DayClickListener(daysWeek == today));

			return view;
		}
	}

	/**
	 * 日点击监听器
	 */
	private class DayClickListener implements OnClickListener {

		/**
		 * True when the tapped cell's number matched today's day number.
		 */
		private final boolean selected;

		public DayClickListener(boolean selected) {
			this.selected = selected;
		}

		@Override
		public void onClick(View v) {
			if (onDayClickListener != null) {
				onDayClickListener.onDayClick(selected);
			}
		}

	}
}
