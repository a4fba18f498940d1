/*
 * Supplies the data behind a personal-info editing screen and sends its updates to the server,
 * answering through presenter callbacks. City data is parsed from a raw JSON resource on an IO
 * thread and cached. The learning-years list is built on first use and cached too. For a new
 * avatar, setUserIconPath stores the local path, updateUserIcon uploads the file and keeps the
 * returned id for getFileUploadId, and then it calls the presenter's uploadUserInfo(false).
 * updateUserInfo stores the returned user, clears both avatar fields and can fire a one-time task
 * when the profile looks complete.
 */
package com.online.aiyi.aiyiart.account.model;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.online.aiyi.MyApp;
import com.online.aiyi.R;
import com.online.aiyi.aiyiart.account.contract.PersonalInfoContract;
import com.online.aiyi.base.BaseModel;
import com.online.aiyi.base.BaseObserver;
import com.online.aiyi.bean.netmsg.LogInMsg;
import com.online.aiyi.bean.v1.AddressBean;
import com.online.aiyi.bean.v1.UserBean;
import com.online.aiyi.bean.v2.FileUpload;
import com.online.aiyi.net.RequestManager;
import com.online.aiyi.util.CommUtil;
import com.online.aiyi.util.TaskHelper;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PersonalInfoModel implements PersonalInfoContract.PersonalInfoModel {
    /**
     * Built by getLearnLimitData on its first call and reused on every later call.
     */
    private List<String> learnYear;
    /**
     * Null until a parse succeeds; once it is set, getCityData answers from it without reading the
     * resource again.
     */
    private List<AddressBean> addressBeanList;
    /**
     * Local path of the chosen avatar image. updateUserIcon reports an error when it is empty, and
     * a successful profile update resets it to null.
     */
    private String userIconPath;
    /**
     * Id returned by the avatar upload. It is read through getFileUploadId and cleared after a
     * successful profile update.
     */
    private String fileUploadId;

    public static BaseModel newInstance() {
        return new PersonalInfoModel();
    }

    @Override
    public boolean isLogin() {
        return MyApp.getMyApp().isLogIn();
    }

    @Override
    public UserBean getUserBean() {
        return MyApp.getMyApp().getUserInfo();
    }

    @Override
    public void setUserIconPath(String userIconPath) {
        this.userIconPath = userIconPath;
    }

    @Override
    public void getCityData(final PersonalInfoContract.PersonalInfoPresenter presenter, final Context context) {
        if (addressBeanList == null) {
            // The parse runs on an IO thread and its result is delivered on the main thread, so
            // the presenter callback runs on the UI thread.
            Observable
                    .fromCallable(() -> getJsonDataFromAssets(context))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<AddressBean>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(List<AddressBean> addressBeans) {
                            addressBeanList = addressBeans;
                            presenter.swapCityData(addressBeans);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A null parse result also ends up here, because RxJava 2 rejects null
                            // from fromCallable. The cache then stays null, so the next call reads
                            // the resource again.
                            CommUtil.UmReportError(null, e);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            presenter.swapCityData(addressBeanList);
        }
    }

    @Override
    public void getLearnLimitData(PersonalInfoContract.PersonalInfoPresenter presenter) {
        // Eleven entries: one to ten years, then one entry for more than ten years.
        if (learnYear == null) {
            learnYear = new ArrayList<>();
            learnYear.add("1年");
            learnYear.add("2年");
            learnYear.add("3年");
            learnYear.add("4年");
            learnYear.add("5年");
            learnYear.add("6年");
            learnYear.add("7年");
            learnYear.add("8年");
            learnYear.add("9年");
            learnYear.add("10年");
            learnYear.add("10年以上");
        }
        presenter.swapLearnLimitData(learnYear);
    }

    @Override
    public void updateUserIcon(final PersonalInfoContract.PersonalInfoPresenter presenter) {
        // With no chosen path, no request is made and the presenter gets an error with code 0.
        if (TextUtils.isEmpty(userIconPath)) {
            presenter.doNetError(false, 0, new Throwable("头像文件丢失，请重试"));
        } else {
            File file = new File(userIconPath);
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            // The part is sent under the form field "file". Its name joins the user id, the
            // current millis and the file name, so id "42", millis 1000 and "a.jpg" give
            // "421000a.jpg". Repeated uploads of the same file therefore get different names.
            MultipartBody.Part headImg = MultipartBody.Part.createFormData("file",
                    getUserBean().getId() + System.currentTimeMillis() + file.getName(), requestBody);
            RequestManager.getIntance().uploadAppAvatar(headImg, new BaseObserver<FileUpload>() {
                @Override
                public void onSuccess(FileUpload bean) {
                    // The id is stored before uploadUserInfo runs, so getFileUploadId already
                    // returns it when the presenter goes on.
                    fileUploadId = bean.getId();
                    presenter.uploadUserInfo(false);
                }

                @Override
                public void onFailed(int code, Throwable throwable) {
                    // Upload failures pass false as the first argument, while profile-update
                    // failures below pass true.
                    presenter.doNetError(false, code, throwable);
                }
            });
        }
    }

    @Override
    public void updateUserInfo(final PersonalInfoContract.PersonalInfoPresenter presenter,
                               String nickName,
                               String selectedSex,
                               String selectedBirthday,
                               String selectedLearnTime,
                               String year,
                               String selectedAddress,
                               String province,
                               String city,
                               String area,
                               final boolean isUploadMsg) {
        // isUploadMsg is not sent to the server; it is only handed back to uploadSuccess.
        RequestManager.getIntance().updateAppUserProfile(nickName, selectedSex, selectedBirthday, selectedLearnTime,
                year, selectedAddress, province, city, area, new BaseObserver<LogInMsg>() {
                    @Override
                    public void onSuccess(LogInMsg logInMsg) {
                        //存储用户信息
                        MyApp.getMyApp().setUserBean(logInMsg.getUser());
                        // Clearing both avatar fields after success keeps a later update from
                        // reusing this upload id or path.
                        fileUploadId = null;
                        userIconPath = null;
                        presenter.uploadSuccess(isUploadMsg);
                        UserBean userInfo = logInMsg.getUser();
                        // The one-time task fires only when the returned user's gender is not
                        // "secret" and birthday, school, years and signature are all non-empty.
                        if (!TextUtils.equals(userInfo.getGender(), "secret") &&
                                !TextUtils.isEmpty(userInfo.getBirthday()) &&
                                !TextUtils.isEmpty(userInfo.getSchool()) &&
                                !TextUtils.isEmpty(userInfo.getYears()) &&
                                !TextUtils.isEmpty(userInfo.getSignature())) {
                            TaskHelper.doFlashTask("FinishUserInfoOnce");
                        }
                    }

                    @Override
                    public void onFailed(int code, Throwable throwable) {
                        presenter.doNetError(true, code, throwable);
                    }
                });
    }

    /**
     * Reads the raw address resource line by line into one string and parses it with Gson into a
     * list. Line breaks are dropped. Any exception while opening or parsing is printed and null is
     * returned. A read error partway through leaves the partial text for Gson to parse.
     */
    private List<AddressBean> getJsonDataFromAssets(Context context) {
        List<AddressBean> mode = null;
        try {
            InputStream is = context.getResources().openRawResource(R.raw.address);
            BufferedReader bufferedReader = new BufferedReader(
                    new InputStreamReader(is));
            StringBuilder stringBuilder = new StringBuilder();
            String line;
            try {
                while ((line = bufferedReader.readLine()) != null) {
                    stringBuilder.append(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    // Closing the reader in finally also closes the underlying resource stream.
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            Gson gson = new Gson();
            mode = gson.fromJson(stringBuilder.toString(), new TypeToken<List<AddressBean>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mode;
    }

    @Override
    public String getFileUploadId() {
        return fileUploadId;
    }
}
