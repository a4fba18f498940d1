package com.online.aiyi.dbteacher.bean.msg;

import com.online.aiyi.bean.v2.ListData;
import com.online.aiyi.dbteacher.bean.MicroCourse;

/**
 * One page of the micro courses of a grade.
 */
public class HomeGradeResult {

    private ListData<MicroCourse> pages;

    public ListData<MicroCourse> getPages() {
        return pages;
    }
}
