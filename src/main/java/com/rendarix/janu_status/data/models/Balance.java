/*
 * Wraps one integer balance so that it can be read as an object.
 */
package com.rendarix.janu_status.data.models;

public class Balance {

    public int balance;
}
