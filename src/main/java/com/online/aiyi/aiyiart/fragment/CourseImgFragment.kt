/*
 * Shows a course's detail images in a list fed by an activity-scoped view model and saves them to
 * the DCIM folder on request. initObserver must run first: it creates the adapter and the view
 * model, which setCourse, setOnItemClickListener and startDownLoad all depend on. setCourse
 * triggers the image request, and its result arrives through the observer, filling the adapter and
 * the summary text. Each download goes through downloadFile, which skips files already on disk and
 * asks the media scanner to index each completed or existing file.
 */
package com.online.aiyi.aiyiart.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloader
import com.liulishuo.filedownloader.model.FileDownloadStatus
import com.online.aiyi.R
import com.online.aiyi.aiyiart.viewmodel.CourseDetialViewModel
import com.online.aiyi.base.BaseFragment
import com.online.aiyi.base.adapter.commadapter.CommRecyClerAdapter
import com.online.aiyi.base.adapter.commadapter.CommVH
import com.online.aiyi.bean.v1.CourseDetial
import com.online.aiyi.bean.v3.CourseImg
import com.online.aiyi.util.CleanMessageUtil
import com.online.aiyi.util.CommUtil
import com.online.aiyi.util.GlideUtil
import java.io.File

/**
 * Description:课程列表的图片展示
 */
class CourseImgFragment : BaseFragment() {
    var adapter :ImgAdapter? = null

    /**
     * Obtained from the activity, so every fragment of the same activity that asks for this view
     * model gets the same instance.
     */
    private var mDetailVM: CourseDetialViewModel? = null
    /**
     * Set by setCourse; startDownLoad builds file names from its title.
     */
    var mCourse: CourseDetial? = null

    @SuppressLint("SetTextI18n")
    override fun initObserver() {
        adapter = ImgAdapter(activity!!)
        mDetailVM = ViewModelProviders.of(activity!!).get(CourseDetialViewModel::class.java)

        mDetailVM?.apply {
            // The observer is bound to this fragment's lifecycle; a null response or result leaves
            // the list unchanged.
            Img().observe(this@CourseImgFragment, Observer {

                if(adapter == null|| it==null || it.result==null ) return@Observer

                adapter!!.setList(it.result?.imgs)

                // The summary combines the image count with the formatted value of result.size;
                // for example, 12 images give a count of 12.
                view!!.findViewById<TextView>(R.id.tvTotalInfo).text = "共" + (it.result?.imgs?.size
                        ?: 0) + "张 ･ " +  (it.result?.let {
                    CleanMessageUtil.getFormatSize(it.size.toDouble()) }?:"0K")+" " +
                        " 长按图片下载"
            })
        }
    }

    @SuppressLint("SetTextI18n")
    fun setCourse(course: CourseDetial?){
        // A call made before initObserver has created the view model is dropped.
        if(course  == null||mDetailVM==null) return

        mCourse = course
        // The images arrive later through the observer registered in initObserver, not from this
        // call.
        mDetailVM!!.getImg(course.defaultCourseId)

        if(mCourse !=null)  view!!.findViewById<TextView>(R.id.tvCourseAttach).text = "${mCourse!!.title},附带细节图"
    }

    /**
     * Takes effect only after initObserver has created the adapter; an earlier call drops the
     * listener.
     */
    fun setOnItemClickListener(click: CommVH.CommClickListener<CourseImg.ResultBean.ListBean>){
        adapter?.setCommClickListener(click)
    }

    class ImgAdapter(ctx: Activity) : CommRecyClerAdapter<CourseImg.ResultBean.ListBean>(null, ctx, R.layout.item_course_img) {
        var ctx:Activity=ctx
        init {
            setEmptyView(R.layout.view_no_data)
        }

        /**
         * Both holder and t are assumed non-null here.
         */
        override fun coverBind(holder: CommVH<*>?, t: CourseImg.ResultBean.ListBean?, position: Int, isFooder: Boolean) {

            val view = holder!!.getView(R.id.ivImg) as ImageView
            view.run {
                maxHeight = CommUtil.getWindow_W(ctx) //限制图片最大高度为屏幕宽度
                maxWidth = CommUtil.getWindow_H(ctx) //限制图片最大宽度为屏幕高度
                GlideUtil.normalNetImg(ctx, t!!.url, this) //设置图片路径
            }
        }
    }


   /**
    * A null argument downloads every image in the adapter; otherwise only the given image is
    * downloaded. The DCIM directory is created on first use.
    */
   fun startDownLoad(data:CourseImg.ResultBean.ListBean?) {
        val file = File(Environment.getExternalStorageDirectory().toString() + "/DCIM/")
        if (!file.exists()) {
            file.mkdirs()
        }
       if(data == null){
           // Each name is the course title, then the image's list position, then the url's
           // extension from the last '.'. For example, title T, position 2 and a url ending in
           // a.jpg give T2.jpg.
           adapter!!.data.forEach {
               downloadFile(it.url!!, File(file.toString() + File.separator + mCourse!!.title  +
                       "${adapter!!.data.indexOf(it)}${it.url!!.substring(it.url!!.lastIndexOf("."))}")
                       .absolutePath)
           }
       }else{
           val url = data.url
           // This name instead appends the url's tail from its last '/', slash included, to the
           // title.
           val fileName = file.toString() + File.separator + mCourse!!.title  + url!!.substring(url.lastIndexOf("/"))
           val filePath = File(fileName).absolutePath
           downloadFile(url, filePath)
       }

    }

    /**
     * url 网络地址
     * fileName 本地地址
     */
    private fun downloadFile(url: String, fileName: String) {
        // An existing file is not downloaded again, but it is still rescanned so the gallery lists
        // it.
        if (File(fileName).exists()) {
            showToast("该图片已下载，请去相册中查看")
            broadcastImg(fileName)
        } else {
            FileDownloader.getImpl().create(url).setPath(fileName)
                    .setCallbackProgressTimes(100)
                    .addFinishListener(object : BaseDownloadTask.FinishListener{
                        override fun over(task: BaseDownloadTask?) {
                            // The finish callback moves to the UI thread before showing toasts,
                            // and nothing runs once the fragment has no activity. Statuses other
                            // than completed or error are ignored.
                            activity?.runOnUiThread {
                                if (task?.status == FileDownloadStatus.completed) {
                                    showToast("下载成功，请去相册中查看")
                                    broadcastImg(fileName)
                                } else if (task?.status == FileDownloadStatus.error) {
                                    showToast("下载失败")
                                }
                            }
                        }
                    }).start()
        }
    }

    /**
     * 将下载的文件插入到相册
     */
    internal fun broadcastImg(fileName: String) {
        if (activity != null) {
            // Sends a media scanner broadcast for this one file; nothing is sent while the
            // fragment is detached.
            val intent = Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE")
            intent.data = Uri.fromFile(File(fileName))
            activity!!.sendBroadcast(intent)
        }
    }


    override fun getContentId(): Int = R.layout.fragment_course_img

    override fun initView(v: View?, savedInstanceState: Bundle?) {
        // Uses the adapter created in initObserver. With nested scrolling off, the list passes no
        // nested-scroll events to an enclosing scroll container.
        CommUtil.initVerticalRecyclerView(context, view!!.findViewById(R.id.recyclerView), false)
        view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        view!!.findViewById<RecyclerView>(R.id.recyclerView).isNestedScrollingEnabled = false
    }
}
