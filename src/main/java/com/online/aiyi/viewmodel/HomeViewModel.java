/*
 * Holds a banner that callers set and observers read.
 */
package com.online.aiyi.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.online.aiyi.bean.Banner;

public class HomeViewModel extends AndroidViewModel {

	MutableLiveData<Banner> banner = new MutableLiveData<>();

	public HomeViewModel(@NonNull Application application) {
		super(application);
	}

	/**
	 * Returned as LiveData so readers cannot set it; writes go through setBanner.
	 */
	public LiveData<Banner> getmBanner() {
		return this.banner;
	}

	public void setBanner(Banner banner) {
		// setValue must run on the main thread.
		this.banner.setValue(banner);
	}
}
