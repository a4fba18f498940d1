/*
 * Works out which VIP level the open-VIP screen shows, using the launching Intent. An id extra is
 * matched first against the cached level and, failing that, against the level list fetched from
 * the server. A serialized level extra is used directly and cached. Results go back through
 * presenter.swapVipData, and request failures go through doNetError.
 */
package com.online.aiyi.aiyiart.account.model

import android.content.Intent
import android.text.TextUtils
import com.online.aiyi.MyApp
import com.online.aiyi.aiyiart.account.contract.OpenVipContract
import com.online.aiyi.base.BaseModel
import com.online.aiyi.base.BaseObserver
import com.online.aiyi.base.model.WatchUserModel
import com.online.aiyi.bean.v1.VipCenterBean
import com.online.aiyi.bean.v1.VipListBean
import com.online.aiyi.net.RequestManager

class OpenVipModel : WatchUserModel(), OpenVipContract.OpenVipModel {

    /**
     * Set only from the chooseVipInfo extra, so a later chooseVipID request for the same id skips
     * the network call.
     */
    private var vipBean: VipListBean? = null

    companion object {
        fun newInstance(): BaseModel {
            return OpenVipModel()
        }
    }

    override fun isLogin(): Boolean {
        return MyApp.getMyApp().isLogIn
    }


    override fun getVipData(presenter: OpenVipContract.OpenVipPresenter, intent: Intent) {
        // chooseVipID takes priority when both extras are present; with neither extra, nothing is
        // reported.
        if (intent.hasExtra("chooseVipID")) {
            // 已持有同一会员等级时直接使用，否则从会员等级列表中查找
            if (vipBean != null && TextUtils.equals(vipBean?.id, intent.getStringExtra("chooseVipID"))) {
                presenter.swapVipData(this.vipBean!!)
                return
            }
            RequestManager.getIntance().getVipLevelList(object : BaseObserver<VipCenterBean>() {
                override fun onSuccess(vipListBean: VipCenterBean) {
                    // Only the first level whose id equals the extra is delivered, and it is not
                    // cached; if no level matches, swapVipData is never called.
                    for (bean in vipListBean.list!!) {
                        if (TextUtils.equals(bean.id, intent.getStringExtra("chooseVipID"))) {
                            presenter.swapVipData(bean)
                            break
                        }
                    }
                }

                override fun onFailed(errorCode: Int, e: Throwable) {
                    presenter.doNetError(true, errorCode, e)
                }

            })

        } else if (intent.hasExtra("chooseVipInfo")) {
            // For example, a bean with id "3" stored here makes a later intent carrying
            // chooseVipID "3" return it at once.
            vipBean = intent.getSerializableExtra("chooseVipInfo") as VipListBean
            presenter.swapVipData(vipBean!!)
        }
    }

}
