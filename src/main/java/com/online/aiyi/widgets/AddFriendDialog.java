/*
 * Invite-friend dialog that shows three poster images in a carousel, each overlaid with the invite
 * code, and shares the chosen poster. The code is the fragment's tag from show, read in initView,
 * and a page-change listener tracks which page is selected. The button draws the code onto the
 * full-size resource for that page and opens a share panel limited to installed clients. Tapping
 * either the button or the mask dismisses the dialog. getContentId fills imgs, which initView and
 * makePic both index into.
 */
package com.online.aiyi.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.netease.nim.chatroom.lib.aiyi.widgets.BaseFDialog;
import com.online.aiyi.R;
import com.online.aiyi.util.CommUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 添加好友dialog
 */

public class AddFriendDialog extends BaseFDialog {

    @BindView(R.id.mzb)
    MZBannerView mzb;
    Unbinder unbinder;
    int selectPage = 0;

    Integer[] imgs;
    String coder;
    /**
     * newInstence returns this one cached instance for as long as the class stays loaded, so
     * repeated calls reuse the same fragment.
     */
    static AddFriendDialog intence;

    public AddFriendDialog() {
    }

    public static AddFriendDialog newInstence() {
        if (intence == null) {
            intence = new AddFriendDialog();
        }
        return intence;
    }

    @Override
    protected int getContentId() {
        // imgs stays null until this runs; its order sets the carousel page order, which makePic
        // relies on when indexing.
        imgs = new Integer[]{R.mipmap.invite_friend_mode_3, R.mipmap.invite_friend_mode_1, R.mipmap.invite_friend_mode_2};
        return R.layout.dialog_addfriend_layout;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

        unbinder = ButterKnife.bind(this, view);
        // Reset on every init because the cached instance is reused across shows.
        selectPage = 0;
        // The tag passed to show serves as the invite code, both displayed on each page and drawn
        // into the shared image.
        coder = getTag();
        mzb.setIndicatorRes(R.drawable.mzb_indecator_unselect, R.drawable.mzb_indecator_selected);
        mzb.setPages(Arrays.asList(imgs), new MZHolderCreator() {
            @Override
            public MZViewHolder createViewHolder() {
                return new MZViewHolder<Integer>() {
                    ImageView iv;
                    TextView code;

                    @Override
                    public View createView(Context context) {
                        View view = LayoutInflater.from(context).inflate(R.layout.item_mzb_invatecode_layout, null);
                        iv = (ImageView) view.findViewById(R.id.iv);
                        code = (TextView) view.findViewById(R.id.code_tv);
                        // Every page shows the same code.
                        code.setText(coder);
                        return view;
                    }

                    @Override
                    public void onBind(Context context, int position, Integer data) {
                        // data is a drawable resource id taken from imgs.
                        Glide.with(context).load(data).into(iv);
                    }
                };
            }
        });
        mzb.addPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Remembers the current carousel page for makePic.
                selectPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @OnClick({R.id.btn, R.id.mask})
    public void onClick(View view) {
        if (view.getId() == R.id.btn) {
            // Only the button shares; both ids dismiss afterwards.
            makePic();
        }
        dismiss();
    }

    private void makePic() {
        // selectPage indexes imgs directly, so page 1 shares invite_friend_mode_1. The code is
        // drawn by CommUtil.drawTextToCenter with the arguments 80 and the given colour.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), imgs[selectPage]);
        Bitmap newbitmap = CommUtil.drawTextToCenter(getContext(), bitmap, coder, 80, Color.parseColor("#464D5C"));
        shareImg(newbitmap);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void shareImg(Bitmap b) {
        UMImage umImage = new UMImage(getContext(), b);
        ShareAction action = new ShareAction(getActivity())
                .withMedia(umImage).setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        throwable.printStackTrace();
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {

                    }
                });


        UMShareAPI api = UMShareAPI.get(getContext());

        List<SHARE_MEDIA> list = new ArrayList<>();
        // Each installed client adds its targets: WEIXIN and WEIXIN_CIRCLE, QQ and QZONE, then
        // SINA. QQ is checked through CommUtil instead of isInstall.
        if (api.isInstall(getActivity(), SHARE_MEDIA.WEIXIN)) {
            list.add(SHARE_MEDIA.WEIXIN);
            list.add(SHARE_MEDIA.WEIXIN_CIRCLE);
        }
        if (CommUtil.isQQClientAvailable(getContext())) {
            list.add(SHARE_MEDIA.QQ);
            list.add(SHARE_MEDIA.QZONE);
        }
        if (api.isInstall(getActivity(), SHARE_MEDIA.SINA)) {
            list.add(SHARE_MEDIA.SINA);
        }

        // When no client is installed the panel is not opened, and a toast asks the user to
        // install one.
        if (list.size() > 0) {
            action.setDisplayList(list.toArray(new SHARE_MEDIA[0]));
            action.open();
        } else {
            Toast.makeText(getContext(), "请安装QQ，微信或新浪微博使用该功能", Toast.LENGTH_SHORT).show();
        }
    }
}
