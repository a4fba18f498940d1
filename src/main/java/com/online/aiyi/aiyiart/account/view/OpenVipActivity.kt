/*
 * Shows the VIP purchase screen and pays for the chosen plan. The presenter loads a VipListBean
 * and hands it to swapVipData, which fills the monthly and yearly price cards and selects the
 * monthly one. Each card's change listener clears the other card and records the price, target id
 * and unit that the payment calls read back through the getters. The pay button opens the payment
 * panel for logged-in users, each payment button sets payment and calls gotoPay, and onPaySuccess
 * returns RESULT_OK, posts a sticky BUY_VIP event and finishes. mPresenter is created in initView,
 * and onResume and onDestroy dereference it with !!.
 */
package com.online.aiyi.aiyiart.account.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.v4.widget.NestedScrollView
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout

import com.online.aiyi.MyApp
import com.online.aiyi.R
import com.online.aiyi.aiyiart.account.contract.OpenVipContract
import com.online.aiyi.aiyiart.account.presenter.OpenVipPresenter
import com.online.aiyi.base.BasePayActivity
import com.online.aiyi.bean.eventBean.UserChangeEvent
import com.online.aiyi.bean.v1.PayOrderInfoBean
import com.online.aiyi.bean.v1.VipListBean
import com.online.aiyi.util.CommUtil
import com.online.aiyi.util.Constants
import com.online.aiyi.widgets.VipPriceCardView

import kotlinx.android.synthetic.main.activity_open_vip.*

import org.greenrobot.eventbus.EventBus

const val CHOOSE_VIP_ID = "chooseVipID"
const val CHOOSE_VIP_INFO = "chooseVipInfo"

class OpenVipActivity : BasePayActivity(), VipPriceCardView.OnSelectedChangeListener, OpenVipContract.OpenVipView {

    private var mPresenter: OpenVipContract.OpenVipPresenter? = null
    /**
     * payPrice and targetId start empty and change only when a card listener fires; getPayPrice,
     * getTargetPrice and getTargetId return them with !!.
     */
    private var payPrice: String? = ""
    private var targetId: String? = ""
    /**
     * The default "month" matches the monthly card that swapVipData selects.
     */
    private var unit = "month"
    /**
     * The payment button tapped just before gotoPay overwrites this; "coin" is only the starting
     * value.
     */
    private var payment = "coin"

