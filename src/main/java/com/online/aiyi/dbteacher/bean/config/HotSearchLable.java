/*
 * Groups two lists of search labels, art and dou, each set and read as a whole list reference.
 */
package com.online.aiyi.dbteacher.bean.config;

import java.util.List;

public class HotSearchLable {
    /**
     * Package-private, so code in the same package can reach these lists without the accessors.
     */
    List<SearchLable> art;
    List<SearchLable> dou;

    public List<SearchLable> getDou() {
        return dou;
    }

    public void setDou(List<SearchLable> dou) {
        this.dou = dou;
    }

    public List<SearchLable> getArt() {
        return art;
    }

    public void setArt(List<SearchLable> art) {
        this.art = art;
    }
}
