/*
 * Loads one course schedule by id for the courseware screen and supplies the local folder that
 * courseware previews download to. getCourseScheduleById treats two failure paths alike. A reply
 * whose status flag is false is wrapped in a ServerException carrying the server message with code
 * -1, while a transport failure keeps its own code. Both call doNetError with the first flag true.
 */
package com.online.aiyi.aiyiart.study.model;

import com.online.aiyi.MyApp;
import com.online.aiyi.aiyiart.study.contract.CourseWaresContract;
import com.online.aiyi.base.BaseModel;
import com.online.aiyi.base.ServerException;
import com.online.aiyi.base.V2BaseObserver;
import com.online.aiyi.bean.v2.TimeTableBean;
import com.online.aiyi.net.RequestManager;
import com.online.aiyi.net.download.DownloadManagerKt;

import java.io.File;

public class CourseWaresModel implements CourseWaresContract.CourseWaresModel{

    private File previewFile;

    public enum CourseWaresType{
        //视频
        video,
        //文档
        word,
        //ppt
        ppt
    }

    public static BaseModel newInstance(){
        return new CourseWaresModel();
    }

    @Override
    public boolean isLogin() {
        return MyApp.getMyApp().isLogIn();
    }


    @Override
    public void getCourseScheduleById(final CourseWaresContract.CourseWaresPresenter presenter, String id) {
        RequestManager.getIntance().getCourseScheduleById(id, new V2BaseObserver<TimeTableBean>() {
            @Override
            public void onSuccess(TimeTableBean bean) {
                // Only a true status passes the inner result on; the wrapper bean itself never
                // reaches the presenter.
                if (bean.isStatus())presenter.swapCourseScheduleData(bean.getResult());
                else presenter.doNetError(true,-1,new ServerException(bean.getMsg()));
            }

            @Override
            public void onFailed(int errCode, Throwable msg) {
                presenter.doNetError(true,errCode,msg);
            }
        });
    }

    @Override
    public File getPreviewParentFile() {
        // Resolves the folder the preview downloads to (download/wares) once and creates it if
        // absent. Later calls return the cached File without touching disk.
        if (previewFile == null) {
            // mkdirs also creates any missing parent folders below the download root.
            previewFile = new File(DownloadManagerKt.getDownloadParentFile(), "download" + File.separator + "wares");            if (!previewFile.exists()) previewFile.mkdirs();
        }
        return previewFile;
    }
}
