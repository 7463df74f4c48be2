/*
 * Converts between Date values, date and time strings, milliseconds, seconds and eight-byte
 * arrays, and builds lists of dates and labels for the current week, month and year. Methods that
 * parse or format create their own SimpleDateFormat or Calendar on each call, so calls share no
 * state. All of them use the default time zone except getDateDayDiff. Several methods build on
 * others: addDay and addMonth go through dateToStr and strToDate, strToTime checks with
 * isValidTime first, and getNowDate goes through strToTime.
 */
package com.dravovan.norratix.patient.util;

import com.android.toolbox.util.Logger;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

public class DateUtil {

    private static final String TAG = "DateUtil";

    /**
     * byte数组转成long
     *
     * @param src
     * @param beginIndex
     * @return
     */
    public static long byteTolong(byte[] src, int beginIndex) {
        // Reads eight bytes from beginIndex as a big-endian value, with src[beginIndex] in the top
        // byte. Masking with 0xffL stops a negative byte such as -1 from sign-extending over the
        // higher bits. Example: bytes 0,0,0,0,0,0,1,0 give 256. The array needs at least
        // beginIndex + 8 entries.
        long a = 0;

        a |= (0xffL & (src[beginIndex + 7]));
        a |= (0xffL & (src[beginIndex + 6])) << 8;
        a |= (0xffL & (src[beginIndex + 5])) << 16;
        a |= (0xffL & (src[beginIndex + 4])) << 24;
        a |= (0xffL & (src[beginIndex + 3])) << 32;
        a |= (0xffL & (src[beginIndex + 2])) << 40;
        a |= (0xffL & (src[beginIndex + 1])) << 48;
        a |= (0xffL & (src[beginIndex + 0])) << 56;

        return a;
    }

    /**
     * byte数组转成long
     *
     * @param src
     * @param beginIndex
     * @return
     */
    public static long byteTolong2(byte[] src, int beginIndex) {
        // Reads the same eight bytes little-endian, with src[beginIndex] as the lowest byte, so
        // bytes 0,1,0,0,0,0,0,0 give 256. It does not undo longTobyte, which writes big-endian.
        long a = 0;

        a |= (0xffL & (src[beginIndex + 0]));
        a |= (0xffL & (src[beginIndex + 1])) << 8;
        a |= (0xffL & (src[beginIndex + 2])) << 16;
        a |= (0xffL & (src[beginIndex + 3])) << 24;
        a |= (0xffL & (src[beginIndex + 4])) << 32;
        a |= (0xffL & (src[beginIndex + 5])) << 40;
        a |= (0xffL & (src[beginIndex + 6])) << 48;
        a |= (0xffL & (src[beginIndex + 7])) << 56;

        return a;
    }

    /**
     * long转成byte数组
     *
     * @param src
     * @param beginIndex
     * @param time
     */
    public static void longTobyte(byte[] src, int beginIndex, long time) {
        // Writes the value big-endian into eight slots from beginIndex, the reverse of byteTolong.
        // Each byte cast keeps only the low 8 bits of its shift, so 256 becomes 0,0,0,0,0,0,1,0.
        src[beginIndex + 0] = (byte) (time >> 56);
        src[beginIndex + 1] = (byte) (time >> 48);
        src[beginIndex + 2] = (byte) (time >> 40);
        src[beginIndex + 3] = (byte) (time >> 32);
        src[beginIndex + 4] = (byte) (time >> 24);
        src[beginIndex + 5] = (byte) (time >> 16);
        src[beginIndex + 6] = (byte) (time >> 8);
        src[beginIndex + 7] = (byte) (time >> 0);
    }

