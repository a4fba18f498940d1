/*
 * Shows a painting with its review: the presenter pushes student info, review text and a list of
 * review points into this view, Glide loads the painting, and each point is drawn as a pulsing
 * marker placed at its fractional position over the image. A marker can only be placed once the
 * point list has arrived and the image view has a nonzero measured size. Two flags and a Handler
 * coordinate these events: data arrival and image load each post messages that measure the view
 * and then rebuild every marker. Tapping a marker fills and shows the review panel, and tapping
 * the panel hides it again.
 */
package com.online.aiyi.dbteacher.activity

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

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
import com.online.aiyi.bean.v3.PaintingPointBean
import com.online.aiyi.dbteacher.contract.TPaintingDetailContract
import com.online.aiyi.dbteacher.presenter.TPaintingDetailPresenter
import com.online.aiyi.util.CommUtil

import java.security.MessageDigest

class TPaintingDetailActivity : BaseActivity(), TPaintingDetailContract.TPaintingDetailView {
    override fun getContentId() = R.layout.activity_tpainting_detail

    private var mPresenter: TPaintingDetailPresenter? = null

    private var detailReviewPoint: List<PaintingPointBean> = ArrayList()

    //数据是否准备完成
    private var isEvaluateDataReady = false
    //图片是否准备完成
    private var imgReady = false

