/*
 * A comment with its text, sticker, author and creation time.
 */
package com.rendarix.janu_status.data.models;

import java.util.Date;

public class Comment {

    public int id;
    public String text;
    public Sticker sticker;
    public User user;
    public Date createdAt;
}
