/*
 * Holds one code string; @SerializedName makes Gson read and write it under the JSON key yzm.
 */
package com.example.administrator.hangzhoudongzhan.bean;

import com.google.gson.annotations.SerializedName;

public class RegisterBean {
    @SerializedName("yzm")
    private String code;

    public String getYzm() {
        return code;
    }

    public void setYzm(String yzm) {
        code = yzm;
    }
}
