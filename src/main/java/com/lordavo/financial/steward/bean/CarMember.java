package com.lordavo.financial.steward.bean;

/**
 * One car row in the grouped car list: brand, number and status text.
 */
public class CarMember {
    private String brand;
    private String number;
    /**
     * Display text, not a code; it is shown as given.
     */
    private String status;

    public String getBrand() {
        return brand;
    }

    public String getNumber() {
        return number;
    }

    public String getStatus() {
        return status;
    }
}
