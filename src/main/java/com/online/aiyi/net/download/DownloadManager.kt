/*
 * Queues and runs file downloads through FileDownloader, with at most MAX_DOWNLOADING_TASK running
 * at once, and keeps each task's state in a database table. Tasks are tracked by URL in
 * allTaskList with integer status codes. checkTask decides for each bean whether to start it,
 * queue it, pause it or mark it done, and startTask either starts it or queues it as status 2 once
 * the running count reaches the limit. The library's callbacks go through the two listener objects
 * into downloadCompleted, downloadFailed and downloadPaused, each of which frees a slot and
 * promotes the first queued task. Every status change goes through updateDownloadBeanToDB, which
 * tells the single registered DownloadListener, writes the row and reloads the map from the table.
 */
package com.online.aiyi.net.download

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper

import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadLargeFileListener
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader
import com.liulishuo.filedownloader.util.FileDownloadUtils
import com.online.aiyi.MyApp
import com.online.aiyi.sql.AiYiDatabase
import com.online.aiyi.sql.DownloadDao
import com.online.aiyi.util.CommUtil
import com.online.aiyi.util.NetUtil
import com.online.aiyi.util.SharePreferUtil

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File

/**
 * A single instance is shared through getInstance. Its map and counter are used from the main
 * thread, and the map is also read from the database thread.
 */
class DownloadManager private constructor() {

    private val TAG = DownloadManager::class.java.simpleName
    /**
     * Keyed by URL. The linked map keeps insertion order, so startNextTask promotes queued tasks
     * in the order they were added. Entries are replaced by database copies after each write, in
     * initTaskList.
     */
    private var allTaskList:HashMap<String,DownloadBean> = linkedMapOf()
    /**
     * Only one listener is held, so a later addDownloadListener replaces the earlier one.
     */
    private var downloadListeners:DownloadListener? = null
    /**
     * Counts tasks this class started and has not yet counted down on completion, failure, pause
     * or removal. startTask compares it with MAX_DOWNLOADING_TASK.
     */
    private var runningThread = 0

    private var mDownloadDao:DownloadDao? = null

    companion object {
        private var sInstance:DownloadManager? = null
         /**
          * Caps both this class's running count and the library's network thread count, which is
          * set in init.
          */
         internal var MAX_DOWNLOADING_TASK = 3

        /**
         * Double-checked creation: the read outside the lock skips locking once an instance
         * exists.
         */
        fun getInstance():DownloadManager = sInstance ?: synchronized(this){
            sInstance ?: DownloadManager().also { sInstance = it }
        }

    }

    init {
        CommUtil.Log_e("DownloadManager init")
        if (mDownloadDao == null){
            // The database is fetched on an io thread. initTaskList and this method both post to
            // the main looper, and initTaskList posts first, so the map is filled before
            // reRunningDownload scans it for status 1.
            Observable.just(AiYiDatabase.getInstance(MyApp.getApp()))
                    .subscribeOn(Schedulers.io())
                    .subscribe(object : Observer<AiYiDatabase> {
                        override fun onNext(t: AiYiDatabase) {
                            mDownloadDao = t.downloadDao
                            initTaskList()
                            Handler(Looper.getMainLooper()).post { reRunningDownload() }
                        }

                        override fun onComplete() {

                        }

                        override fun onError(e: Throwable) {
                        }

                        override fun onSubscribe(d: Disposable) {

                        }
                    })
        } else {
            initTaskList()
            reRunningDownload()
        }
        FileDownloader.getImpl().setMaxNetworkThreadCount(MAX_DOWNLOADING_TASK)
    }

    /**
     * Besides storing the listener, this rebinds the library callbacks of every status-1 task and
     * logs all statuses, for example "download status:1/3/5/".
     */
    fun addDownloadListener(listener: DownloadListener){
        downloadListeners = listener

        var currentStatus = "download status:"
        allTaskList.forEach {
            currentStatus += "${it.value.downloadStatus}/"
            if (it.value.downloadStatus == 1){
                replaceListener(it.value)
            }
        }
        CommUtil.Log_e(currentStatus)
    }

    fun removeDownloadListener(){
        downloadListeners = null
    }
    fun addNewDownload(bean:DownloadBean){
        checkTask(bean,false)
    }

