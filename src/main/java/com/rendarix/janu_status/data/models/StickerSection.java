/*
 * A named group of stickers, identified by id.
 */
package com.rendarix.janu_status.data.models;

public class StickerSection {

    public int id;
    public String name;
}
