package com.online.aiyi.bean.v2;

import java.util.List;

/**
 * One ranking page of the ATA top-list dialog.
 */
public class ATATopContent {

    private String subjectName;
    private String rankName;
    private String rankDate;
    private String firstTitle;
    private String secondTitle;
    private List<Rank> rankList;
    /**
     * Marks the page whose indicator dot is lit; kept by the dialog, not sent.
     */
    public boolean checked;

    public String getSubjectName() {
        return subjectName;
    }

    public String getRankName() {
        return rankName;
    }

    public String getRankDate() {
        return rankDate;
    }

    public String getFirstTitle() {
        return firstTitle;
    }

    public String getSecondTitle() {
        return secondTitle;
    }

    public List<Rank> getRankList() {
        return rankList;
    }

    public static class Rank {
        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }
}
