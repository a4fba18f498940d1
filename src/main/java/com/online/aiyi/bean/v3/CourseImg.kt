/*
 * Holds a state string and a ResultBean listing a course's images, each with a url and size.
 */
package com.online.aiyi.bean.v3

class CourseImg {

    /**
     * state : 1
     */

    var state: String = ""
    var result: ResultBean? = null

    class ResultBean {
        /**
         * courseId : 1
         * size : 2
         */

        var courseId: String? = null
        var size: Int = 0
        /**
         * Starts as an empty list rather than null.
         */
        var imgs: List<ListBean>? = ArrayList()

        class ListBean {
            /**
             * size : 61016
             */

            var url: String? = null
            var size: Int = 0
        }
    }
}
