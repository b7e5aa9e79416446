package com.pribevex.stockscanner.model.bean;

/**
 * One premium screener card: its image (a Fresco uri), title, description and the "param" the
 * result page sends as the premium list filter.
 */
public class PremiumBean {
    private String img;
    private String title;
    private String description;
    private String param;

    public PremiumBean(String img, String title, String description, String param) {
        this.img = img;
        this.title = title;
        this.description = description;
        this.param = param;
    }

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getParam() {
        return param;
    }
}
