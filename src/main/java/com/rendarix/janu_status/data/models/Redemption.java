/*
 * A redemption request: its value, its status and when it was made.
 */
package com.rendarix.janu_status.data.models;

import java.util.Date;

public class Redemption {

    public int id;
    public String value;
    public String status;
    public Date createdAt;
}
