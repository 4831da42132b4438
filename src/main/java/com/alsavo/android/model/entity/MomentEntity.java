/*
 * Read-only holder of one posted moment; objectId is the key a comment's shareId points at, and
 * the fields stay null unless a parser fills them.
 */
package com.alsavo.android.model.entity;

import java.util.Date;

/**
 * 动态, a "share" row.
 */
public class MomentEntity {

    private String objectId;
    private Date createdAt;
    private String userName;
    private String content;

    public String getObjectId() {
        return objectId;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public String getUserName() {
        return userName;
    }

    public String getContent() {
        return content;
    }
}
