/*
 * A chat message: its text or sticker, its sender and when it was sent.
 */
package com.rendarix.janu_status.data.models;

import java.util.Date;

public class Message {

    public int id;
    public String body;
    public Sticker sticker;
    public User user;
    public Date createdAt;
}
