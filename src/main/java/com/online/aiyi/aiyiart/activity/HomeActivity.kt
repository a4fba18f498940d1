/*
 * Hosts a bottom-tab home screen. Five tab fragments are added once into one container and
 * switched by hiding them all and showing one. changePage is the single way to switch tabs: it
 * records selectedId, recolors the tab bar and shows the fragment, and it is reached from tab
 * clicks, launch extras, dialogs and activity results. onStart may choose a page before onResume
 * has built the fragments, so onResume replays that choice after adding them; after recreation it
 * finds the existing fragments by tag instead of adding new ones. The screen also refreshes a
 * notice badge, shows a course promo dialog until one has been shown, and routes QR scan results.
 */
package com.online.aiyi.aiyiart.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.annotation.IdRes
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.google.gson.Gson
import com.online.aiyi.MyApp
import com.online.aiyi.R
import com.online.aiyi.aiyiart.account.view.AccountFragment
import com.online.aiyi.aiyiart.fragment.ArtHomeFragment
import com.online.aiyi.aiyiart.fragment.CategoryFragment
import com.online.aiyi.aiyiart.fragment.CommonLiveListFragment
import com.online.aiyi.aiyiart.fragment.LiveListFragment
import com.online.aiyi.aiyiart.fragment.MircoCourseFragment
import com.online.aiyi.aiyiart.study.view.StudyFragment
import com.online.aiyi.base.BaseHomeActivity
import com.online.aiyi.base.BaseObserver
import com.online.aiyi.base.WebActivity
import com.online.aiyi.bean.v1.Banner
import com.online.aiyi.bean.v1.CourseSetIdBean
import com.online.aiyi.bean.v2.HomeCourseBean
import com.online.aiyi.net.RequestManager
import com.online.aiyi.util.CommUtil
import com.online.aiyi.util.GlideUtil
import com.online.aiyi.util.SharePreferUtil
import com.orhanobut.dialogplus.DialogPlus
import com.orhanobut.dialogplus.ViewHolder
import com.tbruyelle.rxpermissions2.RxPermissions
import com.yzq.zxinglibrary.android.CaptureActivity
import com.yzq.zxinglibrary.bean.ZxingConfig

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import java.io.Serializable

import okhttp3.ResponseBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * 首页
 */
class HomeActivity : BaseHomeActivity(), View.OnClickListener {


    private var fManager: FragmentManager? = null
    private var mHome: Fragment? = null
    private var mLive: Fragment? = null
    private var mCategory: Fragment? = null
    private var mCommonLive: Fragment? = null
    private var mStudy: Fragment? = null
    private var mAccount: Fragment? = null
    /**
     * Id of the tab view last passed to changePage, or 0 before any. It is saved across
     * recreation, and onResume uses it to decide whether the fragments must be built.
     */
    private var selectedId: Int = 0
    private var actionLabel: String? = null
    /**
     * Set by onRestoreInstanceState and cleared in onResume, so the lookup of fragments by tag
     * happens once after each recreation.
     */
    private var isRestore: Boolean = false

