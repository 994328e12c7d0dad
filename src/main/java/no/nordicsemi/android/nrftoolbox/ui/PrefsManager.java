/*
 * Keeps the app's settings and the latest device readings in one SharedPreferences file named
 * wearme, opened in private mode through AppContext when the class loads. Each value has a getter
 * that returns a fixed default when its key is absent, and a setter that writes that one key and
 * calls commit. commit writes synchronously, so each setter blocks its caller until the write is
 * done. All callers share the single instance from getInstance, so every part of the app reads the
 * same stored values.
 */
package no.nordicsemi.android.nrftoolbox.ui;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsManager {
    /**
     * Created eagerly during class initialization, so AppContext.getInstance().getContext() must
     * already return a usable context the first time any member of this class is used.
     */
    private static PrefsManager instance = new PrefsManager();
    /**
     * Every getter and setter goes through this one handle.
     */
    private SharedPreferences prefs;

    private PrefsManager() {
        this.prefs = AppContext.getInstance().getContext().getSharedPreferences("wearme",
                Context.MODE_PRIVATE);
    }

    public static PrefsManager getInstance() {
        return instance;
    }
    /**
     * Each setter opens its own editor and commits a single key, so saving several values means
     * several separate writes.
     */
    public void setPhoneUuid(final long value) {
        final android.content.SharedPreferences.Editor editor = this.prefs.edit();
        editor.putLong("phone_uuid", value);
        editor.commit();
    }

    public long getPhoneUuid() {
        // Returns 0 when nothing is stored, so the first call id derived as this plus one is 1.
        return this.prefs.getLong("phone_uuid", 0);
    }
    public String getDeviceId() {
        // Returns an empty string until a device id has been saved.
        return this.prefs.getString("deviceId", "");
    }

    public void setDeviceId(final String value) {
        final android.content.SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString("deviceId", value);
        editor.commit();
    }
    public String getDeviceIds() {
        // The id list is one string under its own key, kept apart from the single deviceId value.
        return this.prefs.getString("deviceIds", "");
    }

    public void setDeviceIds(final String value) {
        final android.content.SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString("deviceIds", value);
        editor.commit();
    }
    public boolean isConnected() {
        // False until setConnected(true) has been committed. Being persisted, the value carries
        // over to the next launch.
        return this.prefs.getBoolean("is_connect", false);
    }

    public void setConnected(final boolean value) {
        final android.content.SharedPreferences.Editor editor = this.prefs.edit();
        editor.putBoolean("is_connect", value);
        editor.commit();
    }

    public void setVersion(final String value) {
        final android.content.SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString("version", value);
        editor.commit();
    }

    public String getVersion() {
        // Reports 1.0.0 until a version string is saved.
        return this.prefs.getString("version", "1.0.0");
    }

    public String getLastPassword() {
        return this.prefs.getString("lastPassword", "");
    }

    public void setLastPassword(final String value) {
        final android.content.SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString("lastPassword", value);
        editor.commit();
    }
    public String getPhone() {
        // Without a saved number, this returns a fixed 11-digit default.
        return this.prefs.getString("phone", "12345678901");
    }

    public void setPhone(final String value) {
        final android.content.SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString("phone", value);
        editor.commit();
    }

    public boolean isCallReminderOn() {
        // Defaults to true, so reminders stay on until setCallReminderOn(false) is stored; this
        // pair reads and writes the same key.
        return this.prefs.getBoolean("", true);
    }

    public void setCallReminderOn(final boolean value) {
        final android.content.SharedPreferences.Editor editor = this.prefs.edit();
        editor.putBoolean("", value);
        editor.commit();
    }
    public String getWeightUnit() {
        // Units are stored as text, defaulting to KG here and to CM for height.
        return this.prefs.getString("weight_unit", "KG");
    }

    public void setWeightUnit(final String value) {
        final android.content.SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString("weight_unit", value);
        editor.commit();
    }

    public String getHeightUnit() {
        return this.prefs.getString("height_unit", "CM");
    }

    public void setHeightUnit(final String value) {
        final android.content.SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString("height_unit", value);
        editor.commit();
    }
    public int getUserHeightUi() {
        // The three Ui integers use keys separate from user_height, user_weight and user_birthday,
        // so updating one kind leaves the other as it was; each defaults to 0.
        return this.prefs.getInt("user_height_ui", 0);
    }

    public void setUserHeightUi(final int value) {
        final android.content.SharedPreferences.Editor editor = this.prefs.edit();
        editor.putInt("user_height_ui", value);
        editor.commit();
    }

    public int getUserWeightUi() {
        return this.prefs.getInt("user_weight_ui", 0);
    }

    public void setUserWeightUi(final int value) {
        final android.content.SharedPreferences.Editor editor = this.prefs.edit();
        editor.putInt("user_weight_ui", value);
        editor.commit();
    }

    public int getUserBirthdayUi() {
        return this.prefs.getInt("user_birthday_ui", 0);
    }

    public void setUserBirthdayUi(final int value) {
        final android.content.SharedPreferences.Editor editor = this.prefs.edit();
        editor.putInt("user_birthday_ui", value);
        editor.commit();
    }
    public String getUserHeight() {
        // The profile text values default to empty strings.
        return this.prefs.getString("user_height", "");
    }

    public void setUserHeight(final String value) {
        final android.content.SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString("user_height", value);
        editor.commit();
    }

    public String getUserWeight() {
        return this.prefs.getString("user_weight", "");
    }

    public void setUserWeight(final String value) {
        final android.content.SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString("user_weight", value);
        editor.commit();
    }

    public String getUserBirthday() {
        return this.prefs.getString("user_birthday", "");
    }

    public void setUserBirthday(final String value) {
        final android.content.SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString("user_birthday", value);
        editor.commit();
    }

    public String getUserSex() {
        return this.prefs.getString("user_sex", "");
    }

    public void setUserSex(final String value) {
        final android.content.SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString("user_sex", value);
        editor.commit();
    }

    public String getUserName() {
        return this.prefs.getString("user_name", "");
    }

    public void setUserName(final String value) {
        final android.content.SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString("user_name", value);
        editor.commit();
    }
    public String getBattery() {
        // Readings are kept as strings: battery defaults to 100, the daily counters to 0 and
        // distance to 0000.
        return this.prefs.getString("dianliang", "100");
    }

    public void setBattery(final String value) {
        final android.content.SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString("dianliang", value);
        editor.commit();
    }

    public String getStep() {
        return this.prefs.getString("td_step", "0");
    }

    public void setStep(final String value) {
        final android.content.SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString("td_step", value);
        editor.commit();
    }

    public String getFloor() {
        return this.prefs.getString("td_floor", "0");
    }

    public void setFloor(final String value) {
        final android.content.SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString("td_floor", value);
        editor.commit();
    }

    public String getCalorie() {
        return this.prefs.getString("td_calorie", "0");
    }

    public void setCalorie(final String value) {
            final android.content.SharedPreferences.Editor editor = this.prefs.edit();
            editor.putString("td_calorie", value);
            editor.commit();
    }

    public String getDistance() {
        return this.prefs.getString("td_distance", "0000");
    }

    public void setDistance(final String value) {
        final android.content.SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString("td_distance", value);
        editor.commit();
    }

    public String getHeartRate() {
        return this.prefs.getString("td_xinlv", "0");
    }

    public void setHeartRate(final String value) {
        final android.content.SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString("td_xinlv", value);
        editor.commit();
    }

    public String getMaxStep() {
        // Goal values default to 10000, 10, 500 and 7000 for step, floor, calorie and distance,
        // all as strings.
        return this.prefs.getString("max_step", "10000");
    }

    public void setMaxStep(final String value) {
        final android.content.SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString("max_step", value);
        editor.commit();
    }

    public String getMaxFloor() {
        return this.prefs.getString("max_floor", "10");
    }

    public void setMaxFloor(final String value) {
        final android.content.SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString("max_floor", value);
        editor.commit();
    }

    public String getMaxCalorie() {
            return this.prefs.getString("max_calorie", "500");
    }

    public void setMaxCalorie(final String value) {
            final android.content.SharedPreferences.Editor editor = this.prefs.edit();
            editor.putString("max_calorie", value);
            editor.commit();
    }

    public String getMaxDistance() {
        return this.prefs.getString("max_distance", "7000");
    }

    public void setMaxDistance(final String value) {
        final android.content.SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString("max_distance", value);
        editor.commit();
    }
    public String getAlarmWeek() {
        // Alarm and sitting schedule values default to empty strings and are stored exactly as
        // given.
        return this.prefs.getString("alarm_week", "");
    }

    public void setAlarmWeek(final String value) {
        final android.content.SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString("alarm_week", value);
        editor.commit();
    }

    public String getAlarmTime() {
        return this.prefs.getString("alarm_time", "");
    }

    public void setAlarmTime(final String value) {
        final android.content.SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString("alarm_time", value);
        editor.commit();
    }
    public String getSittingWeek() {
        return this.prefs.getString("sitting_week", "");
    }

    public void setSittingWeek(final String value) {
        final android.content.SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString("sitting_week", value);
        editor.commit();
    }

    public String getSittingTimeStart() {
        return this.prefs.getString("sitting_time_start", "");
    }

    public void setSittingTimeStart(final String value) {
        final android.content.SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString("sitting_time_start", value);
        editor.commit();
    }

    public String getSittingTimeEnd() {
        return this.prefs.getString("sitting_time_end", "");
    }

    public void setSittingTimeEnd(final String value) {
        final android.content.SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString("sitting_time_end", value);
        editor.commit();
    }
}
