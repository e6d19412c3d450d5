/*
 * Holds an int FB and a double RMB, each with a plain getter and setter and no other logic.
 */
package com.prilafen.fmb.mvc.api.data;

public class FBCashEntity {

    private int FB;

    private double RMB;

    public void setFB(int FB) {
        this.FB = FB;
    }

    public double getRMB() {
        return RMB;
    }

    public void setRMB(double RMB) {
        this.RMB = RMB;
    }

    public int getFB() {
        return FB;
    }
}
