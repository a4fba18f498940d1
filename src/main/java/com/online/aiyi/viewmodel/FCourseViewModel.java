package com.online.aiyi.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.support.annotation.NonNull;

/**
 * The older course tab's view model (fragment/CourseFragment makes one through the app's
 * AndroidViewModelFactory; the tab loads its lists through RequestManager itself).
 */
public class FCourseViewModel extends AndroidViewModel {

    public FCourseViewModel(@NonNull Application application) {
        super(application);
    }
}
