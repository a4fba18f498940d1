/*
 * Binds each cached course download into a list row, choosing status text, progress bars and
 * markers from the download bean's status code. Statuses 1 to 4 show either the running or the
 * paused bar, both filled by initProgress with the same percentage, and set the unfinished marker.
 * Any other status is treated as finished: an existing file shows its size and hides the progress
 * area, and a missing file shows a re-download prompt. Every bind dereferences downloadBean with
 * !!, so each bean must carry one.
 */
package com.online.aiyi.aiyiart.account.adapter

import android.content.Context
import android.support.v4.widget.ContentLoadingProgressBar
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.online.aiyi.R
import com.online.aiyi.base.adapter.commadapter.CommRecyClerAdapter
import com.online.aiyi.base.adapter.commadapter.CommVH
import com.online.aiyi.bean.v2.CourseCacheBean
import com.online.aiyi.net.download.getDownloadPath

import java.io.File
import java.text.DecimalFormat
import java.util.ArrayList

/**
 * 我的课程缓存的适配器
 */
class CourseCacheAdapter : CommRecyClerAdapter<CourseCacheBean> {

    /**
     * Starts with an empty list and registers the no-data layout as the empty view.
     */
    constructor(ctx: Context) : super(ArrayList<CourseCacheBean>(), ctx, R.layout.item_cache_course) {
        setEmptyView(R.layout.view_no_data)
    }

    override fun coverBind(holder: CommVH<*>, bean: CourseCacheBean, position: Int, isFooder: Boolean) {

        holder.setVisiable( R.id.check,if (bean.visible) View.VISIBLE else View.GONE);

        // The "0.00" pattern always prints two decimals, so 1.5 becomes "1.50".
        val decimalFormat = DecimalFormat("0.00");

        holder.setText(bean.downloadBean!!.videoName, R.id.tv_title)

        Glide.with(mContext).load(bean.downloadBean!!.courseCover).apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.ic_general_bg_loading).placeholder(R.drawable.ic_general_bg_loading)).into(holder.getView(R.id.iv_course_cover) as ImageView)

        // Reset on every bind because only the finished branch hides the progress area; without
        // it, a holder last bound to a finished item would keep it hidden.
        holder.setVisiable(R.id.fl_progress_parent, View.VISIBLE)
        var iv_no_finish = View.GONE
        initProgress(holder, bean)

        var status: String? = null
        when (bean.downloadBean!!.downloadStatus) {
            4 -> {
                holder.setVisiable(R.id.progress, View.GONE)
                holder.setVisiable(R.id.progress_pause, View.VISIBLE)
                status = "继续下载"
                iv_no_finish = View.VISIBLE



            }

            1 -> {

                holder.setVisiable(R.id.progress, View.VISIBLE)
                holder.setVisiable(R.id.progress_pause, View.GONE)
                // Above 1000 the value is divided by 1024 and shown with "0.00". For example, 1536
                // gives "1.50MB/s" and 1001 gives "0.98MB/s".
                status = if (bean.speed > 1000) {
                    val kbps = bean.speed / 1024.toDouble()
                    decimalFormat.format(kbps) + "MB/s"
                } else {
                    "" + bean.speed + "KB/s"
                }
                iv_no_finish = View.VISIBLE

            }

            2 -> {
                holder.setVisiable(R.id.progress, View.GONE)
                holder.setVisiable(R.id.progress_pause, View.VISIBLE)
                status = "等待中"
                iv_no_finish = View.VISIBLE
            }

            3 -> {
                holder.setVisiable(R.id.progress, View.GONE)
                holder.setVisiable(R.id.progress_pause, View.VISIBLE)
                status = "暂停"
                iv_no_finish = View.VISIBLE
            }

            else -> {
                val downloadPath = bean.downloadBean!!.getDownloadPath()
                val path = File(downloadPath)
                if (path.exists()) {
                    val fileTotalSize = bean.downloadBean!!.fileTotalSize
                    // For example, 2147483648 bytes gives "2.00GB", 1048576000 itself gives
                    // "0.98GB", 5242880 gives "5.00MB", and a zero size gives "0MB" with no
                    // decimals.
                    status = if (fileTotalSize >= 1048576000) {
                        decimalFormat.format(fileTotalSize / 1024.0 / 1024.0 / 1024.0) + "GB"
                    } else {
                        (if (fileTotalSize == 0L) 0.toString() else decimalFormat.format(fileTotalSize / 1024.0 / 1024.0)) + "MB"
                    }
                    iv_no_finish = View.GONE
                    // INVISIBLE rather than GONE keeps the progress area's space in the row.
                    holder.setVisiable(R.id.fl_progress_parent, View.INVISIBLE)

                } else {
                    // The progress area stays visible with the last computed bar, and the
                    // unfinished marker stays gone.
                    status = "文件丢失,请重新下载"
                }
            }
        }

        holder.setText(status, R.id.tv_description)

        holder.setVisiable(R.id.iv_no_finish, iv_no_finish)

        // When the checkbox is hidden, the bean's selection is cleared as the row binds, so hidden
        // rows never keep an earlier choice.
        if (bean.visible) {
            val check = holder.getView(R.id.check) as CheckBox
            check.isChecked = bean.selected
        } else {
            bean.selected = false
        }

    }

    private fun initProgress(holder: CommVH<*>, bean: CourseCacheBean) {
        // The percentage uses Long integer division, so 30 of 200 bytes gives 15. If either size
        // is zero, the bar shows 1, which also avoids dividing by zero.
        val progressInt = if (bean.downloadBean!!.downloadSize == 0L || bean.downloadBean!!.fileTotalSize == 0L) 1 else (bean.downloadBean!!.downloadSize * 100 / bean.downloadBean!!.fileTotalSize).toInt()
        (holder.getView(R.id.progress) as ContentLoadingProgressBar).progress = progressInt
        (holder.getView(R.id.progress_pause) as ContentLoadingProgressBar).progress = progressInt
    }
}
