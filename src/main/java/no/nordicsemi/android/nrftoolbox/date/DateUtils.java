/*
 * Counts the calendar days between two yyyy-MM-dd strings, each parsed as midnight in the default
 * time zone, in either order.
 */
package no.nordicsemi.android.nrftoolbox.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public final class DateUtils {
	
	public static long daysBetween(String from, String to) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		long result = 0;
		
		try {
			// Rounded, since a day across a daylight-saving change is an hour short or long.
			result = Math.round((format.parse(from).getTime() - 
					  format.parse(to).getTime()  ) / (1000.0 * 60 * 60 * 24));
		} catch (ParseException e) {
			// A malformed date leaves result at 0, so a failed parse returns the same as two equal
			// dates.
			e.printStackTrace();
		}
		
		return Math.abs(result);
	}

}
