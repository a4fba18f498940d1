package com.online.aiyi.bean.v1;

/**
 * An entry of a choice list (VIP level, schedule status, date range): the shown name, its key in
 * levelId, an optional deadline and whether it is the chosen one.
 */
public class LevelBean {
    private String name;
    private String levelId;
    private String deadLine;
    private boolean selected;

    public LevelBean(String name, String levelId, String deadLine, boolean selected) {
        this.name = name;
        this.levelId = levelId;
        this.deadLine = deadLine;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public String getLevelId() {
        return levelId;
    }

    public String getDeadLine() {
        return deadLine;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
