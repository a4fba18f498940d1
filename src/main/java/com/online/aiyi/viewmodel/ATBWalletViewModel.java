/*
 * Holds no state and makes no requests; it only hands the application to AndroidViewModel.
 */
package com.online.aiyi.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.support.annotation.NonNull;

public class ATBWalletViewModel extends AndroidViewModel {
    public ATBWalletViewModel(@NonNull Application application) {
        super(application);
    }
}
