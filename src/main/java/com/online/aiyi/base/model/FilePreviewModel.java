/*
 * Model for file preview that reports login state and lazily supplies the folder where previewed
 * files are downloaded.
 */
package com.online.aiyi.base.model;

import com.online.aiyi.MyApp;
import com.online.aiyi.base.BaseModel;
import com.online.aiyi.base.contract.FilePreviewContract;
import com.online.aiyi.net.download.DownloadManagerKt;

import java.io.File;

public class FilePreviewModel implements FilePreviewContract.FilePreviewModel {
    public enum  FileType{
        video,word,ppt,text,pdf
    }
    private File previewFile;
    @Override
    public boolean isLogin() {
        return MyApp.getMyApp().isLogIn();
    }
    public static BaseModel newInstance(){
        return new FilePreviewModel();
    }

    @Override
    public File getPreviewParentFile() {
        // The folder is built once and cached, and mkdirs runs only on the first call, so this
        // method does not recreate a folder that is removed later.
        if (previewFile == null){
            previewFile = new File(DownloadManagerKt.getDownloadParentFile(),"download"+ File.separator+"wares");
            if (!previewFile.exists()){
                previewFile.mkdirs();
            }
        }
        return previewFile;
    }

}
