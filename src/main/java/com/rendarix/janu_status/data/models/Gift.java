package com.rendarix.janu_status.data.models;

/**
 * Gifts of one item received by the user: how many, and their value as shown.
 */
public class Gift {

    public Item item;
    public int balance;
    public String value;
}
