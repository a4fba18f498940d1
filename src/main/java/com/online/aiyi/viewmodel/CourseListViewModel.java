/*
 * Searches courses by keyword, tag, category and type with offset paging, and fetches a category
 * tree, publishing each result through its own LiveData. getSearch keeps currentPage, offset and
 * pageCount between calls. A refresh resets them. A load-more moves one page ahead, or posts
 * NOMORE through the inherited code LiveData instead of making a request.
 */
package com.online.aiyi.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.online.aiyi.bean.BaseListData;
import com.online.aiyi.bean.Course;
import com.online.aiyi.bean.netmsg.BaseMsg;
import com.online.aiyi.bean.netmsg.CategorieTreeData;
import com.online.aiyi.net.RequestManager;
import com.online.aiyi.util.CommUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class CourseListViewModel extends BaseViewModel {

	int page = 0;
	int offset =0;
	int total = 0;
	int pageCount = 0;
	int currentPage  = 0;
	int pageSize = 16;

	String keyword ;
	String tagId ;
	String categoryId ;

	MutableLiveData<CategorieTreeData> categories = new MutableLiveData<>();
	MutableLiveData<BaseListData<Course>> searchResults = new MutableLiveData<>();

	public CourseListViewModel(@NonNull Application application) {
		super(application);
	}

	public MutableLiveData<CategorieTreeData> categor() {
		return this.categories;
	}


	public MutableLiveData<BaseListData<Course>> Search(){
		return this.searchResults;
	}

	public void getCategor(){
		RequestManager.getIntance().service().getCategrieTree().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new NetObserver<BaseMsg<CategorieTreeData>>(){
			@Override public void onNext(BaseMsg<CategorieTreeData> categorieTreeDataBaseMsg) {
				super.onNext(categorieTreeDataBaseMsg);
				// Only a successful message updates the tree; a failure leaves the previous value
				// in place.
				if(categorieTreeDataBaseMsg.isSucceed()){
					categories.setValue(categorieTreeDataBaseMsg.getData());
				}
			}
		});
	}

	public void getSearch(String keyword,String tagId,String categoryId,int type, boolean loadMore, boolean refresh){

		if (refresh){ // 下拉刷新
			offset = 0;
			currentPage = 0;
		}

		// Before any successful search pageCount is 0, so 0 >= -1 and a load-more posts NOMORE.
		// With pageCount 3, currentPage 1 moves to 2 and offset becomes 32; at 2 the check 2 >= 2
		// stops the request.
		if (loadMore){
			// 加载下一页
			if (currentPage >= pageCount-1){
				this.getCode().code = NOMORE;
				mCode.setValue(this.getCode());
				return;
			}else{
				currentPage += 1;
				offset = currentPage*pageSize;
			}
		}

		CommUtil.Log_i("keword: %s,tagId : %s,categoryId: %s,type:%s,start: %s,pagesize:%s",keyword,tagId,categoryId,type,offset,pageSize);

		RequestManager.getIntance().service().searchCourses(keyword,tagId,categoryId,String.valueOf(type),String.valueOf(offset),String.valueOf(pageSize)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new NetObserver<BaseMsg<BaseListData<Course>>>(){
			@Override public void onNext(BaseMsg<BaseListData<Course>> listDataBaseMsg) {
				super.onNext(listDataBaseMsg);
				if(listDataBaseMsg.isSucceed()){
					// Example: a total of 35 with pageSize 16 gives ceil(2.1875) = 3 pages.
					pageCount = (int) Math.ceil(listDataBaseMsg.getData().getTotal()/(double)pageSize);

					BaseListData<Course> data = searchResults.getValue();
					// Appends only when the new page has items, adding them to the held list and
					// setting the same object again so observers are notified; any other
					// successful response replaces the held value.
					if (loadMore && listDataBaseMsg.getData().getData().size() > 0){
						List<Course> course = data.getData();
						course.addAll(listDataBaseMsg.getData().getData());
						searchResults.setValue(data);
					}else {
						searchResults.setValue(listDataBaseMsg.getData());
					}
				}else if (loadMore && currentPage > 0){
					currentPage -= 1;
					offset = currentPage*pageSize;
				}
			}

			@Override public void onError(Throwable e) {
				super.onError(e);
				CommUtil.Log_i("error: %s",e.getMessage());
				if (loadMore && currentPage > 0){
					currentPage -= 1;
					offset = currentPage*pageSize;
				}
			}
		});
	}

}
