package com.online.aiyi.dbteacher.bean.config;

import java.util.List;

/**
 * The hot search words of one search category ("Live", "MicroCourse", "Teacher", ...). Getters
 * and setters because the config is cached through fastjson.
 */
public class SearchLable {

    private String category;
    private List<String> hotWords;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public List<String> getHotWords() {
        return hotWords;
    }

    public void setHotWords(List<String> hotWords) {
        this.hotWords = hotWords;
    }
}
