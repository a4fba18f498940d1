/*
 * Wraps the home page's list of TypeCourses groups behind a single getter.
 */
package com.online.aiyi.bean.netmsg;

import com.online.aiyi.bean.v1.TypeCourses;

import java.util.List;

public class HomeData {
    private List<TypeCourses> list;

    public List<TypeCourses> getList() {
        return list;
    }
}
