package com.online.aiyi.dbteacher.bean;

/**
 * A type of student works: key is sent back when listing works of the type, name is the tab
 * title.
 */
public class WorksTypeBean {

    private int key;
    private String name;

    public int getKey() {
        return key;
    }

    public String getName() {
        return name;
    }
}
