/*
 * Uploads images to OSS through two chains, each reporting to a HelpCallBack. For one image,
 * uploadImage fetches an STS token by id, ossUpload puts the file with that token, and
 * uploadResult tells the server the id is done and returns the url from its reply. For several
 * images, updateMutImg asks for one token per image, ossMultUpLoad pairs tokens with images in
 * list order and uploads each pair, and upLoadMutResult posts the collected ids and file paths and
 * returns the urls. Each chain starts with startLoad and reports through loadSuccess with a url
 * list or through loadError.
 */
package com.netease.nim.chatroom.lib.aiyi.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.netease.nim.chatroom.lib.aiyi.bean.OssImgBean;
import com.netease.nim.chatroom.lib.aiyi.bean.OssPutResultBean;
import com.netease.nim.chatroom.lib.aiyi.bean.OssSTSBean;
import com.netease.nim.chatroom.lib.aiyi.bean.OssSTSResult;
import com.netease.nim.chatroom.lib.aiyi.net.json.JsonUtil;
import com.netease.nim.chatroom.lib.aiyi.net.msg.BaseContent;
import com.netease.nim.chatroom.lib.aiyi.net.msg.BaseMsg;
import com.netease.nim.chatroom.lib.aiyi.util.LogUtill;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class RTSUploadHelper {
    static RTSUploadHelper helper;

    /**
     * Creates the shared instance on first call; the second null check inside the class lock stops
     * two threads that both passed the first check from each creating one.
     */
    public static RTSUploadHelper getHelper() {
        if (helper == null) {
            synchronized (RTSUploadHelper.class) {
                if (helper == null) {
                    helper = new RTSUploadHelper();
                }
            }
        }
        return helper;
    }


    /**
     * The single-image chain reports through this field. Each uploadImage call runs its chain on
     * its own instance, so a later call does not replace an earlier chain's callback.
     */
    HelpCallBack mCallBack;

    /**
     * Fetches an STS token for Id, then uploads filePath with it on a fresh chain instance. Token
     * callbacks are observed on an io thread, so a loadError from this step arrives off the main
     * thread.
     */
    public void uploadImage(final String Id, final String filePath, final HelpCallBack callBack) {
        mCallBack = callBack;
        // ossUpload and uploadResult run on this instance and read its mCallBack, not this
        // helper's.
        final RTSUploadHelper chain = new RTSUploadHelper();
        chain.mCallBack = callBack;
        RequestManager.getIntance().service().getSTSToken(Id)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<BaseMsg<OssSTSBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Reads this helper's mCallBack, assigned at the top of this call; RxJava
                        // calls onSubscribe on the subscribing thread during subscribe, before the
                        // io work starts.
                        mCallBack.startLoad();
                    }

                    @Override
                    public void onNext(BaseMsg<OssSTSBean> msg) {
                        // If the token reply has no content, the chain ends in loadError.
                        if (msg.getContent() != null)
                            chain.ossUpload(msg.getContent(), filePath, msg.getContent().getMd5filepath());
                        else
                            callBack.loadError();
                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.loadError();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Calls init on the shared OssServiceManager with the same bean right before each upload, then
     * returns the put result; both callers run this inside io-scheduled work.
     */
    private PutObjectResult uploadFile(OssSTSBean bean, String filePath) {
        OssServiceManager mManger = OssServiceManager.getInstance();
        mManger.init(bean);
        return mManger.uploadFile(bean, filePath);
    }

    /**
     * Runs the upload inside fromCallable on an io thread; an exception thrown by the upload
     * reaches onError and ends in loadError, while a returned result moves on to reporting
     * content's id.
     */
    private void ossUpload(final OssSTSBean content, final String filePath, final String md5FilePath) {
        Observable.fromCallable(new Callable<PutObjectResult>() {
            @Override
            public PutObjectResult call() throws Exception {
                PutObjectResult objectResult = uploadFile(content, filePath);
                return objectResult;
            }

        })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<PutObjectResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(PutObjectResult putObjectResult) {
                        // The put result is not inspected; only the token's id is passed on.
                        uploadResult(content.getId());
                    }

                    @Override
                    public void onError(Throwable e) {
                        mCallBack.loadError();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Reports Id as uploaded and reads the file url from the reply. Results are observed on the
     * main thread, so loadSuccess and the loadError calls here arrive there.
     */
    private void uploadResult(String Id) {
        RequestManager.getIntance().service().putUploadResult(Id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        try {
                            // If resultSuccess returns null, the chain ends without calling
                            // loadSuccess or loadError; a read or parse failure ends in loadError.
                            JSONObject object = JsonUtil.resultSuccess(body.string());
                            if (object != null) {
                                String url = JsonUtil.getString("url", object);
                                // The single url is wrapped in a one-element list because
                                // loadSuccess takes a list, as in the multi-image chain.
                                List<String> urls = new ArrayList<>();
                                urls.add(url);
                                mCallBack.loadSuccess(urls);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            mCallBack.loadError();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mCallBack.loadError();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        mCallBack.loadError();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


    /**
     * Requests one STS token per image. The request JSON carries each image's storage name with
     * the fixed string "Android"; local paths are only logged here and are used later for the
     * uploads. A Success state with a true status moves on to ossMultUpLoad; any other reply or a
     * request error ends in loadError.
     */
    public void updateMutImg(final List<OssImgBean> list, final HelpCallBack callBack) {
        List<OssImgBean> ossImgBean = new ArrayList<>();
        for (OssImgBean ossImgBean1 : list) {
            LogUtill.Log_i("path: %s", ossImgBean1.getPath());
            ossImgBean.add(new OssImgBean(ossImgBean1.getStorageName(), "Android"));
        }
        String json = JSON.toJSONString(ossImgBean);
        LogUtill.Log_i("ossImgBean json %s", json);
        RequestManager.getIntance().service().getMutSTSToken(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseMsg<BaseContent<OssSTSBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        callBack.startLoad();

                    }

                    @Override
                    public void onNext(BaseMsg<BaseContent<OssSTSBean>> msg) {
                        // Both checks must pass, the state string and then the content status;
                        // either failing ends in loadError.
                        if (msg.getState().equals("Success"))
                            if (msg.getContent().isStatus()) {
                                List<OssSTSBean> list_bean = msg.getContent().getResult();
                                LogUtill.Log_i("多图 token 成功 bean_Size:%s list_size:%s", list_bean.size(), list.size());
                                // The caller's list is passed rather than the request list,
                                // because only it holds the local paths.
                                ossMultUpLoad(list_bean, list, callBack);
                            } else {
                                callBack.loadError();
                            }
                        else
                            callBack.loadError();

                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.loadError();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * zip pairs the nth token with the nth image in list order, and the BiFunction uploads one
     * pair at a time on the io thread; results are observed on the main thread. With three tokens
     * and three images, the pairs are (token 0, image 0), (token 1, image 1), (token 2, image 2).
     */
    private void ossMultUpLoad(final List<OssSTSBean> beans, final List<OssImgBean> imgs, final HelpCallBack callBack) {
        LogUtill.Log_i("ossMultUpLoad bean_Size:%s list_size:%s", beans.size(), imgs.size());
        Observable.zip(Observable.fromIterable(beans), Observable.fromIterable(imgs),
                new BiFunction<OssSTSBean, OssImgBean, PutObjectResult>() {
                    @Override
                    public PutObjectResult apply(OssSTSBean ossSTSBean, OssImgBean ossImgBean) throws Exception {
                        LogUtill.Log_i("上传 id:%s  path:%s", ossSTSBean.getId(), ossImgBean.getPath());
                        return uploadFile(ossSTSBean, ossImgBean.getPath());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PutObjectResult>() {
                    // Counts results received; because zip emits in pairing order, i also indexes
                    // the token behind the current result.
                    int i = 0;
                    // Collects an id and filepath per uploaded token, to be sent together once all
                    // uploads are done.
                    List<OssPutResultBean> ids = new ArrayList<>();

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(PutObjectResult result) {
                        // beans.get(i) is the token used for this result, so its id and filepath
                        // go into the report.
                        OssSTSBean bean = beans.get(i);
                        ids.add(new OssPutResultBean(bean.getId(), bean.getFilepath()));
                        i++;
                        LogUtill.Log_i("oss 上传进度 %s / %s", i, beans.size());
                        // With three tokens, the third result makes i equal 3, matching
                        // beans.size(), and only then is upLoadMutResult called, a single time.
                        if (i == beans.size()) {
                            LogUtill.Log_i("oss 上传完成 %s ", ids.size());
                            upLoadMutResult(ids, callBack);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed upload ends the zip and reports loadError; uploads already done
                        // are not reported to the server.
                        callBack.loadError();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Posts the id and filepath list as JSON and returns the urls from the reply in the reply's
     * order.
     */
    private void upLoadMutResult(List<OssPutResultBean> list, final HelpCallBack callBack) {
        String json = JSON.toJSONString(list);
        LogUtill.Log_i("提交 多图json:%s", json);
        RequestManager.getIntance().service().putUpMutResult(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseMsg<BaseContent<OssSTSResult>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseMsg<BaseContent<OssSTSResult>> msg) {
                        // As in the token step, a non-success reply here ends in loadError.
                        if (msg.getState().equals("Success"))
                            if (msg.getContent().isStatus()) {
                                List<OssSTSResult> bean = msg.getContent().getResult();
                                LogUtill.Log_i("提交成功 %s", JSON.toJSONString(bean));
                                List<String> urls = new ArrayList<>();
                                // A null or empty result still leads to loadSuccess, with an empty
                                // list.
                                if (bean != null && bean.size() > 0) {
                                    for (OssSTSResult result : bean) {
                                        urls.add(result.getUrl());
                                    }
                                }
                                callBack.loadSuccess(urls);
                            } else {
                                callBack.loadError();
                            }
                        else
                            callBack.loadError();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtill.Log_E("提交多图失败 ：%s", e.getMessage());
                        callBack.loadError();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Shared by both chains; startLoad comes from onSubscribe of the token request, and
     * loadSuccess gets one url for a single image or the reply's urls for several.
     */
    public interface HelpCallBack {
        void loadError();

        void loadSuccess(List<String> path);

        void startLoad();
    }
}
