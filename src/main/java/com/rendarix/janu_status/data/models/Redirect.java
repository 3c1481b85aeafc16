package com.rendarix.janu_status.data.models;

public class Redirect {

    // The page to open.
    public String redirect;
}
