/*
 * A section of clips, with its id, its name and how many clips it holds.
 */
package com.rendarix.janu_status.data.models;

public class ClipSection {

    public int id;
    public String name;
    public int clipsCount;
}
