/*
 * Shows one VIP price option as a selectable card. initData fills the price labels for a month or
 * year plan and stores the type and data, and setSelected restyles the card and reports the shown
 * price to the single registered listener. initData must run before the card is selected, because
 * the listener is handed whatever text tv_price holds at that moment.
 */
package com.online.aiyi.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

import com.online.aiyi.R
import com.online.aiyi.bean.v1.VipListBean

import java.text.DecimalFormat

/**
 * The TextViews it fills are found with findViewById, so the card's layout must already contain
 * those child ids when initData or setSelected runs.
 */
class VipPriceCardView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
  private var mChangeListener: OnSelectedChangeListener? = null
  private var mType: Int = 0
  private var mData: VipListBean? = null
  /**
   * Type and data are stored for any type value, but only TYPE_MONTH and TYPE_YEAR change the
   * labels.
   */
  fun initData(dataBean: VipListBean, type: Int) {
    mType=type
    mData=dataBean
    when (type) {
      TYPE_MONTH -> {
        findViewById<TextView>(R.id.tv_vip_deadline)!!.text = "一个月"
        val format = context.getString(R.string.lab_day_price)
            .format(formatPrice(dataBean.dayOfMonthPrice!!))
        findViewById<TextView>(R.id.tv_average_price)!!.text = format
        findViewById<TextView>(R.id.tv_price)!!.text = formatPrice(dataBean.monthPrice!!)
      }
      TYPE_YEAR -> {
        findViewById<TextView>(R.id.tv_vip_deadline)!!.text = "半年"
        val format = context.getString(R.string.lab_day_price)
            .format(dataBean.dayOfYearPrice)
        findViewById<TextView>(R.id.tv_average_price)!!.text = format
        findViewById<TextView>(R.id.tv_price)!!.text = dataBean.yearPrice
        findViewById<TextView>(R.id.tv_price)!!.text = formatPrice(dataBean.yearPrice!!)
      }
    }
  }
  /**
   * Applies a discount factor and trims whole-number prices; for example "20" with 0.8 gives 16.0,
   * then "16.00", then "16".
   */
  private fun getPrice(price: String, discount: Float): String {
    val pricef = price.toFloat()
    val discountPrice = pricef * discount
    val df = DecimalFormat("##0.00")
    val format = df.format(discountPrice.toDouble())
    return formatPrice(format)
  }
  /**
   * 重写选中
   */
  override fun setSelected(selected: Boolean) {
    if (selected) {
      this.setBackgroundResource(R.drawable.bg_pink_rounded_rectangle)
      findViewById<TextView>(R.id.tv_dollar)!!.setTextColor(resources.getColor(R.color.top_bar_orange))
      findViewById<TextView>(R.id.tv_price)!!.setTextColor(resources.getColor(R.color.top_bar_orange))
      mChangeListener?.onSelectedChangeListener(findViewById<TextView>(R.id.tv_price)!!.text.toString(), mType, mData)
    } else {
      this.setBackgroundResource(R.drawable.bg_white_rounded_rectangle)
      findViewById<TextView>(R.id.tv_dollar)!!.setTextColor(resources.getColor(R.color.rv_text_title))
      findViewById<TextView>(R.id.tv_price)!!.setTextColor(resources.getColor(R.color.rv_text_title))
    }
  }
  /**
   * Removes every ".00", so "30.00" becomes "30", while "29.90" is left unchanged.
   */
  private fun formatPrice(price: String): String {
    return price.replace(".00", "")
  }
  /**
   * Holds a single listener, so calling this again replaces the earlier one.
   */
  fun addChangeListener(mChangeListener: OnSelectedChangeListener) {
    this.mChangeListener = mChangeListener
  }
  interface OnSelectedChangeListener {
    fun onSelectedChangeListener(price: String, type: Int, data: VipListBean?)
  }
}
const val TYPE_MONTH = 17
const val TYPE_YEAR = 34
