/*
 * Keeps a short, usage-ranked list of days the user recently picked, stored as JSON in the private
 * shared preferences file "LastSetDay" under key "set". saveLastSetDay(Context, Date) classes a
 * chosen date as today, tomorrow, next week's Monday or another day offset, bumps or inserts the
 * matching entry, and writes the list back. getLastSetDay reads the list, sorts it by use count
 * and recomputes each entry's time from the current day. When nothing is stored, it returns three
 * default entries (today, tomorrow, next Monday) with zero uses. Entries are Parcelable so they
 * can be passed between components.
 */
package com.renrilio.fb.v2.view.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.brirofen.utils.ui.format.TimeFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class RecentSetDay implements Parcelable, Comparable<RecentSetDay>{
	public static final int SET_DAY_TODAY_TYPE = 1;
	public static final int SET_DAY_TOMORROW_TYPE = 2;
	public static final int SET_DAY_MODAY_TYPE = 3;
	public static final int SET_DAY_OTHER_TYPE = 4;

	public int type;//1,今天 2.明天 3.周一 4.其他日子
	public int after_days;//距今天的天数
	public int usedCounter;//使用的次数
	/**
	 * The absolute date for the entry; getLastSetDay rebuilds it from type and after_days on every
	 * load, so a stored value is never used as is.
	 */
	public Date time;

	@Override
	public int compareTo(RecentSetDay recentSetDay) {
		// Sorts by descending use count: an entry used 5 times against one used 2 returns 2 - 5 =
		// -3, so the more used entry comes first.
		return recentSetDay.usedCounter - usedCounter;
	}

	public RecentSetDay(){
	}


	public static void saveLastSetDay(Context context, Date date){
		int days = TimeFormatter.getDays(new Date(), date);
		// Past dates are not recorded and nothing is saved.
		if(days<0){
			return;
		}

		int type = SET_DAY_OTHER_TYPE;
		if(days == 0){
			type = SET_DAY_TODAY_TYPE;
		}
		else if(days == 1){
			type = SET_DAY_TOMORROW_TYPE;
		}
		else if(TimeFormatter.isSameDay(date, TimeFormatter.getNextWeekMonday(null))){
			type = SET_DAY_MODAY_TYPE;
		}

		List<RecentSetDay> listExist = getLastSetDay(context);
		boolean isExist = false;
		for(RecentSetDay day : listExist){
			//判断是否存在
			if(day.type == type && (day.after_days == days || type == SET_DAY_MODAY_TYPE)){
				isExist = true;
				day.after_days = days;
				day.usedCounter++;
				listExist.remove(day);
				listExist.add(0, day);	//添加第一个位置
				// The loop must stop right after the list is changed, because continuing the
				// for-each would make its iterator throw ConcurrentModificationException.
				break;
			}
		}

		//放置新的进去
		if(type == SET_DAY_OTHER_TYPE){
			if(!isExist){
				RecentSetDay day = new RecentSetDay();
				day.after_days = days;
				day.type = SET_DAY_OTHER_TYPE;
				day.usedCounter = 1;
				listExist.add(0, day);	//添加第一个位置
			}
		}

		//保存
		saveLastSetDay(context, listExist);
	}


	/**
	 * 保存最近设置的日子
	 * @param context
	 * @param listDays
	 */
	public static void saveLastSetDay(Context context, List<RecentSetDay> listDays){
		String json = "";
		if(listDays!=null){
			json = JSON.toJSONString(listDays);
		}

		SharedPreferences settings = context.getSharedPreferences("LastSetDay", 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("set", json);
		editor.apply();
	}


	/**
	 * 最近使用的日子
	 * @param context
	 * @return
	 */
	public static List<RecentSetDay> getLastSetDay(Context context){
		String setStr = null;
		SharedPreferences settings = context.getSharedPreferences("LastSetDay", 0);
		setStr = settings.getString("set", null);

		List<RecentSetDay> list = null;
		if(setStr!=null) {
			list = JSON.parseArray(setStr, RecentSetDay.class);
		}
		if(list==null){
			list = InitSetDays();
		}
		else{
			//重新排序
			Collections.sort(list);
			for(RecentSetDay day : list){
				//其实只要重新算一遍就可以了
				if(day.type == SET_DAY_TODAY_TYPE){
					day.time = TimeFormatter.nowDayTime();
				}
				if(day.type == SET_DAY_TOMORROW_TYPE){
					day.time = TimeFormatter.nowDayTime(1);
				}
				if(day.type == SET_DAY_MODAY_TYPE){
					day.time = TimeFormatter.getNextWeekMonday(null);
				}
				if(day.type == SET_DAY_OTHER_TYPE){
					day.time = TimeFormatter.nowDayTime(day.after_days);
				}
			}
		}
		return list;
	}


	/**
	 * 初始化设置日子
	 * @return
	 */
	private static List<RecentSetDay> InitSetDays(){
		List<RecentSetDay> list = new ArrayList<>();

		//今天
		RecentSetDay re_setDay = new RecentSetDay();
		re_setDay.after_days = 0;
		re_setDay.type = SET_DAY_TODAY_TYPE;
		re_setDay.usedCounter = 0;
		re_setDay.time = TimeFormatter.nowDayTime();
		list.add(re_setDay);

		//明天
		RecentSetDay re_setDay2 = new RecentSetDay();
		re_setDay2.after_days = 1;
		re_setDay2.type = SET_DAY_TOMORROW_TYPE;
		re_setDay2.usedCounter = 0;
		re_setDay2.time = TimeFormatter.nowDayTime(1);
		list.add(re_setDay2);

		//下周一天
		RecentSetDay re_setDay3 = new RecentSetDay();
		re_setDay3.type = SET_DAY_MODAY_TYPE;
		re_setDay3.usedCounter = 0;
		re_setDay3.time = TimeFormatter.getNextWeekMonday(null);
		// The offset is derived from the computed Monday rather than fixed, so it depends on the
		// day the defaults are built.
		re_setDay3.after_days = TimeFormatter.getDays(new Date(), re_setDay3.time);
		list.add(re_setDay3);

		return list;
	}


	@Override
	public int describeContents(){
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags){
		out.writeInt(after_days);
		out.writeInt(type);
		out.writeInt(usedCounter);
		long timestamp = time!=null ? time.getTime() : -1;
		out.writeLong(timestamp);
	}


	protected RecentSetDay(Parcel in){
		after_days = in.readInt();
		type = in.readInt();
		usedCounter = in.readInt();
		long timestamp = in.readLong();
		time = timestamp==-1 ? null : new Date(timestamp);
	}


	public static final Parcelable.Creator<RecentSetDay> CREATOR = new Parcelable.Creator<RecentSetDay>(){
		@Override
		public RecentSetDay createFromParcel(Parcel in){
			return new RecentSetDay(in);
		}

		@Override
		public RecentSetDay[] newArray(int size){
			return new RecentSetDay[size];
		}
	};

}
