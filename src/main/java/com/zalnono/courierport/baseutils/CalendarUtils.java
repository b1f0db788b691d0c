/*
 * Date arithmetic on java.util.Calendar for a month view, taking months as 1 to 12 and converting
 * them to and from Calendar's 0-based months.
 */
package com.zalnono.courierport.baseutils;

import java.util.Calendar;

public class CalendarUtils {

	/**
	 * 获取某年某月的天数
	 */
	public static int getDayCount(int year, int month) {
		Calendar time = Calendar.getInstance();
		// clear() drops today's time fields, so a leftover day such as the 31st can't roll a short
		// month into the next one.
		time.clear();
		time.set(Calendar.YEAR, year);
		// month-1是因为日历中 月份从0 -11
		time.set(Calendar.MONTH, month - 1);
		// With the day defaulting to 1, this gives the month's length; for example, year 2020 and
		// month 2 return 29.
		return time.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	/**
	 * 获取某天是星期几（返回1 -7，对应星期一到星期天）
	 */
	public static int getWeekDay(int year, int month, int day) {
		Calendar time = Calendar.getInstance();
		time.clear();
		// month-1是因为日历中 月份从0 -11
		time.set(year, month - 1, day);
		int w = time.get(Calendar.DAY_OF_WEEK);
		int count;
		// 国外的一周第一天是星期天，星期天转为7，其余减一
		if (w == Calendar.SUNDAY) {
			count = 7;
		} else {
			count = w - 1;
		}
		return count;
	}

	/**
	 * 获取上个月
	 */
	public static int getPreMonth(int nowYear, int nowMonth) {
		Calendar cal = Calendar.getInstance();
		cal.clear();
		// month-1是因为日历中 月份从0 -11
		cal.set(nowYear, nowMonth - 1, 1);
		// Stepping back one day from the 1st crosses month and year boundaries; for example, 2020
		// and month 1 land on 2019-12-31, giving month 12 and, in getPreYear, year 2019.
		cal.add(Calendar.DATE, -1);
		return cal.get(Calendar.MONTH) + 1;
	}

	/**
	 * 获取上个月的年份
	 */
	public static int getPreYear(int nowYear, int nowMonth) {
		Calendar cal = Calendar.getInstance();
		cal.clear();
		// month-1是因为日历中 月份从0 -11
		cal.set(nowYear, nowMonth - 1, 1);
		cal.add(Calendar.DATE, -1);
		return cal.get(Calendar.YEAR);
	}

	/**
	 * 获取下个月
	 */
	public static int getNextMonth(int nowYear, int nowMonth) {
		Calendar time = Calendar.getInstance();
		time.clear();
		time.set(Calendar.YEAR, nowYear);
		// month-1是因为日历中 月份从0 -11
		time.set(Calendar.MONTH, nowMonth - 1);
		int day = time.getActualMaximum(Calendar.DAY_OF_MONTH);
		time.set(Calendar.DAY_OF_MONTH, day);
		// Adding a day to the month's last day reaches the next month's 1st; for example, 2019 and
		// month 12 give month 1 and, in getNextYear, year 2020.
		time.add(Calendar.DATE, 1);
		return time.get(Calendar.MONTH) + 1;
	}

	/**
	 * 获取下个月的年份
	 */
	public static int getNextYear(int nowYear, int nowMonth) {
		Calendar time = Calendar.getInstance();
		time.clear();
		time.set(Calendar.YEAR, nowYear);
		// month-1是因为日历中 月份从0 -11
		time.set(Calendar.MONTH, nowMonth - 1);
		int day = time.getActualMaximum(Calendar.DAY_OF_MONTH);
		time.set(Calendar.DAY_OF_MONTH, day);
		time.add(Calendar.DATE, 1);
		return time.get(Calendar.YEAR);
	}
}
