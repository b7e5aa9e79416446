/*
 * Holds one record as a mutable data object: ticker and date strings, three Double values with
 * their text forms, string arrays, and type, status and ordering values. Getters and setters store
 * and return values as given, and arrays are shared by reference. The public static int constants
 * are numeric codes; the class itself never compares anything against them.
 */
package com.pribevex.stockscanner.model.bean;

public class WorkingBean {
    /**
     * Public, static and not final, so reassigning one anywhere changes it for every reader.
     * OPTION_CLOSE has the same value, 2, as LONG_TERM, so an equality test against one also
     * matches the other.
     */
    public static int WORKING = 1;
    public static int LONG_TERM = 2;
    public static int CLOSE = 3;
    public static int OPTION_CLOSE = 2;

    /**
     * type and status are primitive ints and read 0 when unset, a value none of the constants use.
     */
    private int type;
    private String tag;
    private String status_history;
    private String ticker;
    private String start_date;
    private String close_date;
    /**
     * Boxed Doubles that can be null; assigning a null result of getB_p() to a double throws
     * NullPointerException.
     */
    private Double b_p;
    private Double s_p;
    private Double t_p;
    private String max_gain;
    /**
     * Arrays are stored and returned by reference, so writing into a returned array changes this
     * bean.
     */
    private String[] b_p_items;
    private String[] s_p_items;
    private String[] archive_s_p_items;
    private String max_gain_text;
    /**
     * order is a boxed Integer that may be null, unlike the primitive type and status.
     */
    private Integer order;
    private String description_text;
    /**
     * free has three states, null, true and false, while publish is primitive and defaults to
     * false.
     */
    private Boolean free;
    private boolean publish;
    private int status;
    private String b_p_text;
    private String s_p_text;
    private String t_p_text;
    private String status_text;
    private String ticker_text;
    private String ticker_icon;

    public String[] getB_p_items() {
        return b_p_items;
    }

    public void setB_p_items(String[] b_p_items) {
        this.b_p_items = b_p_items;
    }

    public String[] getS_p_items() {
        return s_p_items;
    }

    public void setS_p_items(String[] s_p_items) {
        this.s_p_items = s_p_items;
    }

    public String[] getArchive_s_p_items() {
        return archive_s_p_items;
    }

    public void setArchive_s_p_items(String[] archive_s_p_items) {
        this.archive_s_p_items = archive_s_p_items;
    }

    public String getTicker_text() {
        return ticker_text;
    }

    public void setTicker_text(String ticker_text) {
        this.ticker_text = ticker_text;
    }

    public String getTicker_icon() {
        return ticker_icon;
    }

    public void setTicker_icon(String ticker_icon) {
        this.ticker_icon = ticker_icon;
    }

    public String getB_p_text() {
        return b_p_text;
    }

    public void setB_p_text(String b_p_text) {
        this.b_p_text = b_p_text;
    }

    public String getS_p_text() {
        return s_p_text;
    }

    public void setS_p_text(String s_p_text) {
        this.s_p_text = s_p_text;
    }

    public String getT_p_text() {
        return t_p_text;
    }

    public void setT_p_text(String t_p_text) {
        this.t_p_text = t_p_text;
    }

    public String getStatus_text() {
        return status_text;
    }

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }

    public String getMax_gain() {
        return max_gain;
    }

    public void setMax_gain(String max_gain) {
        this.max_gain = max_gain;
    }

    public String getMax_gain_text() {
        return max_gain_text;
    }

    public void setMax_gain_text(String max_gain_text) {
        this.max_gain_text = max_gain_text;
    }

    public String getStatus_history() {
        return status_history;
    }

    public void setStatus_history(String status_history) {
        this.status_history = status_history;
    }

    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getDescription_text() {
        return description_text;
    }

    public void setDescription_text(String description_text) {
        this.description_text = description_text;
    }


    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getClose_date() {
        return close_date;
    }

    public void setClose_date(String close_date) {
        this.close_date = close_date;
    }

    public String getTicker() {
        return ticker;
    }

    public void setTicker(String ticker) {
        this.ticker = ticker;
    }

    public Double getB_p() {
        return b_p;
    }

    public void setB_p(Double b_p) {
        this.b_p = b_p;
    }

    public Double getS_p() {
        return s_p;
    }

    public void setS_p(Double s_p) {
        this.s_p = s_p;
    }

    public Double getT_p() {
        return t_p;
    }

    public void setT_p(Double t_p) {
        this.t_p = t_p;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isPublish() {
        return publish;
    }

    public void setPublish(boolean publish) {
        this.publish = publish;
    }

    /**
     * Returns the Boolean object itself; using it directly in an if condition throws
     * NullPointerException when it is null.
     */
    public Boolean getFree() {
        return free;
    }

    public void setFree(Boolean free) {
        this.free = free;
    }
}
