/*
 * Holds the user that the server sends back for user/login and user/info; the favourites requests
 * send the id and the token.
 */
package com.nortarex.shoppingguide.model;

/**
 * The signed-in user as the server answers it.
 */
public class UserInfo {
    private int id;
    private String name;
    private double saving;
    private String token;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getSaving() {
        return saving;
    }

    public String getToken() {
        return token;
    }
}
