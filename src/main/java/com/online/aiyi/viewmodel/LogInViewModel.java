/*
 * Adds no state or behaviour beyond AndroidViewModel; the constructor only passes the Application
 * up.
 */
package com.online.aiyi.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.support.annotation.NonNull;

public class LogInViewModel extends AndroidViewModel {

	public LogInViewModel(@NonNull Application application) {
		super(application);
	}
}
