package com.nortarex.shoppingguide.net;

/**
 * The server's answer: a status, the total for paged lists, and the data.
 */
public class ApiResult<T> {
    private int status;
    private int total;
    private T data;

    public int getStatus() {
        return status;
    }

    public int getTotal() {
        return total;
    }

    public T getData() {
        return data;
    }
}
