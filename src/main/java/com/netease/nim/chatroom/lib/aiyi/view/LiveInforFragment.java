/*
 * Builds its view in code, with no layout file: a padded 14sp TextView inside a ScrollView, filled
 * from the remark argument. The tab keeps no state beyond its arguments.
 */
package com.netease.nim.chatroom.lib.aiyi.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.netease.nim.chatroom.lib.base.util.ScreenUtil;

/**
 * Course introduction tab of the live rooms: shows the "remark" argument, scrollable. A remark
 * written as HTML is rendered as such.
 */
public class LiveInforFragment extends Fragment {

    public static final String REMARK = "remark";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A fragment created without arguments, or without a remark, shows the placeholder text
        // instead of failing.
        String remark = getArguments() == null ? null : getArguments().getString(REMARK);
        TextView textView = new TextView(getContext());
        int padding = ScreenUtil.dip2px(15);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextSize(14f);
        if (TextUtils.isEmpty(remark)) {
            textView.setText("暂无简介");
        } else if (remark.contains("<") && remark.contains(">")) {
            textView.setText(Html.fromHtml(remark));
        } else {
            textView.setText(remark);
        }
        ScrollView scrollView = new ScrollView(getContext());
        scrollView.addView(textView);
        return scrollView;
    }
}
