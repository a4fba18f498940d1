/*
 * Dialog that shows a job's special type, score and evaluation text, taken from a
 * JobDetailBean.ListBean passed in the arguments under "job_bean"; the close icon dismisses it.
 */
package com.online.aiyi.widgets;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarato.camera.R;
import com.netease.nim.chatroom.lib.aiyi.widgets.BaseFDialog;
import com.online.aiyi.bean.v2.JobDetailBean;
import com.online.aiyi.util.CommUtil;

public class EvaluationDialog extends BaseFDialog implements View.OnClickListener {
     @Override
     protected void initView(View view, Bundle savedInstanceState) {

          TextView titleView = view.findViewById(R.id.tv_title);
          TextView mTvEvaluateCount = view.findViewById(com.online.aiyi.R.id.tv_evaluate_count);
          TextView mTvEvaluate = view.findViewById(com.online.aiyi.R.id.tv_evaluate);
          ImageView mClose = view.findViewById(com.online.aiyi.R.id.closer);
          mClose.setOnClickListener(this);

          // With no arguments the three text views keep whatever the layout gives them; a missing
          // or null bean is only logged.
          if(getArguments()!=null) {
               JobDetailBean.ListBean mCurrBean = (JobDetailBean.ListBean)getArguments().get("job_bean");
               if(mCurrBean!=null) {
                    titleView.setText(mCurrBean.getSpecialType());
                    mTvEvaluateCount.setText(mCurrBean.getSpecialScore());
                    mTvEvaluate.setText(mCurrBean.getSpecialEvaluate());
               }else{
                    CommUtil.Log_e("mEvaluateDescription is null");
               }
          }
     }

     /**
      * Only the close icon registers this listener, so any other id is ignored.
      */
     @Override
     public void onClick(View v) {
          if(v.getId()==com.online.aiyi.R.id.closer){
               dismiss();
          }
     }

     @Override
     protected int getContentId() {
          return com.online.aiyi.R.layout.dialog_evaluation_layout;
     }
}
