/*
 * A teacher reviews a student's painting here: the presenter supplies the student details, the
 * level choices, the painting URL and the review points, and reads the finished review back when
 * posting. The painting loads through Glide, and its view and the point layer are resized to the
 * image's aspect ratio. Review points are placed only once both the point list and the image are
 * ready. The handler coordinates this: msgViewInflate triggers measurement, and msgComplete
 * rebuilds the markers from the measured size. Every marker's pulsing animator is tracked so it
 * can be cancelled before a rebuild and on destroy.
 */
package com.online.aiyi.dbteacher.activity

import android.animation.AnimatorSet
import android.animation.ObjectAnimator.ofFloat
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RelativeLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.online.aiyi.R
import com.online.aiyi.base.BaseActivity
import com.online.aiyi.bean.v3.PaintingLevelBean
import com.online.aiyi.bean.v3.PaintingPointBean
import com.online.aiyi.bean.v3.TeacherPaintingBean
import com.online.aiyi.dbteacher.contract.TPaintingJobContract
import com.online.aiyi.dbteacher.presenter.TPaintingJobPresenter
import com.online.aiyi.util.CommUtil
import com.online.aiyi.widgets.AutoLinefeedLayout
import com.online.aiyi.widgets.addEditLengthFilter

import kotlinx.android.synthetic.main.activity_tpainting_job.*

import java.security.MessageDigest

class TPaintingJobActivity : BaseActivity(),TPaintingJobContract.TPaintingJobView {
    override fun getContext(): Activity {
        return this
    }

