/*
 * Formats dates as strings and shifts them by whole days. getRelativeDateText labels a day counted
 * back from now by calling shiftDays and then formatDateWithPattern with defaultDatePattern. The
 * pattern fields are public and non-final, so changing defaultDatePattern changes every later
 * result.
 */
package no.nordicsemi.android.nrftoolbox.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class DateUtils
{
  public static String datePattern = "yyyy-MM-dd";
  public static String slashDatePattern = "yyyy/MM/dd/";
  public static String dateTimePattern = "yyyy-MM-dd HH:mm:ss";
  public static String timePattern = "HH:mm:ss";
  public static String compactPattern = "yyyyMMddHHmmss";
  public static String chineseDatePattern = "M月d日 ";
  public static String defaultDatePattern = "yyyy-MM-dd";

  /**
   * daysAgo 0 and 1 get a fixed word chosen by the chinese flag; any other value, negative ones
   * included, takes a name from weekdayNames, which needs seven entries starting with Sunday.
   */
  public static String getRelativeDateText(int daysAgo, String[] weekdayNames, boolean chinese)
  {
    String text;
    if (daysAgo == 0)
      text = chinese ? "今天, " + formatDateWithPattern(shiftDays(new Date(), 0), defaultDatePattern) : "Today, " + formatDateWithPattern(shiftDays(new Date(), 0), defaultDatePattern);
    else if (1 == daysAgo)
      text = chinese ? "昨天, " + formatDateWithPattern(shiftDays(new Date(), 1), defaultDatePattern) : "Yesterday, " + formatDateWithPattern(shiftDays(new Date(), 1), defaultDatePattern);
    else
    {
      Calendar calendar = Calendar.getInstance();
      calendar.setTime(shiftDays(new Date(), daysAgo));
      // day of week of the shifted date, as index into the weekday names
      int weekday = calendar.get(Calendar.DAY_OF_WEEK) - 1;
      // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so the index is 0 to 6; a Wednesday
      // reads weekdayNames[3].
      text = weekdayNames[weekday >= 0 ? weekday : 0] + ", "
          + formatDateWithPattern(shiftDays(new Date(), daysAgo), defaultDatePattern);
    }
    return text;
  }

  public static String formatDate(Date date)
  {
    return formatDateWithPattern(date, defaultDatePattern);
  }

  /**
   * Gives an empty string for a null date or when formatting throws.
   */
  private static String formatDateWithPattern(Date date, String pattern)
  {
    String str = "";
    if (date != null)
    {
      try
      {
        str = new SimpleDateFormat(pattern).format(date);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    return str;
  }

  public static Date shiftDays(Date date, int days)
  {
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(date);
    // Calendar is lenient by default, so the day rolls across months: March 1 shifted by 1 gives
    // the last day of February.
    calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) - days);
    return calendar.getTime();
  }
}
