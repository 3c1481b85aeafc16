/*
 * A section of articles, with its id and its display name.
 */
package com.rendarix.janu_status.data.models;

public class ArticleSection {

    public int id;
    public String name;
}
