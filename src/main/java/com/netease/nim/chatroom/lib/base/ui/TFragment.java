package com.netease.nim.chatroom.lib.base.ui;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import com.netease.nim.chatroom.lib.aiyi.view.LoadingDialog;

/**
 * Fragment base of the module: view look-up, a main-thread handler, a loading dialog and toasts.
 */
public abstract class TFragment extends Fragment {

    private static final Handler handler = new Handler(Looper.getMainLooper());

    private LoadingDialog loadingDialog;

    /**
     * Looks the id up in this fragment's view; the view must have been created.
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int resId) {
        return (T) getView().findViewById(resId);
    }

    protected final Handler getHandler() {
        return handler;
    }

    /**
     * Runs the runnable on the main thread after the delay, unless the fragment has left its
     * activity by then.
     */
    protected final void postDelayed(final Runnable runnable, long delay) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    runnable.run();
                }
            }
        }, delay);
    }

    /**
     * Shows the loading dialog with the message, or updates the message when it is already up.
     * cancelable: whether back or an outside touch closes it.
     */
    protected void showLoading(boolean cancelable, String msg) {
        if (getActivity() == null) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.init(getActivity());
        }
        loadingDialog.setMsg(msg);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show(cancelable);
        }
    }

    protected void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    protected void showToast(String text) {
        if (getContext() != null) {
            Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroyView() {
        dismissLoading();
        super.onDestroyView();
    }
}
