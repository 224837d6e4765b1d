/*
 * Formats and parses dates with shared pattern formatters and counts days from a fixed base day to
 * build date strings and log file paths. It also derives shifted epoch values, random message ids
 * and localized weekday labels from Calendar values. Most parse and format helpers catch their own
 * errors, log them through LogUtil, and return null, an empty string or zero instead of throwing.
 * getLogFileName also reads the stored device setting so that the device id prefixes each log file
 * name.
 */
package com.talleza.lcd.utils;

import android.content.Context;
import android.os.Environment;
import android.text.format.DateFormat;

import com.talleza.lcd.MyApplication.MyApplication;
import com.talleza.lcd.R;
import com.talleza.lcd.model.DeviceSetting;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public class DateUtils {

    /**
     * These formatters are shared by every static method here: full date-time, date only, compact
     * date and time joined by a dot, compact date, hour and minute, and dash-separated date-time.
     */
    private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
    private static SimpleDateFormat sdf3 = new SimpleDateFormat("yyyyMMdd.HHmmss");
    private static SimpleDateFormat sdf4 = new SimpleDateFormat("yyyyMMdd");
    private static SimpleDateFormat sdf5 = new SimpleDateFormat("HH:mm");
    private static SimpleDateFormat sdf6 = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

    /**
     * 获取当前日期 yyyy-MM-dd
     */
    public static String getCurrentDate() {
        return sdf2.format(new Date());
    }

    /**
     * 获取当前日期 yyyyMMdd
     */
    public static String getCurrentDate4() {
        return sdf4.format(new Date());
    }

    /**
     * 获取当前日期时间
     */
    public static String getCurrentDateTime() {
        return sdf.format(new Date());
    }


    /**
     * 将date转为字符串
     */
    public static String dateToDateTime(Date date) {
        return sdf2.format(date);
    }


    /**
     * 字符转date
     */
    public static Date stringToDate(String str) {
        Date date = null;
        // Null or empty input returns null without parsing, and unparseable text also ends as null
        // after logging, so callers must check for null.
        if (str != null && !str.equals("")) {
            try {
                date = sdf2.parse(str);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.e("错误提示:" + e);
            }
        }
        return date;
    }

    /**
     * There is no empty check here; a null or malformed string makes parse throw, and the catch
     * turns that into a null result.
     */
    public static Date stringToDate3(String str) {
        try {
            return sdf3.parse(str);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("错误提示:" + e);
        }
        return null;
    }

    /**
     * 两个yyyyMMdd时间相差的天数
     */
    public static long differDays(String one , String two){
        long days = 0;
        try {
            Date date = sdf4.parse(one);
            Date date2 = sdf4.parse(two);
            // Whole days between the two local midnights, truncated toward zero and positive when
            // the first date is later; strings three days apart give 3, reversed give -3. If
            // either string fails to parse, days stays 0, the same as for equal dates.
            days = (date.getTime() - date2.getTime()) / (1000 * 60 * 60 * 24);
        } catch (ParseException e) {
            e.printStackTrace();
            LogUtil.e("错误提示:" + e);
        }
        return days;
    }

    /**20100101 加day天数后的时间 yyyyMMdd**/
    public static String getDay2010(long day){
        String result = "";
        try {
            Date date = sdf4.parse("20100101");
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // The offset is cast to int and added to the fixed base day, so day 0 returns the base
            // itself and day 31 lands on the first day of the next month, because the base month
            // has 31 days.
            calendar.add(Calendar.DAY_OF_MONTH, (int) day);
            date = calendar.getTime();
            result = sdf4.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            LogUtil.e("错误提示:" + e);

        }
        return result;
    }


    public static String getLogFileName(long day){
        String result = "";
        try {
            Date date = sdf4.parse("20100101");
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.add(Calendar.DAY_OF_MONTH, (int) day);
            date = calendar.getTime();
            // The day arithmetic matches getDay2010, but the formatting uses LogUtil.FORMAT rather
            // than the compact pattern.
            String dateStr = LogUtil.FORMAT.format(date);

            DeviceSetting deviceSetting = DBSharedPreferences.getDeviceSetting();
            // Without a stored setting the id stays empty, so the file name begins with an
            // underscore.
            String deviceId = "";
            if(null != deviceSetting){
                deviceId = deviceSetting.getId();
            }
            result = Inc.getLogDir() + LogUtil.FILE_SEP + deviceId + "_" + dateStr + ".log";

        } catch (ParseException e) {
            e.printStackTrace();
            LogUtil.e("错误提示:" + e);

        }
        return result;
    }

    public static String getTracesLogFileName(){

        try {
            // Builds the path to traces.txt in the anr folder under the system data directory.
            return  Environment.getDataDirectory() + LogUtil.FILE_SEP + "anr" + LogUtil.FILE_SEP + "traces.txt";

        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("错误提示:" + e);

        }
        return "ss";
    }


    public static String getCurrentDateTime5() {
        return sdf5.format(new Date());
    }

    public static String getCurrentDateTime6(long time) {
        // Formats the given epoch milliseconds with the dash-separated pattern and returns that
        // string unchanged.
        final String format = sdf6.format(new Date(time));
        final String[] split = format.split("-");
        return format;
    }

    /**
     * 将date转为字符串
     *
     * @return String
     */
    public static String dataToStr(Date date) {
        String str = "";
        try {
            str = sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("错误提示:" + e);
        }
        return str;
    }

    /**
     * 取日期是星期几
     */
    public static String getWeekOfDate(Date d) {
        Context context = MyApplication.getContext();
        // The labels are ordered from Sunday onward to match Calendar.DAY_OF_WEEK, which runs from
        // 1 for Sunday to 7 for Saturday; subtracting 1 gives indexes 0 to 6, so Wednesday, value
        // 4, maps to index 3.
        String[] weekDays = {context.getString(R.string.str_Sunday), context.getString(R.string.str_Monday), context.getString(R.string.str_Tuesday), context.getString(R.string.str_Wednesday), context.getString(R.string.str_Thursday), context.getString(R.string.str_Friday), context.getString(R.string.str_Saturday)};
        Calendar cal = Calendar.getInstance();
        cal.setTime(d);
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0)
            w = 0;
        return weekDays[w];
    }


    public static String getCurDayAndWd() {
        String res = "";
        try {
            Date now = new Date();
            // A local formatter gives month and day with Chinese markers; the weekday label is
            // then appended after a tab.
            SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
            String curDay = sdf.format(now);
            String wd = getWeekOfDate(now);
            res = curDay + "\t" + wd;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("错误提示:" + e);
        }
        return res;
    }
	
	
	/*@param date 指定日期
	* @return 时间戳,单位毫秒*/

    public static long getUtcTime(Calendar date) {
        // 2.取得时间偏移量：
        final int zoneOffset = date.get(Calendar.ZONE_OFFSET);
        // 3.取得夏令时差：
        final int dstOffset = date.get(Calendar.DST_OFFSET);
        // Subtracts the zone and daylight offsets from the calendar's instant without changing the
        // calendar; at UTC+8 with no daylight saving, zoneOffset is 28,800,000 ms, so the result
        // is eight hours less than the calendar's epoch millis.
        return date.getTime().getTime() - (zoneOffset + dstOffset);
    }

    /**
     * Same arithmetic as getUtcTime, but it shifts the passed calendar itself, so the caller's
     * Calendar holds the adjusted time afterward.
     */
    public static long getUtcTime1(Calendar date) {
        // 2.取得时间偏移量：
        final int zoneOffset = date.get(Calendar.ZONE_OFFSET);
        // 3.取得夏令时差：
        final int dstOffset = date.get(Calendar.DST_OFFSET);
        // 4.从本地时间里扣除这些差量，即可以取得UTC时间：
        date.add(Calendar.MILLISECOND, -(zoneOffset + dstOffset));
        return date.getTimeInMillis();
    }

    public static String getMessageId(Calendar time) {
        // The id is the shifted millis followed by eight characters drawn at random from lowercase
        // letters and digits; a 13-digit time gives a 21-character id.
        final long utcTime = getUtcTime(time);
        final StringBuilder builder = new StringBuilder();
        builder.append(utcTime);
        final Random random = new Random();
        for (int i = 0; i < 8; i++) {
            builder.append("abcdefghijklmnopqrstuvwxyz0123456789".charAt(random.nextInt("abcdefghijklmnopqrstuvwxyz0123456789".length())));
        }
        return builder.toString();
    }
	
	/*无时区设备请求日期参数时，需通过如下方式转换为本地时间
	@param date 指定日期
	* @return  String 本地时间 */


    public static String getLocalTime( Calendar time){
        // In Android's DateFormat, kk is the hour of day from 1 to 24, so midnight prints as 24
        // rather than 00.
        String date = DateFormat.format("yyyy'/'MM'/'dd kk':'mm':'ss",time).toString();
        return date;
    }





}
