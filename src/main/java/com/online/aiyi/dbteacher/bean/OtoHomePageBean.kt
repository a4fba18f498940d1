/*
 * Response wrapper with a status flag, a message and a result carrying lesson counts, a schedule
 * and banners; fields default to false, zero or null.
 */
package com.online.aiyi.dbteacher.bean

import com.online.aiyi.bean.v1.Banner
import com.online.aiyi.bean.v2.OTOCourseScheduleBean

class OtoHomePageBean {

    var status = false
    var result: ResultBean? = null
    var msg: String? = null

    class ResultBean {

        var experienceLessonTotal = 0
        var experienceLessonSurplus = 0
        var formalLessonTotal = 0
        var formalLessonSurplus = 0
        var otoCourseScheduleModel: OTOCourseScheduleBean? = null
        var bannerModels: List<Banner>? = null
    }
}
