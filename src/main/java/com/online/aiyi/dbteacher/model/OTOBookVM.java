/*
 * Holds the details of a one-to-one booking form and sends them to the server. Callers fill the
 * five fields through setCommitPramers, or only the phone through setCommitPhone, and then call
 * commitBook. commitBook sends nothing unless every field is non-empty. It posts the server
 * content to mResult and the outcome to the inherited mCode. A successful booking also stamps the
 * current time on the app's user info and broadcasts that object on EventBus.
 */
package com.online.aiyi.dbteacher.model;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.online.aiyi.MyApp;
import com.online.aiyi.aiyiart.viewmodel.BaseViewModel;
import com.online.aiyi.bean.netmsg.V2BaseMsg;
import com.online.aiyi.dbteacher.bean.BaseContent;
import com.online.aiyi.net.RequestManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class OTOBookVM extends BaseViewModel {

    String phone;
    String name;
    String address;
    String age;
    String remark;
    public OTOBookVM(@NonNull Application application) {
        super(application);
    }
    public void setCommitPramers(String phone,String name,String address,String age,String remark){
       this.phone = phone;
       this.name = name;
       this.address = address;
       this.age = age;
       this.remark = remark;
    }
    public void setCommitPhone(String phone){
        this.phone = phone;
    }

    /**
     * Returns true only when all five fields are non-empty; a single null or empty field makes it
     * false.
     */
    public boolean hasCommitPramers(){
      return TextUtils.isEmpty(phone)|| TextUtils.isEmpty(name)
              || TextUtils.isEmpty(address)|| TextUtils.isEmpty(age)
              || TextUtils.isEmpty(remark)?false:true;
    }

    public MutableLiveData<BaseContent> mResult = new MutableLiveData<>();

    public void commitBook(){
        // An incomplete form is dropped without posting any code, so the caller hears nothing
        // back.
        if(!hasCommitPramers()){
            return;
        }
        RequestManager.getIntance().serviceV2().bookOTO("https://gw.school.example/doubleteacher/appointmentUser/add",phone,name,age,address,remark,"android App")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new V2NetObserver<BaseContent>(){
                    @Override
                    public void onNext(V2BaseMsg<BaseContent> baseContentV2BaseMsg) {
                        super.onNext(baseContentV2BaseMsg);
                        // A response with no content is reported as EORROR with a fixed failure
                        // message and never reaches mResult.
                        if(baseContentV2BaseMsg.getContent() == null){
                            getCode().code = EORROR;
                            getCode().msg = "领取失败,请重试";
                            mCode.setValue(getCode());
                        }else {
                            // Content is posted before its status is checked, so mResult observers
                            // see refused bookings too.
                            mResult.setValue(baseContentV2BaseMsg.getContent());
                            if(baseContentV2BaseMsg.getContent().isStatus()){
                                getCode().code = COMPLETE;
                                mCode.setValue(getCode());
                                // The updated time is the current epoch milliseconds as a string;
                                // posting the user info object lets EventBus subscribers react to
                                // the booking.
                                MyApp.getMyApp().getUserInfo().setUpdatedTime(String.valueOf(System.currentTimeMillis()));
                                EventBus.getDefault().post(MyApp.getMyApp().getUserInfo());
                            }else {
                                getCode().code = EORROR;
                                // One specific server message is swapped for a local wording; any
                                // other message is passed through unchanged as the error text.
                                getCode().msg = baseContentV2BaseMsg.getContent().getMsg().equals("您已经预约") ? "抱歉，您的账号之前已经领用过了" : baseContentV2BaseMsg.getContent().getMsg();
                                mCode.setValue(getCode());
                            }
                        }
                    }
                });
    }

}
