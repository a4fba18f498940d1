/*
 * Serializable record of a score, a position in client_x and client_y, and canvas fields.
 */
package com.online.aiyi.bean.v3

import java.io.Serializable

class PaintingPointBean : Serializable {
    var score: String? = null
    var countenst: String? = null
    var canvastype: String? = null
    var client_x: Double = 0.toDouble()
    var client_y: Double = 0.toDouble()
    var canvaskey: String? = null
}
