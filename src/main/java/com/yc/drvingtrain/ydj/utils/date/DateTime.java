/*
 * Static helpers that format the current time or a given count of seconds or minutes into text
 * patterns, parse "yyyy-MM-dd HH:mm:ss" strings, and measure the gap between two dates. Each
 * method builds its own SimpleDateFormat on every call, so no formatter is shared between threads.
 * Parse and difference failures are printed and turned into null or 0 rather than thrown. The
 * secToTime2 and unitFormat pair turns seconds into a VideoDuration whose fields come from
 * unitFormat strings parsed back to int.
 */
package com.yc.drvingtrain.ydj.utils.date;

import com.yc.drvingtrain.ydj.mode.bean.VideoDuration;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTime {
    //获取当前年月
    public static String getTime() {
        // Formats the current moment as year and month, e.g. "2024-03".
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        String time = sdf.format(date);
        return time;
    }

    public static String getTime1() {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String time = sdf.format(date);
        return time;

    }


    public static String time() {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = sdf.format(date);
        return time;
    }

    /**
     * Formatting and parsing back through the same second-precision pattern drops the milliseconds
     * of the current moment; a parse failure returns null.
     */
    public static Date time11() {
        Date datetime = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            datetime = sdf.parse(sdf.format(new Date()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return datetime;
    }

    public static String time12() {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = sdf.format(date);
        return time;
    }

    /**
     * Returns null, not an exception, when the text does not match "yyyy-MM-dd HH:mm:ss".
     */
    public static Date time12(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date startDate = null;
        try {
            startDate = sdf.parse(time);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return startDate;
    }

    /**
     * 当前时间加1秒
     */
    public static String timeAddSS() {
        Date date = new Date();
        long time = date.getTime();

        // Adds 1000 ms to the current epoch time before formatting, so the result is the next
        // second.
        date.setTime(time + 1000);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time11 = sdf.format(date);
        return time11;
    }

    /**
     * 传入两个时间获取之间间隔的*时间单位
     *
     * @param startTime 开始-s
     * @param endTime   结束-e
     * @param type      时间种类  0-s  1-分钟  2-小时  3-天数
     */
    public static long getDifference(Date startTime, Date endTime, int type) {
        // A missing date yields 0 rather than an exception.
        if (startTime == null || endTime == null)
            return 0L;
        try {
            // Integer division truncates toward zero, so 119 s with type 1 gives 1 minute, and an
            // end before the start gives a negative count; a type outside 0 to 3 falls through to
            // 0.
            long time = endTime.getTime() - startTime.getTime();
            if (type == 0)
                return time / 1000;
            if (type == 1)
                return time / (60 * 1000);
            if (type == 2)
                return time / (60 * 60 * 1000);
            if (type == 3)
                return time / (24 * 60 * 60 * 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0L;
    }

    //获取当前年
    public static String getNian() {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        String time = sdf.format(date);
        return time;
    }


    //秒转成分秒以汉字
    public static String miaoToTiem(int jishi) {
        // Whole minutes then leftover seconds, e.g. 125 gives "2分5秒".
        String shi = jishi / 60 + "分";
        String fen = jishi % 60 + "秒";
        return shi + fen;
    }

    /**
     * Splits seconds into hours, minutes and seconds and zero-pads each to two digits, e.g. 3725
     * gives 1 h, 125 s left, so "01:02:05"; 59 gives "00:00:59"; hours of 100 or more print with
     * three digits.
     */
    public static String timeConversion(int totalSecond) {
        int temp = totalSecond % 3600;
        String result = null;
        int hour = 0;
        int minute = 0;
        int second = 0;
        if (totalSecond >= 3600) {
            hour = totalSecond / 3600;
            if (temp != 0) {
                if (temp >= 60) {
                    minute = temp / 60;
                    if (temp % 60 != 0) {
                        second = temp % 60;
                    }
                } else {
                    second = temp;
                }
            }
        } else {
            minute = totalSecond / 60;
            if (totalSecond % 60 != 0) {
                second = totalSecond % 60;
            }
        }
        result = ((hour < 10 ? "0" + hour : hour) + ":"
                + (minute < 10 ? "0" + minute : minute) + ":" + (second < 10 ? "0"
                + second : second));
        return result;
    }

    public static String secToTime(int time) {
        String timeStr = null;
        int hour = 0;
        int minute = 0;
        int second = 0;
        // Zero or negative input gives "00:00". Otherwise the result is "00:minutes" below an
        // hour, e.g. 125 gives "00:02", and "hours:minutes" from an hour up, e.g. 3725 gives
        // "01:02"; more than 99 hours is capped at "99:59:59".
        if (time <= 0)
            return "00:00";
        else {
            minute = time / 60;
            if (minute < 60) {
                second = time % 60;
                timeStr = unitFormat(0) + ":" + unitFormat(minute);
            } else {
                hour = minute / 60;
                if (hour > 99)
                    return "99:59:59";
                minute = minute % 60;
                timeStr = unitFormat(hour) + ":" + unitFormat(minute);
            }
        }
        return timeStr;
    }

    /**
     * Reads text shaped like "1时2分3秒" and returns total seconds, here 3600 + 120 + 3 = 3723; text
     * without these markers or with non-digit parts throws from split indexing or parseInt.
     */
    private int setTiemZhuanMiao(String time) {
        int hourTime = Integer.parseInt(time.split("时")[0]);
        int miaoTime = Integer.parseInt(time.split("时")[1].split("分")[0]);
        int miTime = Integer.parseInt(time.split("时")[1].split("分")[1].split("秒")[0]);
        int time1 = hourTime * 3600 + miaoTime * 60 + miTime;
        return time1;
    }

    public static String setTiemType(String time) {
        // Only 时 and 分 become colons, so "01时02分" becomes "01:02:"; any 秒 is left as is.
        return time.replace("时", ":").replace("分", ":");
    }

    /**
     * Treats the input as minutes and returns "HH:MM", e.g. 5 gives "00:05", 75 gives "01:15", 600
     * gives "10:00"; single-digit parts are padded by string length.
     */
    public static String setTiemType(int time) {
        if (time < 60) {
            if (time < 10) {
                return "00:0" + time;
            } else {
                return "00:" + time;
            }
        } else {
            String hour = "";
            String minute = "";
            hour = (time / 60) + "";
            minute = (time % 60) + "";
            if (hour.length() < 2) {
                if (minute.length() < 2) {
                    return "0" + hour.trim() + ":0" + minute.trim();
                } else {
                    return "0" + hour.trim() + ":" + minute.trim();
                }
            } else {
                if (minute.length() < 2) {
                    return hour.trim() + ":0" + minute.trim();
                } else {
                    return hour.trim() + ":" + minute.trim();
                }
            }
        }

    }


    /**
     * Same minute split as setTiemType(int) but with 时 and 分 labels, e.g. 75 gives "01时15分".
     */
    public static String setMinuteToTime(int time) {
        if (time < 60) {
            if (time < 10) {
                return "00时0" + time + "分";
            } else {
                return "00时" + time + "分";
            }
        } else {
            String hour = "";
            String minute = "";
            hour = (time / 60) + "";
            minute = (time % 60) + "";
            if (hour.length() < 2) {
                if (minute.length() < 2) {
                    return "0" + hour.trim() + "时0" + minute.trim() + "分";
                } else {
                    return "0" + hour.trim() + "时" + minute.trim() + "分";
                }
            } else {
                if (minute.length() < 2) {
                    return hour.trim() + "时0" + minute.trim() + "分";
                } else {
                    return hour.trim() + "时" + minute.trim() + "分";
                }
            }
        }

    }

    /**
     * Whole hours in the minute count as text, e.g. 150 gives "2"; anything under 60 gives "0".
     */
    public static String setMinuteToTime1(int time) {
        if (time < 60) {
            return "0";
        } else {
            String hour = "";
            hour = (time / 60) + "";
            return hour + "";
        }

    }

    /**
     * Minutes left over after whole hours, e.g. 75 gives "15"; values under 60 are returned
     * unchanged, which equals the same remainder.
     */
    public static String setMinuteToTime2(int time) {
        if (time < 60) {
            return time + "";
        } else {
            String hour = "";
            hour = (time / 60) + "";
            String minute = ((time % 60) + "");
            if (hour.length() < 2) {
                return minute + "";
            } else {
                return minute + "";
            }
        }

    }

    public static String unitFormat(int i) {
        String retStr = null;
        // Pads only 0 to 9 with a leading zero; negative numbers and values of 10 or more are
        // returned as plain digits.
        if (i >= 0 && i < 10)
            retStr = "0" + Integer.toString(i);
        else
            retStr = "" + i;
        return retStr;
    }

    public static DecimalFormat DateFormat() {
        // At least one integer digit and always two decimals, e.g. 3.14159 gives "3.14" and 0.5
        // gives "0.50".
        DecimalFormat df = new DecimalFormat("######0.00");
        return df;
    }

    public static VideoDuration secToTime2(int time) {
        int hour = 0;
        int minute = 0;
        int second = 0;
        // Non-positive input maps to an all-zero duration.
        if (time <= 0)
            return new VideoDuration(0, 0, 0);
        else {
            minute = time / 60;
            if (minute < 60) {
                second = time % 60;
                unitFormat(minute);
                unitFormat(second);
            } else {
                hour = minute / 60;
                // More than 99 hours is capped; arguments go in the order second, minute, hour, as
                // in the final return.
                if (hour > 99)
                    return new VideoDuration(59, 59, 99);
                minute = minute % 60;
                // Seconds left after removing whole hours and minutes, e.g. 3725 gives 1 h, 2 min,
                // 5 s.
                second = time - hour * 3600 - minute * 60;
                unitFormat(hour);
                unitFormat(minute);
                unitFormat(second);
            }
        }
        // Each part goes through unitFormat and back through parseInt, so the padding zeros are
        // lost and the plain int values reach VideoDuration in the order second, minute, hour.
        return new VideoDuration(Integer.parseInt(unitFormat(second)), Integer.parseInt(unitFormat(minute)), Integer.parseInt(unitFormat(hour)));
    }


}
