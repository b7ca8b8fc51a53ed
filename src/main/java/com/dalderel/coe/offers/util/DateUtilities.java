package com.dalderel.coe.offers.util;

import com.dalderel.coe.offers.AppConfig;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public class DateUtilities {
	
	/**
	 * Shifts by raw offsets only, with daylight saving ignored. Example: 12:00 UTC from GMT+0 to
	 * GMT+2 gives 14:00.
	 */
	public static long translateTimeByTimezone(long time, TimeZone from, TimeZone to) {
		return time - from.getRawOffset() + to.getRawOffset();
	}
	
	public static long translateTimeByTimezone(long time, TimeZone from) {
		// The target is the device's default zone.
		return translateTimeByTimezone(time, from, TimeZone.getDefault());
	}
	
	public static Calendar translateTimeByTimezone(Calendar time) {
		Calendar newCalendar = Calendar.getInstance();
		newCalendar.setTimeInMillis(translateTimeByTimezone(time.getTimeInMillis(), time.getTimeZone()));
		return newCalendar;
	}
    
    /**
     * Expects a fixed "±HH:MM" suffix such as "2014-05-01T10:00:00+02:00"; a "Z" suffix gives a
     * wrong substring. The fields are read in the zone of that suffix, which the calendar then
     * carries.
     */
    public static Calendar parseISO8601(String date) throws ParseException {
        Calendar calendar = Calendar.getInstance();
        // Throws StringIndexOutOfBoundsException when the input is shorter than 6 characters.
        TimeZone zone = TimeZone.getTimeZone("GMT" + date.substring(date.length() - 6));
        
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss",
                AppConfig.getDefaultLocale());
        formatter.setTimeZone(zone);
        calendar.setTime(formatter.parse(date));
        
        calendar.setTimeZone(zone);
        
        return calendar;
    }
}
