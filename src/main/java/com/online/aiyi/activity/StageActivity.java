/*
 * Lets the user choose a school stage from a two-level list fetched from the server. The left list
 * holds StudentState entries, and the right grid shows the StateChild children of whichever entry
 * is checked. Picking a child stores it through SharePreferUtil and moves on to LoginActivity;
 * skip goes to HomeActivity without storing one. getMsg runs on every onStart, so the lists reload
 * each time the screen becomes visible. A failed load swaps the content for a no-data panel whose
 * retry text calls getMsg again.
 */
package com.online.aiyi.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.online.aiyi.R;
import com.online.aiyi.adapter.commadapter.CommRecyClerAdapter;
import com.online.aiyi.adapter.commadapter.CommVH;
import com.online.aiyi.bean.BaseListData;
import com.online.aiyi.bean.netmsg.BaseMsg;
import com.online.aiyi.bean.netmsg.StateChild;
import com.online.aiyi.bean.netmsg.StudentState;
import com.online.aiyi.net.RequestManager;
import com.online.aiyi.util.SharePreferUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class StageActivity extends BaseActivity {
    public static final String KEY = "key";
    public final boolean FLAUNCH = true;
    @BindView(R.id.stage1_rv)
    RecyclerView mS1;
    @BindView(R.id.stage2_rv)
    RecyclerView mS2;
    @BindView(R.id.emty_tv)
    TextView emty_tv;
    @BindView(R.id.ll_no_data)
    View mNoData;
    @BindView(R.id.content)
    View mContent;
    /**
     * Set by each successful load; clearChecked relies on it being non-null, which holds because
     * items only appear after a load passes this list to the adapter.
     */
    List<StudentState> studentList;
    CommRecyClerAdapter stage1Adapter;
    CommRecyClerAdapter stage2Adapter;

    @Override
    protected int getLayoutId() {
        // Besides naming the layout, this colors the status bar orange and keeps the layout stable
        // under the system bars.
        getWindow().setStatusBarColor(getResources().getColor(R.color.top_bar_orange));
        getWindow().getDecorView().setSystemUiVisibility
                (View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        return R.layout.activity_stage;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        String[] state1s = {"高中", "初中", "小学", "学前儿童", "其他"};
        String[] state2s = {"初一", "初二", "初三"};
        // The empty-state text is turned into an orange retry control; onClick reloads when it is
        // tapped.
        emty_tv.setText("重试");
        emty_tv.setTextColor(Color.parseColor("#FF7A00"));
        mS1.setLayoutManager(new LinearLayoutManager(this));
        // Children are laid out in two vertical staggered columns.
        mS2.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));


        stage1Adapter = new CommRecyClerAdapter<StudentState>(null, this, R.layout.stage1rv_item_layout) {
            @Override
            protected void convertItem(CommVH holder, StudentState item, int position, boolean hasMotion) {
                holder.setText(item.getName(), R.id.tv);
                // The checked flag lives on the StudentState itself, so the highlight survives
                // rebinding: checked rows get a colorPrimary background with orange text, and the
                // others a gray background with dark text.
                if (item.checked) {
                    holder.setTextBg(R.color.colorPrimary, R.id.tv);
                    holder.setTextColor(getApplication(), R.color.top_bar_orange, R.id.tv);
                } else {
                    holder.setTextBg(R.color.main_gray, R.id.tv);
                    holder.setTextColor(getApplication(), R.color.stage_text_dark, R.id.tv);
                }

            }
        };

        stage1Adapter.setCommClickListener(new CommVH.CommClickListener<String>() {
            @Override
            public void onItemClick(int position, String item) {
                UmengAgent("tage_click", "click", item);
            }

            @Override
            public void onItemViewClick(int position, String item) {

            }

            @Override
            public void onItemLoneClick(int position, String item) {

            }
        });
        stage2Adapter = new CommRecyClerAdapter<StateChild>(null, this, R.layout.stage3rv_item_layout) {
            @Override
            protected void convertItem(CommVH holder, StateChild item, int position, boolean hasMotion) {
                holder.setText(item.getName(), R.id.tv);
            }
        };
        stage1Adapter.setCommClickListener(new CommVH.CommClickListener<StudentState>() {
            @Override
            public void onItemClick(int position, StudentState item) {
                // Checking the tapped stage first and then swapping the grid to its children keeps
                // the highlight and the right-hand list in step.
                clearChecked(position);
                stage2Adapter.setList(item.getChildren());
                UmengAgent("tage_click", "click", item.getName());
            }

            @Override
            public void onItemViewClick(int position, StudentState item) {

            }

            @Override
            public void onItemLoneClick(int position, StudentState item) {

            }
        });
        stage2Adapter.setCommClickListener(new CommVH.CommClickListener<StateChild>() {
            @Override
            public void onItemClick(int position, StateChild item) {
                // Choosing a child ends the flow: the stage is saved before LoginActivity opens.
                saveState(item);
                UmengAgent("tage_click", "click", item.getName());
            }

            @Override
            public void onItemViewClick(int position, StateChild item) {

            }

            @Override
            public void onItemLoneClick(int position, StateChild item) {

            }
        });
        mS1.setAdapter(stage1Adapter);
        mS2.setAdapter(stage2Adapter);
    }

    @Override
    protected void initObservers() {

    }

    /**
     * Marks exactly one entry as checked; for example, with five stages and position 2, only index
     * 2 ends up true. Passing the same list back to the adapter redraws the highlight.
     */
    private void clearChecked(int position) {
        for (int i = 0; i < studentList.size(); i++) {
            if (i == position) {
                studentList.get(i).checked = true;
            } else {
                studentList.get(i).checked = false;
            }
        }
        stage1Adapter.setList(studentList);
    }

    private void saveState(StateChild state) {
        SharePreferUtil.getInstence().setState(state);
        if (FLAUNCH) {
            Bundle b = new Bundle();
            // The open_from_stage flag travels to LoginActivity in the bundle; finish drops this
            // screen from the back stack.
            b.putBoolean("open_from_stage", true);
            startActivity(LoginActivity.class, b);
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        getMsg();
    }

    private void getMsg() {
        RequestManager.getIntance().service().getStateInfor()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseMsg<BaseListData<StudentState>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The loading view appears as soon as the request is subscribed.
                        showLoading(false, "");
                    }

                    @Override
                    public void onNext(BaseMsg<BaseListData<StudentState>> value) {
                        if (value.isSucceed()) {
                            // On success the first stage is pre-checked and its children fill the
                            // grid, so the screen opens with a selection; an empty or null list
                            // leaves both adapters as they were.
                            studentList = value.getData().getData();
                            if (studentList != null && studentList.size() > 0) {
                                studentList.get(0).checked = true;
                                stage1Adapter.setList(studentList);
                                stage2Adapter.setList(studentList.get(0).getChildren());
                            }
                        } else {
                            doNetError(false, value.getErrorCode(), new Throwable(value.getMessage()));
                        }
                        // Content is shown on any successful reply, even an empty one; a failure
                        // reply is reported through doNetError and shows the retry panel.
                        showContent(value.isSucceed());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport error is reported with code -1 and also falls back to the
                        // retry panel.
                        doNetError(false, -1, e);
                        showContent(false);
                    }

                    @Override
                    public void onComplete() {
                        dismissLoading();
                    }
                });
    }

    @OnClick({R.id.emty_tv, R.id.skip})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.skip:
                UmengAgent("tage_click", "click", "skip");
                // Skipping reports the event and opens HomeActivity without saving a stage or
                // finishing this screen.
                startActivity(HomeActivity.class);
                break;
            case R.id.emty_tv:
                getMsg();
                break;
        }
    }

    private void showContent(boolean isshow) {
        if (isshow) {
            mContent.setVisibility(View.VISIBLE);
            mNoData.setVisibility(View.GONE);
        } else {
            mContent.setVisibility(View.GONE);
            mNoData.setVisibility(View.VISIBLE);
        }
    }
}
