/*
 * Mutable holder for one day's activity and sleep totals. It starts with an empty date, MONDAY and
 * all counts at zero.
 */
package no.nordicsemi.android.nrftoolbox.model;

import no.nordicsemi.android.nrftoolbox.util.WeekDay;

public final class DayRecord {
	
	public String date;
	public WeekDay weekDay;
	public long totalSleep;
	public long step;
	public long distance;
	public long calories;
	public long stairwayCount;
	public long sleepDeepness;
	public long sleepShallow;
	
	public DayRecord() {
		date = "";
		weekDay = WeekDay.MONDAY;
		totalSleep = 0;
		step = 0;
		distance = 0;
		calories = 0;
		stairwayCount = 0;
		sleepDeepness = 0;
		sleepShallow = 0;
	}
	
	@Override
	public final String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("WeekDay = ");
		// getDayIndex returns 0 for MONDAY and for every constant ending in 1, so all of those
		// print as 0.
		builder.append(weekDay.getDayIndex());
		builder.append(", Step = ");
		builder.append(step);
		builder.append(", Distance = ");
		builder.append(distance);
		builder.append(", Calories = ");
		builder.append(calories);
		builder.append(", sleepDeepness = ");
		builder.append(sleepDeepness);
		builder.append(", sleepShallow = ");
		builder.append(sleepShallow);
		builder.append(", stairwayCount = ");
		builder.append(stairwayCount);
		
		return builder.toString();
	}

}
