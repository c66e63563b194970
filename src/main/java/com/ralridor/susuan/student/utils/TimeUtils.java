/*
 * Formats epoch timestamps into display strings in the device's default time zone, and checks them
 * against the current clock. All members are static and share no state; each call builds its own
 * Date or SimpleDateFormat. isTotay and isMonth build on isThisYear, and formatTime,
 * formatCurrentTime, getYear_Month and getMonth_Day branch on those checks. getPointTime passes a
 * timestamp through getStringPointTime and stirng2long to reach local midnight, which
 * convertTimeToFormat1 uses to count whole days. getTimeType compares the clock with boundary
 * strings parsed by stirng2long.
 */
package com.ralridor.susuan.student.utils;

import android.text.format.Time;

import com.ralridor.susuan.student.commom.MyInterface;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {
    /**
     * 通过时间获取年月日字符串格式
     * 系统时间 yyyy/MM/dd
     *
     * @return
     */
    public static String getTime(long times) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
        Date curDate = new Date(times);
        String str = formatter.format(curDate);
        return str;
    }

    /**
     * 通过时间获取挑出 时分秒 的年月日字符串格式
     * 系统时间 yyyy-MM-dd 00:00:00
     *
     * @return
     */
    public static String getStringPointTime(long times) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(times);
        String str = formatter.format(curDate);
        return str + " 00:00:00";
    }

    /**
     * 将毫秒转化为 分秒 形式
     *
     * @param ms 毫秒
     * @return
     */
    public static String ms2str(int ms) {
        // Whole minutes are not capped at 59, so 125000 ms gives t=2, t2=5 and "02'05''", while
        // 3600000 ms gives "60'00''".
        int t = ms / 60000;
        int t2 = ms % 60000 / 1000;
        return (t < 10 ? "0" + t : t) + "\'" + (t2 < 10 ? "0" + t2 : t2) + "\'\'";
    }

    /**
     * 显示时间
     *
     * @param date 时间
     * @return 格式化后的时间
     */
    public static String formatTime(long date) {
        // 不超过10位时按秒处理
        if (("" + date).length() <= 10) {
            // A value with at most ten characters of text is taken as seconds and scaled, so
            // 1500000000 becomes 1500000000000 ms; short negative values also pass this check.
            date = date * 1000;
        }
        String showDate = null;
        // A negative value, after any scaling, returns null rather than a string.
        if (date < 0) {
            return showDate;
        }
        // The full date-time is kept only when the stamp is neither today nor in the current year.
        // Today yields the today prefix with HH:mm, and other days this year yield MM-dd HH:mm,
        // padded by hand.
        showDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
        Date times = new Date(date);
        int minute = times.getMinutes();
        int hour = times.getHours();
        int month = times.getMonth() + 1;
        int day = times.getDate();

        if (isTotay(date)) {
            showDate = "今天 " + (hour < 10 ? ("0" + hour) : hour) + ":" + (minute < 10 ? ("0" + minute) : minute);
        } else if (isThisYear(date)) {
            showDate = (month < 10 ? ("0" + month) : month) + "-" + (day < 10 ? ("0" + day) : day) + " " +
                    (hour < 10 ? ("0" + hour) : hour) + ":" + (minute < 10 ? ("0" + minute) : minute);
        }
        return showDate;
    }

    /**
     * 格式化当前的时间
     *
     * @param time
     * @return
     */
    public static String formatCurrentTime(long time) {
        Date date = new Date(time);
        // Today and yesterday get a prefix plus HH:mm; every other day, including other years,
        // shows month and day without a year.
        if (isTotay(time)) {
            return "今天 " + new SimpleDateFormat("HH:mm").format(date);
        } else if (isYesterday(time)) {
            return "昨天 " + new SimpleDateFormat("HH:mm").format(date);
        } else {
            return new SimpleDateFormat("MM月dd日 HH:mm").format(date);
        }
    }

    public static String formatCurrentTime2(long time) {
        Date date = new Date(time);
        return new SimpleDateFormat("MM-dd HH:mm").format(date);

    }


    /**
     * Parses text in the "yyyy-MM-dd HH:mm:ss" layout as local time. On a ParseException it prints
     * the stack trace and returns 0, so callers cannot tell a failure from the epoch itself.
     */
    public static long stirng2long(String s) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date dt2 = null;
        long i = 0;
        try {
            dt2 = formatter.parse(s);
            i = dt2.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return i;
    }

    /**
     * 获取申请的时间
     *
     * @param date
     * @return
     */
    public static String getApplyTime(long date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String applyTime = simpleDateFormat.format(new Date(date));
        return applyTime;
    }

    /**
     * 获取月份
     *
     * @param date
     * @return
     */
    public static String getMonth(long date) {
        Date date1 = new Date(date);
        // Date months are zero-based, so one is added; the result is not padded, so March gives
        // "3月".
        int month = date1.getMonth() + 1;
        return month + "月";
    }

    /**
     * @param date
     * @return
     */
    public static String getMedalTime(long date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");
        String time = simpleDateFormat.format(new Date(date));
        return time + "获得";
    }

    /**
     * 判断是否是今天
     *
     * @param day 时间
     * @return
     */
    public static boolean isTotay(long day) {
        // True only when year (via isThisYear), month and day of month all match the current local
        // date, so the same day in another year is rejected.
        Date date = new Date(System.currentTimeMillis());
        int day1 = date.getDate();
        int mont1 = date.getMonth();

        Date date2 = new Date(day);
        int day2 = date2.getDate();
        int mont2 = date2.getMonth();
        int year2 = date2.getYear();
        return isThisYear(day) && day1 == day2 && mont1 == mont2;
    }

    /**
     * 判断是否是昨天
     *
     * @param day 时间
     * @return
     */
    public static boolean isYesterday(long day) {
        Calendar calendar = Calendar.getInstance();
        // Going back one day through Calendar rolls over months and years, so on the first of a
        // month the last day of the previous month is matched.
        calendar.add(Calendar.DATE, -1);
        Date date = calendar.getTime();
        int day1 = date.getDate();
        int mont1 = date.getMonth();

        Date date2 = new Date(day);
        int day2 = date2.getDate();
        int mont2 = date2.getMonth();
        int year2 = date2.getYear();
        // Needs the same year, month and day of month as the calendar day before today.
        return date.getYear() == year2 && day1 == day2 && mont1 == mont2;
    }

    /**
     * 判断是不是同一个月
     *
     * @param day
     * @return
     */
    public static boolean isMonth(long day) {
        Date date = new Date(System.currentTimeMillis());
        int mont1 = date.getMonth();
        Date date2 = new Date(day);
        int mont2 = date2.getMonth();
        return isThisYear(day) && mont1 == mont2;
    }

    /**
     * 判断是不是今年
     *
     * @param day 时间
     * @return
     */
    public static boolean isThisYear(long day) {
        Date date2 = new Date(day);
        int year2 = date2.getYear();

        Date date = new Date(System.currentTimeMillis());
        int year1 = date.getYear();
        return year2 == year1;
    }

    /**
     * 格式化时间为 yyyy年MM月 ，yyyy年不是今年显示 MM月 是今年显示
     *
     * @param day 时间
     * @return
     */
    public static String getYear_Month(long day) {
        String format = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        Date date2 = new Date(day);
        // getYear counts from 1900, hence the addition. March of the current year gives "03月";
        // March of another year is prefixed with the four-digit year and "年".
        int year = date2.getYear() + 1900;
        int month = date2.getMonth() + 1;
        String dayTiem = "";
        if (isThisYear(day)) {
            dayTiem = (month < 10 ? ("0" + month) : month) + "月";
        } else {
            dayTiem = year + "年" + (month < 10 ? ("0" + month) : month) + "月";
        }
        return dayTiem;
    }

    /**
     * 格式化时间为 yyyy年MM月dd日 ，yyyy年不是今年显示 MM月dd日 是今年显示
     *
     * @param day 时间
     * @return
     */
    public static String getMonth_Day(long day) {
        String format = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        Date date2 = new Date(day);
        int year = date2.getYear() + 1900;
        int month = date2.getMonth() + 1;
        // Same rule as getYear_Month with the padded day added: "MM月dd日" this year, otherwise
        // prefixed with the year.
        int date = date2.getDate();
        String dayTiem = "";
        if (isThisYear(day)) {
            dayTiem = (month < 10 ? ("0" + month) : month) + "月"
                    + (date < 10 ? ("0" + date) : date) + "日";
        } else {
            dayTiem = year + "年" + (month < 10 ? ("0" + month) : month) + "月"
                    + (date < 10 ? ("0" + date) : date) + "日";
        }
        return dayTiem;

    }

    /**
     * 将时间转换为小时：分钟
     *
     * @param day
     * @return
     */
    public static String getHour_minute(long day) {
        String format = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        Date date2 = new Date(day);
        int hour = date2.getHours();
        int minute = date2.getMinutes();
        return (hour < 10 ? ("0" + hour) : hour) + ":" + (minute < 10 ? ("0" + minute) : minute) + "" + "";
    }

    public static String convertTimeToFormat(long timeStamp) {
        // timeStamp is taken in seconds here. Months count as 30 days and years as 360 days, so
        // 7200 gives "2小时前". A future stamp makes time negative and falls through to the final
        // else.
        long curTime = System.currentTimeMillis() / 1000;
        long time = curTime - timeStamp;

        if (time < 60 && time >= 0) {
            return time + "秒前";
        } else if (time >= 60 && time < 3600) {
            return time / 60 + "分钟前";
        } else if (time >= 3600 && time < 3600 * 24) {
            return time / 3600 + "小时前";
        } else if (time >= 3600 * 24 && time < 3600 * 24 * 30) {
            return time / 3600 / 24 + "天前";
        } else if (time >= 3600 * 24 * 30 && time < 3600 * 24 * 30 * 12) {
            return time / 3600 / 24 / 30 + "个月前";
        } else if (time >= 3600 * 24 * 30 * 12) {
            return time / 3600 / 24 / 30 / 12 + "年前";
        } else {
            return "0秒前";
        }
    }
    /**
     * Formats the stamp as local-midnight text and parses it back, giving the millisecond start of
     * that day, or 0 if parsing fails.
     */
    public static long getPointTime(long timeStamp) {
        String s =getStringPointTime(timeStamp);
        return TimeUtils.stirng2long(s);
    }

    public static String convertTimeToFormat1(long timeStamp) {
        // timeStamp is in milliseconds here. Under a minute, including any future stamp, gives
        // "刚刚"; minutes and hours follow. Beyond a day, the count comes from the gap between the
        // two local midnights, not elapsed time: an event at 10:00 three days back, seen at 09:00,
        // is 71 hours old but gives 3. Gaps over seven days fall back to getMonth_Day.
        long thenMidnight = TimeUtils.getPointTime(timeStamp);
        Date date1 = new Date(timeStamp);
        int day1 = date1.getDate();
        long curTime = System.currentTimeMillis();
        long nowMidnight =TimeUtils.getPointTime(curTime);
        Date date2 = new Date(curTime);
        int day2 = date2.getDate();
        long time = (curTime - timeStamp) / 1000;
        if (time < 60) {
            return "刚刚";
        } else if (time < 60 * 60) {
            return time / 60 + "分钟前";
        } else if (time < 60 * 60 * 24) {
            return time / 3600 + "小时前";
        } else if (nowMidnight - thenMidnight <= 60 * 60 * 24*7*1000) {
            return (nowMidnight - thenMidnight)/1000 / 3600/24 + "天前";
        }
        else{
            return TimeUtils.getMonth_Day(timeStamp);
        }
    }

    /**
     * 是否在当日范围内
     *
     * @param beginHour
     * @param beginMin
     * @param endHour
     * @param endMin
     * @return
     */
    public static boolean isCurrentInTimeScope(int beginHour, int beginMin, int endHour, int endMin) {
        // Start and end are today's date with the given hour and minute. Their seconds stay those
        // of the current time, so bounds compare at minute precision and both ends are inclusive.
        boolean result = false;

        final long aDayInMillis = 1000 * 60 * 60 * 24;

        final long currentTimeMillis = System.currentTimeMillis();

        Time now = new Time();
        now.set(currentTimeMillis);

        Time startTime = new Time();
        startTime.set(currentTimeMillis);
        startTime.hour = beginHour;
        startTime.minute = beginMin;

        Time endTime = new Time();
        endTime.set(currentTimeMillis);
        endTime.hour = endHour;
        endTime.minute = endMin;

        // When start is not before end, the range wraps past midnight. Start moves back a day and
        // now is tested against yesterday's start through today's end, or passes if at or after
        // today's start. For 22:00-08:00, 07:00 passes the first test, 23:00 the second, 12:00
        // neither. Equal start and end land here and always give true.
        if (!startTime.before(endTime)) {
            //跨天的特殊情况(比如22:00-8:00)
            startTime.set(startTime.toMillis(true) - aDayInMillis);
            result = !now.before(startTime) && !now.after(endTime); // startTime <= now <= endTime
            Time startTimeInThisDay = new Time();
            startTimeInThisDay.set(startTime.toMillis(true) + aDayInMillis);
            if (!now.before(startTimeInThisDay)) {
                result = true;
            }
        } else {
            //普通情况(比如 8:00 - 14:00)
            result = !now.before(startTime) && !now.after(endTime); // startTime <= now <= endTime
        }
        return result;
    }

    /***
     * 比较时间，返回时间类型
     *
     * @return 返回时间类型，返回0-4。
     */
    public static int getTimeType() {
        // The four boundary strings are parsed on every call and checked in order. The result is
        // the index of the first boundary the current time is before, or 4 if none; a boundary
        // that fails to parse becomes 0 and can never match.
        long thisTime = System.currentTimeMillis();
        if (thisTime < TimeUtils.stirng2long(MyInterface.beginTime_c)) {
            return 0;
        } else if (thisTime < TimeUtils.stirng2long(MyInterface.endTime_c)) {
            return 1;
        } else if (thisTime < TimeUtils.stirng2long(MyInterface.beginTime_f)) {
            return 2;
        } else if (thisTime < TimeUtils.stirng2long(MyInterface.endTime_f)) {
            return 3;
        } else {
            return 4;
        }
    }

}
