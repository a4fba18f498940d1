/*
 * Shows one image full screen from the "url" intent extra and, when the download icon is tapped,
 * saves a copy to external storage. The click first asks for storage read and write permissions,
 * and only a grant starts downLoadPic. downLoadPic has Glide fetch the original-size file on an io
 * thread, then copies it into the aiyi_img folder under external storage on a new thread. It then
 * asks the media scanner to index the copy and posts an empty message to handler, so the toast is
 * shown from the handler's thread rather than the copy thread.
 */
package com.online.aiyi.aiyiart.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.PhotoView;
import com.online.aiyi.R;
import com.online.aiyi.base.BaseActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * description:大图预览
 */

public class GallaryBigPicActivity extends BaseActivity {
    @BindView(R.id.iv_download)
    ImageView ivDownload;
    @BindView(R.id.iv_big)
    PhotoView ivBig;
    RxPermissions rxPermissions;
    @Override
    protected void initView(Bundle savedInstanceState) {
        // These layout flags let the content draw under the status bar, and on API 21 and up that
        // bar is made transparent so the picture shows through it.
        Window window = this.getWindow();
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        // downLoadPic later fetches this same "url" extra again; this request is bound to the
        // application context rather than to this activity.
        Glide.with(getApplicationContext()).load(getIntent().getStringExtra("url")).into(ivBig);
        // It must be created here before any click, since onViewClicked uses it without a null
        // check.
        rxPermissions=new RxPermissions(this);
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_gallary_bigpic;
    }

    @Override
    protected void initModelObserver() {

    }

    @OnClick(R.id.iv_download)
    public void onViewClicked() {
        // RxPermissions emits a single Boolean that is true only when every requested permission
        // is granted; a denial does nothing and shows no message.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean){
                    downLoadPic();
                }
            }
        });

    }

    /**
     * Created while the activity is constructed, so handleMessage runs on that thread's looper;
     * the background subscriber in downLoadPic sends it a message only to get the toast shown
     * there, and the message contents are ignored.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            showToast("图片已保存至/SdCard/aiyi_img");
        }
    };
    private void downLoadPic(){
        // Glide's downloadOnly(...).get() blocks inside subscribe, so subscribeOn(io) keeps that
        // wait off the calling thread; observeOn(newThread) then does the file copy on another
        // background thread.
        Observable.create(new ObservableOnSubscribe<File>() {
            @Override
            public void subscribe(ObservableEmitter<File> e) throws Exception {
                e.onNext(Glide.with(mContext).load(getIntent().getStringExtra("url"))
                        .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get());
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.newThread())
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File file) throws Exception {
                        File sdRoot= Environment.getExternalStorageDirectory();
                        File dir = new File(sdRoot, "aiyi_img");
                        if (!dir.exists()) {
                                dir.mkdirs();
                        }
                        // The copy is named by the current epoch milliseconds, e.g. a clock
                        // reading of 1234567 ms gives 1234567.jpg.
                        String fileName = System.currentTimeMillis() + ".jpg";
                        File mCurrentPhotoFile = new File(dir, fileName);
                        copy(file, mCurrentPhotoFile);
                        // Asks the media scanner to index the new file so that gallery apps can
                        // list it.
                        sendBroadcast(new Intent(Intent.
                                ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(mCurrentPhotoFile.getPath()))));
                        // Only the message's arrival matters; handler shows its fixed toast text.
                        handler.sendEmptyMessage(0);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failures from the download, the copy or the broadcast end here with only
                        // a stack trace, so the user sees no message.
                        throwable.printStackTrace();
                    }
                });
    }
    /**
     * Failures are logged and rethrown, so the caller neither broadcasts nor shows the toast; a
     * partly written target file may remain.
     */
    private void copy(File f1, File f2) {
        InputStream ins = null;
        OutputStream out = null;
        try {
            ins = new FileInputStream(f1);
            out = new FileOutputStream(f2);
            // Copies in 1024-byte chunks until read returns -1 at end of stream; a 2500-byte file
            // takes reads of 1024, 1024 and 452 bytes.
            byte[] buf = new byte[1024];
            int len;
            while ((len = ins.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } finally {
            // Closes the input before the output; errors from closing are only printed, not
            // rethrown.
            try {
                if (ins != null) {
                    ins.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
