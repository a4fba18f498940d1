/*
 * Customizes the JZ standard video view for course lists. init finds the extra views and sets the
 * branding icon. While the shared media manager still uses the system engine, init also installs
 * the ExoPlayer engine. setListModel must run after init, because it toggles the fullPlay view
 * that init looks up. setUp passes each URL through the app's proxy, startVideo sends a play-count
 * request for the current course, and the state callbacks keep the app icon visible only while
 * playing.
 */
package com.online.aiyi.dbteacher.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZMediaSystem;
import cn.jzvd.JzvdStd;

import com.netease.nim.chatroom.lib.aiyi.util.LogUtill;
import com.online.aiyi.MyApp;
import com.online.aiyi.R;
import com.online.aiyi.base.V2BaseObserver;
import com.online.aiyi.config.GlobleConfig;
import com.online.aiyi.dbteacher.bean.BaseContent;
import com.online.aiyi.dbteacher.bean.MicroCourse;
import com.online.aiyi.net.RequestManager;
import com.online.aiyi.player.JZExoPlayer;
import com.online.aiyi.util.SharePreferUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Course video player for list pages. In list mode it hides the time and progress controls;
 * clarity and fullscreen are always hidden. It sends URLs through the app proxy and reports a
 * play count each time playback starts.
 */
public class DBPlayer extends JzvdStd {

    public DBPlayer(Context context) {
        super(context);
    }

    public DBPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Found in init; visible in list mode and removed from the layout in detail mode.
     */
    public View fullPlay;
    ImageView appIcon;
    MicroCourse course;
    /**
     * Stored by setListModel so callers can map this player back to its list position through
     * getIndex.
     */
    int index;

    /**
     * Relies on the views resolved in init. List mode shows fullPlay and hides the time labels and
     * progress bar; detail mode does the reverse.
     */
    public void setListModel(boolean listModel,int index) {
        this.index = index;
        isListModel = listModel;
        totalTimeTextView.setVisibility(listModel?View.INVISIBLE:View.VISIBLE);
        currentTimeTextView.setVisibility(listModel?View.INVISIBLE:View.VISIBLE);
        progressBar.setVisibility(listModel?View.INVISIBLE:View.VISIBLE);
        // Hidden in both modes: onClick swallows fullscreen clicks, and clarity belongs to fullscreen.
        clarity.setVisibility(View.INVISIBLE);
        fullscreenButton.setVisibility(View.INVISIBLE);
        fullPlay.setVisibility(listModel?View.VISIBLE:View.GONE);
    }

    boolean isListModel = false;

    public void setCourse(MicroCourse course){
        this.course = course;
    }
    public MicroCourse getCourse(){
        return this.course;
    }
    public int getIndex(){
        return this.index;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        fullPlay = findViewById(R.id.fullplay);
        appIcon = findViewById(R.id.app_icon);
        int type = SharePreferUtil.getInstence().getCurrAppType();
        // -1 means no app type is stored, so the layout's default icon stays. Any other value
        // indexes GlobleConfig.app_drawable and must be within its range.
        if (type != -1) {
            appIcon.setImageResource(GlobleConfig.app_drawable[type]);
        }
        SAVE_PROGRESS = false;
        // The media interface lives in the shared manager, so the engine is swapped only while it
        // is still the system default. Later players keep whatever engine is already set.
        if(JZMediaManager.instance().jzMediaInterface instanceof JZMediaSystem) {
            setMediaInterface(new JZExoPlayer());
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Fullscreen clicks stop here and never reach the base class; every other id gets the
        // default handling.
        if (i == R.id.fullscreen) {
            return;
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void startVideo() {
        super.startVideo();
        // Runs after super.startVideo on every start, including replays, so one course can be
        // counted several times.
        addPlayCount();
    }

    private void addPlayCount() {
        // With no course set, no request is sent. The call runs on the io scheduler and its
        // callbacks on the main thread; both outcomes are only logged.
        if (course != null) {
            RequestManager.getIntance().serviceV2().addPlayCount("https://gw.course-service.example/doubleteacher/dtApp/addPlayCount", course.getId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new V2BaseObserver<BaseContent>() {
                        @Override
                        public void onSuccess(BaseContent baseContent) {
                            LogUtill.Log_i("add play count :%s", course.getCourseName());
                        }

                        @Override
                        public void onFailed(int errorCode, Throwable info) {
                            LogUtill.Log_i("add play error :%s", info.getMessage());
                        }
                    });
        }
    }

    @Override
    public void setUp(String url, String title, int screen) {
        // A null or empty URL returns before super.setUp, so the player keeps its previous source.
        if (TextUtils.isEmpty(url)) return;
        // The engine opens the proxy URL returned here, not the URL the caller passed in.
        url = MyApp.getProxy(getContext()).getProxyUrl(url);
        super.setUp(url, title, screen);

    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        // Only the playing state shows the app icon; pause, error, completion and reset below hide
        // it with GONE.
        appIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        appIcon.setVisibility(View.GONE);
    }

    @Override
    public void onStateError() {
        super.onStateError();
        appIcon.setVisibility(View.GONE);
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        appIcon.setVisibility(View.GONE);
    }

    @Override
    public void onStateNormal() {
        super.onStateNormal();
        appIcon.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dbplayer_controlor_layout;
    }
}