    /**
     * Matched in onActivityResult to tell scanner results apart from request 122 and from results
     * forwarded to the study fragment.
     */
    private val REQUEST_CODE_SCAN = 10010
    private var pageType: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
//5.0 全透明实现
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
            // With the system drawing the bar backgrounds and the status bar color set to
            // transparent, content can draw behind the status bar. Older versions fall back to the
            // translucent-status flag.
            window.statusBarColor = Color.TRANSPARENT
        } else {
//4.4 全透明状态栏
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
        // Registered here and unregistered in onDestroy, so Event receives strings posted on the
        // default bus for the whole life of the activity.
        EventBus.getDefault().register(this)
        // Resets the promo flag to 0 on each creation. onResume requests the promo only while the
        // flag is 0, and getInfo sets it to -2 once the dialog is shown.
        SharePreferUtil.getInstence().setShowSchoolInfo(0)
        super.onCreate(savedInstanceState)
    }

    /**
     * Every tab container shares this activity as its listener, so all tab taps go through
     * onClick.
     */
    override fun initView(savedInstanceState: Bundle?) {
        findViewById<RelativeLayout>(R.id.home).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.live).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.category).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.course).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.account).setOnClickListener(this)
        isNotice()
    }

    /**
     * Runs on the main thread, so isNotice can start from here. Only the string "isNotice"
     * triggers work; any other posted string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun Event(messageEvent: String) {
        when (messageEvent) {
            "isNotice" ->
                isNotice()
        }
    }

    /**
     * Does nothing for logged-out users. When the request succeeds, the boolean content.result
     * shows or hides the red circle on the tab bar. Errors are dropped, so the badge keeps its
     * last state.
     */
    fun isNotice() {
        if (MyApp.getMyApp().isLogIn) {
            RequestManager.getIntance().isNotice(object : Observer<ResponseBody> {
                override fun onNext(responseBody: ResponseBody) {
                    val jsonObject = JSONObject(responseBody.string())
                    val content = jsonObject.getJSONObject("content")
                    if (content != null) {
                        if (content.getBoolean("result")) {
                            findViewById<ImageView>(R.id.circle).visibility = View.VISIBLE
                        } else {
                            findViewById<ImageView>(R.id.circle).visibility = View.GONE
                        }
                    }
                }

                override fun onSubscribe(d: Disposable) {

                }

                override fun onError(e: Throwable) {

                }

                override fun onComplete() {

                }

            })
        }
    }

    /**
     * A launch extra under CATGROY opens the category tab and checks that label through runAction.
     */
    override fun initModelObserver() {
        actionLabel = intent.getStringExtra(CATGROY)
        if (!TextUtils.isEmpty(actionLabel)) {
            runAction(actionLabel!!)
        }
        checkUpdate(true)

    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        // Stores the visible tab so it can be shown again after recreation.
        outState!!.putInt("target_id", selectedId)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        super.onRestoreInstanceState(savedInstanceState)
        // Runs between onStart and onResume. Setting isRestore here makes the next onResume reuse
        // the fragments the manager recreated rather than adding duplicates.
        selectedId = savedInstanceState!!.getInt("target_id", 0)
        isRestore = true
    }

    override fun onResume() {
        super.onResume()
        fManager = supportFragmentManager
        // Fragments are built when nothing is selected yet, or when this is not a restore and they
        // were never built. Example: a launch with page_type "study" runs choicePage in onStart,
        // which sets selectedId to the course tab while the fragments are still null (showPage
        // returns early). Here selectedId is nonzero and mHome is null, so this branch builds the
        // fragments.
        if (selectedId == 0 || (!isRestore && mHome == null)) {
            // Captured first because performClick below sets selectedId to the home tab; the
            // earlier choice would otherwise be lost.
            val target = selectedId
            mHome = ArtHomeFragment()
            mCategory = MircoCourseFragment()
            mStudy = StudyFragment()
            mAccount = AccountFragment()
            mCommonLive = CommonLiveListFragment()
            // The click goes through onClick, so it also fetches the ad and selects the home tab.
            findViewById<RelativeLayout>(R.id.home).performClick()
            initPage()
            // Replays the page chosen before the fragments existed, such as the course tab in the
            // launch example above.
            if (target != 0)
                changePage(target, null)
        } else if (isRestore) {
            isRestore = false
            // The tags are the class simple names that initPage used when adding the fragments, so
            // the two must stay in step.
            mHome = fManager!!.findFragmentByTag(ArtHomeFragment::class.java.simpleName)
            mCategory = fManager!!.findFragmentByTag(MircoCourseFragment::class.java.simpleName)
            mStudy = fManager!!.findFragmentByTag(StudyFragment::class.java.simpleName)
            mAccount = fManager!!.findFragmentByTag(AccountFragment::class.java.simpleName)
            mCommonLive = fManager!!.findFragmentByTag(CommonLiveListFragment::class.java.simpleName)
            if (selectedId == R.id.home) {
                getADInfo(true)
            }
            changePage(selectedId, null)
        }
        Log.e("showSchoolInfo", SharePreferUtil.getInstence().showScoolInfo.toString())
        // Only the value 0 requests the promo. A failed or empty response leaves the flag at 0, so
        // the next resume asks again.
        if (SharePreferUtil.getInstence().showScoolInfo == 0) {
            getInfo()
        }
    }

    private fun initPage() {
        // Adds all five fragments once, each tagged by its class simple name, with only the home
        // fragment visible. Later switches only hide and show them, which keeps each fragment's
        // state.
        fManager!!.beginTransaction()
                .add(R.id.group_fl, mHome!!, ArtHomeFragment::class.java.simpleName)
                .show(mHome!!)
                .add(R.id.group_fl, mCommonLive!!, CommonLiveListFragment::class.java.simpleName)
                .hide(mCommonLive!!)
                .add(R.id.group_fl, mCategory!!, MircoCourseFragment::class.java.simpleName)
                .hide(mCategory!!)
                .add(R.id.group_fl, mStudy!!, StudyFragment::class.java.simpleName)
                .hide(mStudy!!)
                .add(R.id.group_fl, mAccount!!, AccountFragment::class.java.simpleName)
                .hide(mAccount!!)
                .commit()
    }

    private fun showPage(f: Fragment) {
        // Does nothing until the manager and all five fragments exist, which lets changePage run
        // from onStart before onResume builds them.
        if (null == fManager || mHome == null || mCommonLive == null || mCategory == null || mStudy == null || mAccount == null)
            return
        fManager!!.beginTransaction()
                .hide(mHome!!)
                .hide(mCommonLive!!)
                .hide(mCategory!!)
                .hide(mStudy!!)
                .hide(mAccount!!)
                .show(f)
                .commit()
    }

    override fun onClick(v: View) {
        // Tapping the tab already shown does nothing, which also avoids a repeat ad fetch on the
        // home tab.
        if (selectedId == v.id)
            return
        if (v.id == R.id.home) // 如果是进入首页,获取一下广告
            getADInfo(true)

        changePage(v.id, null)
    }

    override fun getContentId(): Int {
        return R.layout.activity_home
    }

    /**
     * selectedId is updated even when pageId matches no tab; in that case f stays null and nothing
     * else changes. A caller-supplied bundle replaces the target fragment's arguments.
     */
    internal fun changePage(@IdRes pageId: Int, bundle: Bundle?) {
        CommUtil.Log_i("homeActivity changePage")
        selectedId = pageId
        var f: Fragment? = null

        var args: Bundle? = bundle
        when (pageId) {
            R.id.home -> {
                UmengAgent("home_tab_click")
                changeSelect(true, findViewById<TextView>(R.id.home_tv), findViewById<ImageView>(R.id.home_iv))
                f = mHome
            }
            R.id.category -> {
                UmengAgent("classify")
                UmengAgent("category_label_click")
                changeSelect(true, findViewById<TextView>(R.id.category_tv), findViewById<ImageView>(R.id.category_iv))
                f = mCategory
            }
            R.id.course -> {
                UmengAgent("course_label_click")
                changeSelect(true, findViewById<TextView>(R.id.course_tv), findViewById<ImageView>(R.id.course_iv))
                // Without caller arguments, the study fragment gets course_type 0. Request 122
                // instead passes the returned extras through.
                if (args == null) {
                    args = Bundle()
                    args.putInt("course_type", 0)
                }

                f = mStudy
            }
            R.id.live -> {
                UmengAgent("live_label_click")
                changeSelect(true, findViewById<TextView>(R.id.live_tv), findViewById<ImageView>(R.id.live_iv))
                f = mCommonLive
            }
            R.id.account -> {
                UmengAgent("my_label_click")
                changeSelect(true, findViewById<TextView>(R.id.account_tv), findViewById<ImageView>(R.id.account_iv))
                f = mAccount
            }
        }

        if (f != null) {
            if (args != null)
                f.arguments = args
            showPage(f)
        }
    }

    /**
     * The select flag is not read. Every other tab's text is reset to the normal color, then tv
     * gets the orange active color.
     */
    private fun changeSelect(select: Boolean, tv: TextView, iv: ImageView) {
        val activeColor = resources.getColor(R.color.text_orange)
        val normalColor = resources.getColor(R.color.home_tab_text)
        if (selectView(tv, findViewById<TextView>(R.id.home_tv)))
            findViewById<TextView>(R.id.home_tv).setTextColor(normalColor)

        if (selectView(tv, findViewById<TextView>(R.id.category_tv)))
            findViewById<TextView>(R.id.category_tv).setTextColor(normalColor)

        if (selectView(tv, findViewById<TextView>(R.id.course_tv)))
            findViewById<TextView>(R.id.course_tv).setTextColor(normalColor)

        if (selectView(tv, findViewById<TextView>(R.id.account_tv)))
            findViewById<TextView>(R.id.account_tv).setTextColor(normalColor)

        if (selectView(tv, findViewById<TextView>(R.id.live_tv)))
            findViewById<TextView>(R.id.live_tv).setTextColor(normalColor)

        tv.setTextColor(activeColor)

        // selectView returns true when the views differ, so the matching icon takes the active
        // drawable and the rest take the default one. For example, passing home_iv makes the home
        // icon active and the other four default.
        findViewById<ImageView>(R.id.home_iv).setImageDrawable(
                getDrawable(if (selectView(iv, findViewById<ImageView>(R.id.home_iv)))
                    R.drawable.ic_tapbar_icon_home_default
                else
                    R.drawable.ic_tapbar_icon_home_active)
        )

        findViewById<ImageView>(R.id.category_iv).setImageDrawable(
                getDrawable(if (selectView(iv, findViewById<ImageView>(R.id.category_iv)))
                    R.drawable.ic_tapbar_icon_item_default
                else
                    R.drawable.ic_tapbar_icon_item_active)
        )
        findViewById<ImageView>(R.id.course_iv).setImageDrawable(
                getDrawable(if (selectView(iv, findViewById<ImageView>(R.id.course_iv)))
                    R.drawable.ic_tapbar_icon_mycourse_default
                else
                    R.drawable.ic_tapbar_icon_mycourse_active)
        )
        findViewById<ImageView>(R.id.account_iv).setImageDrawable(
                getDrawable(if (selectView(iv, findViewById<ImageView>(R.id.account_iv)))
                    R.drawable.ic_tapbar_icon_myself_default
                else
                    R.drawable.ic_tapbar_icon_myself_active)
        )

        findViewById<ImageView>(R.id.live_iv).setImageDrawable(
                getDrawable(if (selectView(iv, findViewById<ImageView>(R.id.live_iv)))
                    R.drawable.ic_tapbar_live_default
                else
                    R.drawable.ic_tapbar_live_active)
        )
    }

    /**
     * True when the two views have different ids; callers use it as "not the selected tab".
     */
    private fun selectView(v1: View, v2: View): Boolean {
        return v1.id != v2.id
    }

    /**
     * The permission helper is created lazily and reused. Only a granted camera permission opens
     * the scanner, whose result comes back in onActivityResult under REQUEST_CODE_SCAN.
     */
    fun goScanner() {
        if (null == mPermissions) {
            mPermissions = RxPermissions(this)
        }

        mPermissions!!.request(Manifest.permission.CAMERA).subscribe { b ->
            if (b!!) {
                val intent = Intent(this@HomeActivity, CaptureActivity::class.java)

                // 扫码配置：提示音、震动、扫描框颜色等
                val config = ZxingConfig()
                config.isPlayBeep = true
                config.isShake = true
                config.isDecodeBarCode = true//是否扫描条形码
                config.reactColor = R.color.top_bar_orange//设置扫描框四个角的颜色
                config.frameLineColor = R.color.colorAccent//设置扫描框边框颜色
                config.isFullScreenScan = false//只在扫描框中扫描

                // The scanner reads this config from the extra keyed "zxingConfig", so the key
                // must stay the same.
                intent.putExtra("zxingConfig", config as Serializable)
                startActivityForResult(intent, REQUEST_CODE_SCAN)
            } else {
                showToast("请打开相机权限")
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent lets later reads of intent, such as choicePage in onStart
        // and analysisPush, see the new extras.
        setIntent(intent)
        analysisPush()
    }

    override fun onStart() {
        super.onStart()
        // choicePage runs on every start but acts only while a page_type extra is present, and it
        // clears the intent after reading one.
        choicePage()
        analysisPush()
        getTopband()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_SCAN) {
                if (data != null) {

                    val content = data.getStringExtra("codedContent")
                    CommUtil.Log_i("扫描二维码: %s", content)
                    // Only codes for this host are accepted. Course links go to the course
                    // detail page and anything else under the host opens in WebActivity.
                    val scanUri = Uri.parse(content)
                    // The scheme and host must both match exactly; any other code only shows a
                    // toast.
                    if (scanUri.scheme == "http" && scanUri.host == "www.scan-host.example") {
                        // The id sent to the server is the text after the last slash. For example,
                        // a code ending in /course/123 sends 123.
                        if (content.contains("course")) {
                            // The loading indicator is dismissed on both success and failure.
                            showLoading(false, "")
                            RequestManager.getIntance().getCourseSetId(content.substring(content.lastIndexOf("/") + 1, content.length), object : BaseObserver<CourseSetIdBean>() {
                                override fun onSuccess(courseSetIdBean: CourseSetIdBean) {
                                    dismissLoading()
                                    startActivity(CourseDetailActivity::class.java, "courseId", courseSetIdBean.getCourseSetId())
                                }

                                override fun onFailed(errorCode: Int, e: Throwable) {
                                    dismissLoading()
                                    doNetError(false, errorCode, e)
                                }
                            })
                            CommUtil.Log_e("扫描二维码: %s", content.substring(content.lastIndexOf("/") + 1, content.length))
                        } else {
                            WebActivity.StartWebActivity(this, content)
                        }

                    } else {
                        showToast("暂不支持该类型二维码")
                    }
                }
            } else if (requestCode == 122) {
                // Switches to the study tab and passes the returned extras on as its arguments.
                // This assumes data is not null.
                changePage(R.id.course, data!!.extras)
            } else {
                // Any other request code is forwarded to the study fragment, if it exists.
                mStudy?.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    /**
     * Always switches to the category tab. The label is applied only when the fragment held in
     * mCategory is a CategoryFragment; a null or other fragment just gets the tab switch.
     */
    private fun runAction(label: String) {
        changePage(R.id.category, null)
        if (mCategory is CategoryFragment)
            (mCategory as CategoryFragment).checkLabel(label)
    }

    override fun onGetAdInfoSuccess(banner: Banner) {
        // The popup ad takes precedence over the notification prompt. For example, on the home tab
        // with isDisPlay equal to 1, the ad is shown and no notification guide appears in the same
        // call.
        var showNotification = true
        if (selectedId == R.id.home) {
            if (banner.isDisPlay != null && banner.isDisPlay == 1) {
                showNotification = false
                showPopAd()
            }
        }

        // The guide appears only when notifications are off for this app, no ad was shown, and the
        // remind preference is true.
        if (!CommUtil.isNotificationEnabled(this) && showNotification) {
            if (SharePreferUtil.getInstence().remind) {
                //开启引导弹窗
                showOpenNotificationDialog()
            }
        }
    }

    /**
     * 页面跳转
     */
    private fun choicePage() {
        pageType = intent.getStringExtra(PAGETYPE)
        if (TextUtils.isEmpty(pageType)) return
        // Only STUDY and ACCOUNT switch tabs; HOME and unknown values change nothing here.
        when (pageType) {
            STUDY
            //学习
            -> changePage(R.id.course, null)
            ACCOUNT
            //个人
            -> changePage(R.id.account, null)
        }

        // An empty intent stops the same extra from switching the page again on the next onStart.
        setIntent(Intent())

    }


    companion object {

        /**
         * Extra keys and page_type values read by initModelObserver and choicePage.
         */
        const val CATGROY = "catgroy"
        const val PAGETYPE = "page_type"
        const val HOME = "home"
        const val STUDY = "study"
        const val ACCOUNT = "account"
    }

    private fun getInfo() {
        RequestManager.getIntance().getCourseImg(object : Observer<ResponseBody> {
            override fun onNext(t: ResponseBody) {
                val homeCourseBean = Gson().fromJson<HomeCourseBean>(t.string(), HomeCourseBean::class.java)
                // The dialog is built only when state is "Success" and a result is present. Other
                // responses leave the flag at 0 so a later resume asks again.
                if (homeCourseBean.state == "Success") {
                    if (homeCourseBean.content.result != null) {
                        val view = LayoutInflater.from(this@HomeActivity).inflate(R.layout.dialog_homecourse, null)
                        val ImHome = view.findViewById<ImageView>(R.id.home_iv)
                        val ImDel = view.findViewById<ImageView>(R.id.iv_close)
                        GlideUtil.RoundCornerImg(this@HomeActivity, homeCourseBean.content.result.school.coverUrl, ImHome)
                        DialogPlus.newDialog(this@HomeActivity)
                                .setContentHolder(ViewHolder(view))
                                .setGravity(Gravity.CENTER)
                                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                                .setContentWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                                .setOnClickListener { dialog, it ->
                                    when (it.id) {
                                        // Close only dismisses the dialog, while tapping the cover
                                        // opens the study tab and then dismisses it.
                                        R.id.iv_close -> dialog.dismiss()
                                        R.id.home_iv -> {
                                            changePage(R.id.course, null)
                                            dialog.dismiss()
                                        }
                                    }
                                }
                                .setContentBackgroundResource(R.color.transparent)
                                .create()
                                .show()
                        // Setting -2 stops onResume from requesting the promo again until onCreate
                        // resets the flag to 0.
                        SharePreferUtil.getInstence().setShowSchoolInfo(-2)
                    }
                }
            }

            override fun onSubscribe(d: Disposable) {

            }

            // Network errors are dropped without any message, and the flag stays 0.
            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        })
    }
}
