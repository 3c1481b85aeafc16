package com.rendarix.janu_status.data.models;

import java.util.Date;

public class Article {

    public int id;
    public String title;
    public String snippet;
    public String source;
    public String image;
    public String link;
    public Date publishedAt;

    // An ad slot in the news list, not an article from the server.
    public boolean ad;
}
