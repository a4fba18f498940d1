/*
 * Shows a course's catalog as a two-level list of parts, each holding a nested list of lessons,
 * lets the user tick downloadable lessons, and passes the selection to the presenter for download.
 * The presenter is created in initModelObserver and must exist before initView calls getCatalog;
 * results come back through swapCatalog, which replaces the adapter's list. Every change to the
 * selection runs paramDownloadList, which rebuilds downloadList from the items' selected flags,
 * totals their sizes and enables the cache button only while that total is below free external
 * storage. The select-all control keeps its on/off state in its view tag.
 */
package com.online.aiyi.aiyiart.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.os.StatFs
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.CheckBox
import com.online.aiyi.R
import com.online.aiyi.aiyiart.activity.contract.CacheCatalogContract
import com.online.aiyi.aiyiart.activity.presenter.CacheCatalogPresenter
import com.online.aiyi.base.BaseActivity
import com.online.aiyi.base.adapter.commadapter.CommRecyClerAdapter
import com.online.aiyi.base.adapter.commadapter.CommVH
import com.online.aiyi.bean.v2.CacheCatalogBean
import com.online.aiyi.bean.v2.CoursePart
import com.online.aiyi.net.download.DownloadBean
import com.online.aiyi.util.CommUtil
import com.online.aiyi.util.NetUtil
import com.online.aiyi.widgets.CustomDialog
import kotlinx.android.synthetic.main.activity_cache_catalog.*
import java.text.DecimalFormat

class CacheCatalogActivity :BaseActivity(),CacheCatalogContract.CacheCatalogView{
    override fun onProgress(data: DownloadBean?, soFarBytes: Long, totalBytes: Long, speed: Int) {
    }

    override fun onStatus(data: DownloadBean) {
    }

    private var mCatAdapter: CommRecyClerAdapter<CoursePart>? = null
    var presenter:CacheCatalogPresenter? = null
    /**
     * Starts empty as the adapter's first list; swapCatalog replaces it with the loaded catalog.
     */
    private var parts: List<CoursePart> = arrayListOf()
    /**
     * The list handed to presenter.download; paramDownloadList rebuilds it from scratch on each
     * selection change.
     */
    var downloadList:MutableList<CacheCatalogBean> = arrayListOf()
    override fun initView(savedInstanceState: Bundle?) {
        initListener()
        // Each part row binds its title and gives its inner RecyclerView a new adapter over
        // coursePart.items, so every rebind of a part recreates the lesson adapter.
        mCatAdapter = object : CommRecyClerAdapter<CoursePart>(parts, this, R.layout.item_cachecatalog_title_layout) {
            override fun coverBind(holder: CommVH<*>, coursePart: CoursePart, position: Int, isFooder: Boolean) {
                holder.getView<RecyclerView>(R.id.item_rv).apply {
                    layoutManager = LinearLayoutManager(mContext)
                    holder.setText(coursePart.title,R.id.title)
                    adapter = object :CommRecyClerAdapter<CacheCatalogBean>(coursePart.items,mContext,R.layout.item_cachecatalog_rv_item_layout){
                        override fun coverBind(holder: CommVH<*>, s: CacheCatalogBean, position: Int, isFooder: Boolean) {
                            holder.setText(s.title,R.id.tv_title)
                            // Rows with no task get only their title; the divider, check box and
                            // click handler are not set for them.
                            if (s.task == null){
                                return
                            }
                            with(s.task){
                                holder.setText(filesize, R.id.tv_description)
                                val v = holder.getView<View>(R.id.divider)
                                // Hides the divider on the first lesson of each part.
                                v.visibility = if (position==0) View.GONE else View.VISIBLE
                                // INVISIBLE rather than GONE keeps the row layout the same whether
                                // or not the box is shown.
                                holder.setVisiable(R.id.check,if (!s.canDownload) View.INVISIBLE else View.VISIBLE)
                                holder.itemView.setOnClickListener (object :View.OnClickListener{
                                        override fun onClick(view: View?) {
                                            // Only tasks whose fcurl starts with "http" react to a
                                            // tap; a task with such a URL but canDownload false
                                            // does nothing, and any other task shows a toast.
                                            if (!s.task.fcurl.isNullOrEmpty() && s.task.fcurl.startsWith("http")) {
                                                if (s.canDownload){
                                                        // Inverts the box's current state and stores it on
                                                        // the bean, so a later rebind restores it through
                                                        // the isChecked line below.
                                                        s.selected = !holder.getView<CheckBox>(R.id.check).isChecked
                                                    holder.getView<CheckBox>(R.id.check).isChecked = s.selected
                                                    observeDownloadList()
                                                }
                                            }else{
                                                showToast("暂不提供下载")
                                            }
                                        }
                                    })
                                holder.getView<CheckBox>(R.id.check).isChecked = s.selected

                            }
                        }

                    }
                    // Turning off nested scrolling lets the inner lists scroll with the outer one.
                    isNestedScrollingEnabled = false
                }

            }
        }
        CommUtil.initVerticalRecyclerView(this, recyclerView, false)
        recyclerView.adapter = mCatAdapter
        // Throws if initModelObserver has not created the presenter yet.
        presenter!!.getCatalog()
    }

