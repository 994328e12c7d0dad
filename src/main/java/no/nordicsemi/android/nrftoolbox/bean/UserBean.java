/*
 * Serializable profile of one user with identity fields, a mac value, birthday, sex and body size,
 * all stored as Strings with no checks, so an instance can be passed where Java serialization is
 * used.
 */
package no.nordicsemi.android.nrftoolbox.bean;

import java.io.Serializable;

public class UserBean implements Serializable {
	/**
	 * id, mid and mcuid are separate fields; setting one does not fill the others.
	 */
	private String id;
	private String from;
	private String cls;
	private String mid;
	private String name;
	private String mac;
	private String birthday;
	private String sex;
	private String isCn;
	private String mcuid;
	/**
	 * Height and weight are text even though their names carry units; callers must parse them, and
	 * a null or non-numeric value is not caught here.
	 */
	private String heightCm;
	private String weightKg;
	/**
	 * Kept beside birthday as its own field; the two setters are independent, so nothing keeps
	 * them consistent.
	 */
	private String birthdayStr;
	public String getBirthday() {
		return birthday;
	}
	public String getBirthdayStr() {
		return birthdayStr;
	}
	public String getCls() {
		return cls;
	}
	public String getFrom() {
		return from;
	}
	public String getHeightCm() {
		return heightCm;
	}
	public String getId() {
		return id;
	}
	public String getIsCn() {
		return isCn;
	}
	public String getMac() {
		return mac;
	}
	public String getMcuid() {
		return mcuid;
	}
	public String getMid() {
		return mid;
	}
	public String getName() {
		return name;
	}
	public String getSex() {
		return sex;
	}
	public String getWeightKg() {
		return weightKg;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public void setBirthdayStr(String birthdayStr) {
		this.birthdayStr = birthdayStr;
	}
	public void setCls(String cls) {
		this.cls = cls;
	}
	public void setFrom(String from) {
		this.from = from;
	}
	public void setHeightCm(String heightCm) {
		this.heightCm = heightCm;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setIsCn(String isCn) {
		this.isCn = isCn;
	}
	public void setMac(String mac) {
		this.mac = mac;
	}
	public void setMcuid(String mcuid) {
		this.mcuid = mcuid;
	}
	public void setMid(String mid) {
		this.mid = mid;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public void setWeightKg(String weightKg) {
		this.weightKg = weightKg;
	}
}
