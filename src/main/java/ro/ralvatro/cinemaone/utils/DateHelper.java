package ro.ralvatro.cinemaone.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Parses the server's date texts and formats dates for display with Romanian day and month names.
 * Parsers return null for a null or unparsable text, and formatters return "" for a null date.
 */
public class DateHelper {

    private static final String[] WEEKDAYS = {
            "duminic\u0103", "luni", "mar\u021bi", "miercuri", "joi", "vineri", "s\u00e2mb\u0103t\u0103"
    };
    private static final String[] WEEKDAYS_SHORT = {
            "Dum", "Lun", "Mar", "Mie", "Joi", "Vin", "S\u00e2m"
    };
    private static final String[] MONTHS = {
            "ianuarie", "februarie", "martie", "aprilie", "mai", "iunie",
            "iulie", "august", "septembrie", "octombrie", "noiembrie", "decembrie"
    };
    private static final String[] MONTHS_SHORT = {
            "Ian", "Feb", "Mar", "Apr", "Mai", "Iun", "Iul", "Aug", "Sep", "Oct", "Noi", "Dec"
    };

    private DateHelper() {
    }

    /**
     * Reads "yyyy-MM-dd HH:mm"; anything after the minutes, such as ":ss", is ignored.
     */
    public static Date parseDateTime(String text) {
        return parse(text, "yyyy-MM-dd HH:mm");
    }

    /**
     * Reads "yyyy-MM-dd"; a time after the date is ignored, so the result is that day's midnight.
     */
    public static Date parseDate(String text) {
        return parse(text, "yyyy-MM-dd");
    }

    public static Date getNow() {
        return new Date();
    }

    /**
     * Whole minutes from a to b, negative when b is before a. A null date gives Long.MAX_VALUE.
     */
    public static long minutesDiff(Date a, Date b) {
        if (a == null || b == null) {
            return Long.MAX_VALUE;
        }
        return (b.getTime() - a.getTime()) / 60000;
    }

    /**
     * "20:30"
     */
    public static String toRomanianTime(Date date) {
        return format(date, "HH:mm");
    }

    /**
     * "Vin, 12 Mar"
     */
    public static String toRomanianShortDate(Date date) {
        if (date == null) {
            return "";
        }
        Calendar c = calendar(date);
        return WEEKDAYS_SHORT[c.get(Calendar.DAY_OF_WEEK) - 1] + ", " + c.get(Calendar.DAY_OF_MONTH)
                + " " + MONTHS_SHORT[c.get(Calendar.MONTH)];
    }

    /**
     * "vineri, 12 martie 2021, 20:30"
     */
    public static String toRomanianLongDate(Date date) {
        if (date == null) {
            return "";
        }
        Calendar c = calendar(date);
        return WEEKDAYS[c.get(Calendar.DAY_OF_WEEK) - 1] + ", " + c.get(Calendar.DAY_OF_MONTH)
                + " " + MONTHS[c.get(Calendar.MONTH)] + " " + c.get(Calendar.YEAR)
                + ", " + toRomanianTime(date);
    }

    /**
     * "Vin\n12", the same label DaysEventsListActivity builds for its tabs.
     */
    public static String toRomanianDate(Date date) {
        if (date == null) {
            return "";
        }
        Calendar c = calendar(date);
        return getRomanianWeekdayShort(c.get(Calendar.DAY_OF_WEEK)) + "\n" + c.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * @param dayOfWeek Calendar.DAY_OF_WEEK, 1 (Sunday) to 7 (Saturday)
     */
    public static String getRomanianWeekdayShort(int dayOfWeek) {
        return WEEKDAYS_SHORT[dayOfWeek - 1];
    }

    /**
     * @param month Calendar.MONTH, 0 (January) to 11 (December)
     */
    public static String getRomanianMonthShort(int month) {
        return MONTHS_SHORT[month];
    }

    /**
     * "12.03.2021"
     */
    public static String toCalendarShortDate(Date date) {
        return format(date, "dd.MM.yyyy");
    }

    private static Date parse(String text, String pattern) {
        if (text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    private static String format(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    private static Calendar calendar(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c;
    }
}
