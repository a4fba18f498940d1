/*
 * Binds each evaluation question to a row with its title and a column of option views inflated
 * from the question's option list. Clicking an option clears every view and bean in the row and
 * marks only the clicked one, so the beans carry a single choice per question that survives
 * rebinding. After building the options, a question with no chosen option gets its first option
 * clicked, giving it a default answer.
 */
package com.online.aiyi.aiyiart.study.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.online.aiyi.R;
import com.online.aiyi.base.adapter.commadapter.CommRecyClerAdapter;
import com.online.aiyi.base.adapter.commadapter.CommVH;
import com.online.aiyi.bean.v1.CourseEvaluteQsBean;

import java.util.ArrayList;

public class CourseEvaluateOptionAdapter extends CommRecyClerAdapter<CourseEvaluteQsBean.QuestionListBean> {
    private Context context;
    public CourseEvaluateOptionAdapter(Context context) {
        super(new ArrayList<>(),context, R.layout.item_coure_evaluate);
        this.context=context;
    }

    @Override
    protected void coverBind(CommVH holder, CourseEvaluteQsBean.QuestionListBean item, int position, boolean selected) {
        holder.setText(item.getQstName(),com.quarato.camera.R.id.tv_title);
        LinearLayout option=(LinearLayout) holder.getView(R.id.ll_option);
        // The row may be reused, so old option views are dropped before rebuilding.
        option.removeAllViews();
        for (int i = 0; i < item.getOption().size(); i++) {
            View view= LayoutInflater.from(context).inflate(R.layout.item_course_evaluate_option,option,false);
            TextView tv= (TextView) view;
            tv.setText(item.getOption().get(i).getOptName());
            tv.setSelected(item.getOption().get(i).isSelected());
            option.addView(tv,i);
            int finalI = i;
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Child views and option beans share indices because each view is added at its
                    // own index i.
                    for (int idx = 0; idx < option.getChildCount(); idx++) {
                        option.getChildAt(idx).setSelected(false);
                        item.getOption().get(idx).setSelected(false);
                    }
                    v.setSelected(true);
                    item.getOption().get(finalI).setSelected(true);
                }
            });
        }
        // 避免刷新引起重新选择
        boolean isSelected = false;
        for (CourseEvaluteQsBean.QuestionListBean.OptionBean optionBean : item.getOption()) {
            if (optionBean.isSelected()) {
                isSelected = true;
            }
        }
        if (!isSelected && option.getChildCount() > 0) {
            // This runs the listener above, so option 0 is also marked in the bean; an empty
            // option list gets no default.
            option.getChildAt(0).performClick();
        }
    }
}
