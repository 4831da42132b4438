package com.alsavo.android.model.entity;

import java.util.Date;

/**
 * 积分记录, an "integral" row: type 0 is a gain, any other a spend.
 */
public class IntegralEntity {

    private Date createdAt;
    private String name;
    private int type;
    private Integer count;

    public Date getCreatedAt() {
        return createdAt;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public Integer getCount() {
        return count;
    }
}
