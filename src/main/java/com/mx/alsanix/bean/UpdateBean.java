/*
 * Carries three int values t, p and v, read through getters; none of them can be set from outside.
 */
package com.mx.alsanix.bean;

public class UpdateBean {
    private int t;
    private int p;
    private int v;

    public UpdateBean() {
        super();
    }

    public int getT() {
        return t;
    }
    public int getP() {
        return p;
    }
    public int getV() {
        return v;
    }
}
