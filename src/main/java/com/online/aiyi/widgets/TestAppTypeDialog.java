/*
 * Shows a non-cancelable dialog that lists choices from a string array, each with the icon from
 * GlobleConfig.app_drawable at the same position. Tapping a row passes its position and text to
 * the listener set through setCallback, if there is one, and then dismisses the dialog.
 */
package com.online.aiyi.widgets;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.netease.nim.chatroom.lib.aiyi.widgets.BaseFDialog;
import com.online.aiyi.R;
import com.online.aiyi.base.adapter.commadapter.CommRecyClerAdapter;
import com.online.aiyi.base.adapter.commadapter.CommVH;
import com.online.aiyi.config.GlobleConfig;
import com.online.aiyi.util.CommUtil;

import java.util.Arrays;

public class TestAppTypeDialog extends BaseFDialog {
    RecyclerView mRv;
    ChoicesListener listener;
    String[] names;
    int[] icons;
    View mLoading;
    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        mLoading= rootView.findViewById(R.id.loading);
        mLoading.setVisibility(View.GONE);

        mRv = rootView.findViewById(R.id.rv);
        // The icon array is read by the same position as these names, so it needs at least as many
        // entries as this array.
        names = getContext().getResources().getStringArray(R.array.mult);

        icons=GlobleConfig.app_drawable;
        CommRecyClerAdapter<String> adapter = new CommRecyClerAdapter<String>(Arrays.asList(names), getActivity(), R.layout.item_app_type_layout) {
            @Override
            protected void coverBind(CommVH vh, String item, int position, boolean onc) {
                // Hides the divider on the first row only, so lines appear only between rows.
                vh.getView(R.id.divider).setVisibility(position==0?View.GONE:View.VISIBLE);
                vh.setText(item,R.id.tv);
                vh.setImgResource(icons[position],R.id.app_icon_iv);
            }
        };

        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mRv.setAdapter(adapter);
        adapter.setCommClickListener(new CommVH.CommClickListener<String>() {
            @Override
            public void onItemClick(int pos, String item) {
                if(listener!=null){
                    listener.callBack(pos,item);
                }
                // Runs even when no listener is set, so any row tap closes the dialog.
                dismiss();
            }

            @Override
            public void onItemLoneClick(int pos, String item) {

            }

            @Override
            public void onItemViewClick(int pos, String item) {

            }
        });
        // Back presses and outside touches do not close the dialog; the row click handler above
        // dismisses it.
        setCancelable(false);
    }

    public void setCallback(ChoicesListener l){
        this.listener=l;
    }

    private void change(int position) {
        CommUtil.changeIcon(getActivity(),position);
    }


    @Override
    protected int getContentId() {
        return R.layout.dialog_choices_apptype;
    }

    /**
     * Receives the tapped row's position and its text.
     */
    public interface ChoicesListener{
        public void callBack(int position,String name);
    }
}
