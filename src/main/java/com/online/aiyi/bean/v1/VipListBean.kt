/*
 * Holds one VIP level: its name and description, month and year prices with discounted and per-day
 * variants, a discount window, coin prices and the courses it includes. Every scalar field except
 * rangeTime is a nullable String, so callers must parse prices and times themselves.
 */
package com.online.aiyi.bean.v1

import java.io.Serializable

class VipListBean : Serializable {

    var id: String? = null
    var name: String? = null
    var description: String? = null
    var seq: String? = null
    var maxRate: String? = null
    var zkdiscount: String? = null
    var zkstartime: String? = null
    var zkendtime: String? = null
    var freeLearned: String? = null
    var monthPrice: String? = null
    var yearPrice: String? = null
    var monthDiscountPrice: String? = null
    var yearDiscountPrice: String? = null
    var enabled: String? = null
    var icon: String? = null
    var picture: String? = null
    var dayOfMonthPrice: String? = null
    var dayOfYearPrice: String? = null
    /**
     * The only numeric field; it stays 0 when no value is set.
     */
    var rangeTime = 0
    var coinType: String? = null
    var coinMonthPrice: String? = null
    var coinYearPrice: String? = null
    var createdTime: String? = null
    var deadline: String? = null
    /**
     * Serializing this bean works only if the list's concrete class is serializable; ListBean
     * implements Serializable for that reason.
     */
    var list: List<ListBean>? = null

    class ListBean : Serializable {
        var id: String? = null
        var courseid: String? = null
        var title: String? = null
        var cover: String? = null
        var subtitle: String? = null
        var recommendedpos: String? = null
        var originPrice: String? = null
        var price: String? = null
        var ratingnum: String? = null
        var isAccessAble: String? = null
        var studentNum: String? = null
        var coursePrice: String? = null
    }
}
