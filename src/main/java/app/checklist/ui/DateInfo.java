/*
 * Fills two static fields with today's date text and weekday name; refresh must run before they
 * are read, and the instance it returns holds nothing.
 */
package app.checklist.ui;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import app.text.StringUtils;

public class DateInfo {
    public static String date, weekday;

    public static DateInfo refresh() {
        DateInfo info = new DateInfo();
        DateInfo.date =
                new SimpleDateFormat("MM月dd日").format(new Date()).replaceFirst("^0", "");
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        String w = String.valueOf(cal.get(Calendar.DAY_OF_WEEK));
        // Fields are read in GMT+8; DAY_OF_WEEK runs 1 (Sunday) to 7, so Wednesday gives 4 and
        // weekday becomes 星期三.
        if ("1".equals(w)) {
            w = "天";
        } else if ("2".equals(w)) {
            w = "一";
        } else if ("3".equals(w)) {
            w = "二";
        } else if ("4".equals(w)) {
            w = "三";
        } else if ("5".equals(w)) {
            w = "四";
        } else if ("6".equals(w)) {
            w = "五";
        } else if ("7".equals(w)) {
            w = "六";
        }
        DateInfo.weekday = StringUtils.concat("星期", w);
        return info;
    }
}
