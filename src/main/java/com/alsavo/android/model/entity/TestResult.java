package com.alsavo.android.model.entity;

import java.util.Date;

/**
 * 模拟考试记录, a "test" row: duration in seconds, time as "m:s", examination the questions as a
 * JSON array.
 */
public class TestResult {

    private String objectId;
    private Date createdAt;
    private int subject;
    private int score;
    private String time;
    private long duration;
    private String examination;

    public String getObjectId() {
        return objectId;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public int getSubject() {
        return subject;
    }

    public int getScore() {
        return score;
    }

    public String getTime() {
        return time;
    }

    public long getDuration() {
        return duration;
    }

    public String getExamination() {
        return examination;
    }
}
