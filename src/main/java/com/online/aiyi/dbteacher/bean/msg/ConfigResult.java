/*
 * Carries one configuration payload: a hot-search label group, the grade list, and separate
 * course-type lists for the art and dou branches. Fields are package-private and the accessors
 * return the stored references, so callers edit the shared lists directly.
 */
package com.online.aiyi.dbteacher.bean.msg;

import com.online.aiyi.dbteacher.bean.CourseType;
import com.online.aiyi.dbteacher.bean.HomeGrade;
import com.online.aiyi.dbteacher.bean.config.HotSearchLable;

import java.util.List;

public class ConfigResult {
    /**
     * Splits labels into art and dou the same way the two course-type lists below are split.
     */
    HotSearchLable hotSearchConfigModel;
    List<HomeGrade> gradeModels;
    /**
     * art and dou course types are kept in separate lists; nothing merges them or checks one
     * against the other.
     */
    List<CourseType> art_courseTypeModels;
    List<CourseType> dou_courseTypeModels;

    public List<HomeGrade> getGradeModels() {
        return gradeModels;
    }

    public void setGradeModels(List<HomeGrade> gradeModels) {
        this.gradeModels = gradeModels;
    }

    public HotSearchLable getHotSearchConfigModel() {
        return hotSearchConfigModel;
    }

    public void setHotSearchConfigModel(HotSearchLable hotSearchConfigModel) {
        this.hotSearchConfigModel = hotSearchConfigModel;
    }

    public List<CourseType> getDou_courseTypeModels() {
        return dou_courseTypeModels;
    }

    public void setDou_courseTypeModels(List<CourseType> dou_courseTypeModels) {
        this.dou_courseTypeModels = dou_courseTypeModels;
    }

    public List<CourseType> getArt_courseTypeModels() {
        return art_courseTypeModels;
    }

    public void setArt_courseTypeModels(List<CourseType> art_courseTypeModels) {
        this.art_courseTypeModels = art_courseTypeModels;
    }
}
