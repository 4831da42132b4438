package com.alsavo.android.model.entity;

import java.util.Date;

/**
 * 评论, a "comment" row; shareId is the objectId of the post it belongs to.
 */
public class CommentEntity {

    private Date createdAt;
    private String userName;
    private String content;
    private String shareId;

    public Date getCreatedAt() {
        return createdAt;
    }

    public String getUserName() {
        return userName;
    }

    public String getContent() {
        return content;
    }

    public String getShareId() {
        return shareId;
    }
}
