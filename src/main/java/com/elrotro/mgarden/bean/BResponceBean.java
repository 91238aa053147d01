/*
 * Server reply to an upload, parsed from JSON by fastjson; a result of 1 means success.
 */
package com.elrotro.mgarden.bean;

public class BResponceBean {

    public int result;
    public String description;

    public int getResult() {
        return result;
    }

    public String getDescription() {
        return description;
    }
}
