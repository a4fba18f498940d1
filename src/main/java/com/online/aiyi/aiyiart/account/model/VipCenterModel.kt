/*
 * Loads the VIP level list for the VIP center, stamps each level the user holds with its expiry
 * date, and keeps the list for lookups by position. getVipData starts the level-list request and,
 * for a logged-in user, a separate profile refresh, and the two requests run independently. The
 * stored vipInfo is shared by getAdvertisingCourse and getVipListBean, so those calls only return
 * data after a successful getVipData.
 */
package com.online.aiyi.aiyiart.account.model

import android.text.TextUtils
import com.online.aiyi.MyApp
import com.online.aiyi.aiyiart.account.contract.VipCenterContract
import com.online.aiyi.base.BaseModel
import com.online.aiyi.base.BaseObserver
import com.online.aiyi.base.model.WatchUserModel
import com.online.aiyi.bean.netmsg.LogInMsg
import com.online.aiyi.bean.v1.VipCenterBean
import com.online.aiyi.bean.v1.VipListBean
import com.online.aiyi.net.RequestManager

class VipCenterModel : WatchUserModel(), VipCenterContract.VipCenterModel {

    /**
     * Null until the first level list arrives, and replaced on each later success.
     */
    private var vipInfo: VipCenterBean? = null

    companion object {
        fun newInstance(): BaseModel {
            return VipCenterModel()
        }
    }

    override fun isLogin(): Boolean {
        return MyApp.getMyApp().isLogIn
    }

    /**
     * 获取会员数据
     */
    override fun getVipData(presenter: VipCenterContract.VipCenterPresenter) {
        RequestManager.getIntance().getVipLevelList(object : BaseObserver<VipCenterBean>() {
            override fun onSuccess(vipCenterBean: VipCenterBean) {
                // Stored before merging, so later position lookups see the same merged list the
                // view receives.
                vipInfo = vipCenterBean
                mergeVipList(presenter)
            }

            override fun onFailed(errorCode: Int, e: Throwable) {
                presenter.doNetError(true, errorCode, e)
            }

        })
        // Login is checked here and checked again inside mergeVipList when the response arrives.
        if (isLogin()) {
            // 刷新本地保存的用户信息
            RequestManager.getIntance().getAppUserInfo(MyApp.getMyApp().userInfo.id,
                    object : BaseObserver<LogInMsg>() {
                        override fun onSuccess(logInMsg: LogInMsg) {
                            MyApp.getMyApp().setUserBean(logInMsg.user)
                        }

                        // A failed profile refresh is ignored, and the VIP data flow does not wait
                        // on this request.
                        override fun onFailed(errorCode: Int, e: Throwable) {

                        }
                    })

        }
    }

    /**
     * 将用户已开通会员的到期时间合并到会员等级列表
     */
    private fun mergeVipList(presenter: VipCenterContract.VipCenterPresenter) {
        // Merging needs a logged-in user and a non-empty vip list; otherwise the levels go out
        // unchanged.
        if (isLogin() && (vipInfo != null) && vipInfo?.vip != null && vipInfo?.vip?.size != 0) {
            for (bean in vipInfo!!.list!!) {
                if (vipInfo?.vip != null) {
                    for (bean1 in vipInfo!!.vip!!) {
                        // For example, level id "2" with a vip entry of levelId "2" takes that
                        // entry's deadline. If several entries match, the last one wins, and
                        // unmatched levels keep their current deadline.
                        if (TextUtils.equals(bean.id, bean1.levelId)) {
                            bean.deadline = bean1.deadline
                        }
                    }
                }
            }
        }
        presenter.swapVipData(vipInfo!!.list!!)
    }

    override fun getAdvertisingCourse(presenter: VipCenterContract.VipCenterPresenter, position: Int) {
        if (vipInfo != null) {
            // Does nothing before the level list has loaded; position must be a valid index into
            // that list.
            presenter.swapAdvertisingCourse(vipInfo!!.list!![position].list)
        }
    }

    override fun getVipListBean(position: Int): VipListBean? {
        return if (vipInfo != null) {
            // position indexes the list that was passed to swapVipData.
            vipInfo!!.list!![position]
        } else {
            null
        }
    }

}
