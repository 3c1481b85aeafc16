package com.rendarix.janu_status.data.models;

/**
 * A conversation with another user and its latest message.
 */
public class Thread {

    public int id;
    public User user;
    public Message latest;
}
