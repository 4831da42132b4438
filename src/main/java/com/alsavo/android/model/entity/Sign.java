package com.alsavo.android.model.entity;

import java.util.Date;

/**
 * 签到, a "sign" row.
 */
public class Sign {

    private Date createdAt;

    public Date getCreatedAt() {
        return createdAt;
    }
}
