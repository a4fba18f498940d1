/*
 * Loads a course list of a given type ten items at a time and publishes the growing list through
 * one LiveData. The start index is computed on each call. A plain load resets to page 0. A
 * load-more advances currentPage, or posts NOMORE once pageCount is reached.
 */
package com.online.aiyi.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.online.aiyi.bean.netmsg.BaseMsg;
import com.online.aiyi.bean.netmsg.MoreCourseData;
import com.online.aiyi.net.RequestManager;
import com.online.aiyi.util.CommUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MoreCourseViewModel extends BaseViewModel {

	int pageCount = 0;
	int currentPage = 0;
	int pageSize = 10;
	int total = 0;
	MutableLiveData<MoreCourseData> courseData = new MutableLiveData<>();

	public MoreCourseViewModel(@NonNull Application application) {
		super(application);
	}

	public MutableLiveData<MoreCourseData> getVMData() {
		return this.courseData;
	}

	public void getCourseList(String type, boolean loadMore) {
		CommUtil.Log_i("更多 type: %s", type);

		int start = 0;
		if (loadMore){
			// Example: a total of 25 gives 3 pages, so load-mores ask for start 10, then 20, then
			// stop with NOMORE because 2 >= 2.
			if (currentPage >= pageCount-1){
				getCode().code = NOMORE;
				mCode.setValue(this.getCode());
				return;
			}else{
				currentPage += 1;
				start = currentPage*pageSize;
			}
		}else{
			currentPage = 0;
		}

		RequestManager.getIntance().service().getCourseList(type,String.valueOf(start),String.valueOf(pageSize)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new NetObserver<BaseMsg<MoreCourseData>>(){
			@Override public void onNext(BaseMsg<MoreCourseData> moreCourseDataBaseMsg) {
				// The response is used without an isSucceed check.
				MoreCourseData data = courseData.getValue();
				if (loadMore && data.getData().size() > 0){ // 加载下一页
					data.getData().addAll(moreCourseDataBaseMsg.getData().getData());
					courseData.setValue(data);
				}else{
					courseData.setValue(moreCourseDataBaseMsg.getData());
					// pageCount is updated only on this replacing path; appended pages leave it
					// unchanged.
					total = Integer.valueOf(moreCourseDataBaseMsg.getData().getTotal());
					Double page = Math.ceil((double) total/pageSize);
					pageCount = page.intValue();
				}
			}
		});
	}

}
