/*
 * Plain in-memory grouping of one week's DayPlanBean entries under a week label. It has no JSON
 * mapping, and the day list is null until it is set.
 */
package com.obneria.hcatrainer.Dietplan.Beans;

import java.util.List;

public class WeekPlanBean {
    private String weekNo;
    private List<DayPlanBean> dayPlanBeans;

    public String getWeekNo() {
        return weekNo;
    }

    public void setWeekNo(String weekNo) {
        this.weekNo = weekNo;
    }

    public List<DayPlanBean> getDayPlanBeans() {
        return dayPlanBeans;
    }

    public void setDayPlanBeans(List<DayPlanBean> dayPlanBeans) {
        this.dayPlanBeans = dayPlanBeans;
    }
}
