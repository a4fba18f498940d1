/*
 * A view model that adds nothing to BaseViewModel beyond passing the Application to it.
 */
package com.online.aiyi.dbteacher.viewmodel;

import android.app.Application;
import android.support.annotation.NonNull;

import com.online.aiyi.aiyiart.viewmodel.BaseViewModel;

public class MyPaintVM extends BaseViewModel{
    public MyPaintVM(@NonNull Application application) {
        super(application);
    }
}