    /**
     * Removing the map entry first means a pending database write for this bean finds the URL
     * absent and skips the update. Both the finished file and the library's temp file are deleted,
     * and a running task gives up its slot.
     */
    fun removeDownload(bean: DownloadBean){
        if (allTaskList.containsKey(bean.url)){
            allTaskList.remove(bean.url)
        }
        FileDownloader.getImpl().clear(bean.downloadId,bean.getDownloadPath())
        deleteFile(File(bean.getDownloadPath()))

        deleteFile(File(FileDownloadUtils.getTempPath(bean.getDownloadPath())))

        if (bean.downloadStatus == 1){
            cutRunThreadCount()
        }
        clearDownloadBeanToDB(bean)
    }

    /**
     * Resets the running count and clears the map, all library task data, every file under the
     * external cache's download/course folder, and the whole table, since a null bean means clear
     * all.
     */
    fun removeAllDownload(){
        runningThread = 0
        allTaskList.clear()
        FileDownloader.getImpl().clearAllTaskData()
        deleteFile(File(File(getDownloadParentFile(),"download").absolutePath+ File.separator+"course"))
        clearDownloadBeanToDB(null)
    }

    /**
     * Recursive: it deletes the files inside a directory but leaves the directories themselves in
     * place.
     */
    private fun deleteFile(file:File){
        if(file.isDirectory){
            file.listFiles().forEach {
                deleteFile(it)
            }
        } else {
            file.delete()
        }
    }

    /**
     * A running task gives up its slot here. When the library's paused callback arrives
     * afterwards, downloadPaused sees status 3 and does not count down a second time.
     */
    fun pauseDownload(bean: DownloadBean){
        if (bean.downloadStatus == 1){
            cutRunThreadCount()
            // bean may be a copy; marking the map entry keeps downloadPaused from counting it again.
            allTaskList[bean.url]?.downloadStatus = 3
        }
        FileDownloader.getImpl().pause(bean.downloadId)
        bean.downloadStatus = 3
        updateDownloadBeanToDB(bean)
    }

    fun restartDownload(bean: DownloadBean){
        checkTask(bean,true)
    }

    /**
     * Each reload puts fresh database objects in the map, so beans held elsewhere can stop being
     * the map's own entries.
     */
    private fun initTaskList(){
        // Rows are read on the calling thread; the map is updated on the main thread, where the
        // download callbacks run.
        val beans = mDownloadDao!!.getAllDownloadBean()
        Handler(Looper.getMainLooper()).post {
            beans.forEach {
               allTaskList[it.url] = it
            }
        }
    }

    /**
     * Resumes tasks saved as running. checkTask with restart enters them again as status 1, and
     * startTask applies the slot limit.
     */
    private fun reRunningDownload(){
        allTaskList.values.forEach {
            if (it.downloadStatus == 1){
                checkTask(it,true)
            }
        }
    }

    /**
     * A finished file on disk marks the bean 5 and returns without rebinding callbacks. For a
     * known URL, restart or status 7 sets status 1 and replaces the map entry; statuses 1, 2, 4
     * and 6 then go to startTask, and 3 is paused again. An unknown URL is added as 1 and started.
     * A null bean, which startNextTask returns when nothing is queued, does nothing.
     */
    @Synchronized
    private fun checkTask(data: DownloadBean?, restart:Boolean) {
        data?.let {
            // The id is derived from the url and path, matching the id the library gives a task
            // created with that pair, so pause and clear address the same task.
            data.downloadId = FileDownloadUtils.generateId(data.url,data.getDownloadPath())

            if(File(data.getDownloadPath()).exists()){
                data.downloadStatus = 5
                updateDownloadBeanToDB(data)
            } else {
                if (allTaskList.containsKey(data.url)){
                    if (data.downloadStatus == 7 || restart){
                        data.downloadStatus = 1
                        allTaskList[data.url] = data
                    }
                    if (data.downloadStatus == 5 && !File(data.getDownloadPath()).exists()){
                        data.downloadStatus = 6
                    }

                        when (data.downloadStatus) {
                            1 -> {
                                startTask(data,false)
                            }
                            2 -> {
                                startTask(data,false)
                            }
                            3 -> {
                                FileDownloader.getImpl().pause(data.downloadId)
                                updateDownloadBeanToDB(data)
                            }
                            4 -> {
                                startTask(data,false)
                            }
                            6 -> {
                                startTask(data,false)
                            }
                        }

                } else {
                    data.downloadStatus = 1
                    allTaskList[data.url] = data
                    startTask(data,true)
                }

                // Rebinds callbacks, so a task the library already knows reports to this class's
                // listeners.
                replaceListener(data)
            }
        }
    }

