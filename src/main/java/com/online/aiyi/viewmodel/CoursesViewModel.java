/*
 * Builds course lists for two LiveData streams on an io thread and sets them on the main thread.
 * Each getter call makes a new MutableLiveData, stores it in its field and returns it. Only the
 * instance from the latest call stays in the field, and each earlier instance keeps just its own
 * single result.
 */
package com.online.aiyi.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.online.aiyi.bean.v1.Course;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class CoursesViewModel extends AndroidViewModel {

	private MutableLiveData<List<Course>> mCollectCourses;
	private MutableLiveData<List<Course>> mCacheCourses;

	public CoursesViewModel(@NonNull Application application) {
		super(application);
	}

	public MutableLiveData<List<Course>> getCollectCourses(final  String count){
		mCollectCourses = new MutableLiveData<>();
		// The local copy ties the callback to this call's LiveData, even if a later call replaces
		// the field.
		final MutableLiveData<List<Course>> collectCourses = mCollectCourses;
		Observable.create(new ObservableOnSubscribe<List<Course>>() {
			@Override public void subscribe(ObservableEmitter<List<Course>> e) throws Exception {
				List<Course> courses = new ArrayList<>();

				// 伪代码,模式假数据
				if (Integer.parseInt(count)<5){
					// Reached only for counts below 5: count "3" builds 4 courses, with i running
					// from 0 to 3. Larger counts emit an empty list.
					for (int i = 0;i<Integer.parseInt(count)+1;i++){
						Course course = new Course();
						courses.add(course);
					}
				}

				e.onNext(courses);
			}
		})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<List<Course>>() {
					@Override public void accept(List<Course> coures) throws Exception {
						// setValue needs the main thread, which observeOn provides here.
						collectCourses.setValue(coures);
					}
				});

		return mCollectCourses;
	}

	public MutableLiveData<List<Course>> getCacheCourses(final String count){
		mCacheCourses = new MutableLiveData<>();
		final MutableLiveData<List<Course>> cacheCourses = mCacheCourses;
		Observable.create(new ObservableOnSubscribe<List<Course>>() {
			@Override public void subscribe(ObservableEmitter<List<Course>> e) throws Exception {
				// Unlike the collect list there is no cap here: count "0" yields 1 course and "10"
				// yields 11.
				List<Course> courses = new ArrayList<>();

				// 伪代码,模式假数据
				for (int i = 0;i<Integer.parseInt(count)+1;i++){
					Course course = new Course();
					courses.add(course);
				}


				e.onNext(courses);
			}
		})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<List<Course>>() {
					@Override public void accept(List<Course> coures) throws Exception {
						cacheCourses.setValue(coures);
					}
				});

		return mCacheCourses;
	}
}
