/*
 * Shows each gallery item as an image sized to the full screen width and loaded with Glide from
 * the item's URL.
 */
package com.online.aiyi.dbteacher.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.tools.ScreenUtils;
import com.online.aiyi.R;
import com.online.aiyi.bean.v2.GallaryListBean;

public class GallaryListAdapter extends BaseQuickAdapter<GallaryListBean, BaseViewHolder> {

    private Context context;

    public GallaryListAdapter(Context context) {
        super(R.layout.item_gallarylist);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GallaryListBean item) {
        ViewGroup.LayoutParams para = helper.getView(R.id.iv_gallary).getLayoutParams();
        // The height keeps the image's aspect ratio, screen width × height / width; for example, a
        // 1080-pixel screen and an 800×600 image give 810. The float cast keeps the ratio from
        // being cut off by integer division.
        para.height = (int) ((float) ScreenUtils.getScreenWidth(context) * item.getImg().getHeight() / item.getImg().getWidth());
        helper.getView(R.id.iv_gallary).setLayoutParams(para);
        Glide.with(context).load(item.getImg().getUrl()).into((ImageView) helper.getView(R.id.iv_gallary));
    }

}
