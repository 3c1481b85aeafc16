/*
 * How many of the user's notifications are still unread.
 */
package com.rendarix.janu_status.data.models;

public class UnreadNotifications {

    public int count;
}
