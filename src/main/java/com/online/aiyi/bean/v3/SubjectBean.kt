package com.online.aiyi.bean.v3

/**
 * Counts and times default to zero when absent from the payload.
 */
class SubjectBean {

    /**
     * commentCount : 0
     * createTime : 1533203048
     * id : 1
     * markCount : {"PROGRAM_FINLISH":0,"SUGGEST_VIEW":0}
     * serviceId : 1
     * updateTime : 1533203048
     */

    var markCount: String? = null
    var commentCount: Int = 0
    var createTime: Long = 0
    var updateTime: Long = 0
}
