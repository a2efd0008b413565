/*
 * Holds one name-card form field's display settings and its current text. Every value except text
 * and checked is fixed at construction.
 */
package com.zenranix.realcode.data;

/**
 * One editable name-card field: its title, hint, text, length limit and input type. isNeedCheck
 * marks a required field; checked says whether it currently holds text.
 */
public class NameCardModify_Data {
    private String title;
    private String hint;
    private String text;
    /**
     * The largest text length the caller allows; setText does not enforce it.
     */
    private int limit;
    private boolean needCheck;
    /**
     * Starts false whatever the initial text is; only setChecked changes it.
     */
    private boolean checked;
    private int inputType;

    public NameCardModify_Data(String title, String hint, String text, int limit, boolean needCheck, int inputType) {
        this.title = title;
        this.hint = hint;
        this.text = text;
        this.limit = limit;
        this.needCheck = needCheck;
        this.inputType = inputType;
    }

    public String getTitle() {
        return title;
    }

    public String getHint() {
        return hint;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getLimit() {
        return limit;
    }

    public int getInputType() {
        return inputType;
    }

    public boolean isNeedCheck() {
        return needCheck;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
