/*
 * Holds three strings, img, title and mas, set through the constructor or setters and returned as
 * stored; nothing here validates or formats them.
 */
package com.pribevex.stockscanner.model.bean;

public class TextBannerBean {

    private String img;
    private String title;
    private String mas;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public TextBannerBean(String img, String title, String mas) {
        this.img = img;
        this.title = title;
        this.mas = mas;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMas() {
        return mas;
    }

    public void setMas(String mas) {
        this.mas = mas;
    }
}