    /**
     * Stays null until initModelObserver creates it, so every call to the presenter goes through a
     * safe call.
     */
    private var mPresenter: TPaintingJobPresenter? = null
    private var postTeacherPaintingBean: TeacherPaintingBean? = null
    /**
     * Measured size of iv_show; review point fractions are multiplied by these to get pixel
     * positions.
     */
    private var showViewWidth = 0
    private var showViewHeight = 0
    private var detailReviewPoint: List<PaintingPointBean> = mutableListOf()
    private val msgComplete = 1
    private val msgViewInflate = 2
    /**
     * Both flags must be true before measuredImageView does anything.
     */
    private var isEvaluateDataReady = false
    private var imgReady = false
    private val pointAnimators = mutableListOf<AnimatorSet>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // On Lollipop and later the window draws its own transparent status bar; older versions
        // fall back to a translucent status bar flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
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
        // Caps the review text at 300 characters.
        addEditLengthFilter(this, edit_review, 300)
        initListener()
        // Needs mPresenter from initModelObserver; if that hasn't run yet, the safe call skips
        // loading the intent data.
        mPresenter?.paramDataFromIntent(intent)
    }

    override fun initModelObserver() {
        // Pads the top by the status bar height, since the window draws behind the status bar.
        state_bar.layoutParams = RelativeLayout.LayoutParams(MATCH_PARENT, CommUtil.getStatusBarHeight(this))

        mPresenter = TPaintingJobPresenter(this)
    }

    override fun getContentId(): Int {
        return R.layout.activity_tpainting_job
    }

    private fun initListener() {
        iv_back.setOnClickListener {
            finish()
        }
        tv_detail_review.setOnClickListener {
            if (isFastClick()) return@setOnClickListener
            mPresenter?.gotoDetailReviewActivity()
        }
        // Pins the level layout to its reported height, ignoring zero, and registers the radio
        // group listener on every callback, including zero.
        al_ranking_parent.heightChangeListener = object : AutoLinefeedLayout.OnHeightChangeListener {
            override fun onHeightChange(height: Int) {
                if (height != 0) {
                    val params = LinearLayout.LayoutParams(MATCH_PARENT, height)
                    al_ranking_parent.layoutParams = params
                }
                level_group.registerListenerManually()
            }
        }
        tv_post.setOnClickListener {
            if (isFastClick()) return@setOnClickListener
            mPresenter?.postPaintingInfo()
        }
    }

    @SuppressLint("CheckResult")
    override fun setShowImg(url: String) {
        Glide.with(this)
                .load(url)
                .apply(RequestOptions.bitmapTransform(object : Transformation<Bitmap> {
                    // The bitmap comes back unchanged, and only the view heights are adjusted: a
                    // 1000x500 bitmap with outWidth 1080 gives 500*1080/1000 = 540.
                    override fun transform(context: Context, resource: Resource<Bitmap>, outWidth: Int, outHeight: Int): Resource<Bitmap> {
                        val width = resource.get().width
                        val height = resource.get().height
                        val scaledProduct = resource.get().height.toFloat() * outWidth * 1.0f
                        val scaledHeight = (scaledProduct / resource.get().width).toInt()
                        CommUtil.Log_e("bitmapTransform$outWidth $outHeight $width $height  $scaledHeight")
                        // Resize the image and the point layer to the scaled image height
                        runOnUiThread {
                            val imgHeight = ((resource.get().height.toFloat() * outWidth * 1.0f) / resource.get().width).toInt()
                            val layoutParams = RelativeLayout.LayoutParams(MATCH_PARENT, imgHeight)
                            iv_show.layoutParams = layoutParams
                            // Both views share one params object, so the point layer matches the
                            // image height exactly, as the point placement needs.
                            rl_point_parent.layoutParams = layoutParams
                        }
                        return resource
                    }

                    override fun updateDiskCacheKey(messageDigest: MessageDigest) {

                    }
                }))
                .listener(object : RequestListener<android.graphics.drawable.Drawable> {
                    override fun onLoadFailed(e: GlideException?, model: Any, target: Target<android.graphics.drawable.Drawable>, isFirstResource: Boolean): Boolean {
                        return false
                    }

                    // Returning false lets Glide set the drawable itself; measurement is delayed
                    // 200 ms so layout can settle first.
                    override fun onResourceReady(resource: android.graphics.drawable.Drawable, model: Any, target: Target<android.graphics.drawable.Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                        target.getSize { width, height ->
                            CommUtil.Log_e("onSizeReady$width $height")
                        }
                        CommUtil.Log_e("resource " + resource.intrinsicWidth + " " + resource.intrinsicHeight)
                        imgReady = true
                        mHandler?.sendEmptyMessageDelayed(msgViewInflate, 200)
                        return false
                    }

                })
                .into(iv_show)
    }

    /**
     * Reads the size inside post so it comes after layout, then hands off to msgComplete to place
     * the markers.
     */
    private fun measuredImageView() {
        if (isEvaluateDataReady && imgReady) {
            iv_show.post {
                showViewWidth = iv_show.measuredWidth
                showViewHeight = iv_show.measuredHeight
                mHandler?.sendEmptyMessage(msgComplete)

                CommUtil.Log_e("width : " + iv_show.measuredWidth + " height : " + iv_show.measuredHeight)
            }
        }
    }

    /**
     * The list position serves as both the view id and the child index in rl_point_parent.
     */
    private fun addReviewPoint(pointBean: PaintingPointBean, position: Int) {
        val view = LayoutInflater.from(this).inflate(R.layout.view_evaluate_point, rl_point_parent, false)
        view.id = position
        val params = (view.layoutParams as RelativeLayout.LayoutParams)
        // Centres the marker on the fractional point: client_x 0.5, width 1080 and marker width 40
        // give 540 - 20 = 520.
        params.leftMargin = (pointBean.client_x * showViewWidth - params.width / 2).toInt()
        params.topMargin = (pointBean.client_y * showViewHeight - params.height / 2).toInt()
        view.setOnClickListener {
        }
        val iv = view.findViewById<ImageView>(R.id.iv_anim)
        // Pulses the marker from 1 to 0.6 and back, repeating forever in reverse; the set is kept
        // so it can be cancelled.
        val y = ofFloat(iv, "scaleY", 1f, 0.6f, 1f)
        y.repeatCount = ValueAnimator.INFINITE
        y.repeatMode = ValueAnimator.REVERSE
        val x = ofFloat(iv, "scaleX", 1f, 0.6f, 1f)
        x.repeatCount = ValueAnimator.INFINITE
        x.repeatMode = ValueAnimator.REVERSE
        val set = AnimatorSet()
        set.play(x).with(y)
        set.duration = 2000
        set.start()
        pointAnimators.add(set)
        rl_point_parent.addView(view, position, params)
    }

    @SuppressLint("HandlerLeak")
    internal var mHandler: Handler? = Handler(Handler.Callback {
        when (it.what) {
            msgComplete -> {
                // setDetailReviewList can send msgComplete before the image has been measured, so
                // this asks for another measurement in 200 ms.
                if (showViewHeight == 0) {
                    // Image not measured yet, measure again shortly
                    it.target.sendEmptyMessageDelayed(msgViewInflate, 200)
                } else {
                    try {
                        // Clears the old markers and their animators first, so repeated
                        // msgComplete messages don't stack duplicates.
                        cancelPointAnimators()
                        rl_point_parent.removeAllViews()
                        for (bean: PaintingPointBean in detailReviewPoint) {
                            addReviewPoint(bean, detailReviewPoint.indexOf(bean))
                        }
                    }catch (e:Exception){
                        e.printStackTrace()
                    }
                }
            }
            msgViewInflate -> {
                // Marks the image ready before measuring, so this message alone can satisfy the
                // image half of the gate.
                imgReady = true
                try {
                    measuredImageView()
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }
        }
        // Returning false passes the message on to Handler.handleMessage, whose default does
        // nothing.
        false
    })

    override fun setDefaultPostTeacherPaintingBean(bean: TeacherPaintingBean) {
        postTeacherPaintingBean = bean
    }

    override fun setDetailReviewList(review: List<PaintingPointBean>?) {
        // The flag is set even for a null list; then the previous points, empty by default, stay
        // and no placement is triggered.
        isEvaluateDataReady = true
        if (null == review) {
            return
        }
        detailReviewPoint = review
        mHandler?.sendEmptyMessage(msgComplete)
    }

    override fun getPostTeacherPaintingBean(): TeacherPaintingBean? {
        // Copies the current UI state into the presenter's bean; returns null if the presenter
        // never supplied one.
        postTeacherPaintingBean?.countenst = edit_review.text.toString()
        // The level is null when no radio button is checked, because the tag cast is nullable.
        postTeacherPaintingBean?.levlel = (level_group.checkedButton?.tag as PaintingLevelBean?)?.name
        postTeacherPaintingBean?.list = detailReviewPoint
        return postTeacherPaintingBean
    }

    override fun setStudentLabel(label: String?) {
        tv_content.text = label
    }

    override fun setStudentName(name: String?) {
        tv_user_name.text = name
    }

    override fun setUpdateTime(time: String) {
        tv_time.text = time
    }

    override fun swapLevelList(levels: List<PaintingLevelBean>) {
        for (level in levels) {
            // Each level becomes a radio button whose id is its list index and whose tag is the
            // bean read back at post time.
            val radioButton = LayoutInflater.from(this).inflate(R.layout.item_painting_level, al_ranking_parent, false) as RadioButton
            radioButton.text = level.name
            radioButton.id = levels.indexOf(level)
            radioButton.tag = level
            al_ranking_parent.addView(radioButton)
        }
        al_ranking_parent.requestLayout()
    }

    override fun setStudentIcon(url: String?) {
        Glide.with(this)
                .load(url).apply(RequestOptions.circleCropTransform()
                .error(R.drawable.ic_re_user)
                .placeholder(R.drawable.ic_re_user))
                .into(iv_user_head)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mPresenter?.onActivityResult(requestCode, resultCode, data)
    }

    override fun commentSuccess() {
        // finish is posted to the UI thread, so the presenter may report success from any thread.
        runOnUiThread {
            finish()
        }
    }

    private fun cancelPointAnimators() {
        for (animator in pointAnimators) {
            animator.cancel()
        }
        pointAnimators.clear()
    }

    override fun onDestroy() {
        // The infinite animators are stopped before teardown, and the presenter is detached after
        // super.onDestroy.
        cancelPointAnimators()
        super.onDestroy()
        mPresenter?.onDetach()
    }
}