    /**
     * 判断一个String的date是否合法
     *
     * @param date
     * @return
     */
    public static boolean isValidDate(String date) {
        boolean result = false;
        // Eight characters is the shortest accepted form (yyyyMMdd), and it also guarantees that
        // charAt(4) below exists.
        if (date == null || date.length() < 8) {
            return false;
        }

        try {
            String[] format;
            // The fifth character picks the pattern family. A '-' or '/' means a separated date,
            // tried with two-digit and one-digit month and day. Anything else means the compact
            // yyyyMMdd form.
            char dateSpace = date.charAt(4);
            if (dateSpace == '-' || dateSpace == '/') {
                String separator = Character.toString(dateSpace);
                format = new String[4];
                format[0] = "yyyy" + separator + "MM" + separator + "dd";
                format[1] = "yyyy" + separator + "MM" + separator + "d";
                format[2] = "yyyy" + separator + "M" + separator + "dd";
                format[3] = "yyyy" + separator + "M" + separator + "d";
            } else {
                format = new String[]{"yyyyMMdd"};
            }

            for (int i = 0; i < format.length; i++) {
                SimpleDateFormat formatter = new SimpleDateFormat(format[i]);
                formatter.setLenient(false);
                // Non-lenient parsing rejects impossible dates such as month 13. The round-trip
                // equality also demands that the padding match the pattern: "2020-2-5" fails
                // yyyy-MM-dd because it formats back as "2020-02-05", but it matches yyyy-M-d. A
                // ParseException from any pattern leaves the loop and returns false.
                if (date.equals(formatter.format(formatter.parse(date)))) {
                    return true;
                }
            }
        } catch (ParseException e) {
        }
        return result;
    }

    /**
     * 判断一个String的time是否合法
     *
     * @param date
     * @return
     */
    public static boolean isValidTime(String date) {
        boolean result = false;
        try {
            // Only whether the parse succeeds matters here; there is no round-trip comparison as
            // in isValidDate.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            formatter.setLenient(false);
            formatter.parse(date);
            result = true;
        } catch (ParseException e) {
        }

        return result;
    }

    /**
     * 字符串转Date
     *
     * @param date
     * @return
     * @throws ParseException
     */
    public static Date strToDate(String date) throws ParseException {
        // Non-lenient, so "2020-02-30" throws ParseException instead of rolling over into March.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        formatter.setLenient(false);

        return formatter.parse(date);
    }

    /**
     * 字符串转Time
     *
     * @param date
     * @return
     * @throws ParseException
     */
    public static Date strToTime(String date) throws ParseException {
        Date parsed;
        // Text that isValidTime rejects yields null rather than an exception, so callers must
        // check for null.
        if (!DateUtil.isValidTime(date)) {
            parsed = null;
        } else {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            formatter.setLenient(false);
            parsed = formatter.parse(date);
        }
        return parsed;
    }

    /**
     * Date转字符串
     *
     * @param date
     * @return
     */
    public static String dateToStr(Date date) {
        String str;
        // A null date gives an empty string instead of throwing; timeToStr below behaves the same
        // way.
        if (date == null) {
            str = "";
        } else {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            str = formatter.format(date);
        }

        return str;
    }

    /**
     * Time转字符串
     *
     * @param date
     * @return
     */
    public static String timeToStr(Date date) {
        String str;
        if (date == null) {
            str = "";
        } else {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            str = formatter.format(date);
        }

        return str;
    }

