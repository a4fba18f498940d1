/*
 * Serializable record of one student painting: student details, time fields kept as strings, an
 * image, a status, a title and its points.
 */
package com.online.aiyi.bean.v3

import java.io.Serializable

class TeacherPaintingBean : Serializable {
    var stuid: String? = null
    var nickname: String? = null
    var levlel: String? = null
    var avatar: String? = null
    var addtime: String? = null
    var lastcanvas_time: String? = null
    var label: String? = null
    var img: String? = null
    var countenst: String? = null
    var status: String? = null
    var title: String? = null
    /**
     * PaintingPointBean is also Serializable, so the whole record, list included, can be
     * serialized.
     */
    var list: List<PaintingPointBean>? = null
}
