/*
 * Adds nothing to AndroidViewModel: it holds no state, makes no requests and only passes the
 * Application up through its constructor.
 */
package com.online.aiyi.aiyiart.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.support.annotation.NonNull;

public class ATBWalletViewModel extends AndroidViewModel{

    public ATBWalletViewModel(@NonNull Application application) {
        super(application);
    }
}
