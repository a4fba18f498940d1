/*
 * Holds a VIP center response: the VIP levels on offer as VipListBean entries in list, and
 * purchase records as VipBean entries in vip.
 */
package com.online.aiyi.bean.v1

class VipCenterBean {

    var list: List<VipListBean>? = null
    var vip: List<VipBean>? = null

    /**
     * One purchase record with its level, order, amount, duration, unit and deadline, all kept as
     * nullable text.
     */
    class VipBean {
        var id: String? = null
        var levelId: String? = null
        var name: String? = null
        var orderId: String? = null
        var userId: String? = null
        var boughtAmount: String? = null
        var boughtDuration: String? = null
        var boughtUnit: String? = null
        var boughtType: String? = null
        var createdTime: String? = null
        var operatorId: String? = null
        var boughtTime: String? = null
        var deadline: String? = null
        var deadlineNotified: String? = null
    }
}
