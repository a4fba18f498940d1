/*
 * Holds rating counts as seven String fields: a total, one count for each star level from five
 * down to one, and an average rate.
 */
package com.online.aiyi.bean.netmsg;

public class Count {
    private String totalNum;
    private String fiveStart;
    private String fourStart;
    private String threeStart;
    private String twoStart;
    private String oneStart;
    /**
     * Nothing here computes avgRate or checks that the five star counts add up to totalNum; each
     * value is stored exactly as set, and a reader must parse the text before doing arithmetic
     * with it.
     */
    private String avgRate;

    public String getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(String totalNum) {
        this.totalNum = totalNum;
    }

    public String getFiveStart() {
        return fiveStart;
    }

    public void setFiveStart(String fiveStart) {
        this.fiveStart = fiveStart;
    }

    public String getFourStart() {
        return fourStart;
    }

    public void setFourStart(String fourStart) {
        this.fourStart = fourStart;
    }

    public String getThreeStart() {
        return threeStart;
    }

    public void setThreeStart(String threeStart) {
        this.threeStart = threeStart;
    }

    public String getTwoStart() {
        return twoStart;
    }

    public void setTwoStart(String twoStart) {
        this.twoStart = twoStart;
    }

    public String getOneStart() {
        return oneStart;
    }

    public void setOneStart(String oneStart) {
        this.oneStart = oneStart;
    }

    public String getAvgRate() {
        return avgRate;
    }

    public void setAvgRate(String avgRate) {
        this.avgRate = avgRate;
    }
}
