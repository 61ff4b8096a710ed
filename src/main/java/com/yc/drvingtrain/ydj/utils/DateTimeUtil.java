/*
 * Static helpers for dates and times: they format the current time, parse and compare strings in
 * fixed patterns, add days or seconds, split the gap between two timestamps into days, hours,
 * minutes and seconds, and label millisecond times as today, yesterday or older. Several methods
 * share the static format parser for "yyyy-MM-dd HH:mm:ss". getOneDate, getOneWeek and getOneMonth
 * store their result in the public static cal and then read it back. getTimeStr builds its text in
 * the static sb. Many methods catch parse failures and print the stack trace instead of
 * rethrowing, while getTime, getMonthTime, isThisYear, isThisMonth and getShopListHeader declare
 * ParseException.
 */
package com.yc.drvingtrain.ydj.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Description: 跟时间有关的工具类
 */
public class DateTimeUtil {
    /**
     * Full date-time pattern used by the shared format parser below, giving strings like
     * "yyyy-MM-dd HH:mm:ss".
     */
    public static final String DATE_FORMAT_NORMAL = "yyyy-MM-dd HH:mm:ss";
    
    /**
     * One parser and formatter shared by getDateAddOneSecond, getTimeList, getTimeStr,
     * getRemainTime, getRemainTimeMap and getNowTime, so all their input and output strings use
     * DATE_FORMAT_NORMAL.
     */
    private static final SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT_NORMAL);
    
	public static final String DATE_FORMAT_YYMMDD = "yyyy-MM-dd";
	
	/**
	 * Current local time to the minute, as "yyyy-MM-dd HH:mm". getAgeByBirthday relies on the
	 * first four characters being the year.
	 */
	public static String getNowDate(){
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date curDate = new Date();
		String date = formatter.format(curDate);
		return date;
	}
	
	public static String getNowDateSS(){  

        SimpleDateFormat sdf = new SimpleDateFormat(  

                "yyyy-MM-dd HH:mm:ss");  

        // Seconds are included, so the result has the same shape as DATE_FORMAT_NORMAL and can be
        // fed to CompareTime or the shared format parser.
        String dateNowStr = sdf.format(new Date(System.currentTimeMillis()));  

        return dateNowStr;
}

	/**
	 * 当前日期，yyyy-MM-dd格式
	 * @return
	 */
	public static String getNowYY() {
		// A new formatter on each call, so no state is shared with the static format field.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date curDate = new Date();
		String date = formatter.format(curDate);

		return date;
	}


    /**
     * dt1 晚于 dt2 返回1，早于返回-1，相同或解析失败返回0
     * @param DATE1
     * @param DATE2
     * @return
     */
    public static int compare_date(String DATE1,String DATE2) {
        // Only the day part is compared. DateFormat.parse(String) reads from the start of the text
        // and may ignore trailing characters, so a "yyyy-MM-dd HH:mm:ss" string is compared by its
        // date alone.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        try {  
            // A null or unparsable argument lands in the catch below and the method returns 0, the
            // same as for equal dates.
            Date dt1 = df.parse(DATE1);  
            Date dt2 = df.parse(DATE2);  
            if (dt1.getTime() > dt2.getTime()) {  
                System.out.println("dt1 在dt2前"); 
                return 1;  
            } else if (dt1.getTime() < dt2.getTime()) {  
                System.out.println("dt1在dt2后");  
                return -1;  
            } else {  
                return 0;  
            }  
        } catch (Exception exception) {  
            exception.printStackTrace();  
        }  
        return 0;  
}  

    /**
     * dt1 晚于 dt2 返回1，早于返回-1，相同或解析失败返回0
     * @param DATE1
     * @param DATE2
     * @return
     */
    public static int CompareTime(String DATE1,String DATE2) {

        // Same rule as compare_date but to the second, so two times on the same day can give 1 or
        // -1.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date dt1 = df.parse(DATE1);
            Date dt2 = df.parse(DATE2);
            if (dt1.getTime() > dt2.getTime()) {
                return 1;
            } else if (dt1.getTime() < dt2.getTime()) {
                return -1;
            } else {
                return 0;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return 0;
    }

	/**
	 * 下一个时间
	 * @param dateoo
	 * @return
	 */
	public static String getOneDate(String dateoo) {

		try {
			// Input must match "yyyy-MM-dd HH:mm". Calendar.add rolls over month and year ends, so
			// adding one day to the last day of a month gives the first of the next.
			DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			Date date = format.parse(dateoo);
			// The result lives in the shared static cal, which is read after the try block, so the
			// value returned depends on what cal holds at that point.
			cal = Calendar.getInstance();
			cal.setTime(date);
			cal.add(Calendar.DATE, 1);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// A SimpleDateFormat built without a pattern uses the default locale's short date-time
		// style, so the returned text is not in the "yyyy-MM-dd HH:mm" input form.
		SimpleDateFormat sdf = new SimpleDateFormat();
		return sdf.format(cal.getTime());

	}

	/**
	 * 下一周时间
	 * @param dateoo
	 * @return
	 */
	public static String getOneWeek(String dateoo) {

		try {
			DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			Date date = format.parse(dateoo);
			cal = Calendar.getInstance();
			cal.setTime(date);
			// Seven days via Calendar.add. As in getOneDate, the value is kept in cal and
			// formatted with the locale's default style.
			cal.add(Calendar.DATE, 7);
			

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		SimpleDateFormat sdf = new SimpleDateFormat();
		return sdf.format(cal.getTime());

	}
	/**
	 * 下一月时间
	 * @param dateoo
	 * @return
	 */
	public static String getOneMonth(String dateoo) {

		try {
			DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			Date date = format.parse(dateoo);
			cal = Calendar.getInstance();
			cal.setTime(date);
			
			// Adds a fixed 30 days instead of one calendar month, so the day of month can change,
			// for example from day 31 of a 31-day month.
			cal.add(Calendar.DATE, 30);
			

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		SimpleDateFormat sdf = new SimpleDateFormat();
		return sdf.format(cal.getTime());

	}
	/**
	 * Shared Calendar written by getOneDate, getOneWeek and getOneMonth and read back by each of
	 * them when formatting.
	 */
	public static Calendar cal;
	
	/**
	 * 以一定格式的字符串（yyyy-MM-dd）形式得到Date
	 * */
	public static Date stringToDate(String strdate)
	{
		Date d = null;
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		try {
			// Returns null when parsing fails, so callers must check for null before using the
			// result.
			d = format.parse(strdate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return d;
	}
	/**
	 * 把日期格式化成一定形式的字符串（yyyy-MM-dd）
	 * */
	public static  String dateToString(Date date)
	{
		String str = null;
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		// Always produces "yyyy-MM-dd", so the time of day in the Date is dropped.
		str = format.format(date);
		return str;
		
	}
	
	/**
	 * 以指定日期，向前或向后计算天数
	 * @param dateStr
	 * @param day
	 * @return
	 */
	public static String getDateMonthStr(String dateStr,int day){
		   
                Date current_Date=null;
                // dateStr must be "yyyy-MM-dd"; day may be negative to move backwards.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                try{
                     current_Date = format.parse(dateStr);
                }catch(ParseException e){
                     e.printStackTrace();
                }
               
                // Adds day times 86,400,000 ms. The 24l literal makes the product long, so a large
                // day count does not overflow int, and day = 2 adds 172,800,000 ms.
                Date set_date=new Date(current_Date.getTime()+day*24l*60l*60l*1000l);
                String strDate=new SimpleDateFormat("yyyy-MM-dd").format(set_date);
                return strDate;
        }
    /**
     * 添加一秒,yyyy-MM-dd HH:mm:ss格式
     * @param date
     * @return
     */
    public static String getDateAddOneSecond(String date){
		// Returns "" for null or empty input and also when parsing fails.
		String dateAddSecondStr="";
		if(date!=null && !date.equals("")){
			try {
				Date startDate = format.parse(date);
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(startDate);
				// Calendar carries the extra second over, so a time ending in ":59" moves to the
				// next minute.
				calendar.add(Calendar.SECOND, 1);
				Date dateSecond=calendar.getTime();
				dateAddSecondStr=format.format(dateSecond);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return dateAddSecondStr;
	}

	/**
	 * 根据传入的时间计算得出时分秒(yyyy-MM-dd HH:mm:ss格式)    
	 * @param sDate1
	 * @param sDate2
	 * @return
	 */
	public static List<String> getTimeList(String sDate1, String sDate2) {
		// Returns an empty list for a null or empty argument. Otherwise it holds exactly four
		// strings in the order day, hour, minute, second.
		List<String> timeList = new ArrayList<String>();
		if (sDate1 != null && !sDate1.equals("") && sDate2 != null && !sDate2.equals("")) {
			try {
				// 毫秒ms
                long diff = format.parse(sDate2).getTime()
                        - format.parse(sDate1).getTime();
                // A zero or negative gap, where sDate2 is not after sDate1, gives four "0"
                // entries.
                if (diff > 0) {
                	// Each unit removes the larger units already counted. With diff = 90,061,000
                	// ms: day = 1, hour = 25 − 24 = 1, min = 1501 − 1440 − 60 = 1, sec = 90061 −
                	// 86400 − 3600 − 60 = 1.
                	long day = diff / (24 * 60 * 60 * 1000);   
                	long hour = (diff / (60 * 60 * 1000) - day * 24);   
                	long min = ((diff / (60 * 1000)) - day * 24 * 60 - hour * 60);   
                	long sec = (diff/1000-day*24*60*60-hour*60*60-min*60); 

                	timeList.add(day + "");
                	timeList.add(hour + "");
                	timeList.add(min + "");
                	timeList.add(sec + "");
                } else {
                	timeList.add("0");
                	timeList.add("0");
                	timeList.add("0");
                	timeList.add("0");
                }
			} catch (ParseException e) {
				// A parse failure also gives four "0" entries, so callers cannot tell bad input
				// from a zero gap.
				timeList.add("0");
            	timeList.add("0");
            	timeList.add("0");
            	timeList.add("0");
				e.printStackTrace();
			}
		}
      	return timeList;
	}
	
	/**
	 * Holds the text built by getTimeStr; it is a fresh StringBuffer only when that call's gap is
	 * positive.
	 */
	private static StringBuffer sb;
	/**
	 * 根据传入的时间计算得出时分秒(yyyy-MM-dd HH:mm:ss格式)  返回时间字串    
	 * @param sDate1
	 * @param sDate2
	 * @return
	 */
	public static String getTimeStr(String sDate1, String sDate2) {
		List<String> timeList = new ArrayList<String>();
		if (sDate1 != null && !sDate1.equals("") && sDate2 != null && !sDate2.equals("")) {
			try {
				// 毫秒ms
                long diff = format.parse(sDate2).getTime()
                        - format.parse(sDate1).getTime();
                // Same split as getTimeList, but only positive gaps build text. The list filled
                // below is not returned.
                if (diff > 0) {
                	long day = diff / (24 * 60 * 60 * 1000);   
                	long hour = (diff / (60 * 60 * 1000) - day * 24);   
                	long min = ((diff / (60 * 1000)) - day * 24 * 60 - hour * 60);   
                	long sec = (diff/1000-day*24*60*60-hour*60*60-min*60); 

                	timeList.add(day + "");
                	timeList.add(hour + "");
                	timeList.add(min + "");
                	timeList.add(sec + "");
                	sb=new StringBuffer();
                	// Zero units are skipped: 3,661,000 ms gives "1时1分1秒" and 3,600,000 ms gives
                	// just "1时".
                	if(day>0){
                		sb.append(day).append("天");
                	}
                	if(hour>0){
                		sb.append(hour).append("时");
                	}
                	if(min>0){
                		sb.append(min).append("分");
                	}
                	if(sec>0){
                		sb.append(sec).append("秒");
                	}
                } 
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
      	return sb.toString();
	}
	
	
	/**
	 * 计算时间差
	 * @param sDate1
	 * @param sDate2
	 * @return String
	 */
	public static String getRemainTime(String sDate1, String sDate2) {
		// "0" is returned for empty input, a gap that is not positive, or a parse failure.
		String remainTime="0";
		if (sDate1 != null && !sDate1.equals("") && sDate2 != null && !sDate2.equals("")) {
			try {
            // 毫秒ms
            long diff = format.parse(sDate2).getTime()
                    - format.parse(sDate1).getTime();
            if (diff > 0) {
            	long day = diff / (24 * 60 * 60 * 1000);   
            	long hour = (diff / (60 * 60 * 1000) - day * 24);   
            	long min = ((diff / (60 * 1000)) - day * 24 * 60 - hour * 60);   
            	long sec = (diff/1000-day*24*60*60-hour*60*60-min*60); 

            	// Every unit is kept, even when zero: 90,061,000 ms gives "1天1时1分1秒" and 3,600,000
            	// ms gives "0天1时0分0秒".
            	remainTime= (day + "天" + hour + "时"
                      + min + "分" + sec + "秒");
            } else {
            	remainTime="0";
            }
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return remainTime;
	}
	
    /**
     * 将long时间转换为String类型
     * @param time
     * @return
     */
    public static String getDateToString(long time) {  
        Date d = new Date(time);  
        // Formats in the default time zone, so the same millisecond value can give a different day
        // on a device set to another zone.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");  
        return sf.format(d);  
    }  
	

	/**
	 * 计算时间差
	 * @param sDate1
	 * @param sDate2
	 * @return Map<String, String>
	 */
	public static Map<String, String> getRemainTimeMap(String sDate1, String sDate2) {
		// Always returns the four keys Day, Hour, Min and Sec, so callers can read them without
		// null checks.
		Map<String, String> timeWorklOAd = new HashMap<String, String>();
		long day = 0;   
    	long hour = 0;   
    	long min = 0;   
    	long sec = 0;  
    	
    	String remainTime="0";
		if (sDate1 != null && !sDate1.equals("") && sDate2 != null && !sDate2.equals("")) {
			try {
            // 毫秒ms
            long diff = format.parse(sDate2).getTime()
                    - format.parse(sDate1).getTime();
            if (diff > 0) {
            	day = diff / (24 * 60 * 60 * 1000);   
            	hour = (diff / (60 * 60 * 1000) - day * 24);   
            	min = ((diff / (60 * 1000)) - day * 24 * 60 - hour * 60);   
            	sec = (diff/1000-day*24*60*60-hour*60*60-min*60); 

            	remainTime= (day + "天" + hour + "时"
                      + min + "分" + sec + "秒");
            } else {
            	remainTime="0";
            }
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		// remainTime stays "0" in every case where no positive gap was computed, so it selects the
		// all-zero map.
		if(remainTime.equals("0")){
			timeWorklOAd.put("Day", "0");
			timeWorklOAd.put("Hour", "0");
			timeWorklOAd.put("Min", "0");
			timeWorklOAd.put("Sec", "0");
		}else{
			timeWorklOAd.put("Day", day + "");
			timeWorklOAd.put("Hour", hour + "");
			timeWorklOAd.put("Min", min + "");
			timeWorklOAd.put("Sec", sec + "");
		}
		
		return timeWorklOAd;
	}
	
	
	/** 将时间格式改成yyyy-M-dd的类型转换成yyyy-MM-dd **/
	public static String formatDateType(String dateStr) {
		// Returns "" for null or empty input.
		String returnStr="";
		if(dateStr!=null && !dateStr.equals("")){
			// Slashes become dashes first, so "yyyy/M/dd" is handled the same way as "yyyy-M-dd".
			if(dateStr.contains("/")){
				dateStr=dateStr.replace("/", "-");
			}
			//获取最后一个"-"符号的位置
			int endStr=dateStr.lastIndexOf("-");
			//获取第一个"-"符号的位置
			int startStr=dateStr.indexOf("-");
			// For "yyyy-M-dd" the dashes are at index 4 and 6, a distance of 2, which marks a
			// one-digit month. "yyyy-MM-d" gives 3 and is left unchanged, and text with no dash
			// gives −1 − (−1) = 0 and is also unchanged.
			int difStr=endStr-startStr;
			if(difStr==2){
				String firstStr=dateStr.substring(0, dateStr.indexOf("-")+1);
				String tempStr=dateStr.substring(dateStr.indexOf("-")+1,dateStr.length());
				// Inserts "0" just after the first dash, so the month becomes "0M" while the day
				// part is copied as it was.
				returnStr=firstStr+"0"+tempStr;
			}else{
				returnStr=dateStr;
			}
		}
		return returnStr;
	}
 	
 
    /**
     * Uses the shared format field, so the result is "yyyy-MM-dd HH:mm:ss".
     */
    public static String getNowTime() { 
    	Date date = new Date();  
        return format.format(date);  
    }
    

    /**
     * 给定时间和输入模式，返回商户列表数据习惯的顶栏时间表述，如果是今年，则显示形如 5月，如果不是今年，则显示形如 2014年5月
     * 
     * @param date
     *            给定的时间
     * @param inputPattern
     *            时间的模式，比如 MM-dd-yyyy，这个由外部调用者给定
     * @return 商户列表顶栏时间
     */
    public static String getShopListHeader(String date, String inputPattern) throws ParseException {
        String headerText = "";

        // Parse errors from isThisYear or getTime propagate to the caller. A date in the current
        // year gives only the month, as "M月", and any other year gives "yyyy年M月".
        if (isThisYear(date, inputPattern)) {
            headerText = getTime(date, inputPattern, "M月");
        } else {
            // 注意是大写M
            headerText = getTime(date, inputPattern, "yyyy年M月");
            
        }
        System.out.println("headerText="+headerText);
        return headerText;
    }

    
    /**
     * 给定时间和输入模式，判断是否是今年
     * 
     * @param date
     *            给定的时间
     * @param inputPattern
     *            时间的模式，比如 MM-dd-yyyy，这个由外部调用者给定
     * @return 如果是今年返回true，否则返回false
     */
    public static boolean isThisYear(String date, String inputPattern) throws ParseException {
        Calendar calendar = Calendar.getInstance();
        // The current year is read in GMT, but the parsed date below uses the default zone, so
        // near midnight on a year boundary the two can disagree.
        calendar.setTimeZone(TimeZone.getTimeZone("GMT"));
        calendar.setTimeInMillis(System.currentTimeMillis());
        
        int year = calendar.get(Calendar.YEAR);
        // Date.getYear() 返回的年份比Calendar返回的年份少1900
        if ((new SimpleDateFormat(inputPattern).parse(date).getYear() + 1900) == year) {
            return true;
        }
        return false;
    }
    
    /**
     * 给定时间和输入模式，判断是否是本月
     * 
     * @param date
     *            给定的时间
     * @param inputPattern
     *            时间的模式，比如 MM-dd-yyyy，这个由外部调用者给定
     * @return 如果是本月返回true，否则返回false
     */
    public static boolean isThisMonth(String date, String inputPattern) throws ParseException {
    	// The year is checked first, so the same month in another year returns false.
    	boolean thisYear=isThisYear(date, inputPattern);
    	if(!thisYear){
    		return false;
    	}
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("GMT"));
        calendar.setTimeInMillis(System.currentTimeMillis());
        int month = calendar.get(Calendar.MONTH);
        // Date.getMonth and Calendar.MONTH are both zero-based, so they can be compared directly,
        // though the current month is taken in GMT and the parsed one in the default zone.
        if (new SimpleDateFormat(inputPattern).parse(date).getMonth() == month) {
            return true;
        }
        return false;
    }

    /**
     * 将一种时间模式的日期字符串转换为只有年份和月份的时间，转换过程依赖于outputPattern<br>
     * 这样确保了转换时间和原时间只存在最后一个时间模式的偏差，比如 <br>
     * inputPattern 为 yyyy-MM-dd HH:mm:ss, <br>
     * outputPattern 为  yyyy-MM,<br>
     * 那么最终输出的结果就是 yyyy-MM-01 00:00:00 的值
     * @param date 需要转换的时间字串
     * @param inputPattern 输入的模式
     * @param outputPattern 输出的模式
     * @return 单位为毫秒
     */
    public static final long getMonthTime(String date, String inputPattern, String outputPattern) throws ParseException {
        DateFormat inputDateFormat = new SimpleDateFormat(inputPattern);
        Date dateTime = inputDateFormat.parse(date);

        DateFormat outputDateFormat = new SimpleDateFormat(outputPattern);
        // Formatting with outputPattern and parsing it back drops every field the pattern lacks.
        // With "yyyy-MM", a time mid-month comes back as the first of that month at 00:00:00 in
        // the default zone.
        String time = outputDateFormat.format(dateTime);
        Date outputTime = outputDateFormat.parse(time);
        return outputTime.getTime();
    }
 
    
    /**
     * 通过日期得到年龄
     * @param strBirth
     * @return String
     */
	public static String getAgeByBirthday(String strBirth) {		
		if(!"".equals(strBirth.trim())&&strBirth.trim()!=null){			
			// Age is the difference of the first four characters of the current date and of
			// strBirth, so only the years count: month and day play no part, and strBirth must
			// start with a four-digit year or parseInt throws.
			int year=Integer.parseInt(getNowDate().substring(0, 4))-Integer.parseInt(strBirth.substring(0, 4));
			return Integer.toString(year);
		}else{
			return null;
		}		
	}
	
	/** 
     * 给定时间和输入模式，输出给定时间想要的任意模式 的时间
     * 
     * @param date
     *            给定的时间 ,inputPattern 为 yyyy-MM-dd HH,outputPattern 为 yyyy-MM-dd HH:mm
     * @param inputPattern
     *            输入时间的模式，比如 MM-dd-yyyy ， 这个由外部调用者决定
     * @param outputPattern
     *            想要的输出时间的模式，比如 MM月，这个由外部调用者决定 
     * @return 按输出模式格式化后的时间，任一参数为空时返回空字符串
     */
    public static String getTime(String date, String inputPattern, String outputPattern) throws ParseException {
        String time = "";
        // Any blank argument gives "". An unparsable date throws ParseException to the caller
        // instead of being caught here.
        if (!isBlank(date) && !isBlank(inputPattern) && !isBlank(outputPattern)) {
	        DateFormat inputDateFormat = new SimpleDateFormat(inputPattern);
	            Date dateTime = inputDateFormat.parse(date);
	
	            DateFormat outputDateFormat = new SimpleDateFormat(outputPattern);
	            time = outputDateFormat.format(dateTime);
        }
        return time;
    }
    
    
    
    /**
     * 给定一个字符串，判断是否是空字符串或者长度为0
     * 
     * @param str
     *            给定的字符串
     * @return 如果是空字符串或者长度为0返回true，否则返回false
     */
    public static boolean isBlank(String str) {
        // Whitespace-only strings count as blank because of trim.
        if (str == null || str.trim().length() == 0) {
            return true;
        } else {
            return false;
        }
    }
	
	
    /** 
     * 秒转时间 
     *  
     * @param second 
     * @return 
     */  
    public static String secondToTime(long second) {  
    	// For 90,061 s: day = 1, hour = 3661 / 3600 = 1, minute = 61 / 60 = 1, sec = 1, giving
    	// "1天1小时1分1秒".
    	long day = second / (24 * 3600);   
    	long hour = (second % (24 * 3600)) / 3600;  
    	long minute = second % 3600 / 60;  
    	long sec = second % 60;  
    	
    	// Leading zero units are dropped but inner ones are kept: 3601 gives "1小时0分1秒" and 59
    	// gives "59秒".
    	if(day>0){
            return (day + "天"+hour+"小时"+minute+"分"+sec+"秒");
    	}else{
    		if(hour>0){
    			return (hour+"小时"+minute+"分"+sec+"秒");
        	}else{
        		if(minute>0){
        			return (minute+"分"+sec+"秒");
            	}else{
            		return (sec+"秒");
            	}
        	}
    	}
    }
    
    /** 
     * 秒转分 
     *  
     * @param second 
     * @return 
     */  
    public static String secondToMinutesSecond(long second) {  
    	// 125 s gives "2分5秒". Seconds are not zero-padded here.
    	long minute = second / 60;  
    	long sec = second % 60;  
    	
    	if(minute>0){
    		return (minute+"分"+sec+"秒");
    	}else{		
    		// With minute at 0, minute + "0分" reads "00分", so 45 s gives "00分45秒".
    		return (minute+"0分"+sec+"秒");
    	}
    }
	
    /**
     * Same output as getDateToString: the day in "yyyy-MM-dd" form in the default zone.
     */
    public static String longtodata(long time) {  
        Date d = new Date(time);  
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");  
        return sf.format(d);
    } 
    
    public static String longdata(long time) {  
        Date d = new Date(time);  
        // The pattern has two spaces between the date and the time, so the output is not in the
        // form the shared format parser reads.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");  
        return sf.format(d);
    } 
    
    public static String longtodatahhmm(long time) {  
        Date d = new Date(time);  
        // Also uses two spaces between date and time; precision is to the minute.
        SimpleDateFormat sf = new SimpleDateFormat( "yyyy-MM-dd  HH:mm");  
        return sf.format(d);
    } 
    
    /** 
     * 格式化聊天的时间 
     */
    public static String chatDateFormat(long dateTime,String format){
        // Labels a millisecond time as "今天  HH:mm" for today, "昨天  HH:mm" for yesterday, and
        // otherwise formats it with the caller's pattern.
        String formatString = "";
        Date date = new Date(dateTime);

        //获取今日起始时间
        Calendar calendarToday = Calendar.getInstance();
        // Each boundary calendar starts as the current moment with its date fields reset, and only
        // hour, minute and second are zeroed, so the millisecond field keeps the current value.
        Calendar calendarTodayStartTime = Calendar.getInstance();
        //设置年份
        calendarTodayStartTime.set(Calendar.YEAR, calendarToday.get(Calendar.YEAR));
        //设置月份 
        calendarTodayStartTime.set(Calendar.MONTH, calendarToday.get(Calendar.MONTH));
        //设置日期 
        calendarTodayStartTime.set(Calendar.DATE, calendarToday.get(Calendar.DATE));
        //设置小时 24小时制
        calendarTodayStartTime.set(Calendar.HOUR_OF_DAY, 0);
        //设置分钟 
        calendarTodayStartTime.set(Calendar.MINUTE, 0);
        //设置秒 
        calendarTodayStartTime.set(Calendar.SECOND, 0);

        //获取昨日起始时间
        Calendar calendarYesterdayStartTime = Calendar.getInstance();
        //设置年份
        calendarYesterdayStartTime.set(Calendar.YEAR, calendarToday.get(Calendar.YEAR));
        //设置月份 
        calendarYesterdayStartTime.set(Calendar.MONTH, calendarToday.get(Calendar.MONTH));
        //设置日期 
        calendarYesterdayStartTime.set(Calendar.DATE, calendarToday.get(Calendar.DATE) - 1);
        //设置小时 24小时制
        calendarYesterdayStartTime.set(Calendar.HOUR_OF_DAY, 0);
        //设置分钟 
        calendarYesterdayStartTime.set(Calendar.MINUTE, 0);
        //设置秒 
        calendarYesterdayStartTime.set(Calendar.SECOND, 0);

        //获取明日起始时间
        Calendar calendarTomorrowStartTime = Calendar.getInstance();
        //设置年份
        calendarTomorrowStartTime.set(Calendar.YEAR, calendarToday.get(Calendar.YEAR));
        //设置月份 
        calendarTomorrowStartTime.set(Calendar.MONTH, calendarToday.get(Calendar.MONTH));
        //设置日期 
        calendarTomorrowStartTime.set(Calendar.DATE, calendarToday.get(Calendar.DATE) + 1);
        //设置小时 24小时制
        calendarTomorrowStartTime.set(Calendar.HOUR_OF_DAY, 0);
        //设置分钟 
        calendarTomorrowStartTime.set(Calendar.MINUTE, 0);
        //设置秒 
        calendarTomorrowStartTime.set(Calendar.SECOND, 0);

        // Calendar is lenient by default, so the DATE − 1 and DATE + 1 values above roll into the
        // previous or next month when today is the first or last day.
        Calendar chatCalendar = Calendar.getInstance();
        chatCalendar.setTime(date);
        //今天
        if(chatCalendar.before(calendarTomorrowStartTime) && chatCalendar.after(calendarTodayStartTime)){
            formatString = "今天  "+formatDate2String(dateTime, "HH:mm");
        }
        //昨天
        else if(chatCalendar.before(calendarTodayStartTime) && chatCalendar.after(calendarYesterdayStartTime)){
            formatString = "昨天  "+formatDate2String(dateTime, "HH:mm");
        }
        //两天前
        else{
            // Anything older than yesterday or from tomorrow on uses the caller's format, passed
            // to formatDate2String with Locale.CHINA.
            formatString = formatDate2String(dateTime, format);
        }
        return formatString;
    }
    
    /** 
     * 判断聊天的时间是否为今天 
     */
    public static boolean chatDateFormat1(long dateTime,String format){
        // Builds the same three day boundaries as chatDateFormat but only tests the today window.
        Date date = new Date(dateTime);

        //获取今日起始时间
        Calendar calendarToday = Calendar.getInstance();
        Calendar calendarTodayStartTime = Calendar.getInstance();
        //设置年份
        calendarTodayStartTime.set(Calendar.YEAR, calendarToday.get(Calendar.YEAR));
        //设置月份 
        calendarTodayStartTime.set(Calendar.MONTH, calendarToday.get(Calendar.MONTH));
        //设置日期 
        calendarTodayStartTime.set(Calendar.DATE, calendarToday.get(Calendar.DATE));
        //设置小时 24小时制
        calendarTodayStartTime.set(Calendar.HOUR_OF_DAY, 0);
        //设置分钟 
        calendarTodayStartTime.set(Calendar.MINUTE, 0);
        //设置秒 
        calendarTodayStartTime.set(Calendar.SECOND, 0);

        //获取昨日起始时间
        Calendar calendarYesterdayStartTime = Calendar.getInstance();
        //设置年份
        calendarYesterdayStartTime.set(Calendar.YEAR, calendarToday.get(Calendar.YEAR));
        //设置月份 
        calendarYesterdayStartTime.set(Calendar.MONTH, calendarToday.get(Calendar.MONTH));
        //设置日期 
        calendarYesterdayStartTime.set(Calendar.DATE, calendarToday.get(Calendar.DATE) - 1);
        //设置小时 24小时制
        calendarYesterdayStartTime.set(Calendar.HOUR_OF_DAY, 0);
        //设置分钟 
        calendarYesterdayStartTime.set(Calendar.MINUTE, 0);
        //设置秒 
        calendarYesterdayStartTime.set(Calendar.SECOND, 0);

        //获取明日起始时间
        Calendar calendarTomorrowStartTime = Calendar.getInstance();
        //设置年份
        calendarTomorrowStartTime.set(Calendar.YEAR, calendarToday.get(Calendar.YEAR));
        //设置月份 
        calendarTomorrowStartTime.set(Calendar.MONTH, calendarToday.get(Calendar.MONTH));
        //设置日期 
        calendarTomorrowStartTime.set(Calendar.DATE, calendarToday.get(Calendar.DATE) + 1);
        //设置小时 24小时制
        calendarTomorrowStartTime.set(Calendar.HOUR_OF_DAY, 0);
        //设置分钟 
        calendarTomorrowStartTime.set(Calendar.MINUTE, 0);
        //设置秒 
        calendarTomorrowStartTime.set(Calendar.SECOND, 0);

        Calendar chatCalendar = Calendar.getInstance();
        chatCalendar.setTime(date);
        //今天
        if(chatCalendar.before(calendarTomorrowStartTime) && chatCalendar.after(calendarTodayStartTime)){
            return true;
        }
        else{
            return false;
        }
    }
    
    /** 
     * 判断聊天的时间是否为昨天 
     */
    public static boolean chatDateFormat2(long dateTime,String format){
        // Builds the same day boundaries as chatDateFormat; only the yesterday window is used in
        // the test below.
        Date date = new Date(dateTime);

        //获取今日起始时间
        Calendar calendarToday = Calendar.getInstance();
        Calendar calendarTodayStartTime = Calendar.getInstance();
        //设置年份
        calendarTodayStartTime.set(Calendar.YEAR, calendarToday.get(Calendar.YEAR));
        //设置月份 
        calendarTodayStartTime.set(Calendar.MONTH, calendarToday.get(Calendar.MONTH));
        //设置日期 
        calendarTodayStartTime.set(Calendar.DATE, calendarToday.get(Calendar.DATE));
        //设置小时 24小时制
        calendarTodayStartTime.set(Calendar.HOUR_OF_DAY, 0);
        //设置分钟 
        calendarTodayStartTime.set(Calendar.MINUTE, 0);
        //设置秒 
        calendarTodayStartTime.set(Calendar.SECOND, 0);

        //获取昨日起始时间
        Calendar calendarYesterdayStartTime = Calendar.getInstance();
        //设置年份
        calendarYesterdayStartTime.set(Calendar.YEAR, calendarToday.get(Calendar.YEAR));
        //设置月份 
        calendarYesterdayStartTime.set(Calendar.MONTH, calendarToday.get(Calendar.MONTH));
        //设置日期 
        calendarYesterdayStartTime.set(Calendar.DATE, calendarToday.get(Calendar.DATE) - 1);
        //设置小时 24小时制
        calendarYesterdayStartTime.set(Calendar.HOUR_OF_DAY, 0);
        //设置分钟 
        calendarYesterdayStartTime.set(Calendar.MINUTE, 0);
        //设置秒 
        calendarYesterdayStartTime.set(Calendar.SECOND, 0);

        //获取明日起始时间
        Calendar calendarTomorrowStartTime = Calendar.getInstance();
        //设置年份
        calendarTomorrowStartTime.set(Calendar.YEAR, calendarToday.get(Calendar.YEAR));
        //设置月份 
        calendarTomorrowStartTime.set(Calendar.MONTH, calendarToday.get(Calendar.MONTH));
        //设置日期 
        calendarTomorrowStartTime.set(Calendar.DATE, calendarToday.get(Calendar.DATE) + 1);
        //设置小时 24小时制
        calendarTomorrowStartTime.set(Calendar.HOUR_OF_DAY, 0);
        //设置分钟 
        calendarTomorrowStartTime.set(Calendar.MINUTE, 0);
        //设置秒 
        calendarTomorrowStartTime.set(Calendar.SECOND, 0);

        Calendar chatCalendar = Calendar.getInstance();
        chatCalendar.setTime(date);
        //昨天
        if(chatCalendar.before(calendarTodayStartTime) && chatCalendar.after(calendarYesterdayStartTime)){
            return true;
        }
        else{
            return false;
        }
    }
    
    /** 
     * 判断聊天的时间是否既不是今天也不是昨天 
     */
    public static boolean chatDateFormat3(long dateTime,String format){
        // Returns the opposite of the two windows in chatDateFormat, so it is true when that
        // method would use the caller's format.
        Date date = new Date(dateTime);

        //获取今日起始时间
        Calendar calendarToday = Calendar.getInstance();
        Calendar calendarTodayStartTime = Calendar.getInstance();
        //设置年份
        calendarTodayStartTime.set(Calendar.YEAR, calendarToday.get(Calendar.YEAR));
        //设置月份 
        calendarTodayStartTime.set(Calendar.MONTH, calendarToday.get(Calendar.MONTH));
        //设置日期 
        calendarTodayStartTime.set(Calendar.DATE, calendarToday.get(Calendar.DATE));
        //设置小时 24小时制
        calendarTodayStartTime.set(Calendar.HOUR_OF_DAY, 0);
        //设置分钟 
        calendarTodayStartTime.set(Calendar.MINUTE, 0);
        //设置秒 
        calendarTodayStartTime.set(Calendar.SECOND, 0);

        //获取昨日起始时间
        Calendar calendarYesterdayStartTime = Calendar.getInstance();
        //设置年份
        calendarYesterdayStartTime.set(Calendar.YEAR, calendarToday.get(Calendar.YEAR));
        //设置月份 
        calendarYesterdayStartTime.set(Calendar.MONTH, calendarToday.get(Calendar.MONTH));
        //设置日期 
        calendarYesterdayStartTime.set(Calendar.DATE, calendarToday.get(Calendar.DATE) - 1);
        //设置小时 24小时制
        calendarYesterdayStartTime.set(Calendar.HOUR_OF_DAY, 0);
        //设置分钟 
        calendarYesterdayStartTime.set(Calendar.MINUTE, 0);
        //设置秒 
        calendarYesterdayStartTime.set(Calendar.SECOND, 0);

        //获取明日起始时间
        Calendar calendarTomorrowStartTime = Calendar.getInstance();
        //设置年份
        calendarTomorrowStartTime.set(Calendar.YEAR, calendarToday.get(Calendar.YEAR));
        //设置月份 
        calendarTomorrowStartTime.set(Calendar.MONTH, calendarToday.get(Calendar.MONTH));
        //设置日期 
        calendarTomorrowStartTime.set(Calendar.DATE, calendarToday.get(Calendar.DATE) + 1);
        //设置小时 24小时制
        calendarTomorrowStartTime.set(Calendar.HOUR_OF_DAY, 0);
        //设置分钟 
        calendarTomorrowStartTime.set(Calendar.MINUTE, 0);
        //设置秒 
        calendarTomorrowStartTime.set(Calendar.SECOND, 0);

        Calendar chatCalendar = Calendar.getInstance();
        chatCalendar.setTime(date);
        //今天
        if(chatCalendar.before(calendarTomorrowStartTime) && chatCalendar.after(calendarTodayStartTime)){
            return false;
        }
        //昨天
        else if(chatCalendar.before(calendarTodayStartTime) && chatCalendar.after(calendarYesterdayStartTime)){
            return false;
        }
        else{
            return true;
        }
    }
    
    /**
     * 按指定格式格式化毫秒时间
     * */
    public static String formatDate2String(long lDate,String format){
        final Date date = new Date(lDate);

        // Locale.CHINA fixes the language of any month or weekday names the pattern asks for,
        // whatever the device locale.
        return new SimpleDateFormat(format, Locale.CHINA).format(date);
    }
    
    /**
     * 时间格式转换，秒转成"x分xx秒"
     */
     public static String timeConversion(int nowtime) {
        // For inputs up to 3600, m and s are set from the whole value in the else branch below,
        // and s defaults to the remainder after whole hours.
        int  t = nowtime % 3600;
        int  m = 0;
        int  s = t;
        if (nowtime > 3600) { 
        	int h = nowtime / 3600;
            if (t == 0) {
            	s = 0;
            } else {
                if (t > 60) {
                	m = t / 60;
                	s = t % 60;
                    if (s == 0) {
                    	s = 0;
                    }
                }
            }
        } else {
        	// Exactly 3600 s takes this branch and gives "60分00秒"; 125 s gives "2分05秒".
        	m = nowtime / 60;
        	s = nowtime % 60;
            if (s == 0) {
            	s = 0;
            }
        }
        // Seconds below 10 are padded with a leading "0", but minutes are not padded.
        return  m + "分" + (s < 10 ? ("0" + s) : s) + "秒";
    }
     /** 
      * yyyy-MM-dd HH:mm:ss 转long
      * */ 
     public static  long datahhmmToLong(String date){
     	Date d = null;   
         // Expects "yyyy-MM-dd HH:mm:ss" and returns milliseconds since the epoch, read in the
         // default time zone.
         SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");   
         try {
			d = format.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}   
         
         // d stays null when parsing fails, and calling getTime on it then throws
         // NullPointerException, so a bad string does not yield a value.
         return d.getTime();
     }
}
