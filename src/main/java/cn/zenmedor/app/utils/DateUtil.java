/*
 * Static helpers that convert between epoch seconds, epoch milliseconds, Date objects and
 * date-time strings, and that produce relative labels and weekday lookups. Each call builds its
 * own SimpleDateFormat or Calendar, so calls share no state. Most string parsers catch failures,
 * print the stack trace and return 0 or null. Unless a Locale or zone is given, formats follow the
 * device's default locale and time zone.
 */
package cn.zenmedor.app.utils;

import android.annotation.SuppressLint;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.SimpleTimeZone;

public class DateUtil {

	private static final String DATE_FORMAT = "yyyy-MM-dd";
	
	/**
	 * One day in seconds: 60 * 60 * 24 = 86400.
	 */
	private static final long TIME_DAY = 60 * 60 * 24;

	/**
	 * unixTime is epoch seconds as a decimal string; multiplying by 1000 gives the milliseconds
	 * that Date expects, so "90" formats as 90 seconds after the epoch in the device zone.
	 * Non-numeric text or null throws NumberFormatException from Long.parseLong.
	 */
	public static String formatUnixDate(String unixTime, String format) {
		long beginTime = Long.parseLong(unixTime) * 1000;
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.format(new Date(beginTime));
	}

	public static long getLongTime(){
		return System.currentTimeMillis();
	}
	/**
	 * 获取当前日期时间
	 * @return String
	 */
	public static String getCurrentTime() {
		return getCurrentTime(DATE_FORMAT);
	}

	public static String getCurrentTime(String format) {
		Date date = new Date();
		SimpleDateFormat df = new SimpleDateFormat(format, Locale.getDefault());
		return df.format(date);
	}

	/**
	 * Uses a fixed GMT zone whatever the device zone is. Locale.US keeps day and month names
	 * in English.
	 */
	public static String getISO8601Time(Date date) {
		SimpleDateFormat time = new SimpleDateFormat(
				"EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
		time.setTimeZone(new SimpleTimeZone(0, "GMT"));
		return time.format(date);
	}
	
	/**
	 * Builds a new formatter on every call, with the same pattern, US locale and GMT zone as
	 * getISO8601Time, so each caller gets its own instance for formatting or parsing.
	 */
	public static DateFormat getRfc822DateFormat() {
		SimpleDateFormat rfc822DateFormat = new SimpleDateFormat(
				"EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
		rfc822DateFormat.setTimeZone(new SimpleTimeZone(0, "GMT"));
		return rfc822DateFormat;
	}

	
	/**
	 * 毫秒时间戳格式化：今天为HH:mm，今年其他日期为MM-dd，其他年份为yyyy年
	 * @param dateTime 毫秒时间戳
	 * @return String
	 */
	public static String fromatDate(long dateTime) {
		String time = null;
		//当前时间
		Calendar currentCalendar = Calendar.getInstance();
		int currentYear = currentCalendar.get(Calendar.YEAR);
		int currentMonth = currentCalendar.get(Calendar.MONTH);
		int currentDay = currentCalendar.get(Calendar.DAY_OF_MONTH);
		// The current year, month, day and time are read before the Calendar is reused, because
		// setTime below overwrites it with dateTime.
		long currentTime = currentCalendar.getTimeInMillis();//得到的是毫秒 
		//复用同一个Calendar对象，设置为传入时间
		currentCalendar.setTime(new Date(dateTime));
		int queryYear = currentCalendar.get(Calendar.YEAR);
		int queryMonth = currentCalendar.get(Calendar.MONTH);
		int queryDay = currentCalendar.get(Calendar.DAY_OF_MONTH);
		//传入时间的格式化显示
		DateFormat dateFormat = null;
		//不同年份
		if (queryYear!=currentYear) {
			dateFormat = new SimpleDateFormat("yyyy年");
		}else {//同年同月
			if (queryMonth==currentMonth) {
				//同年同月同天
				if (queryDay==currentDay) {
					dateFormat = new SimpleDateFormat("HH:mm");
				}else {
					//同年同月不同天
					if (currentDay - queryDay==1) {//昨天
						dateFormat = new SimpleDateFormat("MM-dd");
					}else {//其他
						dateFormat = new SimpleDateFormat("MM-dd");//x月x日
					}
				}
			}else {//同年不同月
				//同年不同月计算小于当前时间1天的
				if (Math.abs(currentTime - dateTime) < TIME_DAY) {
					dateFormat = new SimpleDateFormat("MM-dd");
				} else {//其他 x月x日
					dateFormat = new SimpleDateFormat("MM-dd");
				}
			}
		}
		// currentCalendar now holds dateTime, so this formats the queried time, not now.
		time = dateFormat.format(currentCalendar.getTime());
		return time;
	}


	/** 系统时间转换 **/
	public static String formatDateYMDHM_s(long date) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm",
				Locale.CHINA);
		// date is in epoch seconds; for example, 60 becomes 60000 ms, one minute after the epoch.
		// DateFormat.format accepts the boxed Long and reads it as milliseconds.
		long d = date * 1000;
		return dateFormat.format(d);
	}

