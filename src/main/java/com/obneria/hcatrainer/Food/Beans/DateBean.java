/*
 * Holds one calendar day as separate month, day, year and day-name strings, together with its
 * Calendar and a flag marking whether the day is selected.
 */
package com.obneria.hcatrainer.Food.Beans;

import java.util.Calendar;

public class DateBean {
    /**
     * isSelected is the only field with a setter; the strings and the Calendar are fixed at
     * construction.
     */
    private boolean isSelected;
    private String month,day,year,dayName;
    private Calendar calendar;

    public Calendar getCalendar() {
        return calendar;
    }

    /**
     * Stores the Calendar reference it is given, so later changes to that Calendar show through
     * getCalendar.
     */
    public DateBean(boolean isSelected ,String month , String day, String year, String dayName, Calendar calendar){
        this.isSelected = isSelected;
        this.month = month;
        this.day = day;
        this.year = year;
        this.dayName = dayName;
        this.calendar = calendar;
    }

    public String getDayName() {
        return dayName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public String getMonth() {
        return month;
    }

    public String getDay() {
        return day;
    }

    public String getYear() {
        return year;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

}
