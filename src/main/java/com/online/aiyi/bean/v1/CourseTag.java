/*
 * A course tag with its id and display name, both strings.
 */
package com.online.aiyi.bean.v1;

public class CourseTag {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
