package com.online.aiyi.bean.v2;

import com.online.aiyi.dbteacher.bean.BaseContent;
import com.online.aiyi.dbteacher.bean.HomeLiveCourse;

/**
 * The whole reply of the live-course-by-id request, parsed by hand with Gson: "state" ("Success"
 * on success) and the live course inside "content".
 */
public class CourseInfoBean {

    private String state;
    private BaseContent<HomeLiveCourse> content;

    public String getState() {
        return state;
    }

    public BaseContent<HomeLiveCourse> getContent() {
        return content;
    }
}
