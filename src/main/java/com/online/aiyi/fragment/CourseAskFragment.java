/*
 * Shows the question threads of a course in a list and opens a thread's answers when a row is
 * tapped. It shares CourseDetialViewModel with its host activity, so the thread list and status
 * codes it observes come from the instance that activity holds. Loading waits until a course is
 * handed in through setCourse, which fetches only if no threads are cached yet, and onStart then
 * fetches again on each later start. An inline CommRecyClerAdapter renders the rows, and the
 * thread observer replaces its list whenever the LiveData changes.
 */
package com.online.aiyi.fragment;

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
import com.online.aiyi.activity.AskListActivity;
import com.online.aiyi.activity.BaseActivity;
import com.online.aiyi.adapter.commadapter.CommRecyClerAdapter;
import com.online.aiyi.adapter.commadapter.CommVH;
import com.online.aiyi.bean.BaseListData;
import com.online.aiyi.bean.CourseDetial;
import com.online.aiyi.bean.netmsg.CourseThread;
import com.online.aiyi.util.CommUtil;
import com.online.aiyi.viewmodel.BaseViewModel;
import com.online.aiyi.viewmodel.CourseDetialViewModel;

import java.util.LinkedHashMap;
import java.util.List;

public class CourseAskFragment extends BaseFragment {

    Unbinder unbinder;
    @BindView(R.id.ask_rv)
    RecyclerView mAskRv;

    List<CourseThread> threads;

    CommRecyClerAdapter adapter;

    CourseDetialViewModel viewModel;

    String courseId;

    /**
     * Course handed in by setCourse, null until then; while it is null onStart loads nothing. Its
     * default course id keys the thread request, and its join flag is passed on when a thread is
     * opened.
     */
    CourseDetial course;

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, view);

        courseId=getActivity().getIntent().getStringExtra("courseId");

        mAskRv.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts with a null list, so rows appear only after updateView or setCourse
        // calls setList.
        adapter=new CommRecyClerAdapter<CourseThread>(null,getContext(),R.layout.item_course_ask_rv_layout) {
            @Override
            protected void convertItem(CommVH holder, CourseThread item, int position, boolean isScrolling) {
                holder.setText(item.getTitle(),R.id.question);
                // Both branches are needed because holders are recycled: with three threads,
                // position 2 hides the divider, and a holder reused for position 0 must show it
                // again.
                if(position==getItemCount()-1){
                    holder.getView(R.id.divider).setVisibility(View.GONE);
                }else{
                    holder.getView(R.id.divider).setVisibility(View.VISIBLE);
                }
                holder.setText(item.getNickname(),R.id.nick_name);
                holder.setText(item.getContent(),R.id.content);
                long time=System.currentTimeMillis();
                // The created time is read as seconds and turned into milliseconds by appending
                // three zeros, so "1500000000" parses to 1500000000000; a thread without a time
                // shows the current time instead.
                holder.setText(CommUtil.date2string(item.getCreatedTime() != null? Long.valueOf(item.getCreatedTime() +"000") : time),R.id.time);
                holder.setText(item.getPostNum(),R.id.count);
            }
        };
        adapter.setCommClickListener(new CommVH.CommClickListener<CourseThread>() {
            @Override
            public void onItemClick(int position, CourseThread item) {
                // Thread details travel as ordered string extras; isjoin becomes "1" or "0" from
                // the course's join flag, so course must already be set when a row is tapped.
                if(getActivity() instanceof BaseActivity){
                    LinkedHashMap<String,String> param=new LinkedHashMap<>();
                    param.put("threadId",item.getId());
                    param.put("nick",item.getNickname());
                    param.put("content",item.getContent());
                    param.put("question",item.getTitle());
                    param.put("time",item.getCreatedTime());
                    param.put("isjoin",course.isIsjoin()?"1":"0");
                    ((BaseActivity)getActivity()).startActivity(AskListActivity.class,param);
                }
            }

            @Override
            public void onItemLoneClick(int position, CourseThread item) {

            }

            @Override
            public void onItemViewClick(int position, CourseThread item) {

            }
        });

        mAskRv.setAdapter(adapter);

    }

    @Override
    protected void initData() {
        // Scoping to the activity gives this fragment the same view model instance as the activity
        // and any other fragment in it that asks for this class, so data fetched by one is seen by
        // the others.
        viewModel= ViewModelProviders.of(getActivity()).get(CourseDetialViewModel.class);
        // The fragment is the lifecycle owner here, so this observer lives as long as the
        // fragment, not as long as the fragment's view.
        viewModel.Thread().observe(this, new Observer<BaseListData<CourseThread>>() {
            @Override
            public void onChanged(@Nullable BaseListData<CourseThread> courseThreads) {
                CommUtil.Log_i("f 问答 change");
                updateView(courseThreads);
            }
        });
        viewModel.mCode.observe(this, new Observer<BaseViewModel.Coder>() {
            @Override
            public void onChanged(@Nullable BaseViewModel.Coder coder) {
                // LOADING shows the loader, EORROR reports the throwable, NOMORE reports the end of
                // the list and COMPLETE hides the loader. Any other code is reported with its own
                // number and message.
                switch (coder.code){
                    case BaseViewModel.LOADING:
                        showLoading(false,"");
                        break;
                    case BaseViewModel.EORROR:
                        doNetError(false,-1,coder.throwable);
                        break;
                    case BaseViewModel.NOMORE:
                        showToast("同学 到底了！");
                        break;
                    case BaseViewModel.COMPLETE:
                        dismissLoading();
                        break;
                    default:
                        doNetError(false,coder.code,new Throwable(coder.msg));
                        break;
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();

        // Once a course is known, every start re-requests the threads without checking for a
        // cached value, unlike setCourse.
        if(course==null){
            return;
        }
        if(!(course==null)){
            viewModel.getThread(course.getDefaultCourseId(),false);
        }
    }

    public void setCourse(CourseDetial course){
        this.course=course;
        if(!(course==null)){
            // A logged-out user gets an empty list and no request is made.
            if(!MyApp.getMyApp().isLogIn()){
                adapter.setList(null);
                return;
            }
            // A request is made only when the shared view model holds no threads yet; otherwise
            // the LiveData hands its current value to the observer registered in initData.
            if(viewModel.Thread().getValue()==null){
                viewModel.getThread(course.getDefaultCourseId(),false);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_ask;
    }

    private void updateView(BaseListData<CourseThread> data) {
        adapter.setList(data.getData());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings so mAskRv does not outlive the destroyed view; the
        // fragment and its observers remain.
        unbinder.unbind();
    }
}