    /**
     * The window flags are set before super.onCreate. On Lollipop and later the status bar is
     * drawn transparent by the app, and older versions use the translucent-status flag instead.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
            window.statusBarColor = Color.TRANSPARENT
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
        super.onCreate(savedInstanceState)
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        // Both spacer views take the status bar height, so the content below them starts under the
        // transparent status bar.
        state_bar.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            CommUtil.getStatusBarHeight(this))
        state_bar_copy.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            CommUtil.getStatusBarHeight(this))

        initClickListener()
        mPresenter = OpenVipPresenter(this)
        mPresenter?.getVipData(intent)
    }


    private fun initClickListener() {

        iv_option_left.setOnClickListener {
            finish()
        }

        // change records whether the action bar is tinted, so the colour is set only when the
        // scroll crosses dp_16 and not on every event. Scrolling from 0 past dp_16 tints the bar
        // once, and scrolling back to dp_16 or less clears it to transparent.
        var change = false
        nested.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            if (scrollY > resources.getDimensionPixelSize(R.dimen.dp_16)) {
                if (!change) {
                    change = true
                    action_bar.setBackgroundColor(Color.parseColor("#323335"))
                }
            } else if (change) {
                change = false
                action_bar.setBackgroundColor(0)
            }
        })

        // A click only selects the card; the plan state is updated in the change listener
        // registered below.
        vip_month.setOnClickListener {
            (vip_month as VipPriceCardView).isSelected = true
        }
        (vip_month as VipPriceCardView).addChangeListener(object : VipPriceCardView.OnSelectedChangeListener {
            @SuppressLint("SetTextI18n")
            override fun onSelectedChangeListener(price: String, type: Int, data: VipListBean?) {
                // Clearing the other card keeps a single plan selected, and both cards read prices
                // from the same bean.
                vip_year.isSelected = false
                payPrice = data!!.monthPrice
                targetId = data.id
                unit = "month"
                tv_pay_name.text = data.name + "包月"
                tv_pay_price.text = payPrice
            }
        })

        vip_year.setOnClickListener {
            (vip_year as VipPriceCardView).isSelected = true
        }
        (vip_year as VipPriceCardView).addChangeListener(object : VipPriceCardView.OnSelectedChangeListener {
            @SuppressLint("SetTextI18n")
            override fun onSelectedChangeListener(price: String, type: Int, data: VipListBean?) {
                vip_month.isSelected = false
                payPrice = data!!.yearPrice
                targetId = data.id
                unit = "year"
                tv_pay_name.text = data.name + "包年"
                tv_pay_price.text = payPrice
            }
        })

        // A user who is not logged in is sent to FastLoginActivity and the payment panel stays
        // hidden.
        tv_pay.setOnClickListener {
            val myApp = MyApp.getMyApp()
            if (myApp.isLogIn)
                ll_payment_parent.visibility = View.VISIBLE
            else startActivity(FastLoginActivity::class.java)
        }

        tv_close_pop.setOnClickListener {
            ll_payment_parent.visibility = View.GONE
        }

        alipay.setOnClickListener {
            payment = "alipay"
            gotoPay()
        }
        wxpay.setOnClickListener {
            payment = "wechat"
            gotoPay()
        }

        wallet.setOnClickListener {
            payment = "coin"
            gotoPay()
        }
        tv_agreement.setOnClickListener {
            openPayAgreementActivity()
        }
    }

    /**
     * gotoPay hides the panel and dispatches on payment. For coin it compares the displayed
     * balance with payPrice after formatPrice, so a balance of 10 against a price of 12 only shows
     * a toast.
     */
    private fun gotoPay() {
        UmengAgent("buy_vip")
        ll_payment_parent.visibility = View.GONE
        when (payment) {
            "alipay" -> payWithAlipay("vip", targetId, getNum(), getUnit(), couponCode)
            "wechat" -> payWithWiXin(targetId, getNum(), getUnit(), couponCode)
            "coin" -> {
                if (formatPrice(balance.text.toString()).toFloat() < formatPrice(payPrice).toFloat()) {
                    showToast("画币余额不足,请切换支付方式")
                } else {
                    payWithCoin("vip", targetId, getPayPrice(), getNum(), getUnit(), couponCode)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The presenter starts watching user info again on every resume, for example after
        // returning from login.
        mPresenter!!.watchUserInfo()
    }

    override fun onDestroy() {
        mPresenter!!.onDetach()
        super.onDestroy()
    }

    /**
     * Selecting the monthly card last fires its listener, which fills payPrice, targetId and the
     * pay bar.
     */
    override fun swapVipData(data: VipListBean) {
        dismissLoading()
        tv_name.text = data.name
        (vip_month as VipPriceCardView).initData(data, 17)
        (vip_year as VipPriceCardView).initData(data, 34)
        (vip_month as VipPriceCardView).isSelected = true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // An OK result from REQUEST_CODE_OPEN_VIP is passed on to this activity's caller.
        if (requestCode == Constants.REQUEST_CODE_OPEN_VIP && resultCode == Activity.RESULT_OK)
            setResult(Activity.RESULT_OK)
    }


    override fun onPaySuccess() {
        setResult(Activity.RESULT_OK)
        // A sticky post lets subscribers that register after this activity finishes still receive
        // BUY_VIP.
        EventBus.getDefault().postSticky(UserChangeEvent(UserChangeEvent.BUY_VIP))
        finish()
    }

    override fun onPayFailed() {

    }

    override fun setTicketView(ticketName: String?) {

    }

    /**
     * The argument is ignored, so payPrice changes only when a card is selected.
     */
    override fun updatePayPrice(payPrice: String?) {
    }

    /**
     * The safe call skips the update when the balance view is not available.
     */
    override fun updateCoinView(coin: String?) {
        balance?.text = coin
    }

    override fun updateOrderInfo(targetType: String?, payOrderInfoBean: PayOrderInfoBean?) {

    }

    override fun getPayPrice(): String {
        return payPrice!!
    }

    override fun getTargetId(): String {
        return targetId!!
    }

    override fun getTargetPrice(): String {
        return payPrice!!
    }

    override fun getPayment(): String {
        return payment
    }

    override fun getNum(): String {
        // Each purchase is for one unit of the selected month or year plan.
        return 1.toString()
    }

    override fun getUnit(): String {
        return unit
    }

    override fun onSelectedChangeListener(price: String, type: Int, data: VipListBean?) {
    }

    /**
     * After a user change, the VIP data and coin balance are fetched again.
     */
    override fun updateUIWhenUserChange() {
        mPresenter!!.getVipData(intent)
        initCoin()
    }

    override fun getContentId(): Int {
        return R.layout.activity_open_vip
    }

    override fun getTargetType(): String {
        return "vip"
    }


    override fun initModelObserver() {
    }
}
