/*
 * Mutable record of six nullable strings, all null until assigned.
 */
package com.online.aiyi.dbteacher.bean

class ConcernBean {

    var nickname: String? = null
    var avatar: String? = null
    var ucid: String? = null
    var teachid: String? = null
    var contents: String? = null
    var label: String? = null

}
