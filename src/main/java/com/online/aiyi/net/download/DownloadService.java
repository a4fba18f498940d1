/*
 * Foreground service that queues downloads, runs them through FileDownloader and mirrors each
 * task's state into the Room database. Requests arrive by binder, start intent or HermesEventBus,
 * and all reach the synchronized checkTask. checkTask uses the status stored in allTaskList (1
 * waiting, 2 paused, 3 failed, 4 done, 5 downloading, 6 file deleted) to decide whether to start,
 * pause or re-mark a task. Only MAX_RUNNING_THREADS downloads run at once: startTask raises
 * runningThread, and the paused, completed and failed callbacks lower it and then pull the next
 * waiting task. Each state change is written on an io thread, then every row is reloaded into
 * allTaskList and the status is posted sticky.
 */
package com.online.aiyi.net.download;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadConnectListener;
import com.liulishuo.filedownloader.FileDownloadLargeFileListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.online.aiyi.R;
import com.online.aiyi.sql.AiYiDatabase;
import com.online.aiyi.sql.DownloadDao;
import com.online.aiyi.util.NetUtil;
import com.online.aiyi.util.SharePreferUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xiaofei.library.hermeseventbus.HermesEventBus;

public class DownloadService extends Service {


    public static final String KEY_DOWNLOAD_INFO = "download_info";
    /**
     * With the limit at 1, downloads run strictly one after another, and any other started task is
     * saved as waiting (1).
     */
    static final int MAX_RUNNING_THREADS = 1;
    /**
     * Count of downloads started here and not yet ended by a paused, completed or failed callback.
     */
    private int runningThread = 0;
    /**
     * Set in onDestroy so the pause callbacks fired by pauseAll do not start the next queued task.
     */
    private boolean destroyed = false;
    /**
     * Tasks keyed by URL. updateDownloadBeanToDB refills it from the database after every write.
     */
    private HashMap<String, DownloadBean> allTaskList;
    private DownloadDao mDownloadDao;

    private FileDownloadConnectListener listener;
    DownloadInterface.Stub binder = new DownloadInterface.Stub() {

        @Override
        public void addNewDownload(DownloadBean downloadBean) throws RemoteException {
            DownloadService.this.addNewDownload(downloadBean);
        }
    };

    @Override
    public IBinder onBind(Intent i) {

        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (!HermesEventBus.getDefault().isRegistered(this)) {
            HermesEventBus.getDefault().register(this);
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // Foreground id 250. Below API 18 an empty Notification is passed; later versions
            // build one with the launcher icon.
            startForeground(250, new Notification());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            //创建一个前台服务
            Notification.Builder builder = new Notification.Builder(this);
            builder.setSmallIcon(R.mipmap.ic_launcher);
            Notification notification = builder.build();
            startForeground(250, notification);
        }
        if (allTaskList == null) allTaskList = new HashMap<>();
        if (mDownloadDao == null) {

            // AiYiDatabase.getInstance is evaluated here on the calling thread; only onNext runs
            // on the io scheduler. The task list and restart therefore run off the main thread.
            Observable.just(AiYiDatabase.getInstance(this)).subscribeOn(Schedulers.io()).subscribe(new Observer<AiYiDatabase>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(AiYiDatabase values) {
                    mDownloadDao = values.getDownloadDao();
                    initTaskList();
                    reRunningDownload();
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onComplete() {

                }
            });
        } else {
            initTaskList();
            reRunningDownload();
        }

    }

    /**
     * Puts every stored row into the map, replacing entries with the same URL; rows whose URL is
     * gone from the database are left in place.
     */
    private synchronized void initTaskList() {
        for (DownloadBean bean : mDownloadDao.getAllDownloadBean()) {
            allTaskList.put(bean.getUrl(), bean);
        }
    }

