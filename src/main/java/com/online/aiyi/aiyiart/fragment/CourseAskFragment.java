/*
 * Lists the question threads of a course and opens a thread's answer screen when a row is tapped.
 * Threads come from the activity-scoped CourseDetialViewModel. setCourse starts a load when
 * nothing is cached, and both the Thread observer and onStart feed the result to updateView. A
 * second observer on mCode turns load states into the loading indicator and error handling.
 * initObserver must run before onStart or setCourse use mDetialVM, and course must be set before a
 * row is tapped, because the click reads its join flag.
 */
package com.online.aiyi.aiyiart.fragment;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.online.aiyi.MyApp;
import com.online.aiyi.R;
import com.online.aiyi.aiyiart.activity.AskListActivity;
import com.online.aiyi.aiyiart.viewmodel.BaseViewModel;
import com.online.aiyi.aiyiart.viewmodel.CourseDetialViewModel;
import com.online.aiyi.base.BaseActivity;
import com.online.aiyi.base.BaseFragment;
import com.online.aiyi.base.adapter.commadapter.CommRecyClerAdapter;
import com.online.aiyi.base.adapter.commadapter.CommVH;
import com.online.aiyi.bean.netmsg.CourseThread;
import com.online.aiyi.bean.v1.BaseListData;
import com.online.aiyi.bean.v1.CourseDetial;
import com.online.aiyi.util.CommUtil;

import java.util.LinkedHashMap;
import java.util.Objects;

public class CourseAskFragment extends BaseFragment {
    @BindView(R.id.ask_rv)
    RecyclerView mAskRv;
    @BindView(R.id.ll_no_data)
    View mNoData;
    Unbinder unbinder;
    CommRecyClerAdapter<CourseThread> adapter;

    CourseDetial course;
    String courseId;
    CourseDetialViewModel mDetialVM;

    @Override
    protected int getContentId() {
        return R.layout.fragment_course_ask;
    }


    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, view);
        // courseId is read from the host activity's intent extras; requireNonNull throws if the
        // fragment is detached.
        courseId = Objects.requireNonNull(this.getActivity()).getIntent().getStringExtra("courseId");

        mAskRv.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CommRecyClerAdapter<CourseThread>(null, getContext(), R.layout.item_course_ask_rv_layout) {
            @Override
            protected void coverBind(CommVH vh, CourseThread item, int postion, boolean isSelect) {
                vh.setText(item.getTitle(), R.id.question);
                if (postion == 0) {
                    // INVISIBLE keeps the first row's divider space, so every row has the same
                    // height, which GONE would not.
                    vh.getView(R.id.divider).setVisibility(View.INVISIBLE);
                } else {
                    vh.getView(R.id.divider).setVisibility(View.VISIBLE);
                }
                vh.setText(item.getNickname(),R.id.nick_name);
                vh.setText(item.getContent(), R.id.content);
                long time = System.currentTimeMillis();
                if (item.getCreatedTime() != null) {
                    // Appending "000" turns a seconds timestamp into milliseconds; a missing
                    // created time shows the current time.
                    time = Long.valueOf(item.getCreatedTime() + "000");
                }
                vh.setText(CommUtil.date2string(time), R.id.time);
                vh.setText(item.getPostNum()+"人回答", R.id.count);
            }
        };
        adapter.setCommClickListener(new CommVH.CommClickListener<CourseThread>() {
            @Override
            public void onItemClick(int postion, CourseThread item) {
                if (getActivity() instanceof BaseActivity) {
                    // The extras for AskListActivity keep insertion order. isjoin is sent as "1"
                    // or "0" from course.isIsjoin(), which needs course to be non-null at tap
                    // time.
                    LinkedHashMap<String, String> map = new LinkedHashMap<>();
                    map.put("threadId", item.getId());
                    map.put("nick", item.getNickname());
                    map.put("content", item.getContent());
                    map.put("question", item.getTitle());
                    map.put("time", item.getCreatedTime());
                    map.put("isjoin", course.isIsjoin() ?"1": "0");
                    map.put("pic", item.getSmallAvatar());
                    ((BaseActivity) getActivity()).startActivity(AskListActivity.class, map);
                }
            }

            @Override
            public void onItemLoneClick(int postion, CourseThread item) {

            }

            @Override
            public void onItemViewClick(int position, CourseThread courseThread) {

            }
        });
        mAskRv.setAdapter(adapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Pushes any cached thread list into the views on each start; mDetialVM has to exist
        // already, so initObserver must have run before this.
        if(mDetialVM.Thread().getValue()!=null){
            updateView(mDetialVM.Thread().getValue());
        }
    }


    @Override
    protected void initObserver() {
        mDetialVM = ViewModelProviders.of(Objects.requireNonNull(this.getActivity())).get(CourseDetialViewModel.class);
        // The fragment is the lifecycle owner here, so this observer outlives the fragment's view.
        // updateView therefore guards against unbound views.
        mDetialVM.Thread().observe(this, new Observer<BaseListData<CourseThread>>() {
            @Override
            public void onChanged(@Nullable BaseListData<CourseThread> data) {
                CommUtil.Log_i("f 问答 change");
                updateView(data);
            }
        });
        mDetialVM.mCode.observe(this,new Observer<BaseViewModel.Coder>() {
            @Override
            public void onChanged(@Nullable BaseViewModel.Coder coder) {
                if(coder!=null) {
                    switch (coder.code) {
                        // LOADING and COMPLETE open and close the loading indicator, EORROR passes
                        // its throwable on, NOMORE is ignored, and any other code is reported with
                        // its message wrapped in a new Throwable.
                        case BaseViewModel.LOADING:
                            showLoading(false,"");
                            break;
                        case BaseViewModel.EORROR:
                            doNetError(true, -1, coder.throwable);
                            break;
                        case BaseViewModel.NOMORE:
                            break;
                        case BaseViewModel.COMPLETE:
                            dismissLoading();
                            break;
                        default:
                            doNetError(true, coder.code, new Throwable(coder.msg));
                            break;
                    }
                }
            }
        });
    }

    public void setCourse(CourseDetial course) {
        this.course = course;
        if(course!=null) {
            // Only a logged-out user with an adapter in place gets a cleared list. Every other
            // case, including a null adapter, goes to the fetch branch.
            if (!MyApp.getMyApp().isLogIn()&&adapter!=null) {
                adapter.setList(null);
            }else{
                // Fetches only when no thread list is cached yet, keyed by the course's default
                // course id, and passes false through to getThread.
                if (mDetialVM != null && mDetialVM.Thread().getValue() == null) {
                    mDetialVM.getThread(course.getDefaultCourseId(), false);
                }
            }
        }
    }
    private void updateView(BaseListData<CourseThread> data){
        // mNoData is null after unbind, because the observer can outlive the view.
        if(mNoData!=null) {
            // The empty state shows for a null result, a null data list or an empty list.
            mNoData.setVisibility(data==null||data.getData()==null||data.getData().size()==0 ? View.VISIBLE : View.GONE);
        }
        if(data!=null) {
            // A null result leaves the adapter's previous list on screen.
            adapter.setList(data.getData());
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // The field is nulled after unbind because ButterKnife throws if the same unbinder is
        // unbound a second time.
        unbinder=null;
    }

}
