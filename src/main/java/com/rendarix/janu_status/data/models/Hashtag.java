package com.rendarix.janu_status.data.models;

public class Hashtag {

    public int id;
    // Without the leading '#'.
    public String name;
    // The number of clips.
    public int clips;
}
