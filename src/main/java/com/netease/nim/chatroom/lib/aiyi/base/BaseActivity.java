/*
 * Base activity that subclasses finish by giving a layout id and a view setup step; onCreate sets
 * the layout and then calls initView. It records whether the activity is paused between onPause
 * and onResume. It shows a centred toast with an icon, and offers shortcuts for starting
 * activities by class. It keeps one loading dialog, created on first use and dismissed and dropped
 * in onStop, and a main-looper Handler created on first request.
 */
package com.netease.nim.chatroom.lib.aiyi.base;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.netease.nim.chatroom.lib.R;
import com.netease.nim.chatroom.lib.aiyi.view.LoadingDialog;

/**
 * Activity基类，handler、toast等统一处理
 */

public abstract class BaseActivity extends AppCompatActivity{

    /**
     * Created on the first getHandler call and bound to the main looper, so anything posted
     * through it runs on the UI thread.
     */
    private Handler handler;
    /**
     * Null until the first showLoading; dismissLoading sets it back to null, so the next
     * showLoading builds a fresh dialog.
     */
    LoadingDialog loadingDialog;
    protected abstract int getContentId();

    /**
     * True from onPause until the next onResume; false before the first pause.
     */
    public boolean pause = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView so that views looked up there already exist.
        setContentView(getContentId());
        initView();
    }

    protected abstract void initView();

    @Override
    protected void onPause() {
        super.onPause();
        pause = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        pause = false;
    }

    public boolean isPause()
    {
        return pause;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping the activity closes any loading dialog that is still showing.
        dismissLoading();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void showToast(String content){
        // Made with empty text and given text only further down; with null or empty content the
        // toast is built but never shown.
        Toast toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        LinearLayout toastView = (LinearLayout) toast.getView();
        // Inserted at index 0 so the icon comes before the message text.
        ImageView imageCodeProject = new ImageView(getApplicationContext());
        // setPaddingRelative needs API 17, hence the RequiresApi mark; the 12 is in raw pixels,
        // not dp.
        imageCodeProject.setPaddingRelative(12,12,12,12);
        imageCodeProject.setImageResource(R.drawable.ic_general_toast_icon);
        if (toastView != null) // a text toast has no view of its own from Android 11 on
            toastView.addView(imageCodeProject, 0);
        if(!TextUtils.isEmpty(content))
        {
            toast.setText(content);
            toast.show();
        }
    }

    public void startActivity(Class clz) {
        startActivity(new Intent(this, clz));
    }

    /**
     * Passes exactly one string extra under the given key.
     */
    public void startActivity(Class clz, String key, String value) {
        Intent intent=new Intent(this, clz);
        intent.putExtra(key,value);
        startActivity(intent);
    }

    private void initLoadingDialog(){
        loadingDialog = LoadingDialog.init(this);
    }

    public void showLoading(boolean outTouchLoad,String loadMsg) {
        if (loadingDialog == null)
            initLoadingDialog();
        loadingDialog.setMsg(loadMsg);
        // If the dialog is already up, only its message changes and show is not called again.
        if (loadingDialog.isShowing())
            return;
        loadingDialog.show(outTouchLoad);
    }

    public void dismissLoading() {
        // The reference is cleared only when the dialog is showing; a dialog that exists but is
        // hidden is kept for reuse.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    protected final Handler getHandler() {
        if (handler == null) {
            handler = new Handler(getMainLooper());
        }

        return handler;
    }

}
