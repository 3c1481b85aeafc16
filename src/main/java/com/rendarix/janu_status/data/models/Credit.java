package com.rendarix.janu_status.data.models;

/**
 * A pack of credits for sale. price is shown as is; playStoreProductId is null for web payment.
 */
public class Credit {

    public int id;
    public String title;
    public int value;
    public String price;
    public String playStoreProductId;
}