    /**
     * Holds the infinite animator of each marker on screen, so rebuilding the markers and
     * onDestroy can cancel them all before the views are dropped.
     */
    private val pointAnims = ArrayList<AnimatorSet>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // From Lollipop on, the status bar is made transparent so the layout draws beneath it;
        // older versions fall back to a translucent status bar.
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

        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }

        findViewById<RelativeLayout>(R.id.rl_point_review).setOnClickListener {
            findViewById<RelativeLayout>(R.id.rl_point_review).visibility = View.GONE
        }

        // Uses a safe call, so nothing is read from the intent if the presenter has not been
        // created yet.
        mPresenter?.paramDataFromIntent(intent)
    }

    override fun initModelObserver() {
        // The layout extends under the status bar, so this spacer is sized to the status bar
        // height to push the content below it.
        findViewById<View>(R.id.state_bar).layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,CommUtil.getStatusBarHeight(this) )
        mPresenter = TPaintingDetailPresenter(this)
    }

    @SuppressLint("SetTextI18n")
    private fun addReviewPoint(pointBean: PaintingPointBean, position: Int) {
        // The parent is passed only so the inflated root gets RelativeLayout params; attachToRoot
        // is false because addView below attaches it with adjusted margins.
        val pointView = LayoutInflater.from(this).inflate(R.layout.view_evaluate_point, findViewById<RelativeLayout>(R.id.rl_point_parent), false)

        pointView.id = position
        val layoutParams: RelativeLayout.LayoutParams = pointView.layoutParams as RelativeLayout.LayoutParams

        // client_x and client_y are fractions of the image size, offset by half the marker size to
        // center it; e.g. client_x 0.5, width 1000, marker width 40 gives leftMargin 480.
        layoutParams.leftMargin = (pointBean.client_x * showViewWidth - (layoutParams.width / 2)).toInt()
        layoutParams.topMargin = (pointBean.client_y * showViewHeight - (layoutParams.height / 2)).toInt()

        pointView.setOnClickListener {
            findViewById<TextView>(R.id.tv_point_type).text = pointBean.canvastype
            findViewById<TextView>(R.id.tv_point_score).text = "${pointBean.score}分"
            findViewById<TextView>(R.id.tv_point_content).text = pointBean.countenst
            findViewById<RelativeLayout>(R.id.rl_point_review).visibility = View.VISIBLE
        }

        val contract = pointView.findViewById<ImageView>(R.id.iv_anim)
        // Each axis scales 1 to 0.6 to 1 and then reverses forever, which makes the marker pulse.
        val contractScaleY = ObjectAnimator.ofFloat(contract, "scaleY", 1f, 0.6f, 1f);
        contractScaleY.repeatCount = ObjectAnimator.INFINITE
        contractScaleY.repeatMode = ObjectAnimator.REVERSE
        val contractScaleX = ObjectAnimator.ofFloat(contract, "scaleX", 1f, 0.6f, 1f);
        contractScaleX.repeatCount = ObjectAnimator.INFINITE
        contractScaleX.repeatMode = ObjectAnimator.REVERSE

        val animSet = AnimatorSet()
        animSet.play(contractScaleX).with(contractScaleY)
        animSet.duration = 2000
        animSet.start()
        pointAnims.add(animSet)

        // Markers are added in list order into an emptied container, so position matches the
        // current child count.
        findViewById<RelativeLayout>(R.id.rl_point_parent).addView(pointView, position, layoutParams)
    }

    /**
     * These stay 0 until measuredImageView reads the laid-out image size, and a 0 height is what
     * makes msgComplete retry.
     */
    private var showViewWidth = 0
    private var showViewHeight = 0

    private val msgComplete = 1
    private val msgViewInflate = 2

    @SuppressLint("HandlerLeak")
    internal var mHandler: Handler? = Handler(Handler.Callback {
        when (it.what) {
            msgComplete -> {
                // Without a measured height the markers cannot be placed, so measurement is
                // retried in 200 ms; this repeats until the image view reports a nonzero height.
                if (showViewHeight == 0) {
                    it.target.sendEmptyMessageDelayed(msgViewInflate, 200)
                } else {
                    try {
                        // Old animators and markers are cleared first, so repeated msgComplete
                        // messages rebuild the markers instead of stacking duplicates.
                        pointAnims.forEach { anim -> anim.cancel() }
                        pointAnims.clear()
                        findViewById<RelativeLayout>(R.id.rl_point_parent).removeAllViews()
                        for (bean in detailReviewPoint) {
                            addReviewPoint(bean, detailReviewPoint.indexOf(bean))
                        }
                    }catch (e: Exception){
                        e.printStackTrace()
                    }
                }
            }
            msgViewInflate -> {
                // Marks the image as ready even when this message came from the retry path, so the
                // next measurement only waits on the review data.
                imgReady = true
                try {
                    measuredImageView()
                }catch (e: Exception){
                    e.printStackTrace()
                }
            }
        }
        // Returning false also lets the Handler's own handleMessage run, which does nothing here.
        return@Callback false
    })

    private fun measuredImageView() {
        // Both the data and the image must be ready; whichever arrives second triggers the actual
        // measurement.
        if (!isEvaluateDataReady) return
        if (!imgReady) return
        // post defers the read until after the pending layout pass, so the measured size reflects
        // the height set by the Glide transformation.
        findViewById<ImageView>(R.id.iv_show).post {
            showViewWidth = findViewById<ImageView>(R.id.iv_show).measuredWidth
            showViewHeight = findViewById<ImageView>(R.id.iv_show).measuredHeight
            mHandler?.sendEmptyMessage(msgComplete)
            CommUtil.Log_e("width : ${findViewById<ImageView>(R.id.iv_show).measuredWidth} height : ${findViewById<ImageView>(R.id.iv_show).measuredHeight}")
        }
    }

    override fun setDetailReviewList(review: List<PaintingPointBean>?) {
        // A null list still marks the data as ready but keeps the previous points; an empty list
        // rebuilds the container with no markers.
        isEvaluateDataReady = true
        review?.let {
            detailReviewPoint = review
            mHandler?.sendEmptyMessage(msgComplete)
        }
    }

    override fun setStudentIcon(url: String?) {
        Glide.with(this)
                .load(url)
                .apply(RequestOptions.circleCropTransform().error(R.drawable.ic_re_user).placeholder(R.drawable.ic_re_user))
                .into(findViewById(R.id.iv_user_head))
    }

    override fun setStudentLabel(label: String?) {
        findViewById<TextView>(R.id.tv_content).text = label
    }

    override fun setStudentName(name: String?) {
        findViewById<TextView>(R.id.tv_user_name).text = name
    }

    @SuppressLint("CheckResult")
    override fun setShowImg(url: String) {
        Glide.with(this)
                .load(url)
                .apply(RequestOptions.bitmapTransform(object : Transformation<Bitmap> {
                    // Glide runs transformations off the main thread, which is why the view
                    // resizing below is posted with runOnUiThread.
                    override fun transform(context: Context, resource: Resource<Bitmap>, outWidth: Int, outHeight: Int): Resource<Bitmap> {
                        val width = resource.get().width
                        val height = resource.get().height
                        val field2 = resource.get().height.toFloat() * outWidth * 1.0f
                        CommUtil.Log_e("bitmapTransform" + outWidth.toString() + " " + outHeight.toString() + " " + width + " " + height + "  " + (field2 / resource.get().width).toInt())
                        // resize the image and point container to the scaled bitmap height
                        runOnUiThread {
                            // The height that keeps the bitmap's aspect ratio at outWidth; e.g. an
                            // 800x600 bitmap at outWidth 1080 gives 600 × 1080 / 800 = 810.
                            val field1 = resource.get().height.toFloat() * outWidth * 1.0f
                            val resultHeight = (field1 / resource.get().width).toInt()
                            val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, resultHeight)

                            findViewById<ImageView>(R.id.iv_show).layoutParams = params
                            // The marker container gets the same size as the image, so fractional
                            // point coordinates map onto the painting's pixels.
                            findViewById<RelativeLayout>(R.id.rl_point_parent).layoutParams = params
                        }
                        // The bitmap itself is returned unchanged; only the views are resized.
                        return resource
                    }

                    override fun updateDiskCacheKey(messageDigest: MessageDigest) {

                    }
                }))
                .listener(object : RequestListener<Drawable> {
                    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                        target.getSize { width, height ->
                            CommUtil.Log_e("onSizeReady" + width.toString() + " " + height.toString())
                        }
                        CommUtil.Log_e("resource ${resource.intrinsicWidth} ${resource.intrinsicHeight}")
                        imgReady = true
                        // The 200 ms delay leaves time for the layout change made in transform
                        // before msgViewInflate measures the view.
                        mHandler?.sendEmptyMessageDelayed(msgViewInflate, 200)
                        // Returning false lets Glide go on to set the drawable into the ImageView.
                        return false
                    }

                    override fun onLoadFailed(e: GlideException?, model: Any, target: Target<Drawable>, isFirstResource: Boolean): Boolean {

                        // Returning false leaves failure handling to Glide; imgReady stays false,
                        // so markers appear only if a msgViewInflate retry sets it.
                        return false
                    }
                }).into(findViewById<ImageView>(R.id.iv_show))
    }

    override fun setReviewDetail(reviewDetail: String) {
        findViewById<TextView>(R.id.tv_review).text = reviewDetail
    }

    override fun setReviewLevel(level: String) {
        findViewById<TextView>(R.id.tv_level).text = level
    }

    override fun setUpdateTime(time: String) {
        findViewById<TextView>(R.id.tv_time).text = time
    }

    override fun onDestroy() {
        // The pulse animators repeat forever, so they are cancelled here before the activity is
        // torn down and the presenter detached.
        pointAnims.forEach { anim -> anim.cancel() }
        pointAnims.clear()
        super.onDestroy()
        mPresenter?.onDetach()
    }
}
