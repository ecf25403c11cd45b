package com.lordavo.financial.steward.bean;

/**
 * One settings row: a title and the current value shown under it.
 */
public class SetItem {
    private String title;
    /**
     * Holds the value already formatted for display; no conversion is done here.
     */
    private String subtitle;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
