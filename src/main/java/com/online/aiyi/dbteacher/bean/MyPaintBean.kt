/*
 * Holds a paged list of DataBean entries plus paging counts; every field is mutable and starts as
 * null or zero.
 */
package com.online.aiyi.dbteacher.bean

class MyPaintBean {

    var limit = 0
    var total: String? = null
    var totalPage = 0
    var data: MutableList<DataBean>? = null

    class DataBean {

        var avatar: String? = null
        var nickname: String? = null
        var title: String? = null
        var img: String? = null
        var timg: String? = null
        var status: String? = null
        var stuid: String? = null
        var ucid: String? = null
        var countenst: String? = null
        /**
         * Width and height are plain Ints starting at zero, unlike the nullable strings above.
         */
        var width = 0
        var height = 0
    }
}