    public static String getNowStr() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(new Date());
    }

    public static String getNow() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(new Date());
    }

    public static Date getNowDate() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date Now = new Date();
        // Formatting to whole seconds and parsing back drops the milliseconds, so 12:00:00.750
        // becomes 12:00:00.000.
        String d = formatter.format(Now);
        try {
            Now = DateUtil.strToTime(d);
        } catch (ParseException e) {
            // If the round trip throws, a fixed timestamp is parsed instead. If that also throws,
            // the untruncated current Date is returned.
            try {
                Now = DateUtil.strToTime("2008-08-08 20:00:00");
            } catch (ParseException e1) {
                e1.printStackTrace();
            }
            e.printStackTrace();
        }
        return Now;
    }

    public static String getDate() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(new Date());
    }

    public static String getTime() {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        return formatter.format(new Date());
    }

    public static String getCurrentTime(){
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(new Date());
    }

    public static String getCurrentTime(String pattern){
        // pattern goes straight to SimpleDateFormat, so an invalid pattern throws
        // IllegalArgumentException.
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        return formatter.format(new Date());
    }

    public static int getYear() {
        return getYear(new Date());
    }

    public static int getYear(Date date) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
        // Formats a single field and parses it back as an int in the default time zone. The
        // sibling getters work the same way and give month 1 to 12 and hour 0 to 23.
        return Integer.parseInt(formatter.format(date));
    }

    public static int getMonth() {
        return getMonth(new Date());
    }

    public static int getMonth(Date date) {
        SimpleDateFormat formatter = new SimpleDateFormat("M");
        return Integer.parseInt(formatter.format(date));
    }

    public static int getDay() {
        return getDay(new Date());
    }

    public static int getDay(Date date) {
        SimpleDateFormat formatter = new SimpleDateFormat("d");
        return Integer.parseInt(formatter.format(date));
    }

    public static int getHour() {
        return getHour(new Date());
    }

    public static int getHour(Date date) {
        SimpleDateFormat formatter = new SimpleDateFormat("H");
        return Integer.parseInt(formatter.format(date));
    }

    public static int getMinute() {
        return getMinute(new Date());
    }

    public static int getMinute(Date date) {
        SimpleDateFormat formatter = new SimpleDateFormat("m");
        return Integer.parseInt(formatter.format(date));
    }

    /**
     * 为日期加几天
     *
     * @param date
     * @param addCount
     * @return
     * @throws ParseException
     */
    public static Date addDay(Date date, int addCount) throws ParseException {
        Calendar calendar = Calendar.getInstance();
        // Going through yyyy-MM-dd strings resets the time to midnight before the days are added,
        // so 2020-01-31 15:30 plus 1 gives 2020-02-01 00:00. A null date becomes "" and then
        // throws ParseException.
        calendar.setTime(strToDate(dateToStr(date)));
        calendar.add(Calendar.DAY_OF_MONTH, addCount);

        return calendar.getTime();
    }

    /**
     * 获取这个月的天数
     *
     * @param year
     * @param month
     * @return 这个月的天数
     */
    public static int getDay(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // Day 1 keeps a lenient calendar on today's 29th to 31st from rolling into the next month.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, year);
        // month is 1-based here and is turned into Calendar's 0-based MONTH. getDay(2024, 2)
        // returns 29 and getDay(2023, 2) returns 28.
        calendar.set(Calendar.MONTH, month - 1);

        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * 为日期加几月
     *
     * @param date
     * @param addCount
     * @return
     * @throws ParseException
     */
    public static Date addMonth(Date date, int addCount) throws ParseException {
        Calendar calendar = Calendar.getInstance();
        // As in addDay, the time of day is dropped first. Calendar.add on MONTH clamps the day to
        // the target month, so 2020-01-31 plus 1 gives 2020-02-29.
        calendar.setTime(strToDate(dateToStr(date)));
        calendar.add(Calendar.MONTH, addCount);

        return calendar.getTime();
    }

    /**
     * 日期转成毫秒.
     *
     * @param time
     * @return
     */
    public static long dateStrToMillisecond(String time) {
        long millis = 0;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Any failure, including null or malformed text, returns 0. This formatter stays
            // lenient, unlike strToDate, so out-of-range fields roll over: month 13 becomes
            // January of the next year.
            millis = sdf.parse(time).getTime();
        } catch (Exception e) {
        }

        return millis;
    }

    public static long dateStrToMillisecond(String time, String format) {
        long millis = 0;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            // Works like the method above but with a pattern from the caller. An invalid pattern
            // throws IllegalArgumentException, which the catch also turns into 0.
            millis = sdf.parse(time).getTime();
        } catch (Exception e) {
        }

        return millis;
    }

    /**
     * 毫秒转成日期
     *
     * @param ms
     * @return
     */
    public static String millisecondToDateStr(long ms) {
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTimeInMillis(ms);

        // Formats in the device's default time zone, so the same ms gives different text in
        // different zones; 0 gives "1970-01-01 08:00:00" at UTC+8.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(gc.getTime());
    }

    /**
     * 毫秒转成时间
     *
     * @param ms
     * @return
     */
    public static String millisecondToDate(long ms) {
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTimeInMillis(ms);
        // Only the time of day is kept: 90061000 ms (one day, one hour, one minute, one second)
        // gives "01:01:01" in a UTC zone.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        return format.format(gc.getTime());
    }

    /**
     * 时间格式00:00:00转化为秒
     *
     * @param time
     * @return
     */
    public static int timeToSecond(String time) {
        // Expects at least three colon-separated integer parts, so "01:02:03" gives 3600 + 120 + 3
        // = 3723. Fewer parts throw ArrayIndexOutOfBoundsException, and non-digits throw
        // NumberFormatException.
        String[] parts = time.split(":");
        int hour = Integer.parseInt(parts[0]);
        int min = Integer.parseInt(parts[1]);
        int sec = Integer.parseInt(parts[2]);

        return hour * 3600 + min * 60 + sec;
    }

    public static String secondToTime(int s) {
        String out = "";

        // Hours are not wrapped at 24, so 90000 gives "25:00:00". 3723 gives "01:02:03", the
        // inverse of timeToSecond for well-formed input.
        int H = s / 3600;
        if (H < 10)
            out += "0";
        out += H;
        out += ":";

        int M = (s % 3600) / 60;
        if (M < 10)
            out += "0";
        out += M;
        out += ":";

        int S = s % 60;
        if (S < 10)
            out += "0";
        out += S;

        return out;
    }

    /**
     * 获取星期，0：星期天，1：星期一，2：星期二，3：星期三，4：星期四，5：星期五，6：星期六
     *
     * @return
     */
    public static int getWeek() {
        // Calendar numbers the days Sunday = 1 through Saturday = 7, so subtracting 1 gives Sunday
        // = 0 through Saturday = 6, the keys that getWeekStr expects.
        return Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
    }

    /**
     * 获取timezone
     */
    public static int getTimeZone() {
        //东八区
        int tzInt = 8;
        Calendar calendar = Calendar.getInstance();
        // 获取系统的时区
        TimeZone timeZone = calendar.getTimeZone();
        // 时区的名字
        String tz = timeZone.getDisplayName(false, TimeZone.SHORT);
        Logger.d(TAG, "getTimeZone()-timeZone="+tz);
        // 正负时区
        // 时区的表示值【+8 表示 北京时间 】
        int sign = 1;
        // For a short name such as "GMT+08:00" the '+' sits at index 3, and the two characters
        // after it give 8. A name with neither sign keeps the default 8.
        int index = tz.indexOf("+");
        if (index != -1) {
            sign = 1;
        }else{
            index = tz.indexOf("-");
            if (index != -1) {
                sign = -1;
            }
        }
        if(index != -1){
            tzInt = sign * Integer.valueOf(tz.substring(index + 1, index+3));
        }

        // Masking keeps the low 8 bits, so a negative offset comes back as its two's-complement
        // byte: -5 returns 251 and +8 stays 8. Minutes are dropped, so "+05:30" gives 5.
        return tzInt & 0x000000ff;
    }

    /**
     * 左补0，长度为2
     * @param number
     * @return
     */
    public static String LeftPad_Tow_Zero(int number) {
        // Pads to at least two digits without cutting longer numbers: 7 gives "07" and 123 stays
        // "123".
        DecimalFormat format = new DecimalFormat("00");
        return format.format(number);
    }

    /**
     * 转换为 YYYY-MM-DD
     * @param date
     * @return
     */
    public static String YYYY_MM_DD(Date date) {
        SimpleDateFormat format = new SimpleDateFormat();
        format.applyPattern("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * 转换为 YYYY-MM-DD HH:mm:ss
     * @param date
     * @return
     */
    public static String YYYY_MM_DD_hh_mm_ss(Date date) {
        SimpleDateFormat format = new SimpleDateFormat();
        format.applyPattern("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }

    public static long getDateDayDiff(String d1, String d2) throws ParseException {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        // In UTC every day is 24 hours long, so a daylight-saving change costs no day.
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        long from = df.parse(d1).getTime();
        long to = df.parse(d2).getTime();
        // Integer division truncates toward zero. 2024-02-28 to 2024-03-01 gives 2, and with the
        // arguments swapped it gives -2.
        return (to - from) / (1000 * 60 * 60 * 24);
    }

    public static List<String> afterNDay() {
        List<String> strings  = new ArrayList<String>();
        Calendar c;
        String weekStr = "";
        // Builds five labels starting today. Each label is a weekday word, a newline, then MM/dd.
        // For the first two labels the weekday is replaced by the words for today and tomorrow.
        for(int i = 0; i < 5; i++){
            c = Calendar.getInstance();
            DateFormat df = new SimpleDateFormat("MM/dd");
            c.setTime(new Date());
            // Adding days through Calendar crosses month and year ends, so December 30 plus 3
            // gives 01/02.
            c.add(Calendar.DAY_OF_MONTH, i);

            switch (c.get(Calendar.DAY_OF_WEEK)) {
                case Calendar.SUNDAY:
                    weekStr = "周日";
                    break;
                case Calendar.MONDAY:
                    weekStr = "周一";
                    break;
                case Calendar.TUESDAY:
                    weekStr = "周二";
                    break;
                case Calendar.WEDNESDAY:
                    weekStr = "周三";
                    break;
                case Calendar.THURSDAY:
                    weekStr = "周四";
                    break;
                case Calendar.FRIDAY:
                    weekStr = "周五";
                    break;
                case Calendar.SATURDAY:
                    weekStr = "周六";
                    break;
            }
            String s = df.format(c.getTime());

            if(i == 0) {
                weekStr = "今天";
            } else if(i == 1) {
                weekStr = "明天";
            }
            s = weekStr + "\n" + s;
            strings.add(s);
        }
        return strings;
    }

    /**
     * 获取指定日期为星期几
     * * @param
     *            pTime
     *            yyyy-MM-dd String
     */
    public static int getIndexOfWeek(String pTime) {
        int indexOfWeek = -1;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();// 获得一个日历的实例
        try {
            // If parsing fails, the exception is only printed and the calendar keeps the current
            // time, so today's weekday is returned.
            c.setTime(format.parse(pTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Maps Monday = 1 through Sunday = 7, unlike getWeek's Sunday = 0. The seven checks cover
        // every DAY_OF_WEEK value, so the starting value -1 is always replaced.
        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {// 判断是周几
            indexOfWeek = 7;
        }
        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {// 判断是周几
            indexOfWeek = 1;
        }
        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
            indexOfWeek = 2;
        }
        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
            indexOfWeek = 3;
        }
        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
            indexOfWeek = 4;
        }
        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
            indexOfWeek = 5;
        }
        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
            indexOfWeek = 6;
        }
        return indexOfWeek;
    }

    /**
     * 获取本周周一到周日的日期
     * * @return
     */
    public static List<String> getDates() {
        Calendar cal = Calendar.getInstance();
        int nowweekday = cal.get(Calendar.DAY_OF_WEEK);
        List<String> dates = new ArrayList<String>();

        // Seven placeholder entries let dates.set fill slot 0 = Monday through slot 6 = Sunday in
        // any order.
        for (int i = 0; i < 7; i++) {
            dates.add("0");
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Calendar.SUNDAY is 1, so i == 1 fills slot 6 and i = 2 to 7 (Monday to Saturday) fill
        // slots 0 to 5 through i - 2. Setting DAY_OF_WEEK moves within the calendar's current
        // week. With weeks that start on Sunday, a Sunday today puts Monday to Saturday after
        // today, so those days step back one week and the list ends on today.
        if (nowweekday == Calendar.SUNDAY) {
            for (int i = 1; i < 8; i++) {
                Calendar calendar = Calendar.getInstance();
                if (i != Calendar.SUNDAY) {
                    calendar.set(Calendar.DAY_OF_WEEK, i);
                    calendar.add(Calendar.WEEK_OF_YEAR, -1);
                    dates.set(i - 2, sdf.format(calendar.getTime()));
                } else {
                    calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
                    dates.set(6, sdf.format(calendar.getTime()));
                }
            }
        } else {
            for (int i = 1; i < 8; i++) {
                Calendar calendar = Calendar.getInstance();
                if (i != Calendar.SUNDAY) {
                    calendar.set(Calendar.DAY_OF_WEEK, i);
                    dates.set(i - 2, sdf.format(calendar.getTime()));
                } else {
                    // On other days, with weeks that start on Sunday, this Sunday is the start of
                    // the current week, so one week is added to reach the Sunday after Saturday.
                    calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
                    calendar.add(Calendar.WEEK_OF_YEAR, 1);
                    dates.set(6, sdf.format(calendar.getTime()));
                }
            }
        }
        return dates;
    }

    /**
     * 得到本月所有天数
     *
     * @return
     */
    public static List<String> getDateOfMonth() {
        List<String> dates = new ArrayList<String>();
        Calendar calen = Calendar.getInstance();
        // 求出月份的最大天数
        int maxNum = calen.getActualMaximum(Calendar.DATE);
        String month;
        String day;
        for (int i = 1; i <= maxNum; i++) {
            // Month and year are read from the clock again on every pass, each time through a new
            // Date.
            if (getMonth() < 10) {
                month = "0" + getMonth();
            } else {
                month = "" + getMonth();
            }
            if (i < 10) {
                day = "0" + i;
            } else {
                day = "" + i;
            }
            dates.add(getYear() + "-" + month + "-" + day);
        }
        return dates;
    }

    /**
     * 得到今年的每个月，1月到12月
     *
     * @return
     */
    public static List<String> getMonthOfYear() {
        List<String> dates = new ArrayList<String>();
        // 一年的月份数
        int maxNum = 12;
        String month;
        // Produces twelve entries, "yyyy-01" to "yyyy-12", for the current year, padding months
        // below 10 with a zero.
        for (int i = 1; i <= maxNum; i++) {
            if (i < 10) {
                month = "0" + i;
            } else {
                month = "" + i;
            }
            dates.add(getYear() + "-" + month);
        }
        return dates;
    }

    /**
     * 返回星期
     *
     * @param key
     * @return
     */
    public static String getWeekStr(String key) {
        String weekStr = "";
        // Keys "0" = Sunday to "6" = Saturday match getWeek. Any other key, including null,
        // returns an empty string.
        if("0".equals(key)) {
            weekStr = "星期日";
        } else if("1".equals(key)) {
            weekStr = "星期一";
        } else if("2".equals(key)) {
            weekStr = "星期二";
        } else if("3".equals(key)) {
            weekStr = "星期三";
        } else if("4".equals(key)) {
            weekStr = "星期四";
        } else if("5".equals(key)) {
            weekStr = "星期五";
        } else if("6".equals(key)) {
            weekStr = "星期六";
        }
        return weekStr;
    }

    /**
     * compare obtain time, isn't compare second
     *
     * @param data_1 "2000-1-1 10:55"
     * @param data_2 "2000-1-1 10:55"
     * @return data_1 > data_2 return true
     */
    public static boolean compareTime(String data_1, String data_2) {
        boolean result = false;
        // Only fields up to minutes are parsed, so seconds in the input play no part in the
        // comparison.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date d_1 = sdf.parse(data_1);
            Date d_2 = sdf.parse(data_2);
            int compare = d_1.compareTo(d_2);
            // compare != 0 && compare >= 0 holds only when data_1 is strictly later. Equal times
            // and parse failures return false.
            if(compare != 0 && compare >= 0) {
                result = true;
            }
        } catch(Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * compare obtain time
     *
     * @param data_1 "2000-1-1 10:55:40"
     * @param data_2 "2000-1-1 10:55:40"
     * @return data_1 > data_2 return true
     */
    public static boolean compareTime(String data_1, String data_2, String format) {
        boolean result = false;
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        try {
            Date d_1 = sdf.parse(data_1);
            Date d_2 = sdf.parse(data_2);
            int compare = d_1.compareTo(d_2);
            // Same strictly-later rule with a pattern from the caller. An invalid pattern throws
            // IllegalArgumentException, which is caught and gives false.
            if(compare != 0 && compare >= 0) {
                result = true;
            }
        } catch(Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 比较手机时间和选择的时间，date>now_Date则return真
     */
    public static boolean compareNowTime(String data) {
        boolean result = false;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date d_1 = sdf.parse(data);
            // The parsed time has zero seconds while now carries seconds and milliseconds. At
            // 10:55:30, "… 10:55" returns false and "… 10:56" returns true.
            int compare = d_1.compareTo(new Date());
            if(compare != 0 && compare >= 0) {
                result = true;
            }
        } catch(Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 减去M分钟
     *
     * @param date
     * @param addCount
     * @param format   date format
     * @return
     * @throws ParseException
     */
    public static String subtractMToStr(String date, long addCount, String format) throws ParseException {
        // Parses with the non-lenient strToDate, subtracts addCount minutes as milliseconds, and
        // formats back with the same pattern. "2020-01-01 10:00" with "yyyy-MM-dd HH:mm" and 30
        // gives "2020-01-01 09:30". A negative count adds minutes.
        Date d = new Date(strToDate(date, format).getTime() - getDifferM_Millis(addCount));
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(d);
    }

    /**
     * str to date
     *
     * @param date
     * @return
     */
    public static Date strToDate(String date, String format) throws ParseException {
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        formatter.setLenient(false);

        return formatter.parse(date);
    }

    public static long getDifferHourMillis(long differHours) {
        // Computed in long arithmetic because the argument is long; 2 hours gives 7,200,000 ms.
        return differHours * 60 * 60 * 1000;
    }

    public static long getDifferM_Millis(long differM) {
        // 30 minutes gives 1,800,000 ms.
        return differM * 60 * 1000;
    }

}
