/*
 * Splits a count of seconds into whole minutes and the remaining seconds as strings; for example,
 * 125 gives "2" and "5".
 */
package no.nordicsemi.android.nrftoolbox.util;

public final class TimeUtils {
	
	public static String toMinutes(long seconds) {
		return String.valueOf(seconds / 60);
	}
	
	public static String toSeconds(long seconds) {
		return String.valueOf(seconds % 60);
	}

}
