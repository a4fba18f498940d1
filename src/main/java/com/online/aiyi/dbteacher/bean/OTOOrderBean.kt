/*
 * Mutable order record that nests a meal package, the booked person and a user, each in its own
 * nested class with null or zero defaults.
 */
package com.online.aiyi.dbteacher.bean

class OTOOrderBean {

    var id: String? = null


    /**
     * Timestamps are non-null Longs that stay at zero when unset.
     */
    var createTime: Long = 0

    var updateTime: Long = 0
    var setMeal: SetMealBean? = null

    var appointmentUser: AppointmentUserBean? = null
    var appointmentUserName: String? = null
    /**
     * The paid price is a non-null string defaulting to "0", unlike the nullable payType.
     */
    var payPrice = "0"
    var payType: String? = null
    var payTime: Long = 0
    var user: UserBeanX? = null

    class SetMealBean {

        var createTime: Long = 0
        var id: String? = null
        var name: String? = null
        /**
         * Price and course total are strings that default to "0" rather than numbers.
         */
        var price = "0"
        var courseTotal = "0"
        var updateTime: Long = 0
        var user: UserBean? = null
        var setMealDetails: List<SetMealDetailsBean>? = null

        class UserBean {

            var createTime: Long = 0
            var updateTime: Long = 0
            var id: String? = null
            var uid: String? = null
            var name: String? = null
            var tel: String? = null
            /**
             * userRoleSet is typed Any?, so callers must cast it before use.
             */
            var userRoleSet: Any? = null
        }

        class SetMealDetailsBean {

            var typeName: String? = null
            var section = "0"
        }
    }

    class AppointmentUserBean {

        var id: String? = null
        var createTime: Long = 0
        var updateTime: Long = 0
        var appointmentName: String? = null
        var mobile: String? = null
        var uid: String? = null
        var age: String? = null
        var remark: String? = null
    }

    /**
     * Same fields as SetMealBean.UserBean but a separate type, so a value of one cannot be
     * assigned to the other.
     */
    class UserBeanX {

        var createTime: Long = 0
        var updateTime: Long = 0
        var id: String? = null
        var uid: String? = null
        var name: String? = null
        var tel: String? = null
        var userRoleSet: Any? = null
    }
}
