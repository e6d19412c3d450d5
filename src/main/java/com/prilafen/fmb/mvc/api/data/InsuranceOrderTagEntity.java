package com.prilafen.fmb.mvc.api.data;

/**
 * One choice of an insurance order (a deadline, an age range or a scheme); modle tells which
 * group it belongs to (1 deadline, 2 age, 3 scheme).
 */
public class InsuranceOrderTagEntity {

    private String name;
    private boolean flg;
    private int modle;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isFlg() {
        return flg;
    }

    public void setFlg(boolean flg) {
        this.flg = flg;
    }

    public int getModle() {
        return modle;
    }

    public void setModle(int modle) {
        this.modle = modle;
    }
}
