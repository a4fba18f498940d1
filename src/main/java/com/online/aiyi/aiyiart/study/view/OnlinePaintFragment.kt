/*
 * A web-page fragment that adds nothing to WebFragment's behaviour.
 */
package com.online.aiyi.aiyiart.study.view

import com.online.aiyi.base.WebFragment

class OnlinePaintFragment : WebFragment() {

}