    private void reRunningDownload() {
        // Binds FileDownloader's service before any task can pass isReady.
        onCreate(new WeakReference<>(this));
        // Each task still stored as downloading (5) goes through checkTask's case 5. That asks
        // FileDownloader to pause its id and saves it as paused (2); if its file already exists at
        // the target path, it is saved as complete (4) instead.
        for (DownloadBean bean : allTaskList.values()) {
            // 重新处理上次仍在下载中的任务
            if (bean.getDownloadStatus() == 5)
                checkTask(bean);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Requests sent by start intent go through the same checkTask path as binder and bus
        // requests; a failure while reading the extra is only printed.
        if (intent != null && intent.getSerializableExtra(KEY_DOWNLOAD_INFO) != null) {
            try {
                DownloadBean request = intent.getParcelableExtra(KEY_DOWNLOAD_INFO);
                addNewDownload(request);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!HermesEventBus.getDefault().isRegistered(this)) {
            HermesEventBus.getDefault().register(this);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    public void onCreate(WeakReference<DownloadService> reference) {
        // Binding and registering the listener happen only while FileDownloader's service is not
        // yet connected.
        if (!FileDownloader.getImpl().isServiceConnected()) {
            FileDownloader.getImpl().bindService();
            registerServiceConnectionListener(reference);
        }

    }

    private void registerServiceConnectionListener(final WeakReference<DownloadService> activityWeakReference) {
        // Removing the previous listener first means repeated calls leave one listener registered.
        if (listener != null) {
            FileDownloader.getImpl().removeServiceConnectListener(listener);
        }

        listener = new FileDownloadConnectListener() {

            @Override
            public void connected() {
                // The service is held weakly, so these callbacks do nothing once it has been
                // collected.
                if (activityWeakReference == null
                        || activityWeakReference.get() == null) {
                    return;
                }

                activityWeakReference.get().postNotifyDataChanged();
            }

            @Override
            public void disconnected() {
                if (activityWeakReference == null
                        || activityWeakReference.get() == null) {
                    return;
                }
                activityWeakReference.get().postNotifyDataChanged();
            }
        };
        FileDownloader.getImpl().addServiceConnectListener(listener);
    }

    @Override
    public void onDestroy() {
        //退出服务时，全部的任务都进行暂停
        destroyed = true;
        // Pausing here fires the paused callback for each running task, and downloadPaused then
        // skips starting a new one because destroyed is set.
        FileDownloader.getImpl().pauseAll();
        if (listener != null) {
            FileDownloader.getImpl().removeServiceConnectListener(listener);
        }
        if (HermesEventBus.getDefault().isRegistered(this)) {
            HermesEventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Entry point for bus events, the binder Stub and onStartCommand; it runs on the caller's
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void addNewDownload(DownloadBean bean) {
        checkTask(bean);
    }


    // 状态：1 等待，2 暂停，3 失败，4 完成，5 下载中，6 文件已删除
    private synchronized void checkTask(DownloadBean bean) {
        // A null bean is what startNextTask returns when no task is waiting, so the queue just
        // stops.
        if (bean == null) return;
        // A file already at filePath/fileName marks the task complete and stored, whatever its
        // state.
        if (new File(getDownloadPath(bean)).exists()) {
            bean.setDownloadStatus(4);
            updateDownloadBeanToDB(bean);
            return;
        }
        if (allTaskList.containsKey(bean.getUrl())) {
            DownloadBean info = allTaskList.get(bean.getUrl());
            // The branch depends on the stored entry, not on the incoming bean, so the same
            // request toggles a task. For example, a waiting (1) task becomes paused (2), and a
            // paused one is requeued.
            switch (info.getDownloadStatus()) {
                case 1:
                    bean.setDownloadStatus(2);
                    updateDownloadBeanToDB(bean);
                    break;
                case 2:
                case 3:
                case 6:
                    bean.setDownloadStatus(1);
                    updateDownloadBeanToDB(bean);
                    startTask(bean);
                    break;
                // The file was already found missing at this same path above, so a stored-complete
                // task that reaches here is always re-marked as deleted (6).
                case 4:
                    if (!new File(bean.getFilePath() + File.separator + bean.getFileName()).exists()) {
                        bean.setDownloadStatus(6);
                        updateDownloadBeanToDB(bean);
                    }
                    break;
                case 5:
                    // Uses the stored entry's id. The paused callback that follows lowers
                    // runningThread and saves the byte counts.
                    FileDownloader.getImpl().pause(info.getDownloadId());
                    bean.setDownloadStatus(2);
                    updateDownloadBeanToDB(bean);
                    break;
            }
            // The incoming bean replaces the stored entry until the database reload overwrites it.
            allTaskList.put(bean.getUrl(), bean);

        } else {
            // New URLs get FileDownloader's id for this URL and path, so the same pair always maps
            // to the same id.
            bean.setDownloadId(FileDownloadUtils.generateId(bean.getUrl(), getDownloadPath(bean)));
            bean.setDownloadStatus(1);
            startTask(bean);
        }
    }

    private void startTask(DownloadBean bean) {
        // Example with the limit of 1: while one download runs, runningThread is 1, so a new task
        // is saved as waiting (1). It starts later through startNextTask.
        if (runningThread < MAX_RUNNING_THREADS) {
            if (isReady()) {
                runningThread++;
                bean.setDownloadStatus(5);
                // Requests up to 100 progress callbacks over the whole download; each callback
                // posts a status-5 message with the byte counts.
                FileDownloader.getImpl().create(bean.getUrl()).setPath(getDownloadPath(bean)).setCallbackProgressTimes(100).setListener(new FileDownloadLargeFileListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {

                    }

                    @Override
                    protected void progress(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                        HermesEventBus.getDefault().postSticky(new DLMSGBean(5, task.getUrl(), task.getId(), soFarBytes, totalBytes));
                    }

                    @Override
                    protected void started(BaseDownloadTask task) {
                        super.started(task);

                    }

                    @Override
                    protected void connected(BaseDownloadTask task, String etag, boolean isContinue, long soFarBytes, long totalBytes) {
                        super.connected(task, etag, isContinue, soFarBytes, totalBytes);
                        // Status 7 appears only in these messages and is never stored in the
                        // database.
                        HermesEventBus.getDefault().postSticky(new DLMSGBean(7, task.getUrl(), task.getId()));

                    }

                    @Override
                    protected void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                        downloadPaused(task.getUrl(), soFarBytes, totalBytes);
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        downloadCompleted(task.getUrl());
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        downloadFailed(task.getUrl());
                        e.printStackTrace();
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                        // A warn callback is handled as a failure, which also lowers
                        // runningThread.
                        downloadFailed(task.getUrl());
                    }
                }).start();
            } else {
                bean.setDownloadStatus(1);
            }
        } else {
            bean.setDownloadStatus(1);
        }
        // Saved in every branch, so the database always records whether the task started (5) or is
        // waiting (1).
        updateDownloadBeanToDB(bean);
    }

    public boolean isReady() {
        boolean ready = FileDownloader.getImpl().isServiceConnected();
        // When the WiFi-only preference is on, a network state of 1 is required as well as a
        // connected FileDownloader service.
        if (SharePreferUtil.getInstence().getWIFIstatus()) {
            if (ready && NetUtil.getNetWorkState(this) == 1) {
                return true;
            }
        } else {
            return ready;
        }
        return false;
    }

    private String getDownloadPath(DownloadBean bean) {
        return bean.getFilePath() + File.separator + bean.getFileName();
    }

    private void updateDownloadBeanToDB(final DownloadBean bean) {
        // getInstance runs on the calling thread; the lookup, write, reload and post run on an io
        // thread. Writes are not ordered against later callers' in-memory changes.
        Observable observable = Observable.just(AiYiDatabase.getInstance(this)).subscribeOn(Schedulers.io());

        observable.subscribe(new Observer<AiYiDatabase>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(AiYiDatabase RoomDatabase) {

                // Updates the row when one matches this id and URL, otherwise inserts the bean.
                DownloadBean old = RoomDatabase.getDownloadDao().getDownloadInfoWithId(bean.getId(), bean.getUrl());
                if (old != null) {
                    // Partial update keyed by url when course data is absent, so the stored
                    // course fields are kept.
                    if (TextUtils.isEmpty(bean.getCourse()) || bean.getCourseBean() == null) {
                        RoomDatabase.getDownloadDao().update(bean.getUrl(), bean.getDownloadStatus(), bean.getDownloadSize(), bean.getFileTotalSize());
                    } else {
                        RoomDatabase.getDownloadDao().update(bean);
                    }
                } else {
                    RoomDatabase.getDownloadDao().insert(bean);
                }
                // Reloads all rows into the map after each write, on the io thread.
                initTaskList();
                HermesEventBus.getDefault().postSticky(new DLMSGBean(bean.getDownloadStatus(), bean.getUrl(), bean.getDownloadId()));
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

    }

    private synchronized void downloadCompleted(String taskUrl) {
        // The download that ended frees its slot before the next waiting task is checked.
        runningThread--;
        DownloadBean file = allTaskList.get(taskUrl);
        file.setDownloadStatus(4);
        updateDownloadBeanToDB(file);
        allTaskList.put(file.getUrl(), file);
        // startNextTask marks the picked task paused (2), which makes checkTask take its requeue
        // branch and start it.
        checkTask(startNextTask());
    }

    private synchronized void downloadFailed(String taskUrl) {
        runningThread--;
        DownloadBean file = allTaskList.get(taskUrl);
        file.setDownloadStatus(3);
        updateDownloadBeanToDB(file);
        allTaskList.put(taskUrl, file);
        checkTask(startNextTask());
    }

    private synchronized void downloadPaused(String taskUrl, long soFarBytes, long totalBytes) {
        runningThread--;
        DownloadBean file = allTaskList.get(taskUrl);
        file.setDownloadStatus(2);
        file.setDownloadSize(soFarBytes);
        file.setFileTotalSize(totalBytes);
        updateDownloadBeanToDB(file);
        allTaskList.put(taskUrl, file);

        // Skipped after onDestroy, so pauseAll does not chain new downloads.
        if (!destroyed) {
            checkTask(startNextTask());
        }
    }

    /**
     * Takes the first waiting (1) task in HashMap order, which is not insertion order, and marks
     * it paused (2) so checkTask will start it rather than toggle it to paused.
     */
    private DownloadBean startNextTask() {
        for (DownloadBean task : allTaskList.values()) {
            if (task.getDownloadStatus() == 1) {
                task.setDownloadStatus(2);
                return task;
            }
        }
        return null;
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void deleteDownloadTask(DeleteDownloadTask deleteDownloadTask) {
        // Deletes the rows first, then removes the same URLs from the map; both run on the posting
        // thread.
        mDownloadDao.deleteWithUrls(deleteDownloadTask.getDeleteBeans().toArray(new String[deleteDownloadTask.getDeleteBeans().size()]));
        for (String url : deleteDownloadTask.getDeleteBeans()) {
            allTaskList.remove(url);
        }
    }

    /**
     * 根据WiFi开关的状态暂停下载队列
     */
    public class NetBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, Intent intent) {
            String action = intent.getAction();
            // When WiFi-only is on and the network state is not 1, every FileDownloader download
            // is paused.
            if (action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                int netWorkState = NetUtil.getNetWorkState(context);
                if (SharePreferUtil.getInstence().getWIFIstatus() && netWorkState != 1) {
                    FileDownloader.getImpl().pauseAll();
                }
            }
        }
    }


    public void postNotifyDataChanged() {

    }


}
