/*
 * Shows a VIP membership screen: a swipeable carousel of membership cards on top, a list of
 * promoted courses below, and a toolbar that turns opaque once the page is scrolled. initView
 * builds the views, seeds the carousel with one empty card, creates the presenter and asks it for
 * page data. The presenter answers through swapVipData and swapAdvertisingCourse. Selecting a card
 * requests that card's courses, and a user change reloads the page. mPresenter is force-unwrapped
 * in onResume, onDestroy and click handlers, so these rely on initView having assigned it first.
 */
package com.online.aiyi.aiyiart.account.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.support.v4.widget.NestedScrollView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView

import com.online.aiyi.R
import com.online.aiyi.aiyiart.account.adapter.VipAdvertisingCourseAdapter
import com.online.aiyi.aiyiart.account.contract.VipCenterContract
import com.online.aiyi.aiyiart.account.presenter.VipCenterPresenter
import com.online.aiyi.aiyiart.activity.CourseDetailActivity
import com.online.aiyi.base.BaseActivity
import com.online.aiyi.base.adapter.commadapter.CommVH
import com.online.aiyi.bean.v1.VipListBean
import com.online.aiyi.util.CommUtil
import com.zhouwei.mzbanner.MZBannerView
import com.zhouwei.mzbanner.holder.MZHolderCreator
import com.zhouwei.mzbanner.holder.MZViewHolder
import kotlinx.android.synthetic.main.activity_vip_center.*
import kotlinx.android.synthetic.main.item_vip_center.view.*

@Suppress("DEPRECATION")
class VipCenterActivity : BaseActivity(), VipCenterContract.VipCenterView {

    // Created once in initView and reused; swapAdvertisingCourse only replaces its list.
    private var courseAdapter: VipAdvertisingCourseAdapter? = null

