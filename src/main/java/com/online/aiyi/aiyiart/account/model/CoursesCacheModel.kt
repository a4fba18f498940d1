/*
 * Provides the course-cache screen's model by reusing the download model and reading login state
 * from the app singleton.
 */
package com.online.aiyi.aiyiart.account.model

import com.online.aiyi.MyApp
import com.online.aiyi.aiyiart.account.contract.CoursesCacheContract
import com.online.aiyi.base.BaseModel
import com.online.aiyi.base.model.DownloadModel

/**
 * 课程缓存的Model
 */
class CoursesCacheModel : DownloadModel(), CoursesCacheContract.CoursesCacheModel {
    companion object {
        fun newInstance(): BaseModel {
            return CoursesCacheModel()
        }
    }

    /**
     * The flag is read on each call, so it reflects the login state at that moment.
     */
    override fun isLogin(): Boolean {
        return MyApp.getMyApp().isLogIn
    }
}
