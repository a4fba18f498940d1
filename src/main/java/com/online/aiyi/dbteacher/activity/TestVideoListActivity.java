/*
 * Shows a scrolling list of ten video players built from test URLs: initModelObserver fills
 * mediaList, onStart hands it to the adapter created in initView, and each row sets up a JzvdStd
 * player with its URL and a numbered label. Tapping the label shows that row's URL as a toast.
 */
package com.online.aiyi.dbteacher.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import cn.jzvd.JzvdStd;

import com.online.aiyi.R;
import com.online.aiyi.base.BaseActivity;
import com.online.aiyi.base.adapter.commadapter.CommRecyClerAdapter;
import com.online.aiyi.base.adapter.commadapter.CommVH;
import com.online.aiyi.dbteacher.widgets.MicrListVideoRV;
import com.online.aiyi.util.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class TestVideoListActivity extends BaseActivity {
    @BindView(R.id.rv)
    MicrListVideoRV mRv;
    CommRecyClerAdapter adapter;
    List<String> mediaList = new ArrayList<>();
    LinearLayoutManager layoutManager;

    @Override
    protected void initView(Bundle savedInstanceState) {
        layoutManager = new LinearLayoutManager(this);
        mRv.setLayoutManager(layoutManager);
        // The adapter starts with no data; rows appear only after onStart calls setList.
        adapter = new CommRecyClerAdapter<String>(null, this, R.layout.item_micrvideo_lv_layout) {
            @Override
            protected void coverBind(CommVH holder, String item, int position, boolean showDetail) {
                // The label uses the 1-based position, so row 0 reads as number 1.
                holder.setText("火影 " + (position + 1), R.id.index);
                JzvdStd jzvdStd = (JzvdStd) holder.getView(R.id.micr_video);
                //封面
                GlideUtil.circleImg(getApplication(),"", jzvdStd.thumbImageView);
                jzvdStd.setUp(item, "xxxx", 0);
                holder.setViewClick(R.id.index);
            }
        };
        mRv.setAdapter(adapter);
        adapter.setCommClickListener(new CommVH.CommClickListener<String>() {
            @Override
            public void onItemLoneClick(int pos, String obj) {

            }

            @Override
            public void onItemViewClick(int pos, String obj) {
                showToast(obj);
            }

            @Override
            public void onItemClick(int pos, String obj) {

            }
        });

    }

    @Override
    protected void initModelObserver() {
        // Adds indexes 1 through 10, one URL each, giving ten rows.
        for(int i=1;i<11;i++)
        {
            mediaList.add(makeUrl(i));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Requires adapter to exist, so initView must have run before the first onStart; each
        // later onStart passes the same list again.
        adapter.setList(mediaList);

    }

    private String makeUrl(int index) {
        String host="http://cn.123fanyi.cc";
        String title="火影";
        String suffix="（KTKKT.COM｜国语动画）/index.m3u8";
        String indexs=String.valueOf(index);
        // Indexes below 10 return fixed sample URLs: 1 and 2 get the first, 3 to 9 the second.
        if(index<10){
            indexs="00"+index;
            if(index<3){
                return "https://media.example/videos/sample1.wmv";
            }else{
                return "https://media.example/videos/sample2.mpg";
            }
        }else {
            // From 10 on, the index is zero-padded to three digits and put into the %s of the
            // template; for example, 10 becomes "010".
            if (index>=10&&index<100){
                indexs="0"+index;
            }
            return String.format(host+"/"+title+"/"+title+"忍者%s"+suffix,indexs);
        }
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_testvideo_list_layout;
    }

}
