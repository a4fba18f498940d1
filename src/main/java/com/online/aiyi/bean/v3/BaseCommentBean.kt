/*
 * Wraps a nullable result of any type with state and message strings.
 */
package com.online.aiyi.bean.v3

class BaseCommentBean<T> {
    var result: T? = null
    var state: String? = null
    var msg: String? = null
}
