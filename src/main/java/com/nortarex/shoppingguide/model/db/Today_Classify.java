package com.nortarex.shoppingguide.model.db;

/**
 * A goods category as the server lists it: today's, the rank screen's and the 9.9 tab's.
 */
public class Today_Classify {
    private int cid;
    private String name;

    public int getCid() {
        return cid;
    }

    public String getName() {
        return name;
    }
}
