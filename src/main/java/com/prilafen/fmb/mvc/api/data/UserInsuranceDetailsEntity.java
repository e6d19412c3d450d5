package com.prilafen.fmb.mvc.api.data;

/**
 * One policy row of an insurance order's details.
 */
public class UserInsuranceDetailsEntity {

    private String title;

    public String getTitle() {
        return title;
    }
}
