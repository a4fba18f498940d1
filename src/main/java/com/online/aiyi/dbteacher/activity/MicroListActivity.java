/*
 * Shows micro courses filtered by a horizontal row of course types, with pull-to-refresh and
 * manual load-more. initModelObserver reads the app version from the intent and asks SearchVM for
 * the config. When the config arrives, its observer picks the type list for that version, checks
 * the first type and runs a search. Tapping a type checks only that one, stores its id in typeId
 * and searches again. Each result replaces the list shown and kept in mMicroCourses, and the
 * status codes from mCode close the loading dialog and any running pull.
 */
package com.online.aiyi.dbteacher.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdMgr;

import com.online.aiyi.R;
import com.online.aiyi.aiyiart.viewmodel.BaseViewModel;
import com.online.aiyi.base.BaseActivity;
import com.online.aiyi.base.adapter.commadapter.CommRecyClerAdapter;
import com.online.aiyi.base.adapter.commadapter.CommVH;
import com.online.aiyi.bean.v2.ListData;
import com.online.aiyi.dbteacher.bean.CourseType;
import com.online.aiyi.dbteacher.bean.MicroCourse;
import com.online.aiyi.dbteacher.bean.msg.ConfigResult;
import com.online.aiyi.dbteacher.viewmodel.SearchVM;
import com.online.aiyi.dbteacher.widgets.DBPlayer;
import com.online.aiyi.util.CommUtil;
import com.online.aiyi.util.GlideUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class MicroListActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    @BindView(R.id.center_tv)
    TextView title;
    @BindView(R.id.type_rv)
    RecyclerView typeRv;
    @BindView(R.id.smartrefresh)
    SmartRefreshLayout mSmart;
    @BindView(R.id.rv)
    RecyclerView mMicroRv;

    /**
     * Type list taken from the config; the tap handler rewrites every entry's check flag, and the
     * type adapter reads that flag to draw the selection.
     */
    List<CourseType> list;

    CommRecyClerAdapter typeAdapter;
    CommRecyClerAdapter microAdapter;

    public static final String KEY_APPVERSION = "appVersion";
    /**
     * Sent with every search and passed on to the teacher page and the play page.
     */
    String appVersion;

    SearchVM mSearVM;

    /**
     * Id of the checked type that is sent with each search; it stays empty until a type is
     * checked.
     */
    String typeId="";

    @Override
    protected int getContentId() {
        return R.layout.activity_microlist_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        typeRv.setVisibility(View.VISIBLE);
        title.setText("微课");
        // A load-more only starts from an explicit pull-up, not when the list simply scrolls to
        // its end.
        mSmart.setEnableAutoLoadMore(false);
        mSmart.setOnRefreshLoadMoreListener(this);
        typeRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        typeAdapter = new CommRecyClerAdapter<CourseType>(null, this, R.layout.item_grade1_rv) {
            @Override
            protected void coverBind(CommVH vh, CourseType courseType, int i, boolean b) {
                TextView tv = (TextView) vh.getView(R.id.tv);
                tv.setText(courseType.getCourseTypeName());
                // The checked type is drawn at size 17 in bold, every other type at 14 in the
                // regular face.
                tv.setTextSize(courseType.check ? 17 : 14);
                tv.setTypeface(courseType.check ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            }
        };
        typeAdapter.setCommClickListener(new CommVH.CommClickListener<CourseType>() {
            @Override
            public void onItemClick(int i, CourseType courseType) {
                // Sets check to true for the entry equal to the tapped one and to false for all
                // others, so only one chip stays highlighted.
                for (CourseType type : list) {
                    type.check = type.equals(courseType);
                }
                typeId=courseType.getId();
                // Every chip is redrawn because the previously checked one has also changed.
                typeAdapter.notifyDataSetChanged();
                doSearch();
            }

            @Override
            public void onItemViewClick(int i, CourseType courseType) {

            }

            @Override
            public void onItemLoneClick(int i, CourseType courseType) {

            }
        });
        typeRv.setAdapter(typeAdapter);
        mMicroRv.setLayoutManager(new LinearLayoutManager(this));
        microAdapter = new CommRecyClerAdapter<MicroCourse>(null, this, R.layout.item_home_micrcourse_rv) {
            @Override
            protected void coverBind(CommVH commVH, MicroCourse microCourse, int i, boolean b) {
                commVH.setText(microCourse.getCourseName(), R.id.mtitle);
                commVH.setText(microCourse.getTeacherName(), R.id.tname);
                commVH.setText(String.format("%s 观看 . %s赞",
                        CommUtil.countTag(microCourse.getPlayCount()),
                        CommUtil.countTag(microCourse.getPraiseCount())), R.id.visi_count);
                commVH.setText(CommUtil.timeTag(microCourse.getCreateTime(), System.currentTimeMillis()) + "更新", R.id.time);
                DBPlayer player = (DBPlayer) commVH.getView(com.weldemex.aiyilearning.R.id.video);
                // The row index goes to the player, and the fullPlay handler below uses the same
                // index to pick the course from mMicroCourses.
                player.setListModel(true,i);
                player.setCourse(microCourse);
                player.setUp(microCourse.getCourseUrl(), "", 1);

                GlideUtil.circleImg(getApplication(), microCourse.getTeacherImg(), (ImageView) commVH.getView(R.id.tcover));
                GlideUtil.CenterCropImg(getApplication(), microCourse.getImgUrl(), player.thumbImageView);
                // The full-play button opens MicPlayListActivity at this row's course with type
                // "Recommend" instead of playing inside the list.
                player.fullPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goMicroListPage(i);
                    }
                });
                // Tapping the teacher avatar opens the teacher page through CommUtil with the app
                // version and the teacher's name, uid and id.
                commVH.getView(R.id.tcover).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommUtil.goTeacherDetail(appVersion,MicroListActivity.this,microCourse.getTeacherName() ,microCourse.getTeacherUid(), microCourse.getTeacherId());
                    }
                });
            }
        };
        microAdapter.setEmptyView(R.layout.view_no_course);
        mMicroRv.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                // Only a detaching row whose player is the current one releases all videos.
                // Playback therefore stops once its row scrolls out.
                DBPlayer jzvdStd = view.findViewById(com.weldemex.aiyilearning.R.id.video);
                if (jzvdStd != null && JzvdMgr.getCurrentJzvd() == jzvdStd) {
                    Jzvd.releaseAllVideos();
                }
            }
        });
        mMicroRv.setAdapter(microAdapter);
    }

    @Override
    protected void initModelObserver() {
        // When the intent has no app version, only a toast is shown; no observer is registered and
        // no request is made, so both lists stay empty.
        appVersion = getIntent().getStringExtra(KEY_APPVERSION);
        if (TextUtils.isEmpty(appVersion)) {
            showToast("参数错误");
            return;
        }
        mSearVM = ViewModelProviders.of(this).get(SearchVM.class);
        mSearVM.getConfigResult().observe(this, new Observer<ConfigResult>() {
            @Override
            public void onChanged(@Nullable ConfigResult configResult) {
                // "DoubleTeacher" selects the dou type list, and any other version selects the art
                // list.
                if (appVersion.equals("DoubleTeacher")) {
                    list = configResult.getDou_courseTypeModels();
                } else {
                    list = configResult.getArt_courseTypeModels();
                }
                // An empty or missing type list leaves typeId empty and runs no search, but the
                // adapter still receives the list.
                if (list != null && list.size()>0 ){
                    list.get(0).check=true;
                    typeId=list.get(0).getId(); //默认第一个typeID
                    doSearch();//查询微课
                }
                // The list is handed to the adapter after the first entry is checked, so the first
                // chip is drawn as selected.
                typeAdapter.setList(list);
            }
        });
        mSearVM.microList().observe(this, new Observer<ListData<MicroCourse>>() {
            @Override
            public void onChanged(@Nullable ListData<MicroCourse> microCourseListData) {
                // Replaced with each delivered list so that goMicroListPage looks up the same rows
                // the adapter shows.
                mMicroCourses = microCourseListData.getContent();
                microAdapter.setList(mMicroCourses);
            }
        });
        mSearVM.mCode.observe(this, new Observer<BaseViewModel.Coder>() {
            @Override
            public void onChanged(@Nullable BaseViewModel.Coder coder) {
                // EORROR ends any pull as failed and reports the throwable. LOADING is ignored. COMPLETE
                // ends any pull as successful. NOMORE does the same and also disables load-more.
                // Any other code is reported with its message.
                switch (coder.code){
                    case BaseViewModel.EORROR:
                        updateSmart(false);
                        dismissLoading();
                        doNetError(false,-1,coder.throwable);
                        break;
                    case BaseViewModel.LOADING:
                        break;
                    case BaseViewModel.COMPLETE:
                        dismissLoading();
                        updateSmart(true);
                        break;
                    case BaseViewModel.NOMORE:
                        dismissLoading();
                        updateSmart(true);
                        // Load-more stays off until onRefresh or doSearch turns it back on.
                        mSmart.setEnableLoadMore(false);
                        break;
                        default:
                            doNetError(false,coder.code,new Throwable(coder.msg));
                }
            }
        });
        // Starts the whole chain, because the config observer above runs the first search.
        mSearVM.findConfigResult(false);
    }

    @OnClick({com.weldemex.aiyilearning.R.id.iv_option_left})
    public void onClick(View view) {
        if (view.getId()==com.weldemex.aiyilearning.R.id.iv_option_left){
            onBackPressed();
        }
    }

    /**
     * Ends whichever pull is running, with the given success flag: a header state finishes the
     * refresh and a footer state finishes the load-more; with neither state active, nothing
     * happens.
     */
    private void updateSmart(boolean success) {
        if (mSmart.getState().isHeader) {
            mSmart.finishRefresh(success);
        }
        if (mSmart.getState().isFooter) {
            mSmart.finishLoadMore(success);
        }
    }

    /**
     * Runs for the first type and after every type tap, showing the loading dialog and passing
     * false as onRefresh does, whereas onLoadMore passes true.
     */
    private void doSearch() {
        showLoading(false, "");
        mSearVM.findMicroList( appVersion, typeId, false);
        // Turned back on because the previous type may have reached NOMORE, which disables
        // load-more.
        mSmart.setEnableLoadMore(true);
    }

    List<MicroCourse> mMicroCourses;

    /**
     * position is the adapter row index and is only valid while mMicroCourses holds the list the
     * adapter shows.
     */
    private void goMicroListPage(int position) {
        MicroCourse course = mMicroCourses.get(position);
        Intent intent=new Intent(this, MicPlayListActivity.class);
        intent.putExtra("teacherId",course.getTeacherUid());
        intent.putExtra("type","Recommend");
        intent.putExtra("microCourseId",course.getId());
        intent.putExtra("appversion",appVersion);
        startActivity(intent);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Reuses the appVersion and typeId of the last search, with true as the last argument
        // where a refresh passes false.
        mSearVM.findMicroList( appVersion, typeId,true);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mSearVM.findMicroList( appVersion, typeId,false);
        // Undoes the setEnableLoadMore(false) done by the NOMORE branch.
        mSmart.setEnableLoadMore(true);
    }
}
