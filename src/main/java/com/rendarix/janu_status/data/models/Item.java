package com.rendarix.janu_status.data.models;

/**
 * A gift item. price is in credits; minimum is how many must be received before they can be
 * redeemed.
 */
public class Item {

    public int id;
    public String name;
    public String image;
    public int price;
    public int minimum;

    /**
     * An item and its quantity in the gift cart.
     */
    public static class CartItem {
        public int id;
        public int quantity;
    }
}
