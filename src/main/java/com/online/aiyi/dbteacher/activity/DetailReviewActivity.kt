/*
 * An Android screen where a reviewer marks points on a painting image, giving each a score, a
 * level and a text comment. The presenter created in initModelObserver reads the intent and calls
 * back into this view through swapPaintingCanvasType, setShowImg, setDefaultPoint and
 * addReviewPoint. Point positions are kept as fractions of the image size and turned into pixel
 * margins only after the image has been measured. Two flags, isEvaluateDataReady and imgReady,
 * gate that measuring, and handler messages 1 and 2 retry until the image has a non-zero height.
 * One review panel serves both new points and existing points, and the Boolean tags on tv_save and
 * tv_delete tell the two modes apart.
 */
package com.online.aiyi.dbteacher.activity

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SizeReadyCallback
import com.bumptech.glide.request.target.Target
import com.online.aiyi.R
import com.online.aiyi.base.BaseActivity
import com.online.aiyi.bean.v3.PaintingLevelBean
import com.online.aiyi.bean.v3.PaintingPointBean
import com.online.aiyi.dbteacher.contract.DetailReviewContract
import com.online.aiyi.dbteacher.presenter.DetailReviewPresenter
import com.online.aiyi.util.CommUtil
import com.online.aiyi.widgets.AutoLinefeedLayout
import com.online.aiyi.widgets.addEditLengthFilter

import kotlinx.android.synthetic.main.activity_detail_review.*

import java.security.MessageDigest

class DetailReviewActivity : BaseActivity(), DetailReviewContract.DetailReviewView {
    private var mPresenter: DetailReviewPresenter? = null
    private var gestureDetector: GestureDetector? = null
    /**
     * Set either from a tap or from an opened point, and read by getNewPaintingPointBean. For
     * example, a tap at x=300 on a 600-wide image stores 0.5.
     */
    private var clientX  = 0f //点击的view的位置 百分比
    private var clientY  = 0f
    /**
     * Marker and label of the point currently being edited. removeOldView acts only when both are
     * set, and resetReviewViews clears them.
     */
    private var oldView: View? = null
    private var oldLabelView: View? = null
    /**
     * Pixel size of iv_show, copied in measuredImageView. Both stay 0 until the image is measured,
     * and message 1 keeps retrying while the height is 0.
     */
    private var showViewWidth = 0
    private var showViewHeight = 0
    /**
     * Bean of the point opened by tapping its marker. It is null while a new point is being
     * created.
     */
    private var oldPaintingPointBean: PaintingPointBean? = null
    private var isEvaluateDataReady = false
    private var imgReady = false
    /**
     * Points drawn once both flags are true. If the presenter passes null, the previous list is
     * kept.
     */
    private var mDefaultPointList: List<PaintingPointBean> = mutableListOf()

    override fun getContentId(): Int {
        return R.layout.activity_detail_review
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // From Lollipop on, the status bar is drawn transparent over the content. Older versions
        // use the translucent status flag instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_OVERSCAN)
            window.statusBarColor = Color.TRANSPARENT
        }else{
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
        super.onCreate(savedInstanceState)
    }

    override fun initView(savedInstanceState: Bundle?) {
        addEditLengthFilter(this, edit_review, 150)
        initListener()
        // Besides hiding the panel, this gives tv_save and tv_delete their Boolean tags. The click
        // handlers cast those tags with `as Boolean`, so they must be set before the first click.
        dismissReview()
        // Only runs if initModelObserver has already created the presenter; otherwise the safe
        // call does nothing.
        mPresenter?.paramDataFromIntent(intent)
    }

    override fun initModelObserver() {
        mPresenter = DetailReviewPresenter(this)
    }

