/*
 * Mutable holder for four strings (key, value, label and remark), each with a getter and setter
 * and no other behavior; all four start as null.
 */
package com.dratetia.sdobu.model.detail;

public final class UpdateInfoBean {

    private String key;
    private String value;
    private String label;
    private String remark;

    public final String getKey() {
        return key;
    }

    public final void setKey(String key) {
        this.key = key;
    }

    public final String getValue() {
        return value;
    }

    public final void setValue(String value) {
        this.value = value;
    }

    public final String getLabel() {
        return label;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final String getRemark() {
        return remark;
    }

    public final void setRemark(String remark) {
        this.remark = remark;
    }
}
