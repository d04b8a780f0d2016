/*
 * Converts between Date and "yyyy-MM-dd HH:mm:ss" text in UTC, building a new formatter on each
 * call. getCurrentUTCDate and getRoundDate round-trip through this format, and parse failures
 * print a stack trace and return null.
 */
package com.zentalix.nlp.ner.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class DateUtil {
	public static Date getCurrentUTCDate(){
		Date date = new Date(System.currentTimeMillis());
		// The pattern has no milliseconds, so this round trip drops them.
		String dateUTCString = dateToString(date);
		
		return parseDate(dateUTCString);
	}
	
	public static String dateToString(Date date){
		//e.g. : 2014-03-31 15:02:13
		SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		isoFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		
		String time = isoFormat.format(date);
		
		return time;
	}
	public static Date parseDate(String dateString) {
		try{
			SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			isoFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
			Date date = isoFormat.parse(dateString);
			return date;
		}catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		
	}
	public static Date getDateFromOutOfScheduleInfo(String outOfScheduleInfo){
		try{
			String[] tokens1 = outOfScheduleInfo.split(",");
			// Needs exactly three comma-separated parts, and the first part must split on spaces
			// into exactly three tokens; the third token is unused and the time is read as UTC.
			if(tokens1.length != 3)
				return null;
			String[] tokens2 = tokens1[0].split(" ");
			if(tokens2.length != 3)
				return null;
			// "17/05/2016 15:48:09" becomes "2016-05-17 15:48:09.000", and parsing stops after the
			// seconds.
			String dateString = tokens2[0].replaceAll("(\\d+)/(\\d+)/(\\d+)", "$3-$2-$1") + " " + tokens2[1] + ".000";
			return parseDate(dateString);
		}catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		
	}
	public static Date getRoundDate(Date date){
		String input = dateToString(date);
		// Keeps "yyyy-MM-dd HH:mm:" and zeroes the seconds, e.g. "2014-03-31 15:02:13" becomes
		// "2014-03-31 15:02:00.000".
		String dateString = input.substring(0, 17) + "00.000"; 
		return parseDate(dateString);
	}
	public static void main(String[] args) {
		String outOfScheduleInfo = "17/05/2016 15:48:09 UTC, Vietnam (Vi\u00ea\u0323t Nam) - Hanoj, Long-term residence permit";
		Date date = getDateFromOutOfScheduleInfo(outOfScheduleInfo);
		System.out.println(dateToString(date));
	}
}