    @SuppressLint("SetTextI18n")
    private fun initListener() {
        gestureDetector = GestureDetector(this, object : GestureDetector.OnGestureListener {
            override fun onShowPress(e: MotionEvent?) {
            }

            override fun onSingleTapUp(e: MotionEvent?): Boolean {
                Log.e("rl_point_parent", "onSingleTapUp point(${e?.x},${e?.y}), View size(width:${iv_show.width}, height:${iv_show.height})")
                // Converts the tap into fractions of the image size. For example, (300, 200) on a
                // 600×400 image gives (0.5, 0.5). The panel then opens in new-point mode with the
                // fields left as the last reset made them.
                clientX = e!!.x / iv_show.width
                clientY = e.y / iv_show.height
                Log.e("rl_point_parent", "onSingleTapUp client($clientX,$clientY)")
                showReview(null)
                return false
            }

            override fun onDown(e: MotionEvent?): Boolean {
                return false
            }

            override fun onFling(e1: MotionEvent?, e2: MotionEvent?, velocityX: Float, velocityY: Float): Boolean {
                return false
            }

            override fun onScroll(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float): Boolean {
                return false
            }

            override fun onLongPress(e: MotionEvent?) {

            }

        })
        // Returning true keeps the parent receiving the rest of each gesture, including the up
        // event that the detector needs before it can report a single tap.
        rl_point_parent.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                gestureDetector?.onTouchEvent(event)
                return true
            }
        })
        // A non-zero height is pinned as the layout height, while 0 leaves the layout alone. In
        // both cases gl_ranking_type_parent is asked to register its listener again.
        al_ranking_parent.heightChangeListener = object : AutoLinefeedLayout.OnHeightChangeListener {
            override fun onHeightChange(height: Int) {
                if (height == 0) {
                } else {
                    val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height)
                    al_ranking_parent.layoutParams = params
                }
                gl_ranking_type_parent.registerListenerManually()
            }

        }
        tv_cancel.setOnClickListener {
            finish()
        }
        tv_close_pop.setOnClickListener {
            dismissReview()
        }
        iv_subtract_core.setOnClickListener {
            // Decrements the score but never below 0, so "5" becomes "4" and "0" stays "0".
            edit_core.setText(if (edit_core.text.toString().toInt() > 0) (edit_core.text.toString().toInt() - 1).toString() else 0.toString())
        }
        iv_add_core.setOnClickListener {
            // Increments the score but never above 100.
            edit_core.setText(if (edit_core.text.toString().toInt() < 100) (edit_core.text.toString().toInt() + 1).toString() else 100.toString() + "")
        }
        edit_core.addTextChangedListener(object : TextWatcher {
            // Each setText call here fires this watcher again, so the text is normalized step by
            // step until no rule applies. For example, "" becomes "0", "150" becomes "100", and
            // "007" becomes "07" and then "7".
            override fun afterTextChanged(s: Editable?) {
                if (TextUtils.isEmpty(s.toString())) {
                    edit_core.setText(0.toString())
                } else {
                    if (s.toString().toInt() < 0) {
                        edit_core.setText(0.toString())
                    }
                    if (s.toString().toInt() > 100) {
                        edit_core.setText(100.toString())
                    }
                    if (s.toString().length > 1 && s.toString().startsWith("0")) {
                        val ss = s.toString().substring(1)
                        edit_core.setText(ss)
                        edit_core.setSelection(ss.length)
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
        tv_save.setOnClickListener {
            // A true tag means an existing point is open, so it is updated. A false tag adds a new
            // point.
            if (tv_save.tag as Boolean) {
                mPresenter?.updatePointReview()
            } else {
                mPresenter?.addPointReview()
            }
        }
        tv_delete.setOnClickListener {
            // A point is removed only in edit mode. In new-point mode this button just cancels,
            // and both cases close the panel.
            if (tv_delete.tag as Boolean) {
                mPresenter?.removePointReview()
            }
            dismissReview()
        }
        tv_complete.setOnClickListener {
            mPresenter?.doComplete()
        }
    }

    override fun removeOldView() {
        if (oldView != null && oldLabelView != null) {
            rl_point_parent.removeView(oldLabelView)
            rl_point_parent.removeView(oldView)
        }
    }

    override fun dismissReview() {
        review_parent.visibility = View.GONE
        resetReviewViews()
    }

    private fun showReview(pointBean: PaintingPointBean?) {
        // With a bean, its stored position replaces clientX/Y so that saving keeps the point where
        // it was. The fields and the level button are filled from the bean. With null, the tapped
        // position and the current fields are used.
        if (pointBean != null) {
            oldPaintingPointBean = pointBean
            clientX = pointBean?.client_x?.toFloat()!!
            clientY = pointBean?.client_y?.toFloat()!!
            edit_core.setText(pointBean.score)
            edit_review.setText(pointBean.countenst)
            for (i in 0 until al_ranking_parent.childCount) {
                // The first button whose text equals the bean's canvastype is checked. If none
                // matches, the check state is left as it is.
                if (TextUtils.equals(pointBean.canvastype,
                                (al_ranking_parent.getChildAt(i) as RadioButton).text)) {
                    (al_ranking_parent.getChildAt(i) as RadioButton).isChecked = true
                    break
                }
            }
        }
        review_parent.visibility = View.VISIBLE
    }

    override fun getNewPaintingPointBean(): PaintingPointBean {
        val paintingPointBean = PaintingPointBean()
        paintingPointBean.countenst = edit_review.text.toString()
        paintingPointBean.client_x = clientX.toDouble()
        paintingPointBean.client_y = clientY.toDouble()
        // Both the key and the type come from the checked button's tag. They stay null if no level
        // is checked.
        paintingPointBean.canvaskey = (gl_ranking_type_parent.getCheckedButton()?.tag as PaintingLevelBean?)?.key
        paintingPointBean.canvastype = (gl_ranking_type_parent.getCheckedButton()?.tag as PaintingLevelBean?)?.name
        paintingPointBean.score = edit_core.text.toString()
        return paintingPointBean
    }

    override fun getOldPaintingPointBean(): PaintingPointBean? {
        return oldPaintingPointBean
    }

    override fun addReviewPoint(pointBean: PaintingPointBean, position: Int) {
        val pointView = LayoutInflater.from(this).inflate(R.layout.view_evaluate_point,
                rl_point_parent, false)
        // The view id is the list position plus one.
        pointView.id = position + 1
        val layoutParams = pointView.layoutParams as RelativeLayout.LayoutParams
        // Centres the marker on the stored fraction. For example, client_x 0.25, showViewWidth 800
        // and a marker width of 40 give 200 − 20 = 180.
        layoutParams.leftMargin = (pointBean.client_x * showViewWidth - layoutParams.width / 2).toInt()
        layoutParams.topMargin = (pointBean.client_y * showViewHeight - layoutParams.height / 2).toInt()

        val ivAnim = pointView.findViewById(R.id.iv_anim) as ImageView
        // Pulses the marker between full size and 60% forever. The detach listener cancels the
        // pulse once removeView or removeAllViews takes the marker out.
        val animatorY = ObjectAnimator.ofFloat(ivAnim, "scaleY", 1f, 0.6f, 1f)
        animatorY.repeatCount = -1
        animatorY.repeatMode = ValueAnimator.REVERSE
        val animatorX = ObjectAnimator.ofFloat(ivAnim, "scaleX", 1f, 0.6f, 1f)
        animatorX.repeatCount = -1
        animatorX.repeatMode = ValueAnimator.REVERSE
        val animatorSet = AnimatorSet()
        animatorSet.play(animatorX).with(animatorY)
        animatorSet.duration = 2000
        animatorSet.start()
        pointView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}
            override fun onViewDetachedFromWindow(v: View) {
                animatorSet.cancel()
            }
        })
        rl_point_parent.addView(pointView, layoutParams)
        val labelView = LayoutInflater.from(this)
                .inflate(R.layout.view_evaluate_label, rl_point_parent, false) as TextView
        labelView.text = pointBean.canvastype
        val labelParam = (labelView.layoutParams as RelativeLayout.LayoutParams)
        labelParam.topMargin = (pointBean.client_y * showViewHeight - layoutParams.height / 2).toInt()
        // The label goes to the right of the marker unless its text and padding would run past the
        // image's right edge, in which case it goes to the left. For example, x=780 with a marker
        // width of 40 and label width 80 on an 800-wide image gives 880 > 800, so leftMargin = 780
        // − 20 − 80 = 680.
        if (pointBean.client_x * showViewWidth + layoutParams.width / 2 + labelView.paint.measureText(pointBean.canvastype) + labelView.paddingStart + labelView.paddingEnd > showViewWidth) {
            labelParam.leftMargin = (pointBean.client_x * showViewWidth - layoutParams.width / 2 - labelView.paint.measureText(pointBean.canvastype) - labelView.paddingStart - labelView.paddingEnd).toInt()
        } else {
            labelParam.leftMargin = (pointBean.client_x * showViewWidth + layoutParams.width / 2).toInt()
        }
        rl_point_parent.addView(labelView, labelParam)
        // Tapping either the marker or its label records them as the edit target, switches the
        // buttons to delete/save mode and opens the panel with this bean.
        pointView.setOnClickListener {
            oldView = pointView
            oldLabelView = labelView
            tv_delete.tag = true
            tv_delete.text = "删除"
            tv_save.tag = true
            tv_save.text = "保存"
            showReview(pointBean)
        }
        labelView.setOnClickListener {
            oldView = pointView
            oldLabelView = labelView
            tv_delete.tag = true
            tv_delete.text = "删除"
            tv_save.tag = true
            tv_save.text = "保存"
            showReview(pointBean)
        }

    }

    /**
     * Returns the panel to new-point mode: the level is unchecked, the score is 0, the text is
     * empty, the tags are false and no point is the edit target.
     */
    private fun resetReviewViews() {
        gl_ranking_type_parent.clearCheck()
        edit_core.setText(0.toString())
        edit_review.setText("")
        tv_delete.tag = false
        tv_delete.text = "取消"
        tv_save.tag = false
        tv_save.text = "新增"
        review_parent.scrollTo(0, 0)
        oldView = null
        oldLabelView = null
        oldPaintingPointBean = null
    }

    override fun getContext(): Activity {
        return this
    }

    override fun swapPaintingCanvasType(levels: List<PaintingLevelBean>) {
        // Each level becomes a RadioButton whose tag holds the level bean, which
        // getNewPaintingPointBean reads back. The id comes from indexOf, so equal levels share the
        // first one's index.
        for (level in levels) {
            val itemView = LayoutInflater.from(this).inflate(R.layout.item_painting_level,
                    al_ranking_parent, false) as RadioButton
            itemView.text = level.name
            itemView.id = levels.indexOf(level)
            itemView.tag = level
            al_ranking_parent.addView(itemView)
        }
        al_ranking_parent.requestLayout()
    }

    override fun setShowImg(url: String) {
        Glide.with(this)
            .load(url)
            .apply(RequestOptions.bitmapTransform(object : Transformation<Bitmap> {
                // Returns the bitmap unchanged but resizes iv_show and rl_point_parent to the
                // image's aspect ratio at the target width. For example, outWidth 1080 and a
                // 2000×1500 bitmap give a height of 810. Glide runs transformations off the main
                // thread, so the layout change is posted with runOnUiThread.
                override fun transform(context: Context, resource: Resource<Bitmap>, outWidth: Int, outHeight: Int): Resource<Bitmap> {
                    var width = resource.get().width
                    val height = resource.get().height
                    val newHeight = resource.get().height.toFloat() * outWidth.toFloat() * 1.0f
                    CommUtil.Log_e("bitmapTransform" + outWidth + " " + outHeight + " " + width + " " + height + "  " + (newHeight / resource.get().width).toInt())
                    runOnUiThread {
                        val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                (resource.get().height.toFloat() * outWidth.toFloat() * 1.0f / resource.get().width).toInt())
                        iv_show.layoutParams = params
                        rl_point_parent.layoutParams = params
                    }
                    return resource
                }
                override fun updateDiskCacheKey(messageDigest: MessageDigest) {}
            }))
            .listener(object : RequestListener<Drawable> {
                // Marks the image as ready and asks for a re-measure 200 ms later, giving the new
                // layout params time to apply. Returning false lets Glide put the drawable into
                // iv_show. On failure imgReady stays false, so the default points are not drawn.
                override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    target?.getSize(object : SizeReadyCallback {
                        override fun onSizeReady(width: Int, height: Int) {
                            CommUtil.Log_e("onSizeReady" + width + " " + height)
                        }
                    })
                    CommUtil.Log_e("resource " + resource.getIntrinsicWidth() + " " + resource.getIntrinsicHeight())
                    imgReady = true
                    mHandler?.sendEmptyMessageDelayed(2, 200)
                    return false
                }

                override fun onLoadFailed(e: GlideException?, model: Any, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                    return false
                }

            })
            .into(iv_show)
    }

    override fun setDefaultPoint(defaultPointList: List<PaintingPointBean>?) {
        // Marks the data as ready even when the list is null, so a missing list still lets the
        // stored points be drawn.
        isEvaluateDataReady = true
        defaultPointList?.apply {
            mDefaultPointList = this
        }
        measuredImageView()
    }

    private fun measuredImageView() {
        // Needs both the data and the image. post defers the read until after the pending layout
        // pass, so the measured size reflects the resized view.
        if (isEvaluateDataReady && imgReady) {
            iv_show.post {
                showViewWidth = iv_show.measuredWidth
                showViewHeight = iv_show.measuredHeight
                mHandler?.sendEmptyMessage(1)
                CommUtil.Log_e("width : " + iv_show.measuredWidth + " height : " + iv_show.measuredHeight)
            }
        }
    }

    internal var mHandler: Handler? = Handler(Handler.Callback {
        when (it.what) {
            1 -> {
                // A height of 0 means layout has not finished yet. Message 2 re-runs measuring 200
                // ms later, looping until the height is non-zero.
                if (showViewHeight == 0) {
                    it.target.sendEmptyMessageDelayed(2, 200)
                } else {
                    // Clears every marker and label before redrawing, so repeated measuring does
                    // not stack duplicate points. indexOf gives equal beans the same id.
                    rl_point_parent.removeAllViews()
                    for (bean in mDefaultPointList) {
                        addReviewPoint(bean, mDefaultPointList.indexOf(bean))
                    }
                }
            }
            2 -> {
                imgReady = true
                measuredImageView()
            }
        }
        false
    })

    override fun onDestroy() {
        // Drops pending retry messages so that none of them touches views after the screen is
        // destroyed. The presenter is detached after super.onDestroy().
        mHandler?.removeCallbacksAndMessages(null)
        super.onDestroy()
        mPresenter?.onDetach()
    }

}
