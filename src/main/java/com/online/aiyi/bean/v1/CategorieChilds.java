package com.online.aiyi.bean.v1;

import java.util.List;

/**
 * A node of the category tree: its sub-categories in childs, and for a top-level node the courses
 * and banner shown beside it. checked is view state set by the app.
 */
public class CategorieChilds {
    private String id;
    private String name;
    private String code;
    private List<CategorieChilds> childs;
    private List<Course> course;
    private Banner banner;
    public boolean checked;

    public CategorieChilds() {
    }

    public CategorieChilds(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public List<CategorieChilds> getChilds() {
        return childs;
    }

    public void setChilds(List<CategorieChilds> childs) {
        this.childs = childs;
    }

    public List<Course> getCourse() {
        return course;
    }

    public Banner getBanner() {
        return banner;
    }
}
