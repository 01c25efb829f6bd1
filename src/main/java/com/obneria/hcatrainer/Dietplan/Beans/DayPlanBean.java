/*
 * Plain in-memory record of one plan day: a day label plus one flag for each meal slot (breakfast,
 * first snack, lunch, second snack, dinner). It has no JSON mapping annotations, and WeekPlanBean
 * collects these per week.
 */
package com.obneria.hcatrainer.Dietplan.Beans;

public class DayPlanBean {
    /**
     * Kept as a string, so sorting days by it compares text, not numbers: "10" sorts before "2".
     */
    private String dayNo;
    private boolean breakfast;
    private boolean snack1;
    private boolean lunch;
    private boolean snack2;
    private boolean dinner;

    public String getDayNo() {
        return dayNo;
    }

    public void setDayNo(String dayNo) {
        this.dayNo = dayNo;
    }

    public boolean isBreakfast() {
        return breakfast;
    }

    public void setBreakfast(boolean breakfast) {
        this.breakfast = breakfast;
    }

    public boolean isSnack1() {
        return snack1;
    }

    public void setSnack1(boolean snack1) {
        this.snack1 = snack1;
    }

    public boolean isLunch() {
        return lunch;
    }

    public void setLunch(boolean lunch) {
        this.lunch = lunch;
    }

    public boolean isSnack2() {
        return snack2;
    }

    public void setSnack2(boolean snack2) {
        this.snack2 = snack2;
    }

    public boolean isDinner() {
        return dinner;
    }

    public void setDinner(boolean dinner) {
        this.dinner = dinner;
    }
}
