/*
 * Declares the three roles of the file preview screen. The view supplies the file's path, URL,
 * name, type and size, and shows download state. The model gives the folder for downloaded copies.
 * The presenter decides between opening a local file and downloading it first.
 */
package com.online.aiyi.base.contract;

import android.content.Context;
import android.support.annotation.DrawableRes;

import com.online.aiyi.base.BaseModel;
import com.online.aiyi.base.BaseView;
import com.online.aiyi.base.Presenter;

import java.io.File;

public interface FilePreviewContract {
    interface FilePreviewPresenter extends Presenter<FilePreviewView> {
        void initData(Context context);
        void openFile(Context context,String previewPath);
        void startDownload(Context context);
    }

    interface FilePreviewModel extends BaseModel {
        File getPreviewParentFile();
    }

    interface FilePreviewView extends BaseView {
        void showDownload();
        void setDownloadFileName(String name);
        void setDownloadIcon(@DrawableRes int icRes);
        void updateDownloadProgress(int progress);
        void downloadSuccess();
        void downloadError();
        void setDownloadSize(String size);
        String getFilePath();
        String getFileUrl();
        String getFileName();
        String getFileType();
        long getFileSize();
    }
}
