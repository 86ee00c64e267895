/*
 * Checks the formats of the date service's current year, month and day. It also checks that the
 * current Monday is a Monday no more than six days back, and that the last Monday lies seven days
 * before it.
 */
package cn.braravik.common.service.impl;

import static org.junit.Assert.*;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;

public class DateServiceImplTest {

	@Test
	public void answersInTheirFormatsAndMondayIsAMonday() throws Exception {
		DateServiceImpl dates = new DateServiceImpl();
		assertTrue(dates.getCurrentYear().matches("\\d{4}"));
		assertTrue(dates.getCurrentMonth().matches("\\d{4}-\\d{2}"));
		assertTrue(dates.getCurrentDay().startsWith(dates.getCurrentMonth() + "-"));

		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Calendar monday = Calendar.getInstance();
		monday.setTime(format.parse(dates.getCurrentMonday()));
		assertEquals(Calendar.MONDAY, monday.get(Calendar.DAY_OF_WEEK));
		// the Monday of this week: on a Sunday, six days back
		long days = (format.parse(dates.getCurrentDay()).getTime() - monday.getTimeInMillis()) / 86400000L;
		assertTrue(days >= 0 && days < 7);
		// The previous week's Monday is found by stepping the parsed Monday back exactly seven
		// days.
		monday.add(Calendar.DATE, -7);
		assertEquals(format.format(monday.getTime()), dates.getLastMonday());
	}
}
