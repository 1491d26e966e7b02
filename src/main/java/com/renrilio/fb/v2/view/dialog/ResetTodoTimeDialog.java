/*
 * Dialog offering quick picks for resetting a to-do's time. It shows the given title and the first
 * three entries from RecentSetDay.getLastSetDay, each with a label and a formatted time. Taps go
 * through onViewClicked to the OnResetTimeInterface listener, which receives the chosen entry's
 * date, a request to clear the time or a request to open a full time picker. The dialog dismisses
 * itself on every handled tap. View fields are filled by the generated binding and released when
 * the window detaches.
 */
package com.renrilio.fb.v2.view.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brirofen.utils.ui.format.TimeFormatter;
import com.renrilio.fb.R;

import java.util.Date;
import java.util.List;

public class ResetTodoTimeDialog extends ProgressDialog {
	protected Unbinder unbinder;

	private String titleString;

	@BindView(R.id.title)
	TextView titleText;
	@BindView(R.id.td_title_1)
	TextView td_title_1;
	@BindView(R.id.td_1)
	TextView td_1;
	@BindView(R.id.td_title_2)
	TextView td_title_2;
	@BindView(R.id.td_2)
	TextView td_2;
	@BindView(R.id.td_title_3)
	TextView td_title_3;
	@BindView(R.id.td_3)
	TextView td_3;

	private List<RecentSetDay> listDays;

	public interface OnResetTimeInterface {
		void onClearTime();
		void onChooseTime();
		void onChangeToTime(Date date);
	}

	private OnResetTimeInterface onInterface;

	public void setOnResetTimeInterface(OnResetTimeInterface onInterface) {
		this.onInterface = onInterface;
	}

	public ResetTodoTimeDialog(Context context, String title) {
		super(context);
		titleString = title;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before ButterKnife.bind so the bound views exist, and initView
		// needs those bindings, so this order is required.
		init(getContext());
		unbinder = ButterKnife.bind(this);
		initView();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Swapping in EMPTY makes a second detach skip unbind, which would otherwise throw because
		// the binding has already cleared its target.
		if (unbinder != Unbinder.EMPTY) {
			unbinder.unbind();
			unbinder = Unbinder.EMPTY;
		}
	}

	private void init(Context context) {
		setContentView(R.layout.view_reset_range_time);
		WindowManager.LayoutParams wl = getWindow().getAttributes();
		wl.width = WindowManager.LayoutParams.WRAP_CONTENT;
		wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(wl);
	}

	private void initView(){
		titleText.setText(titleString);
		//赋值

		listDays = RecentSetDay.getLastSetDay(getContext());
		// With fewer than three entries the rows keep their layout text, and the click handlers
		// check the same size so they never index past the end. The defaults supply exactly three
		// entries.
		if(listDays == null || listDays.size()<3){
			return;
		}
		setDayUi(td_title_1, td_1, listDays.get(0));
		setDayUi(td_title_2, td_2, listDays.get(1));
		setDayUi(td_title_3, td_3, listDays.get(2));
	}


	private void setDayUi(TextView title, TextView time, RecentSetDay day){
		if(day.type==RecentSetDay.SET_DAY_TODAY_TYPE){
			title.setText("今天");
		}
		if(day.type==RecentSetDay.SET_DAY_TOMORROW_TYPE){
			title.setText("明天");
		}
		if(day.type==RecentSetDay.SET_DAY_MODAY_TYPE){
			title.setText("下周一");
		}
		if(day.type==RecentSetDay.SET_DAY_OTHER_TYPE){
			// Other days are labelled by offset: after_days 5 shows "5天后".
			title.setText(day.after_days + "天后");
		}

		time.setText(TimeFormatter.FormatTime(day.time));
	}



	@OnClick({R.id.tdLayout1, R.id.tdLayout2, R.id.tdLayout3, R.id.chooseTimeLayout, R.id.clearTimeLayout, R.id.close})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.tdLayout1:
				if(onInterface !=null && listDays!=null && listDays.size()>=3){
					onInterface.onChangeToTime(listDays.get(0).time);
				}
				dismiss();
				break;
			case R.id.tdLayout2:
				if(onInterface !=null && listDays!=null && listDays.size()>=3){
					onInterface.onChangeToTime(listDays.get(1).time);
				}
				dismiss();
				break;
			case R.id.tdLayout3:
				if(onInterface !=null && listDays!=null && listDays.size()>=3){
					onInterface.onChangeToTime(listDays.get(2).time);
				}
				dismiss();
				break;

			case R.id.clearTimeLayout:
				//清空时间
				if(onInterface !=null){
					onInterface.onClearTime();
				}

				dismiss();
				break;
			case R.id.chooseTimeLayout:
				//选择时间
				dismiss();
				// Here the dialog is dismissed before the listener runs, while the other branches
				// call the listener first.
				if (onInterface != null) {
					onInterface.onChooseTime();
				}
				break;

			case R.id.close:
				//关闭
				dismiss();
				break;
		}


	}

}
