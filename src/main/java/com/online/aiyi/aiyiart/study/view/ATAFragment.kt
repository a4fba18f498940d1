/*
 * Reuses the web-page fragment base class unchanged for this study screen.
 */
package com.online.aiyi.aiyiart.study.view

import com.online.aiyi.base.WebFragment

class ATAFragment : WebFragment()
