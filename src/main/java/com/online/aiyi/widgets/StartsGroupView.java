/*
 * Builds a row of five tappable star images, with the first index stars filled. setStars rebuilds
 * the children and tags each one with its 1-based number. A tap reads that tag, reports it through
 * the registered ClickCallback and refills the stars up to it. While no callback is set, taps
 * change nothing.
 */
package com.online.aiyi.widgets;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.online.aiyi.R;
import com.online.aiyi.util.CommUtil;

public class StartsGroupView extends LinearLayout implements View.OnClickListener {
    Context ctx;
    ClickCallback mCallback;
    public StartsGroupView(@NonNull Context context) {
        super(context);
        ctx=context;
    }

    public StartsGroupView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        ctx=context;
        setOrientation(HORIZONTAL);

    }

    public StartsGroupView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ctx=context;
        setOrientation(HORIZONTAL);

    }

    /**
     * Earlier stars are removed first, so a second call replaces the row instead of adding to it.
     * size is in dp and is converted to pixels for each square image.
     */
    public void setStars(int index,int size){
        if(getChildCount()>0){
            removeAllViews();
        }
        for (int i = 1; i < 6; i++) {
            ImageView imageView = new ImageView(ctx);
            // With index 3, stars 1 to 3 get the filled image and stars 4 and 5 the empty one;
            // index 0 leaves all five empty.
            if(i<=index){
                imageView.setImageResource(R.drawable.ic_general_evaluation_icon1);
            }else {
                imageView.setImageResource(R.drawable.ic_general_evaluation_icon2);
            }
            LayoutParams mLayoutP=new LayoutParams(CommUtil.dip2px(size),CommUtil.dip2px(size));
            addView(imageView,mLayoutP);
            imageView.setTag(i);
            imageView.setOnClickListener(this);
        }
    }

    public void setChildClickListener(ClickCallback c){
        mCallback=c;
    }
    @Override
    public void onClick(View v) {
        if(mCallback!=null){
            int index = (int) v.getTag();
            mCallback.onClickChild(index);
            updateStars(index);
        }
    }

    private void updateStars(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            ImageView imageView =(ImageView) getChildAt(i);
            // Child i carries tag i+1, so i<index fills exactly the stars up to and including the
            // tapped one, the same result setStars gives.
            if(i<index){
                imageView.setImageResource(R.drawable.ic_general_evaluation_icon1);
            }else {
                imageView.setImageResource(R.drawable.ic_general_evaluation_icon2);
            }
        }
    }

    public interface ClickCallback{
        void onClickChild(int index);
    }
}
