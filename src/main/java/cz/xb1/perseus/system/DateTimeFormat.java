package cz.xb1.perseus.system;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Trida pro prevod timestampu na textovy tvar a zpet podle zadaneho formatu.
 */
public class DateTimeFormat implements Serializable {

    /**
     * Every formatting method rewrites the pattern of this one formatter, so an instance must not
     * be used from several threads at once.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat();
    /**
     * Timestamp in milliseconds; 0 means "no date", and the formatters return an empty string for
     * it.
     */
    private long date;
    private long startDay;

    /**
     * Konstruktor, vytvoří proměnnou date
     */
    public DateTimeFormat() {
        this.date = 0;
        this.startDay = 0;
    }

    /**
     * Konstruktor, vytvoří proměnnou date
     */
    public DateTimeFormat(long date) {
        this.date = date;
    }

    /**
     * Getter pro timestamp
     *
     * @return date
     */
    public long getDate() {
        return this.date;
    }

    /**
     * Setter pro timestamp
     *
     * @param date timestamp v milisekundach
     */
    public void setDate(long date) {
        this.date = date;
    }

    public void setNowDate() {
        date = System.currentTimeMillis();
    }

    /**
     * Metoda, kterou se naplní proměnná date z textu podle daného formátu.
     * Prázdný nebo neplatný text nastaví 0.
     *
     * @param timeToFormat text s datem
     * @param pattern formát textu
     */
    public void setDate(String timeToFormat, String pattern) {
        sdf.applyPattern(pattern);
        long timestamp = 0;
        try {
            // A null text throws here. A parse failure leaves the date at 0.
            if (!timeToFormat.equals("")) timestamp = sdf.parse(timeToFormat).getTime();
        } catch (ParseException e) {
            System.err.println("SUPEDINERROR<");
            e.printStackTrace();
        }
        date = timestamp;
    }

    /**
     * Returns the live formatter, which holds whatever pattern was applied last.
     */
    public SimpleDateFormat getSdf() {
        return sdf;
    }

    public void setSdf(String pattern) {
        sdf.applyPattern(pattern);
    }

    public String getDateOwnFormat(String pattern) {
        if (getDate() == 0) return "";
        String dateOwn = "";
        sdf.applyPattern(pattern);
        dateOwn = sdf.format(date);
        return dateOwn;
    }

    public static String getDateOwnFormat(String pattern, long date) {
        if (date == 0) return "";
        String dateOwn = "";
        SimpleDateFormat sdf = new SimpleDateFormat();
        sdf.applyPattern(pattern);
        dateOwn = sdf.format(date);
        return dateOwn;
    }


    public String getSimpleDate() {
        if (getDate() == 0) return "";
        String timeOwn = "";
        sdf.applyPattern("yyyyMMdd");
        timeOwn = sdf.format(date);
        return timeOwn;
    }

    /**
     * Formatting to yyyyMMdd and parsing back drops the time, giving local midnight: 5 Mar 14:30
     * gives 5 Mar 00:00. A non-zero result is kept in startDay and returned on later calls.
     */
    public long getDateStartDay() {
        if (startDay != 0) return startDay;
        long ret = 0;
        sdf.applyPattern("yyyyMMdd");
        String dateS = sdf.format(date);
        try {
            if (!dateS.equals("")) ret = sdf.parse(dateS).getTime();
        } catch (ParseException e) {
            System.err.println("SUPEDINERROR<");
            e.printStackTrace();
        }
        startDay = ret;
        return ret;
    }

    /**
     * Last millisecond of the same day in the default time zone, for example 5 Mar 23:59:59.999.
     */
    public long getDateEndDay() {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(date);
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        cal.set(Calendar.MILLISECOND, 999);
        Date dateS = cal.getTime();
        sdf.applyPattern("yyyyMMdd");
        return dateS.getTime();
    }

    /**
     * Unlike getSimpleDate, a zero date is formatted rather than returned empty. For example,
     * 14:05 gives "1405".
     */
    public String getSimpleTime() {
        String timeOwn = "";
        sdf.applyPattern("HHmm");
        timeOwn = sdf.format(date);
        return timeOwn;
    }

    public String getSimpleDateTime() {
        String timeOwn = "";
        sdf.applyPattern("yyyyMMddHHmm");
        timeOwn = sdf.format(date);
        return timeOwn;
    }

    public static long getTimestamp(String dateString, String dateFormat) {
        SimpleDateFormat sdf = new SimpleDateFormat();
        sdf.applyPattern(dateFormat);
        try {
            if (!dateString.equals("")) return sdf.parse(dateString).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Compares the year and day of year of now and date, both in the default time zone.
     */
    public boolean isToday() {
        Calendar calOne = Calendar.getInstance();
        Calendar calTwo = Calendar.getInstance();
        calTwo.setTimeInMillis(getDate());

        return (calOne.get(Calendar.YEAR) == calTwo.get(Calendar.YEAR)) && (calOne.get(Calendar.DAY_OF_YEAR) == calTwo.get(Calendar.DAY_OF_YEAR));
    }

    /**
     * Always returns a later day, even when date itself is a work day, and skips any run of
     * weekend days and holidays.
     */
    public static Date getNextWorkDay(Date date) {
        SystemFunctions.printComment("DateTimeFormat > getNextWorkDay(): " + getDateOwnFormat("dd. MM. YYYY", date.getTime()));
        // set calendar to next day
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DATE, 1);
        Date nextWorkDay = c.getTime();

        // while next day is holiday then skip it
        while (isHoliday(nextWorkDay)) {
            nextWorkDay = addDays(nextWorkDay, 1);
        }

        return nextWorkDay;
    }

    public static Date addDays(Date date, int days) {
        SystemFunctions.printComment("OrderHistoryActivity > addDays():");
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DATE, days);
        return cal.getTime();
    }

    /**
     * Ověří, zda je daný den holiday (nebo víkend)
     *
     * @param date den k ověření
     * @return true, pokud jde o víkend nebo svátek
     */
    public static boolean isHoliday(Date date) {
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        boolean isWeekEnd = false;

        // is weekend
        if (Calendar.SATURDAY == day || Calendar.SUNDAY == day) {
            isWeekEnd = true;
        }

        // is free day
        DateTimeFormat date1 = new DateTimeFormat();
        date1.setDate(date.getTime());
        // Holidays match by exact text, so SystemConfig.HOLIDAYS entries must look like "05. 03.
        // 2024".
        String dateS = date1.getDateOwnFormat("dd. MM. yyyy");

        List<String> freeDays = Arrays.asList(SystemConfig.HOLIDAYS);

        return isWeekEnd || freeDays.contains(dateS);
    }

}
