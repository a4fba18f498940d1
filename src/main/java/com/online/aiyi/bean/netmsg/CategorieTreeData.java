/*
 * Holds a category tree response: two depth values kept as strings and the list of child
 * categories, each read and replaced through plain accessors.
 */
package com.online.aiyi.bean.netmsg;

import com.online.aiyi.bean.v1.CategorieChilds;

import java.util.List;

public class CategorieTreeData {
    private String depth;
    private String realityDepth;
    private List<CategorieChilds> data;

    public String getRealityDepth() {
        return realityDepth;
    }

    public void setRealityDepth(String realityDepth) {
        this.realityDepth = realityDepth;
    }

    public String getDepth() {
        return depth;
    }

    public void setDepth(String depth) {
        this.depth = depth;
    }

    public List<CategorieChilds> getData() {
        return data;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getData.
     */
    public void setData(List<CategorieChilds> data) {
        this.data = data;
    }
}