    // Null until initView runs; every later use force-unwraps it.
    private var mPresenter: VipCenterContract.VipCenterPresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // On Lollipop and above the window draws a transparent status bar itself; older versions
        // use the translucent-status flag instead. Either way the content extends under the status
        // bar, which is why initView sizes the spacer views to its height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
            window.statusBarColor = Color.TRANSPARENT
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
        // The window flags are set before the base class runs its own onCreate.
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first one.
        mPresenter!!.watchUserInfo()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Both spacers take the status bar's height so the toolbar and the scrolled content start
        // below it.
        state_bar.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommUtil.getStatusBarHeight(this))
        state_bar_copy.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommUtil.getStatusBarHeight(this))

        iv_option_left.setOnClickListener {
            finish()
        }

        // Tracks whether the dark toolbar background is on, so the color is set only when the
        // threshold is crossed. If dp_16 resolves to 48px, scrolling to 50 sets the dark color
        // once, and it turns transparent again only at 48 or below.
        var change = false
        nested.setOnScrollChangeListener { _: NestedScrollView, _: Int, scrollY: Int, _: Int, _: Int ->
            if (scrollY > resources.getDimensionPixelSize(R.dimen.dp_16)) {
                if (!change) {
                    change = true
                    action_bar.setBackgroundColor(Color.parseColor("#323335"))
                }
            } else {
                if (change) {
                    change = false
                    action_bar.setBackgroundColor(Color.TRANSPARENT)
                }
            }
        }

        CommUtil.initVerticalRecyclerView(this, recycler_view, true)
        courseAdapter = VipAdvertisingCourseAdapter(this)
        // A tap opens the course detail page with the item's id; long presses and inner-view
        // clicks are ignored.
        courseAdapter!!.setCommClickListener(object : CommVH.CommClickListener<VipListBean.ListBean> {
            override fun onItemClick(position: Int, data: VipListBean.ListBean?) {
                startActivity(CourseDetailActivity::class.java, "courseId", data!!.id)
            }

            override fun onItemLoneClick(position: Int, data: VipListBean.ListBean?) {
            }

            override fun onItemViewClick(clickId: Int, data: VipListBean.ListBean?) {
            }
        })

        (vip_banner as MZBannerView<*>).setIndicatorVisible(false)
        (vip_banner as MZBannerView<*>).viewPager.pageMargin = -resources.getDimensionPixelSize(R.dimen.dp_16) - resources.getDimensionPixelSize(R.dimen.dp_16)
        (vip_banner as MZBannerView<*>).addPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(position: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Loads the courses of the newly selected card, so the list below follows the
            // carousel.
            override fun onPageSelected(position: Int) {
                mPresenter!!.getAdvertisingCourse(position)
            }
        })

        // One empty bean gives the carousel a page before real data arrives; its empty name hides
        // the renew button.
        val viewpagerData = ArrayList<VipListBean>()
        viewpagerData.add(VipListBean())
        // Must come before swapVipData, which calls mPresenter to load courses for position 0.
        mPresenter = VipCenterPresenter(this)
        swapVipData(viewpagerData)
        mPresenter!!.getPageData()
    }

    override fun onDestroy() {
        // Detaches the presenter before the activity is torn down.
        mPresenter!!.onDetach()
        super.onDestroy()
    }

    override fun getContentId(): Int {
        return R.layout.activity_vip_center
    }

    // No observers here; data arrives only through the presenter callbacks.
    override fun initModelObserver() {
    }

    // The cast is needed to pass typed pages to the banner. Each call replaces every page.
    @Suppress("UNCHECKED_CAST")
    override fun swapVipData(vipData: List<VipListBean>) {
        (vip_banner as MZBannerView<VipListBean>).setPages(vipData, object : MZHolderCreator<MZViewHolder<VipListBean>> {
            override fun createViewHolder(): MZViewHolder<VipListBean> {
                return object : MZViewHolder<VipListBean> {
                    /**
                     * Keeps the inflated item so onBind can reach the children of the view this
                     * holder created.
                     */
                    var view: View? = null

                    override fun createView(context: Context): View {
                        view = LayoutInflater.from(context).inflate(R.layout.item_vip_center, null)
                        return view!!
                    }

                    @SuppressLint("SetTextI18n")
                    override fun onBind(context: Context, position: Int, data: VipListBean) {
                        val tvName: TextView = view!!.tv_name
                        tvName.text = data.name

                        val tvRenew: TextView = view!!.tv_renew
                        // Hidden when the card has no name, as with the placeholder card.
                        tvRenew.visibility = if (TextUtils.isEmpty(data.name)) View.GONE else View.VISIBLE

                        if (!TextUtils.isEmpty(data.yearPrice)) {
                            val tvDescription: TextView = view!!.tv_description
                            // Drops ".00" from the price, so "198.00" is shown as "198".
                            tvDescription.text = "半年卡仅需${data.yearPrice!!.replace(".00", "")}"
                        }

                        // No deadline means no active membership: hide the expiry line and offer
                        // to open one. Otherwise the deadline is parsed as a Long and formatted by
                        // CommUtil.dateString.
                        if (TextUtils.isEmpty(data.deadline)) {
                            view!!.tv_time.visibility = View.GONE
                            tvRenew.text = "开通会员"
                        } else {
                            view!!.tv_time.visibility = View.VISIBLE
                            view!!.tv_time.text = "有效期至${CommUtil.dateString(data.deadline!!.toLong())}"
                            tvRenew.text = "续费"
                        }
                        view!!.tv_renew.setOnClickListener {
                            // Passes the card position so the presenter knows which membership to
                            // open.
                            mPresenter!!.gotoOpenVipActivity(position)
                        }
                    }
                }
            }
        })
        // Loads the first card's courses right away, without waiting for a page selection.
        mPresenter!!.getAdvertisingCourse(0)
    }

    override fun swapAdvertisingCourse(courses: List<VipListBean.ListBean>?) {
        // A null or empty list hides the whole course section.
        if (courses == null || courses.isEmpty()) {
            ll_advertising.visibility = View.GONE
            return
        }
        ll_advertising.visibility = View.VISIBLE
        courseAdapter!!.setList(courses)
        // The adapter is attached again on each update.
        recycler_view.adapter = courseAdapter
    }

    override fun updateUIWhenUserChange() {
        // Refetches cards and courses for the new user.
        mPresenter!!.getPageData()
    }
}