    override fun onResume() {
        super.onResume()
        presenter!!.onResume()
    }
    /**
     * Select-all is true only if every downloadable item is selected. Example: two downloadable
     * lessons with one ticked gives false; a catalog with no downloadable lessons leaves it true.
     */
    internal fun observeDownloadList(){
        var all = true
        mCatAdapter!!.data.forEach {
            it.items.forEach {
                if (it.canDownload)
                    if (!it.selected) {
                        all = false
                        return@forEach
                    }
            }
        }
        // click=false only updates the indicator and leaves the items' flags alone.
        observeSelectAll(all,false)
        paramDownloadList()
    }
    private fun observeSelectAll(selectAll:Boolean, click:Boolean) {
        // On a click, every downloadable item takes the new state and the whole list is redrawn.
        if (click) {
            mCatAdapter!!.data.forEach { itemBin ->
                itemBin.items.forEach {
                    if (it.canDownload)
                        it.selected = selectAll
                }
            }
            mCatAdapter!!.notifyDataSetChanged()
        }

        // The tag is read back by the select-all click listener to find the next state.
        tv_check_all.tag = selectAll
        tv_check_all.setCompoundDrawablesWithIntrinsicBounds(if (selectAll) R.drawable.ic_general_btn_radio_checked else R.drawable.ic_general_btn_radio_default, 0, 0, 0)
    }
    /**
     * Resets only the indicator, not the items' selected flags; it is posted to the UI thread
     * because the presenter may call it from elsewhere.
     */
    override fun resetSelectedAll() {
        runOnUiThread {
            tv_check_all.tag = false
            tv_check_all.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_general_btn_radio_default, 0, 0, 0)
        }
    }
    override fun initModelObserver() {
        presenter = CacheCatalogPresenter(this)
    }

    private fun initListener() {
        iv_back.setOnClickListener {
            finish()
        }
        tv_check_all.setOnClickListener {
            // A null tag counts as unselected, so the first tap selects all.
            observeSelectAll((if (tv_check_all.tag != null)
                !(tv_check_all.tag as Boolean) else true),true)
            paramDownloadList()
        }
        tv_do_cache.setOnClickListener{
            // Nothing selected shows a toast; a network state of 1 downloads at once; any other
            // state asks for confirmation first, as the dialog text says it is not on Wi-Fi.
            if (downloadList.size == 0){
                showToast("请选择要缓存的课时")
            }else if (NetUtil.getNetWorkState(this)==1){
                presenter!!.download(downloadList)
            }else{
                CustomDialog.Builder(this@CacheCatalogActivity)
                        .setTitle("提醒")
                        .setTitleColor(resources.getColor(R.color.text_orange))
                        .setMsg("当前非WIFI状态，是否确认下载")//设置显示的内容
                        .setLeftButton("取消", object :CustomDialog.OnClickListener{
                            override fun onClick(dialog: CustomDialog?) {
                                dialog!!.dismiss()
                            }
                        })
                        .setRightButton("继续下载",object:CustomDialog.OnClickListener{
                            override fun onClick(dialog: CustomDialog?) {
                                dialog!!.dismiss()
                                presenter!!.download(downloadList)
                            }
                        })
                        .build().show()
            }
        }
        tv_option_right.setOnClickListener {
            presenter!!.gotoCourseCacheActivity()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun paramDownloadList(){
        // Clearing first keeps each selected bean in the list only once; each one also gets the
        // course cover from the intent.
        downloadList.clear()
        mCatAdapter!!.data.forEach {
            it.items.forEach {
                if (it.canDownload && it.selected){
                    it.cover = getCourseCover()
                    downloadList.add(it)

                }
            }
        }

        // Sums the fcsize of each selected task.
        var downloadSize:Long = 0 //待下载大小
        downloadList.forEach {
            downloadSize += it.task.fcsize
        }

        var decimalFormat = DecimalFormat("0.00")
        // The GB form starts at 1024*1024*1000 bytes, e.g. 1,572,864,000 bytes shows "1.46GB".
        // Below that MB is used, e.g. 5,242,880 shows "5.00MB" and 524,288 shows "0.50MB". Zero is
        // special-cased to read "0MB".
        tv_need_space.text = "预计大小" + if (downloadSize >= 1024 * 1024 * 1000) decimalFormat.format(downloadSize / 1024.0 / 1024.0 / 1024.0) + "GB" else "${if (downloadSize == 0L) "0" else decimalFormat.format(downloadSize/1024.0/1024.0)}MB"
        // The comparison is strict, so a total equal to the free space disables the button;
        // getSpace also refreshes the free-space label.
        tv_do_cache.isEnabled = downloadSize<getSpace()
    }
    /**
     * Free space is available blocks times block size. Example: 250,000 blocks of 4096 bytes gives
     * 1,024,000,000 bytes, below the GB threshold, so the label reads "976.56MB".
     */
    private fun getSpace():Long{
        var decimalFormat = DecimalFormat("0.00")
        var size:Long=0
        try {
            var status = Environment.getExternalStorageState() //获取sd卡状态
            var sdcardDir = Environment.getExternalStorageDirectory()  //获取sd卡目录
            var sf = StatFs(sdcardDir.path)  //获取sd卡的空间
            // If the storage is not mounted, or StatFs throws, size stays 0, so the cache button
            // is disabled even for an empty selection.
            if (status == Environment.MEDIA_MOUNTED) {
                var blockSize = sf.blockSizeLong
                var blockCount = sf.availableBlocksLong
                size = blockCount * blockSize
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        tv_total_space.text = if (size >= 1024 * 1024 * 1000) decimalFormat.format(size / 1024.0 / 1024.0 / 1024.0) + "GB" else "${if (size == 0L) "0" else decimalFormat.format(size/1024.0/1024.0)}MB"

        return size
    }

    override fun getCourseId(): String {
        // Uses the same extra key that gotoCacheCatalogActivity writes.
        return intent.getStringExtra("target_id")
    }
    override fun getCourseCover():String{
        return intent.getStringExtra("key_file_url")
    }
    /**
     * A null catalog is ignored. Otherwise the list is replaced, the download list and size are
     * recomputed from the new beans, and the select-all indicator is cleared.
     */
    override fun swapCatalog(catalog: List<CoursePart>?) {
        runOnUiThread {
            if (catalog != null) {
                parts = catalog
                mCatAdapter!!.setList(catalog)
                paramDownloadList()
                resetSelectedAll()
            }
        }
    }

    override fun getContentId(): Int {
        return R.layout.activity_cache_catalog
    }

    override fun getContext(): Context {
        return this
    }

}

/**
 * Starts the activity with the course id and cover URL as the two extras that getCourseId and
 * getCourseCover read.
 */
fun gotoCacheCatalogActivity(context: Context, courseId: String, courseCover: String) {
    val intent = Intent(context, CacheCatalogActivity::class.java)
    intent.putExtra("target_id", courseId)
    intent.putExtra("key_file_url", courseCover)
    context.startActivity(intent)
}
