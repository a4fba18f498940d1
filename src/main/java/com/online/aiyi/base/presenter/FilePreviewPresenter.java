/*
 * Drives the file preview screen. initData opens a local path directly; failing that, it reuses an
 * earlier download whose length matches the expected size, and otherwise shows the download panel
 * with name, icon and formatted size. startDownload fetches the URL into the model's preview
 * folder, pushes percent progress to the view and opens the file when done. View calls are guarded
 * by isViewAttached because download callbacks can arrive after the view has gone away.
 */
package com.online.aiyi.base.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadLargeFileListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.online.aiyi.R;
import com.online.aiyi.base.BasePresenter;
import com.online.aiyi.base.contract.FilePreviewContract;
import com.online.aiyi.base.model.FilePreviewModel;
import com.online.aiyi.util.CommUtil;

import java.io.File;
import java.math.RoundingMode;
import java.text.NumberFormat;

public class FilePreviewPresenter extends BasePresenter<FilePreviewContract.FilePreviewView, FilePreviewContract.FilePreviewModel> implements FilePreviewContract.FilePreviewPresenter {

    public FilePreviewPresenter(FilePreviewContract.FilePreviewView mView) {
        super(mView);
    }

    @Override
    public FilePreviewContract.FilePreviewModel bindModel() {
        // The cast is needed because newInstance is declared to return BaseModel.
        return (FilePreviewContract.FilePreviewModel) FilePreviewModel.newInstance();
    }


    @Override
    public void initData(Context context) {
        if (isViewAttached()) {
            try {
                // A local path wins over a URL, and the URL is used only when the path is empty.
                if (!TextUtils.isEmpty(mView.getFilePath())) {
                    openFile(context,mView.getFilePath());
                } else if (!TextUtils.isEmpty(mView.getFileUrl())) {
                    File previewFile = new File(mModel.getPreviewParentFile(), mView.getFileName());
                    // A cached copy counts as complete only if its byte length equals the size the
                    // view reports. A partial or stale file falls through to the download prompt.
                    if (previewFile.exists() && previewFile.length() == mView.getFileSize()) {
                        openFile(context,previewFile.getAbsolutePath());
                    } else {
                        mView.showDownload();
                        mView.setDownloadFileName(mView.getFileName());
                        // Text files reuse the word icon, and pdf or any unmatched type sets no
                        // icon.
                        if (TextUtils.equals(mView.getFileType(),FilePreviewModel.FileType.ppt.name())){
                            mView.setDownloadIcon(R.drawable.ic_ppt);
                        }else if (TextUtils.equals(mView.getFileType(),FilePreviewModel.FileType.word.name())){
                            mView.setDownloadIcon(R.drawable.ic_word);
                        }else if (TextUtils.equals(mView.getFileType(),FilePreviewModel.FileType.video.name())){
                            mView.setDownloadIcon(R.drawable.ic_video);
                        }else if (TextUtils.equals(mView.getFileType(),FilePreviewModel.FileType.text.name())){
                            mView.setDownloadIcon(R.drawable.ic_word);
                        }
                        // Floating-point division keeps the fraction for the one-decimal format.
                        // For example, 1,572,864 bytes gives 1536 KB, then 1.5 MB, shown as
                        // 1.5MB. Exactly 1024 KB stays in KB.
                        double fileSizeKb = mView.getFileSize()/1024.0;
                        String unit = "KB";
                        if (fileSizeKb > 1024){
                            fileSizeKb = fileSizeKb/1024;
                            unit = "MB";
                        }
                        // Shows exactly one decimal place with half-up rounding, so 1.25 MB is
                        // shown as 1.3 and 2 KB as 2.0. getInstance uses the default locale, so
                        // the decimal separator can vary.
                        NumberFormat numberFormat = NumberFormat.getInstance();
                        numberFormat.setRoundingMode(RoundingMode.HALF_UP);
                        numberFormat.setMinimumFractionDigits(1);
                        numberFormat.setMaximumFractionDigits(1);
                        String fileSizeString = numberFormat.format(fileSizeKb);
                        mView.setDownloadSize("文件大小："+fileSizeString+unit);
                    }
                } else {
                    // Thrown only to reach the catch below, which prints it, so a view with
                    // neither source set ends with nothing shown.
                    throw new NullPointerException("must set file url when file path is null");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void openFile(Context context,String previewPath) {
        if(isViewAttached()){
            File previewFile = new File(previewPath);
            CommUtil.openFileWithOtherApp(context,previewFile);
        }
    }

    @Override
    public void startDownload(final Context context) {
        if (isViewAttached()) {
            // This is the same path initData checks, so a completed download is found and opened
            // next time without downloading again.
            final String previewPath = new File(mModel.getPreviewParentFile(), mView.getFileName()).getAbsolutePath();
            FileDownloader.getImpl().create(mView.getFileUrl())
                    .setPath(previewPath)
                    .setCallbackProgressTimes(100)
                    .setListener(new FileDownloadLargeFileListener() {
                        @Override
                        protected void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                            CommUtil.Log_e("download1 : "+soFarBytes+" / "+totalBytes);
                        }

                        @Override
                        protected void progress(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                            CommUtil.Log_e("download2 : "+soFarBytes+" / "+totalBytes);
                            if (isViewAttached()) {
                                // Multiplying before dividing keeps the percent exact in long
                                // arithmetic, for example 512 of 2048 bytes gives 51200 / 2048 =
                                // 25.
                                mView.updateDownloadProgress((int) (soFarBytes * 100 / totalBytes));
                            }
                        }

                        @Override
                        protected void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                            CommUtil.Log_e("download3 : "+soFarBytes+" / "+totalBytes);
                        }

                        @Override
                        protected void completed(BaseDownloadTask task) {
                            if (isViewAttached()) {
                                mView.updateDownloadProgress(100);
                                mView.downloadSuccess();
                            }
                            // Left outside the guard because openFile checks attachment itself.
                            openFile(context,previewPath);
                        }

                        @Override
                        protected void error(BaseDownloadTask task, Throwable e) {
                            if (isViewAttached()){
                                mView.downloadError();
                            }
                        }

                        @Override
                        protected void warn(BaseDownloadTask task) {
                        }
                    }).start();
        }
    }
}
