package com.nortarex.shoppingguide.model;

/**
 * A goods item: its category, title, price, coupon and expiry date; expired is the server's
 * answer for today.
 */
public class NormGoodsBean {
    private int id;
    private int cid;
    private String title;
    private double price;
    private double coupon;
    private String expire;
    private boolean expired;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public double getPrice() {
        return price;
    }

    public double getCoupon() {
        return coupon;
    }

    public boolean isExpired() {
        return expired;
    }
}
