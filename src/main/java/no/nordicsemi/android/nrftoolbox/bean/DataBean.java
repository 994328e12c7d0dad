/*
 * Plain mutable record of one set of activity figures (step, sleep, distance, floors, calorie)
 * tagged with a device name, date, time and flag. It only stores and returns values, with no
 * checks or conversions.
 */
package no.nordicsemi.android.nrftoolbox.bean;

public class DataBean {
	/**
	 * The int fields start at 0 and the String fields at null until their setters run, so a reader
	 * cannot tell an unset count from a real zero.
	 */
	private String date;
	
	private String deviceName;
	private String time;
	private int step;
	private int sleep;
	private int distance;
	private int floors;
	private int calorie;
	private int flag;
	public int getCalorie() {
		return calorie;
	}
	public String getDate() {
		return date;
	}
	public String getDeviceName() {
		return deviceName;
	}
	public int getDistance() {
		return distance;
	}
	public int getFlag() {
		return flag;
	}
	public int getFloors() {
		return floors;
	}
	public int getSleep() {
		return sleep;
	}
	public int getStep() {
		return step;
	}
	public String getTime() {
		return time;
	}
	public void setCalorie(int calorie) {
		this.calorie = calorie;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}
	public void setDistance(int distance) {
		this.distance = distance;
	}
	public void setFlag(int flag) {
		this.flag = flag;
	}
	public void setFloors(int floors) {
		this.floors = floors;
	}
	public void setSleep(int sleep) {
		this.sleep = sleep;
	}
	public void setStep(int step) {
		this.step = step;
	}
	public void setTime(String time) {
		this.time = time;
	}
}
