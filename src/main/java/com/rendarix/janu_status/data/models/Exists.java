/*
 * Wraps one flag that tells whether the thing asked about exists.
 */
package com.rendarix.janu_status.data.models;

public class Exists {

    public boolean exists;
}
