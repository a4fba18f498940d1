/*
 * Extends AndroidViewModel directly and only hands the Application to it; it holds no state and
 * sends no requests.
 */
package com.online.aiyi.aiyiart.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.support.annotation.NonNull;

public class LogInViewModel extends AndroidViewModel {
    public LogInViewModel(@NonNull Application application) {
        super(application);

    }

}
