/*
 * Holds one comment and its replies: text, counts, timestamps, ids, the author in self, mentioned
 * users in atListInfo, and nested children of the same type, so a thread forms a tree. Every field
 * is mutable and starts as null, false or zero.
 */
package com.online.aiyi.bean.v3

class CommentBean {

    /**
     * children : []
     * commentCount : 0
     * content : “00“
     * createTime : 1533203052
     * id : 29
     * isLast : true
     * parentId : 0
     * status : -1
     * subjectId : 1
     * type : 1
     * updateTime : 1533203052
     */

    var isLocalComment: Boolean = false
    var commentCount: Int = 0
    var content: String? = null
    var createTime: Long = 0
    var id: String? = null
    var isLast: Boolean = false
    var parentId: String? = null
    var self: SelfBean? = null
    var status: String? = null
    var subjectId: String? = null
    var type: String? = null
    var updateTime: Long = 0
    var userId: String? = null
    var atListInfo: List<AtListInfoBean>? = null
    /**
     * A mutable list, so replies can be added in place; it starts as null rather than empty, so
     * callers must check for null.
     */
    var children: MutableList<CommentBean>? = null

    class SelfBean {
        var userId: String? = null
        var userName: String? = null
        var mediumAvatar: String? = null
        var smallAvatar: String? = null
        var largeAvatar: String? = null

    }

    /**
     * Has the same fields as SelfBean, but the two are separate types and cannot stand in for each
     * other.
     */
    class AtListInfoBean {
        var userId: String? = null
        var userName: String? = null
        var mediumAvatar: String? = null
        var smallAvatar: String? = null
        var largeAvatar: String? = null

    }
}
