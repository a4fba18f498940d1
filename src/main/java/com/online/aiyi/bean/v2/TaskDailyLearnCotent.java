package com.online.aiyi.bean.v2;

/**
 * Reply to reporting a watched video: the coins the LookVideo task gave.
 */
public class TaskDailyLearnCotent {

    private ItemBean item;

    public ItemBean getItem() {
        return item;
    }

    public static class ItemBean {
        private LookVideoBean LookVideo;

        public LookVideoBean getLookVideo() {
            return LookVideo;
        }
    }

    public static class LookVideoBean {
        private int value;

        public int getValue() {
            return value;
        }
    }
}