	/** 系统时间转换 **/
	public static String formatDateYMDHM_ms(long date) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm",
				Locale.CHINA);
		// Same pattern as formatDateYMDHM_s, but date is already in milliseconds and goes straight
		// to format.
		return dateFormat.format(date);
	}
	/*
	 * 毫秒时间戳转化为相对时间（刚刚、x分钟前）或yyyy-MM-dd HH:mm
	 */
	public static String formatDate(long ms) {
		if (ms <= 0) {
			return "";
		}
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm",
				Locale.CHINA);
		// space is the milliseconds elapsed since ms. Below 59 minutes the text is relative: 0 to
		// 59999 gives 刚刚, and 150000 gives 2分钟前 by integer division. A future ms makes space
		// negative, so it also gives 刚刚.
		long space = System.currentTimeMillis() - ms;
		if (space < 59 * 60 * 1000) {
			long minute = space / 1000 / 60;
			if (minute <= 0) {
				return "刚刚";
			} else {
				return String.format("%s%s", minute, "分钟前");
			}
		}
		return dateFormat.format(new Date(ms));
	}

	/**
	 * 获取日期的零点
	 * 
	 * @param date
	 * @return
	 */
	public static Date getDayStart(Date date) {
		// Works in the device time zone, so the result is local midnight of that day; the passed
		// Date is left unchanged because Calendar copies its time value.
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTime();
	}

	/**
	 * 获取某一天的日期
	 * 
	 * @param year
	 * @param month
	 * @param day
	 * @return
	 */
	public static Date getDate(int year, int month, int day) {
		// month is zero-based as in Calendar.MONTH, so 0 is January. The time of day keeps the
		// current clock, and the lenient Calendar rolls out-of-range days over; for example, month
		// 1 with day 30 lands in March.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month);
		calendar.set(Calendar.DAY_OF_MONTH, day);
		return calendar.getTime();
	}

	public static String getDate(Date date) {
		SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		return mSimpleDateFormat.format(date);
	}

	public static String getHoure(Date date) {
		SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("HH:mm");
		return mSimpleDateFormat.format(date);
	}

	/**
	 * 获取下一天的日期
	 * 
	 * @return
	 */
	public static String getNextDay() {
		// Calendar.add rolls the month and year over, so the last day of a month yields the first
		// day of the next.
		Date date = new Date();
		Calendar calendar = new GregorianCalendar();
		calendar.setTime(date);
		calendar.add(Calendar.DATE, 1);
		date = calendar.getTime();
		SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		return mSimpleDateFormat.format(date);
	}
	
	public static long getLongDate(String time) {
		SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		// timestamp stays 0 when parsing fails, so null or text without the HH:mm part returns 0
		// instead of throwing. parse reads only a leading match, so trailing text such as :ss is
		// ignored.
		long timestamp = 0;  
		try {
			timestamp  = mSimpleDateFormat.parse(time).getTime();
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return timestamp; 
	}
	@SuppressLint("SimpleDateFormat")
	public static long getLongDay(String time) {
		// Same parse as getLongDate, including the 0 result on failure.
		SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		long timestamp = 0;  
		try {
			timestamp  = mSimpleDateFormat.parse(time).getTime();
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return timestamp; 
	}
	
	/**
	 * Same parse and 0-on-failure behaviour as getLongDate; the no-argument getLongTime returns
	 * the current clock instead.
	 */
	public static long getLongTime(String time) {
		SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		long timestamp = 0;  
		try {
			timestamp  = mSimpleDateFormat.parse(time).getTime();
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return timestamp; 
	}
	public static long getHhTime(String time) {
		SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("HH:mm");
		// With only HH:mm, the parsed Date falls on the epoch day in the device zone, so the
		// result is that time's offset from the epoch; for example, 01:00 gives 3600000 when the
		// device zone is GMT.
		long timestamp = 0;  
		try {
			timestamp  = mSimpleDateFormat.parse(time).getTime();
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return timestamp; 
	}
	public static String getCurTime(long time) {
		SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm");
		return formatter.format(new Date(time));
	}
	
	public static String getCurHHmm(long time) {
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
		return formatter.format(new Date(time));
	}
	
	/** 自定义时间格式转化 **/
	public static String getFullTimeFormat(long dateTime) {
		if (dateTime <= 0) {
			return "";
		}
		// Same absolute pattern as formatDate(long), but without the relative labels for recent
		// times.
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm",
				Locale.CHINA);
		return dateFormat.format(new Date(dateTime));
	}

	/** 时间样式:yyyy年MM月dd日 **/
	public static String getYYMMDD(long dateTime) {
		DateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
		return dateFormat.format(new Date(dateTime));
	}
	
	/** 时间样式:yyyy-MM-dd **/
		public static String getYYMMDDh(long dateTime) {
			DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			return dateFormat.format(new Date(dateTime));
		}
		
	/** 时间样式:MM月dd日 **/
	public static String getCuontTime(long dateTime) {
		DateFormat dateFormat = new SimpleDateFormat("MM月dd日");
		return dateFormat.format(new Date(dateTime));
	}

	/** 时间样式:HH:mm **/
	public static String getEndTime(long dateTime) {
		DateFormat dateFormat = new SimpleDateFormat("HH:mm");
		return dateFormat.format(new Date(dateTime));
	}

	/*
	 * MM-dd HH:mm
	 */
	public static String MMDDHHMM(String date) {
		// Reformats yyyy-MM-dd HH:mm text as MM-dd HH:mm; unlike getLongDate, a failed parse
		// returns null rather than 0.
		SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		long timestamp = 0;  
		try {
			timestamp  = mSimpleDateFormat.parse(date).getTime();
		    SimpleDateFormat sdf = new SimpleDateFormat( "MM-dd HH:mm" ); 
		    return sdf.format(timestamp);  
		} catch (Exception e) {
			e.printStackTrace(); 
		}
		return null;
	}
	
	/*
	 * yyyy年MM月dd日
	 */
	public static String MMDDHHMMss(String date) {
		// The input must include seconds, so text in the yyyy-MM-dd HH:mm form fails to parse and
		// returns null.
		SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long timestamp = 0;  
		try {
			timestamp  = mSimpleDateFormat.parse(date).getTime();
		    SimpleDateFormat sdf = new SimpleDateFormat( "yyyy年MM月dd日" ); 
		    return sdf.format(timestamp); 
		} catch (Exception e) {
			e.printStackTrace(); 
		}
		return null;
	}
	
	/*
	 * HH:mm:ss
	 */
	public static String MMDDHHMMss1(String date) {
		// Takes the same seconds-bearing input as MMDDHHMMss and keeps only the time of day.
		SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long timestamp = 0;  
		try {
			timestamp  = mSimpleDateFormat.parse(date).getTime();
		    SimpleDateFormat sdf = new SimpleDateFormat( "HH:mm:ss" ); 
		    return sdf.format(timestamp); 
		} catch (Exception e) {
			e.printStackTrace(); 
		}
		return null;
	}
	/*
	 * yyyy年MM月
	 */
	public static String YYMM(String date) {
		SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long timestamp = 0;  
		try {
			timestamp  = mSimpleDateFormat.parse(date).getTime();
		    SimpleDateFormat sdf = new SimpleDateFormat( "yyyy年MM月" ); 
		    return sdf.format(timestamp); 
		} catch (Exception e) {
			e.printStackTrace(); 
		}
		return null;
	}
	
	/*
	 * yyyy年MM月
	 */
	public static String YYMMo(String date) {
		// Accepts bare yyyy-MM text. Because parse stops after the leading match, longer strings
		// that begin with yyyy-MM also parse.
		SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM");
		long timestamp = 0;  
		try {
			timestamp  = mSimpleDateFormat.parse(date).getTime();
		    SimpleDateFormat sdf = new SimpleDateFormat( "yyyy年MM月" ); 
		    return sdf.format(timestamp); 
		} catch (Exception e) {
			e.printStackTrace(); 
		}
		return null;
	}
	
	/** 时间样式:dd **/
	public static String DD(String date) {
		SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long timestamp = 0;  
		try {
			timestamp  = mSimpleDateFormat.parse(date).getTime();
		    SimpleDateFormat sdf = new SimpleDateFormat( "dd" ); 
		    return sdf.format(timestamp); 
		} catch (Exception e) {
			e.printStackTrace(); 
		}
		return null;
	}
	/*
	 * HHmm
	 */
	public static String HHmm(String date) {
		SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long timestamp = 0;  
		try {
			timestamp  = mSimpleDateFormat.parse(date).getTime();
		    SimpleDateFormat sdf = new SimpleDateFormat( "HH:mm" ); 
		    return sdf.format(timestamp); 
		    
		} catch (Exception e) {
			e.printStackTrace(); 
		}
		return null;
	}

	/*
	 * yyyy-MM-dd
	 */
	public static String YYMMDD(String date) {
		// Takes yyyy-MM-dd HH:mm. A string with trailing seconds still parses, but date-only text
		// returns null.
		SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		long timestamp = 0;  
		try {
			timestamp  = mSimpleDateFormat.parse(date).getTime();
		    SimpleDateFormat sdf = new SimpleDateFormat( "yyyy-MM-dd" ); 
		    return sdf.format(timestamp); 
		} catch (Exception e) {
			e.printStackTrace(); 
		}
		return null;
	}
	/**
	   * 将Date类型转换为long类型
	   * @param date
	   * @return
	   */
		public static long dateToLong(Date date){
			return date.getTime();
		}
		
		/**
		 * 时间转化01:01:01格式
		 * @param second
		 * @return
		 */
		public static String getStringTime(int second){
			// For example, 3725 seconds gives 3725 / 3600 = 1 hour, 3725 % 3600 / 60 = 2 minutes
			// and 3725 % 60 = 5 seconds, so the result is 01:02:05. Hours above 99 print with all
			// their digits.
			int h = second / 3600;
			int d = second % 3600 / 60;
			int s = second % 60;
			return String.format(Locale.CHINA,  "%02d:%02d:%02d",h, d, s);
		}
		

		/**
		 * 时间转化01:01格式（时:分）
		 * @param second
		 * @return
		 */
		public static String getHourMin(int second){
			// Same split as getStringTime, but the seconds are truncated, not rounded: 3725 and
			// 3779 both give 01:02.
			int h = second / 3600;
			int d = second % 3600 / 60;
			int s = second % 60;
			return String.format(Locale.CHINA,  "%02d:%02d",h, d);
		}
		
		/**
		 * 获取指定日期是星期几（0为周日）
		 * @param s yyyy-MM-dd
		 * @return
		 * @throws ParseException
		 */
		public static int dateToStamp(String s) throws ParseException {
			// Unlike most parsers here, a bad string throws ParseException to the caller. The
			// result runs from 0 up to 6 for Saturday.
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
			Date date = simpleDateFormat.parse(s);  
			return getWeekOfDay(date);
		}

		// 时间戳转换成字符窜
		/**
		 * 时间戳转换成字符窜
		 * @param date
		 * @return
		 * yyyy-mm-dd hh:mm:ss
		 */
		public static String formatDate(Date date) { 
	        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
	        return sdf.format(date);  
	    }
		
		 public static String getWeekOfDate(Date date) {        
		        String[] weekDaysName = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };        
		        Calendar calendar = Calendar.getInstance();        
		        if(date!=null){        
		        	calendar.setTime(date);        
		        }        
		        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes
		        // the array starting at 周日. A null date falls back to today.
		        int intWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;        
		        int intWeek0 = intWeek<0?0:intWeek;
		        return weekDaysName[intWeek0];        
		    }
		 
		 public static int getWeekOfDay(Date date) {        
		        String[] weekDaysName = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };        
		        Calendar calendar = Calendar.getInstance();        
		        if(date!=null){        
		        	calendar.setTime(date);        
		        }        
		        // Same index as getWeekOfDate, returned as a number; null also means today.
		        int intWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;        
		        int intWeek0 = intWeek<0?0:intWeek;
		        return intWeek0;        
		    }
		
	 /**
	  * Returns 1 for Monday through 7 for Sunday: Sunday's DAY_OF_WEEK of 1 becomes 0 and is
	  * remapped to 7. setFirstDayOfWeek does not change DAY_OF_WEEK values. If parsing fails, the
	  * exception is caught and today's weekday is returned.
	  */
	 public static int dateToWeek(String datetime){
         SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
         Calendar cal = Calendar.getInstance(); // 获得一个日历
         cal.setFirstDayOfWeek(Calendar.MONDAY);//设置以周一为一周的开始
         Date datet = null;
         try {
                 datet = f.parse(datetime);
                 cal.setTime(datet);  
         } catch (ParseException e) {
                 e.printStackTrace();
         }
        
         int w = cal.get(Calendar.DAY_OF_WEEK) - 1; // 指示一个星期中的某天。
         if (w <= 0) {
                 w = 7;
         }
         return w;
     }
	 
	 /**
		 * 格式化时间戳
		 * @param time
		 * @return
		 */
		public static String timeStamp2Date(String time,String format) {
			String res;
			// time is epoch milliseconds as text, unlike formatUnixDate, which takes seconds.
			// null, empty or the literal "null" gives an empty string, and non-numeric text throws
			// NumberFormatException.
			if (time == null || time.isEmpty() || time.equals("null"))
				return "";
			if (format == null || format.isEmpty())
				format = "yyyy-MM-dd";
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
			res = simpleDateFormat.format(new Date(Long.valueOf(time)));
			return res;
		}

		/**
		 * 获取下周的时间
		 * @param time 毫秒时间戳
		 * @param i   设置为0:什么都不改变，返回本身 ;   1:下周    
		 * @return
		 */
		public static long getNextDate(long time,int i){
		        long timestamp =time;
		        // Adding 7 * i days through Calendar keeps the local time of day across a
		        // daylight-saving shift, which adding raw milliseconds would not; for example, i =
		        // 2 adds 14 days.
		        Calendar calendar = Calendar.getInstance();
		        Date today = new Date(timestamp);
		        calendar.setTime(today);
		        calendar.add(Calendar.DATE, i*7);//按周数移动日期,正数往后推,负数往前移动
		        long week= calendar.getTimeInMillis();
		        return calendar.getTimeInMillis();
		}
		
		/**
		 * 判断该日期是否在生效日期和失效日期内
		 * 
		 * @param date
		 *            需要判断的时间
		 * @param effectiveDate
		 *            生效日期
		 * @param expireDate
		 *            失效日期
		 * @return true or false
		 */
		public static boolean isEffectiveDate(Date date, Date effectiveDate,
				Date expireDate) {
			// Both bounds are inclusive: an exact match with either bound returns true at once,
			// and after/before then test the strict interior. If effectiveDate is later than
			// expireDate, only exact matches return true.
			if (date.getTime() == effectiveDate.getTime()
					|| date.getTime() == expireDate.getTime()) {
				return true;
			}
			Calendar begin = Calendar.getInstance();
			begin.setTime(date);
			Calendar after = Calendar.getInstance();
			after.setTime(effectiveDate);
			Calendar before = Calendar.getInstance();
			before.setTime(expireDate);
			if (begin.after(after) && begin.before(before)) {
				return true;
			} else {
				return false;
			}
		}
		// 判断是否是相同日期
		public static boolean isSameDate(Date d1, Date d2){
			Calendar cal1 = Calendar.getInstance();
			cal1.setTime(d1);
			Calendar cal2 = Calendar.getInstance();
			cal2.setTime(d2);
			// Compares year, month and day in the device zone, so two instants a few minutes apart
			// across local midnight count as different dates.
			boolean isSameYear = cal1.get(Calendar.YEAR) == cal2
					.get(Calendar.YEAR);
			boolean isSameMonth = isSameYear
					&& cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH);
			return isSameMonth 
					&& cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH);  
		}
		
		/**
		 * 判断两个时间的前后
		 * @param before
		 * @param after
		 * @return
		 */
		public static boolean isAfterTime(String before,String after){
			// Both strings parse as HH:mm on the same epoch day, so only the time of day is
			// compared. When both parse, equal times give false; a parse failure leaves the
			// initial true.
			boolean bool = true;
			try {
				SimpleDateFormat format = new SimpleDateFormat("HH:mm");

				Date dateS = format.parse(before);
				Date dateE = format.parse(after);

				long hs = dateS.getTime();
				long he = dateE.getTime();
				if(he > hs ){
					bool = true;
				}else{
					bool = false;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return bool;
		}
		
		/**
		 * 获取系统的当前时间，然后是时间相加
		 */
		public static Date isNextYear(){
			// Moves now forward by one year, then by one day twice, then by one week
			// (WEEK_OF_MONTH adds seven days), for one year and nine days in total.
			Calendar calendar = new GregorianCalendar();
			Date date=new Date(); 
			calendar.setTime(date); 
			calendar.add(Calendar.YEAR, 1);// /年 
			calendar.add(Calendar.DATE, 1);// /日 
			calendar.add(Calendar.DATE, 1);// /日 
			calendar.add(Calendar.WEEK_OF_MONTH, 1);// /周 
			date=calendar.getTime();
			return date;
		}
		
}
