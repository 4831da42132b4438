/*
 * Holds one calendar cell as plain mutable state: a Date, its text form and three flags, each flag
 * false until its setter is called.
 */
package com.alsavo.android.model.entity;

import java.util.Date;

/**
 * A day cell of the sign-in calendar; day is the date as yyyy-MM-dd.
 */
public class CalendarEntity {

    private Date date;
    /**
     * Kept apart from date, and no setter keeps the two in step, so a caller that changes one must
     * set the other too.
     */
    private String day;
    private boolean now;
    private boolean show;
    private boolean sign;

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public boolean isNow() {
        return now;
    }

    public void setNow(boolean now) {
        this.now = now;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public boolean isSign() {
        return sign;
    }

    public void setSign(boolean sign) {
        this.sign = sign;
    }
}
