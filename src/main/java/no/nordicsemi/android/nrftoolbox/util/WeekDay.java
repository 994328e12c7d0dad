/*
 * Two runs of the seven weekdays; getDayIndex numbers only the first run.
 */
package no.nordicsemi.android.nrftoolbox.util;

public enum WeekDay {
	
	MONDAY, 
	TUESDAY, 
	WEDNESDAY, 
	THURSDAY, 
	FRIDAY, 
	SATURDAY, 
	SUNDAY, 
	MONDAY1, 
	TUESDAY1, 
	WEDNESDAY1, 
	THURSDAY1, 
	FRIDAY1, 
	SATURDAY1, 
	SUNDAY1; 
	
	/**
	 * Maps MONDAY to SUNDAY to 0 to 6. Every constant ending in 1 falls through to 0, the same as
	 * MONDAY; for example, FRIDAY1 gives 0, not 4.
	 */
	public final int getDayIndex() {
		int result = 0;
		
		if (this == TUESDAY) {
			result = 1;
		} else if (this == WEDNESDAY) {
			result = 2;
		} else if (this == THURSDAY) {
			result = 3;
		} else if (this == FRIDAY) {
			result = 4;
		} else if (this == SATURDAY) {
			result = 5;
		} else if (this == SUNDAY) {
			result = 6;
		}
		
		return result;
	}

}
