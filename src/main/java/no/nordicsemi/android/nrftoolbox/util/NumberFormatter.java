/*
 * Groups digits by thousands in the default locale, e.g. 1234567 as 1,234,567.
 */
package no.nordicsemi.android.nrftoolbox.util;

import java.text.DecimalFormat;

public final class NumberFormatter {
	
	public static String format2(long num) {
		DecimalFormat format = new DecimalFormat("#,###.##");
		return format.format(num);
	}

}
