package com.pribevex.stockscanner.model.bean;

import java.util.List;

/**
 * Response of the API notification requests. data is a list, newest first.
 */
public class NotificationsListBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One pushed notification: its title, its text, the symbol it is about and when it was sent
     * (text, e.g. "2024-05-13 09:45").
     */
    public static class DataBean {
        private String title;
        private String content;
        private String symbol;
        private String time;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getSymbol() {
            return symbol;
        }

        public String getTime() {
            return time;
        }
    }
}