    /**
     * Example with MAX_DOWNLOADING_TASK at 3: the first three calls raise runningThread to 3 and
     * start their tasks. A fourth call marks its bean 2, where it waits for startNextTask.
     */
    private fun startTask(downloadBean: DownloadBean, newTask: Boolean){
        if (runningThread < MAX_DOWNLOADING_TASK){
            runningThread ++
            downloadBean.downloadStatus = 1
           // Progress fires at most every 100 ms. The very large count removes any limit on how
           // many progress callbacks a task makes.
           val task =  FileDownloader.getImpl()
                    .create(downloadBean.url)
                    .setPath(downloadBean.getDownloadPath())
                    .setCallbackProgressMinInterval(100)
                    .setCallbackProgressTimes(Int.MAX_VALUE)
           // files above about 1.99 GB use the large-file listener
           if (downloadBean.fileTotalSize > 2.13674622976E9){
               // The large-file listener reports byte counts as Long. The plain listener reports
               // them as Int, whose maximum is 2,147,483,647.
               task.setListener(downloadLargeListener)
           } else {
               task.setListener(downloadSmallListener)
           }
            // The task is retried once automatically before the error callback is reached.
            task.setAutoRetryTimes(1)
            task.start()
        } else {
            downloadBean.downloadStatus = 2
        }

        updateDownloadBeanToDB(downloadBean)
    }

    private fun replaceListener(downloadBean: DownloadBean) {
        if (downloadBean.fileTotalSize > 2.13674622976E9){
            FileDownloader.getImpl().replaceListener(downloadBean.url,downloadBean.getDownloadPath(),downloadLargeListener)
        } else {
            FileDownloader.getImpl().replaceListener(downloadBean.url,downloadBean.getDownloadPath(),downloadSmallListener)
        }
    }

    private fun updateDownloadBeanToDB(downloadBean: DownloadBean){
        // Listeners are notified before the row is written; the writes run later on one thread, in
        // the order they were made, so a late progress write cannot overwrite a completion.
        onStatusChange(downloadBean)

        Observable.just(AiYiDatabase.getInstance(MyApp.getApp()))
                .subscribeOn(Schedulers.single())
                .subscribe(object : Observer<AiYiDatabase> {
                   // An existing row is updated only while its URL is still tracked, so a bean
                   // removed by removeDownload is not written back. Rows not found are inserted.
                   // The map is then reloaded from the table.
                   override fun onNext(t: AiYiDatabase) {
                       if(t.downloadDao.getDownloadInfoWithId(downloadBean.id,downloadBean.url) != null){
                           if (allTaskList.containsKey(downloadBean.url)){
                               t.downloadDao.update(downloadBean)
                           }
                       } else {
                           t.downloadDao.insert(downloadBean)
                       }

                       initTaskList()
                   }

                    override fun onComplete() {

                    }

                    override fun onError(e: Throwable) {
                    }

                    override fun onSubscribe(d: Disposable) {

                    }
                })
    }

    /**
     * A null bean clears the whole table. Otherwise the row is deleted only if it is found by id
     * and url.
     */
    private fun clearDownloadBeanToDB(downloadBean: DownloadBean?){
        Observable.just(AiYiDatabase.getInstance(MyApp.getApp()))
                .subscribeOn(Schedulers.single())
                .subscribe(object :Observer<AiYiDatabase>{
                    override fun onNext(t: AiYiDatabase) {
                        downloadBean?.let {
                            if(t.downloadDao.getDownloadInfoWithId(it.id,it.url) != null){
                                t.downloadDao.delete(downloadBean)
                            }
                        } ?: t.downloadDao.clear()
                    }

                    override fun onComplete() {

                    }

                    override fun onError(e: Throwable) {
                    }

                    override fun onSubscribe(d: Disposable) {

                    }
                })
    }

    /**
     * Frees a slot, marks the task 5 and starts the first queued task, if there is one.
     */
    private fun downloadCompleted(url:String){
        cutRunThreadCount()
        val downloadBean = allTaskList[url]!!
        downloadBean.downloadStatus = 5
        updateDownloadBeanToDB(downloadBean)
        allTaskList[downloadBean.url] = downloadBean
        checkTask(startNextTask(),true)

    }

    /**
     * Reached from both the error and warn callbacks. It marks the task 4, frees its slot and
     * promotes the next queued task.
     */
    private fun downloadFailed(url: String){
        cutRunThreadCount()
        val downloadBean = allTaskList[url]!!
        downloadBean.downloadStatus = 4
        updateDownloadBeanToDB(downloadBean)
        allTaskList[url] = downloadBean

        checkTask(startNextTask(),true)
    }

