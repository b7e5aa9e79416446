package com.pribevex.stockscanner.model.bean;

/**
 * A saved custom screener: its name and its "f" and "s" request parameters.
 */
public class SaveBeen {
    private String name;
    private String fParams;
    private String sParams;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getfParams() {
        return fParams;
    }

    public void setfParams(String fParams) {
        this.fParams = fParams;
    }

    public String getsParams() {
        return sParams;
    }

    public void setsParams(String sParams) {
        this.sParams = sParams;
    }
}
