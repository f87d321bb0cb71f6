package com.galronor.navigation;

/**
 * Action codes sent in the web map URL's action parameter; value() gives the number that is
 * appended.
 */
public enum LoadStatus {
    LOAD_MAP(20001),
    LOAD_PARK(20002),
    LOAD_FINISH(20003),
    LOAD_ALERT(20005),
    LOAD_PATH(2006),
    LOAD_SEARCH(20007);

    private int status;

    LoadStatus(int status) {
        this.status = status;
    }

    public int value() {
        return status;
    }
}
