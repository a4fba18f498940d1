/*
 * Fetches the micro course list for a grade, course name, type and version, either fresh or
 * appended to the list already held. Results are posted as one List through mResutl, and failures
 * and an empty load-more are reported through the shared mCode. The class keeps no page number of
 * its own.
 */
package com.online.aiyi.dbteacher.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.online.aiyi.aiyiart.viewmodel.BaseViewModel;
import com.online.aiyi.dbteacher.bean.BaseContent;
import com.online.aiyi.dbteacher.bean.MicroCourse;
import com.online.aiyi.net.RequestManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MicPlayListVM extends BaseViewModel {

    boolean isLoadMore = false;
    MutableLiveData<List<MicroCourse>> mResutl = new MutableLiveData<>();
    public MicPlayListVM(@NonNull Application application) {
        super(application);
    }


    public MutableLiveData<List<MicroCourse>> getVM(){
       return mResutl;
    }

    /**
     * 获取微课直播
     * @param pcourseTypeStatus
     * @param strUserGrade
     * @param pversionStatus
     * @param courseName
     * @param loadMore
     */
    public void getMicroList(String pcourseTypeStatus,String strUserGrade,String pversionStatus,String courseName,boolean loadMore){
      // The last request argument is the inverse of loadMore, so it is true for a fresh load and
      // false for a load-more.
      RequestManager.getIntance().serviceV2()
              .getMicroCourseList("https://gw.school.example/doubleteacher/dtApp/v1/findMicroCourseList",strUserGrade,courseName,pcourseTypeStatus,pversionStatus,!loadMore)
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(new V2NetObserver<BaseContent<List<MicroCourse>>>(){

                  @Override
                  public void onSuccess(BaseContent<List<MicroCourse>> listBaseContent) {
                      // A null response or a false status becomes EORROR whether the call was
                      // fresh or a load-more.
                      if(listBaseContent == null || !listBaseContent.isStatus()){
                          getCode().code = EORROR;
                          getCode().msg = "服务器错误";
                          mCode.setValue(getCode());
                      }else if(loadMore) {
                          // Appends into the held list, starting a new one when a fresh load
                          // posted none.
                          List<MicroCourse> temp = mResutl.getValue();
                          if(temp == null) {
                              temp = new ArrayList<>();
                          }
                          // A null or empty result on load-more posts NOMORE and leaves the held
                          // list unchanged.
                          if(listBaseContent.getResult() != null && listBaseContent.getResult().size() != 0 ) {
                              temp.addAll(listBaseContent.getResult());
                              mResutl.setValue(temp);
                          }else {
                              getCode().code = NOMORE;
                              mCode.setValue(getCode());
                          }
                      }else {
                          // A fresh load posts the server list as it is, which may be null, and
                          // discards whatever was held before.
                          mResutl.setValue(listBaseContent.getResult());
                      }
                  }
              });
  }

}
