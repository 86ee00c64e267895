/*
 * Formats the current moment as year, month or day strings and finds the Monday of the current or
 * previous week, using the default time zone and calendar; main prints both Mondays for a manual
 * check.
 */
package cn.braravik.common.service.impl;

import cn.braravik.common.service.DateService;

import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang3.time.DateFormatUtils;
import org.springframework.stereotype.Service;

@Service("dateServiceImpl")
public class DateServiceImpl implements DateService {
	
	/**
	 * 获得当前年
	 * 
	 * @return 当前年yyyy
	 */
	@Override
	public String getCurrentYear() {
		return DateFormatUtils.format(new Date(), "yyyy");
	}
	
	/**
	 * 获得当前月
	 * 
	 * @return 当前年月yyyy-MM
	 */
	@Override
	public String getCurrentMonth() {
		return DateFormatUtils.format(new Date(), "yyyy-MM");
	}
	
	/**
	 * 获得当前日
	 * 
	 * @return 当前日yyyy-MM-dd
	 */
	@Override
	public String getCurrentDay() {
		return DateFormatUtils.format(new Date(), "yyyy-MM-dd");
	}

	/**
	 * 获得本周一日期
	 * 
	 * @return 本周一yyyy-MM-dd
	 */
	@Override
	public String getCurrentMonday() {
		Calendar calendar = Calendar.getInstance();
		// 周从星期一开始，星期日属于本周
		calendar.setFirstDayOfWeek(Calendar.MONDAY);
		// 设置为本周的星期一（MONDAY）
		calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
		// Example: run on a Sunday, the result is the Monday six days earlier; run on a Monday, it
		// is that same day.
		return DateFormatUtils.format(calendar.getTime(), "yyyy-MM-dd");
	}

	/**
	 * 
	 * 获得上周一日期
	 * 
	 * @return 上周一yyyy-MM-dd
	 */
	@Override
	public String getLastMonday() {
		Calendar calendar = Calendar.getInstance();
		// 周从星期一开始，星期日属于本周
		calendar.setFirstDayOfWeek(Calendar.MONDAY);
		// 设置为本周的星期一（MONDAY）
		calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
		// 减7天，就是上周
		calendar.add(Calendar.DATE, -7);
		// Calendar.add rolls the month and year as needed, so a Monday in the first days of a
		// month can give a date in the previous month.
		return DateFormatUtils.format(calendar.getTime(), "yyyy-MM-dd");

	}


	public static void main(String[] args) throws Exception {
		DateServiceImpl date = new DateServiceImpl();
		System.out.println(date.getCurrentMonday());
		System.out.println(date.getLastMonday());
	}
}
