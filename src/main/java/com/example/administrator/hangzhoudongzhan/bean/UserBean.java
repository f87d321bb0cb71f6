/*
 * Read-only profile of the logged-in user; MyFragment fetches it with the token and passes it to
 * LoginHelper.savaUserMsg before redrawing from LoginHelper.
 */
package com.example.administrator.hangzhoudongzhan.bean;

public class UserBean {
    private String name;
    private String sex;
    private String sexName;
    private String head;
    private String realname;
    private String mobile;
    /**
     * Bind flags held as int, so a value that mapping never sets reads 0.
     */
    private int qqBind;
    private int wxBind;

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getSexName() {
        return sexName;
    }

    public String getHead() {
        return head;
    }

    public String getRealname() {
        return realname;
    }

    public String getMobile() {
        return mobile;
    }

    public int getQqBind() {
        return qqBind;
    }

    public int getWxBind() {
        return wxBind;
    }

}
