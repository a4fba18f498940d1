/*
 * Uploads a file in two server round trips around a storage put. It first asks the server for an
 * STS token for the file name, then puts the file with that token on an IO thread. It then tells
 * the server the upload is done and passes the returned URL to the subclass's uploadFileSuccess.
 * Failed token requests are retried, and every other failure goes to the presenter's doNetError.
 */
package com.online.aiyi.base.model;

import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.online.aiyi.base.ServerException;
import com.online.aiyi.base.V2BaseObserver;
import com.online.aiyi.base.contract.UploadFileContract;
import com.online.aiyi.bean.v2.FileCheckBean;
import com.online.aiyi.bean.v2.OssSTSBean;
import com.online.aiyi.net.OssServiceManager;
import com.online.aiyi.net.RequestManager;
import com.online.aiyi.util.CommUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Callable;

public abstract class UploadFileModel implements UploadFileContract.UploadFileModel {
    /**
     * TRY_COUNT is the number of attempts allowed for the token request, and tryCount counts down
     * the ones left. tryCount lives on the model instance, so every upload through the same model
     * shares it.
     */
    private static final int TRY_COUNT = 5;
    private int tryCount = TRY_COUNT;
    /**
     * Subclasses receive the final file URL here and decide how to hand it to the presenter.
     */
    public abstract <P extends UploadFileContract.UploadFilePresenter> void uploadFileSuccess(P presenter,String fileUrl);
    public <P extends UploadFileContract.UploadFilePresenter> void uploadFileWithSso(P presenter,String fileName,String filePath){
        RequestManager.getIntance().getSTSToken(fileName, new V2BaseObserver<OssSTSBean>() {
            @Override
            public void onSuccess(final OssSTSBean content) {
                // A token success resets the counter, so later failures get a full set of attempts
                // again.
                tryCount = TRY_COUNT;
                if (content != null) {
                    CommUtil.Log_e("OssSTSBean"+content.getAllPath());
                    // fromCallable defers the blocking put until subscription. subscribeOn moves
                    // it off the main thread, and observeOn brings the result back to the main
                    // thread for the callbacks below.
                    Observable
                            .fromCallable(new Callable<PutObjectResult>() {
                                @Override
                                public PutObjectResult call() throws Exception {
                                    return uploadFile(content,filePath);
                                }
                            })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<PutObjectResult>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(PutObjectResult putObjectResult) {
                                    CommUtil.Log_e("PutObjectResult "+putObjectResult.getETag()+" "+putObjectResult.getServerCallbackReturnBody());
                                        //回调服务器，上传成功
                                            RequestManager.getIntance().checkUpload(content.getId(), content.getFilepath(), new V2BaseObserver<FileCheckBean>() {
                                                @Override
                                                public void onSuccess(FileCheckBean content) {
                                                    //上传文件成功，返回文件路径
                                                    uploadFileSuccess(presenter,content.getUrl());
                                                }

                                                @Override
                                                public void onFailed(int code, Throwable e) {
                                                    presenter.doNetError(false,code,e);
                                                }
                                            });
                                }

                                @Override
                                public void onError(Throwable e) {
                                    //上传文件失败
                                    presenter.doNetError(false,-1,new ServerException(e.getMessage()));
                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                }else {
                    //上传文件sso失败
                    presenter.doNetError(false,-1,new ServerException("接口返回数据为null"));
                }
            }

            @Override
            public void onFailed(int code, Throwable e) {
                e.printStackTrace();
                // With TRY_COUNT at 5, failures take the counter to 4, 3, 2 and 1 with a retry
                // each time. The fifth failure in a row hits 0, so the error is reported once and
                // the counter is reset for the next upload.
                tryCount --;
                if (tryCount == 0){
                    presenter.doNetError(false,code,e);
                    tryCount = TRY_COUNT;
                }else {
                    uploadFileWithSso(presenter,fileName,filePath);
                }
            }
        });
    }
    /**
     * Runs on the IO thread, and the shared manager is set up with this token's reply before each
     * put.
     */
    private PutObjectResult uploadFile(OssSTSBean content, String filePath){
        OssServiceManager manager = OssServiceManager.getInstance();
        manager.init(content);
        return manager.uploadFile(content,filePath);
    }
}
