/*
 * One page of TeacherPaintingBean entries with total, limit and totalPage values.
 */
package com.online.aiyi.bean.v3

class TeacherPaintingListBean {
    var total: String? = null
    var limit: Int = 0
    var totalPage: Int = 0
    var data: List<TeacherPaintingBean>? = null
}
