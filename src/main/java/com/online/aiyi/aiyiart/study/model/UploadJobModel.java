/*
 * Holds the job being answered and the local file chosen for it. It uploads that file through the
 * inherited UploadFileModel flow, then submits the returned URL against the job. setJobBean and
 * setJobMaterial must both be called before uploadJob, because the upload name is built from the
 * path and the submit step reads the job id.
 */
package com.online.aiyi.aiyiart.study.model;

import com.online.aiyi.MyApp;
import com.online.aiyi.aiyiart.study.contract.UploadJobContract;
import com.online.aiyi.base.BaseModel;
import com.online.aiyi.base.V2BaseObserver;
import com.online.aiyi.base.contract.UploadFileContract;
import com.online.aiyi.base.model.UploadFileModel;
import com.online.aiyi.bean.v2.JobBean;
import com.online.aiyi.net.RequestManager;

public class UploadJobModel extends UploadFileModel implements UploadJobContract.UploadJobModel {

    private JobBean jobBean;
    private String path;

    public static BaseModel newInstance() {
        return new UploadJobModel();
    }

    @Override
    public boolean isLogin() {
        return MyApp.getMyApp().isLogIn();
    }

    @Override
    public void uploadJob(UploadJobContract.UploadJobPresenter uploadJobPresenter) {
        // The remote file name is the path's hash code plus .png, so the same path always yields
        // the same name. For example, a hash of -12345 gives -12345.png.
        uploadFileWithSso(uploadJobPresenter,String.valueOf(path.hashCode()) +".png", path);
    }

    @Override
    public void setJobBean(JobBean jobBean) {
        this.jobBean = jobBean;
    }

    @Override
    public void setJobMaterial(String path) {
        this.path = path;
    }

    @Override
    public String getJobMaterial() {
        return path;
    }

    @Override
    public boolean isReload() {
        // Reload only means a job has been set; it does not check whether material has been
        // chosen.
        return jobBean != null;
    }

    @Override
    public <P extends UploadFileContract.UploadFilePresenter> void uploadFileSuccess(final P presenter, String url) {
        // Only job presenters get the submit step; any other presenter passed here gets no
        // callback after the upload.
        if(presenter instanceof UploadJobContract.UploadJobPresenter){
            RequestManager.getIntance().submitJob(jobBean.getId(), url, new V2BaseObserver<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {
                    ((UploadJobContract.UploadJobPresenter) presenter).uploadJobSuccess(aBoolean);
                }

                @Override
                public void onFailed(int code, Throwable error) {
                    presenter.doNetError(true,code,error);
                }
            });
        }
    }
}
