/*
 * Bundles a home-screen payload: three lists of ad models, plus micro courses, live courses and
 * grades. Each list is stored and returned by reference with no empty default, so a list that was
 * never set reads as null and callers must check before iterating.
 */
package com.online.aiyi.dbteacher.bean.msg;

import com.online.aiyi.dbteacher.bean.AdModel;
import com.online.aiyi.dbteacher.bean.HomeGrade;
import com.online.aiyi.dbteacher.bean.HomeLiveCourse;
import com.online.aiyi.dbteacher.bean.MicroCourse;

import java.util.List;

public class HomeResult {
    /**
     * Banner, ad and label entries share the AdModel type, so only the field an entry sits in
     * tells its slot apart.
     */
    List<AdModel> bannerModels;
    List<AdModel> adModels;
    List<AdModel> labelModels;
    /**
     * Each MicroCourse here may carry its own adModel, separate from the ad lists above.
     */
    List<MicroCourse> microCourseModels;
    List<HomeLiveCourse> liveCourseModels;
    /**
     * Same HomeGrade list type as gradeModels in ConfigResult.
     */
    List<HomeGrade> gradeModels;

    public List<HomeGrade> getGradeModels() {
        return gradeModels;
    }

    public void setGradeModels(List<HomeGrade> gradeModels) {
        this.gradeModels = gradeModels;
    }

    public List<AdModel> getBannerModels() {
        return bannerModels;
    }

    public void setBannerModels(List<AdModel> bannerModels) {
        this.bannerModels = bannerModels;
    }

    public List<AdModel> getAdModels() {
        return adModels;
    }

    public void setAdModels(List<AdModel> adModels) {
        this.adModels = adModels;
    }

    public List<AdModel> getLabelModels() {
        return labelModels;
    }

    public void setLabelModels(List<AdModel> labelModels) {
        this.labelModels = labelModels;
    }

    public List<MicroCourse> getMicroCourseModels() {
        return microCourseModels;
    }

    public void setMicroCourseModels(List<MicroCourse> microCourseModels) {
        this.microCourseModels = microCourseModels;
    }

    public List<HomeLiveCourse> getLiveCourseModels() {
        return liveCourseModels;
    }

    public void setLiveCourseModels(List<HomeLiveCourse> liveCourseModels) {
        this.liveCourseModels = liveCourseModels;
    }
}