    /**
     * A pause that does not come from pauseDownload, such as pauseAll in NetBroadcastReceiver,
     * still finds status 1 here and frees the slot. The bytes received so far are stored.
     */
    private fun downloadPaused(url:String, soFarBytes: Long,totalBytes: Long){
        val downloadBean = allTaskList[url]
        downloadBean?.let {
            if (it.downloadStatus == 1){
                cutRunThreadCount()
            }
            it.downloadStatus = 3
            it.downloadSize = soFarBytes
            updateDownloadBeanToDB(downloadBean)
            allTaskList[url] = downloadBean
        }
        checkTask(startNextTask(),true)
    }

    /**
     * Takes the first bean with status 2 in insertion order and sets it to 3. checkTask with
     * restart then turns it into 1 and starts it.
     */
    private fun startNextTask(): DownloadBean? {
        allTaskList.values.forEach {
            if (it.downloadStatus == 2){
                it.downloadStatus = 3
                return  it
            }
        }
        return null
    }

    private fun cutRunThreadCount(){
        // The count is clamped at 0 in case a task is counted down more than once.
        runningThread --
        if (runningThread < 0){
            runningThread = 0
        }
    }

    private fun onStatusChange(bean: DownloadBean) {
        downloadListeners?.onStatusChange(bean)
    }

    /**
     * URLs not in the map are ignored. Otherwise the size is saved on every callback, so about
     * every 100 ms for each running task.
     */
    private fun onProgress(task: BaseDownloadTask, soFarBytes: Long, totalBytes: Long) {
        if (allTaskList.isNotEmpty() && allTaskList.containsKey(task.url)){
            downloadListeners?.onProgress(allTaskList[task.url],soFarBytes,totalBytes,task.speed)

            allTaskList[task.url]?.let {
                it.downloadSize = soFarBytes
                updateDownloadBeanToDB(it)
            }
        }
    }


    /**
     * Handles the same events as the small listener but with Long counts. The pending, started and
     * connected callbacks change nothing.
     */
    private val downloadLargeListener = object : FileDownloadLargeFileListener() {
        override fun progress(task: BaseDownloadTask, soFarBytes: Long, totalBytes: Long) {
            onProgress(task,soFarBytes,totalBytes)
        }

        override fun pending(task: BaseDownloadTask, soFarBytes: Long, totalBytes: Long) {
        }

        override fun started(task: BaseDownloadTask?) {
            super.started(task)
        }

        override fun connected(task: BaseDownloadTask?, etag: String?, isContinue: Boolean, soFarBytes: Long, totalBytes: Long) {
            super.connected(task, etag, isContinue, soFarBytes, totalBytes)
        }

        override fun paused(task: BaseDownloadTask, soFarBytes: Long, totalBytes: Long) {
            downloadPaused(task.url,soFarBytes,totalBytes)
        }

        override fun completed(task: BaseDownloadTask) {
            downloadCompleted(task.url)
        }

        override fun error(task: BaseDownloadTask, e: Throwable) {
            downloadFailed(task.url)
            e.printStackTrace()
        }

        override fun warn(task: BaseDownloadTask) {
            downloadFailed(task.url)
        }
    }

    private val downloadSmallListener = object : FileDownloadListener() {

        override fun pending(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
        }

        override fun progress(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
            onProgress(task!!,soFarBytes.toLong(),totalBytes.toLong())
        }

        override fun paused(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
            downloadPaused(task!!.url,soFarBytes.toLong(),totalBytes.toLong())
        }

        override fun completed(task: BaseDownloadTask?) {
            downloadCompleted(task!!.url)
        }

        override fun error(task: BaseDownloadTask?, e: Throwable?) {
            downloadFailed(task!!.url)
            e!!.printStackTrace()
        }

        override fun warn(task: BaseDownloadTask?) {
            downloadFailed(task!!.url)
        }
    }

    /**
     * When the saved Wi-Fi preference is on and the active network is not Wi-Fi, every download is
     * paused. Each pause then comes back through the paused callback to downloadPaused.
     */
    class NetBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // 如果相等的话就说明网络状态发生了变化
            if (intent.action == ConnectivityManager.CONNECTIVITY_ACTION) {
                val netWorkState = NetUtil.getNetWorkState(context)
                val instence = SharePreferUtil.getInstence()
                if (instence.getWIFIstatus()) {
                    if (netWorkState != ConnectivityManager.TYPE_WIFI) {
                        FileDownloader.getImpl().pauseAll()
                    }

                }
            }
        }
    }
}
