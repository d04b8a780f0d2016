/*
 * Tests DateUtil: reading a date from the start of a comma-separated info string, rounding it,
 * getting the current UTC date, and rejecting a day-first string in parseDate.
 */
package com.zentalix.nlp.ner.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Date;

import org.junit.jupiter.api.Test;

public class DateUtilTest {

	@Test
	public void readsDateFromOutOfScheduleInfo() {
		Date date = DateUtil.getDateFromOutOfScheduleInfo(
				"17/05/2016 15:48:09 UTC, Vietnam (Việt Nam) - Hanoj, Long-term residence permit");

		// The date is printed as "yyyy-MM-dd HH:mm:ss".
		assertEquals("2016-05-17 15:48:09", DateUtil.dateToString(date));
		// Rounding drops the seconds: 15:48:09 becomes 15:48:00.
		assertEquals("2016-05-17 15:48:00", DateUtil.dateToString(DateUtil.getRoundDate(date)));
		// Returns null when the country field is missing, and also when the UTC marker is missing,
		// as in the next line.
		assertNull(DateUtil.getDateFromOutOfScheduleInfo("17/05/2016 15:48:09 UTC, Long-term residence permit"));
		assertNull(DateUtil.getDateFromOutOfScheduleInfo("17/05/2016 15:48:09, Vietnam, permit"));
	}

	@Test
	public void currentUtcDateIsNowToTheSecond() {
		long now = System.currentTimeMillis();
		long current = DateUtil.getCurrentUTCDate().getTime();

		// The current date must be within 2 seconds of the system clock.
		assertTrue(Math.abs(now - current) < 2000, current + " " + now);
		// A day-first "dd/MM/yyyy" string is expected to give null.
		assertNull(DateUtil.parseDate("17/05/2016 15:48:09"));
	}
}
