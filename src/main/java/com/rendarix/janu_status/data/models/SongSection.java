/*
 * A named group of songs, identified by id.
 */
package com.rendarix.janu_status.data.models;

public class SongSection {

    public int id;
    public String name;
}
