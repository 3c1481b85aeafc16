/*
 * One notification: its kind, its text, the user and clip it concerns, and when it was made.
 */
package com.rendarix.janu_status.data.models;

import java.util.Date;

public class Notification {

    public String id;
    public String type;
    public String text;
    public User user;
    public Clip clip;
    public Date createdAt;
}
