package com.solralix.x116.utils;

import com.solralix.x116.R;
import com.solralix.x116.SolraLixDragonApp;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

	/** The first day of each sign, as month * 100 + day, from Capricorn's end on. */
	private static final int[] SIGN_STARTS = {120, 219, 321, 420, 521, 622, 723, 823, 923, 1024, 1123, 1222};

	public static String getTime(Date date, String format) {
		// Locale.US keeps the digits ASCII whatever the device locale. A new formatter is made on
		// each call.
		return new SimpleDateFormat(format, Locale.US).format(date);
	}

	public static String getYear(long time) {
		return getTime(new Date(time), "yyyy");
	}

	public static String getMonth(long time) {
		return getTime(new Date(time), "MM");
	}

	public static String getDay(long time) {
		return getTime(new Date(time), "dd");
	}

	public static long stringToLong(String time, String format) throws ParseException {
		// Throws ParseException when the text does not match the format. The default time zone
		// applies.
		return new SimpleDateFormat(format, Locale.US).parse(time).getTime();
	}

	/** The sign of the zodiac for the date, from R.array.constellations (Capricorn first). */
	public static String getConstellation(long time) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		// March 21 gives 3 * 100 + 21 = 321.
		int monthDay = (calendar.get(Calendar.MONTH) + 1) * 100 + calendar.get(Calendar.DAY_OF_MONTH);
		int sign = 0;
		// This counts the starts already passed. January 5 (105) passes none and December 25
		// (1225) passes all 12, and sign % 12 sends both to index 0.
		while (sign < SIGN_STARTS.length && monthDay >= SIGN_STARTS[sign]) {
			sign++;
		}
		return SolraLixDragonApp.app.getResources().getStringArray(R.array.constellations)[sign % 12];
	}

	/** How long ago the time was: minutes, hours or days, or its date after a week. */
	public static String getBeforeTimeStr(long time) {
		// A time in the future gives a negative count, and so just_now.
		long minutes = (System.currentTimeMillis() - time) / 60000;
		if (minutes < 1) {
			return SolraLixDragonApp.app.getString(R.string.just_now);
		} else if (minutes < 60) {
			return SolraLixDragonApp.app.getString(R.string.minutes_ago, minutes);
		} else if (minutes < 24 * 60) {
			return SolraLixDragonApp.app.getString(R.string.hours_ago, minutes / 60);
		} else if (minutes < 7 * 24 * 60) {
			// Day 6 is the last one counted; from 7 * 24 * 60 minutes on, the date is shown.
			return SolraLixDragonApp.app.getString(R.string.days_ago, minutes / 60 / 24);
		}
		return getTime(new Date(time), "yyyy-MM-dd");
	}
}
