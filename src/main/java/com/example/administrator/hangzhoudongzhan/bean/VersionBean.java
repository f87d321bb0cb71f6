/*
 * Read-only pair of a version string and a download address, both strings.
 */
package com.example.administrator.hangzhoudongzhan.bean;

public class VersionBean {
    private String version;
    private String download;

    public String getVersion() {
        return version;
    }

    public String getDownload() {
        return download;
    }

}
