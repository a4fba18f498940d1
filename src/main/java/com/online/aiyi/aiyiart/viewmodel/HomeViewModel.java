/*
 * Holds the banner a caller supplies and exposes it to observers as read-only LiveData.
 */
package com.online.aiyi.aiyiart.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.online.aiyi.bean.v1.Banner;

public class HomeViewModel extends AndroidViewModel {
    /**
     * Written only through setBanner.
     */
    MutableLiveData<Banner> mBanner=new MutableLiveData<>();
    public HomeViewModel(@NonNull Application application) {
        super(application);
    }
    public LiveData<Banner> getmBanner() {
        return mBanner;
    }
    /**
     * Uses setValue, which LiveData allows only on the main thread.
     */
    public void setBanner(Banner banner){
        mBanner.setValue(banner);
    }

}
