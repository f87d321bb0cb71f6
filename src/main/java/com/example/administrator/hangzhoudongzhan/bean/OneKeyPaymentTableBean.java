/*
 * Holds one table row of three strings, column_name, detal and remarks, each with a plain getter
 * and setter; all start null and nothing is checked.
 */
package com.example.administrator.hangzhoudongzhan.bean;

public class OneKeyPaymentTableBean {

    private String column_name;
    private String detal;
    private String remarks;

    public String getColumn_name() {
        return column_name;
    }

    public void setColumn_name(String column_name) {
        this.column_name = column_name;
    }

    public String getDetal() {
        return detal;
    }

    public void setDetal(String detal) {
        this.detal = detal;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

}
