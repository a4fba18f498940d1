package com.online.aiyi.bean.v3

/**
 * Pairs a key code with its display name. Either may be null.
 */
class PaintingLevelBean {

    /**
     * key : FISHER_SCALE
     * name : 乔乔鼠老司机
     */

    var key: String? = null
    var name: String? = null
}
