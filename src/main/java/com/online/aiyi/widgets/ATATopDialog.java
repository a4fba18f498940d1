/*
 * Full-screen dialog that can't be cancelled and pages through ranking content, one ViewPager page
 * per ATATopContent, with a horizontal row of indicator dots. setData must be called before the
 * dialog is shown: it stores the list, marks the first item checked and only then builds the
 * views. That order matters because initView reads list for both adapters and for the indicator
 * width. Each page change rewrites every item's checked flag so that only the selected item is
 * true, then refreshes the indicator adapter. The close button appears only on the last page, and
 * all page views are inflated up front and reused.
 */
package com.online.aiyi.widgets;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.online.aiyi.R;
import com.online.aiyi.base.adapter.commadapter.CommRecyClerAdapter;
import com.online.aiyi.base.adapter.commadapter.CommVH;
import com.online.aiyi.bean.v2.ATATopContent;
import com.online.aiyi.util.CommUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A TA TOP dialog
 */
public class ATATopDialog extends Dialog implements View.OnClickListener, ViewPager.OnPageChangeListener {

    ViewPager mVp;
    RecyclerView mRv;
    ImageView mClose;
    CommRecyClerAdapter indexAdapter;
    Adapter adapter;
    /**
     * Shared by the pager adapter and the indicator adapter; the checked flag on each item drives
     * the indicator dots.
     */
    List<ATATopContent> list;

    public ATATopDialog(@NonNull Context context) {
        // Only the style is applied here; views are built in setView once setData supplies the
        // list.
        super(context, R.style.full_dialog);

    }

    private void setView() {
        View v = View.inflate(getContext(), R.layout.dialog_ata_top, null);
        initView(v);
        setContentView(v);
        // Back presses and outside touches are disabled, so the close button, handled by onClick,
        // is the way to dismiss.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Widens the window to fill the screen after the content view is set.
        WindowManager.LayoutParams params = getWindow()
                .getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);

    }

    private void initView(View view) {
        mVp = (ViewPager) view.findViewById(R.id.vp);
        mRv = (RecyclerView) view.findViewById(R.id.index_rv);
        mClose = (ImageView) view.findViewById(R.id.close);
        mClose.setOnClickListener(this);
        adapter = new Adapter(list);
        mVp.setAdapter(adapter);
        mVp.addOnPageChangeListener(this);

        mRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        indexAdapter = new CommRecyClerAdapter<ATATopContent>(list, getContext(), R.layout.ata_top_indecator) {
            @Override
            protected void coverBind(CommVH holder, ATATopContent data, int position, boolean selected) {
                // Each dot's enabled state mirrors its item's checked flag.
                holder.getView(R.id.index).setEnabled(data.checked);
            }
        };
        ViewGroup.LayoutParams p = mRv.getLayoutParams();
        // The indicator row is 20dp wide per item: the pixel value of 20dp from CommUtil.dip2px is
        // multiplied by the count, so five items give five times that value.
        p.width = CommUtil.dip2px(20) * list.size();
        mRv.setLayoutParams(p);
        mRv.setAdapter(indexAdapter);


    }

    public void setData(List<ATATopContent> list) {
        this.list = list;
        // An empty list throws here, because the first item is read to preselect page zero.
        this.list.get(0).checked = true;
        setView();

    }

    @Override
    public void onClick(View v) {
        dismiss();
    }


    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // With four pages, selecting index 3 shows the close button and indices 0 to 2 hide it.
        mClose.setVisibility(i == list.size() - 1 ? View.VISIBLE : View.GONE);
        for (int j = 0; j < list.size(); j++) {
            ATATopContent content = list.get(j);
            content.checked = false;
            if (j == i) {
                content.checked = true;
            }
        }
        // A full refresh makes every dot rebind against the new flags.
        indexAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    class Adapter extends PagerAdapter {
        List<ATATopContent> data;
        List<View> views;

        /**
         * One view is inflated per item up front; instantiateItem and destroyItem only attach and
         * detach these cached views by position.
         */
        public Adapter(List<ATATopContent> list) {
            data = list;
            views = new ArrayList<>();
            for (ATATopContent content : data) {
                views.add(coverItem(content));
            }
        }

        @Override
        public int getCount() {
            // Reads the dialog's list rather than data. With exactly one page no page change can
            // reveal the close button, so it is shown here.
            if (list != null && list.size() == 1) {
                mClose.setVisibility(View.VISIBLE);
            }
            return list == null ? 0 : list.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // Each page object is its view, so a direct comparison is enough.
            return view.equals(o);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View v = views.get(position);
            container.addView(v);

            return v;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView(views.get(position));
        }

        private View coverItem(ATATopContent content) {
            View view = View.inflate(getContext(), R.layout.item_ata_top_content, null);

            TextView top_title = (TextView) view.findViewById(R.id.top_title);
            TextView sub_title = (TextView) view.findViewById(R.id.sub_title);
            TextView time = (TextView) view.findViewById(R.id.time);
            TextView tv1 = (TextView) view.findViewById(R.id.tv1);
            TextView tv2 = (TextView) view.findViewById(R.id.tv2);
            RecyclerView rv = (RecyclerView) view.findViewById(R.id.rv);

            top_title.setText(content.getSubjectName());
            sub_title.setText(content.getRankName());
            time.setText(content.getRankDate());
            tv1.setText(content.getFirstTitle());
            tv2.setText(content.getSecondTitle());

            CommRecyClerAdapter adapter = new CommRecyClerAdapter<ATATopContent.Rank>(content.getRankList(), getContext(), R.layout.item_ranklist) {
                @Override
                protected void coverBind(CommVH holder, ATATopContent.Rank data, int position, boolean selected) {
                    // Defaults are reset on each bind because a recycled holder may still carry
                    // the other state.
                    holder.getView(R.id.count).setVisibility(View.GONE);
                    holder.getView(R.id.iv).setVisibility(View.VISIBLE);
                    // The first three ranks show medal images. From the fourth rank on, the image
                    // is hidden and the 1-based rank is shown as text, so position 3 displays 4.
                    if (position == 0) {
                        holder.setImgResource(R.mipmap.ic_ata_top_1, R.id.iv);
                    } else if (position == 1) {
                        holder.setImgResource(R.mipmap.ic_ata_top_2, R.id.iv);
                    } else if (position == 2) {
                        holder.setImgResource(R.mipmap.ic_ata_top_3, R.id.iv);
                    } else {
                        holder.setText((position + 1) + "", R.id.count);
                        holder.getView(R.id.count).setVisibility(View.VISIBLE);
                        holder.getView(R.id.iv).setVisibility(View.GONE);
                    }
                    holder.setText(data.getName(), R.id.tv1);
                    holder.setText(data.getValue(), R.id.tv2);


                }
            };
            rv.setLayoutManager(new LinearLayoutManager(getContext()));
            rv.setAdapter(adapter);
            return view;
        }
    }
}
