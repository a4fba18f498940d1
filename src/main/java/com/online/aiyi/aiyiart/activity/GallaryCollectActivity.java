/*
 * Lists the user's collected pictures in a three-column grid fed by GallaryCollectViewModel's
 * LiveData. Pull-to-refresh and load-more call getList with false and true, and the code observer
 * stops the SmartRefreshLayout indicators. Tapping tv_select toggles isSelecting; while it is on,
 * tapping an item flips its select flag instead of opening GallaryDetailsActivity. The cancel
 * action sends the selected picture ids to the view model, and a success reloads the list. Share
 * joins the ids with commas, shows them in a dialog with two app-launch buttons and copies the
 * same text to the clipboard. initView uses mVM, so initModelObserver must have run first.
 */
package com.online.aiyi.aiyiart.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.online.aiyi.aiyiart.viewmodel.BaseViewModel;
import com.online.aiyi.aiyiart.viewmodel.GallaryCollectViewModel;
import com.online.aiyi.base.BaseActivity;
import com.online.aiyi.base.adapter.commadapter.CommRecyClerAdapter;
import com.online.aiyi.base.adapter.commadapter.CommVH;
import com.online.aiyi.bean.netmsg.V2BaseMsg;
import com.online.aiyi.bean.v2.GallaryCollectBean;
import com.online.aiyi.bean.v2.ListData;
import com.online.aiyi.dbteacher.bean.BaseContent;
import com.online.aiyi.dbteacher.widgets.GridItemDecoration;
import com.online.aiyi.widgets.CopyPicDialog;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GallaryCollectActivity extends BaseActivity implements OnRefreshLoadMoreListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(com.online.aiyi.R.id.tv_select)
    TextView tvSelect;
    @BindView(com.online.aiyi.R.id.tv_share)
    TextView tvShare;
    @BindView(com.online.aiyi.R.id.tv_cancelcollect)
    TextView tvCancelcollect;
    @BindView(com.online.aiyi.R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(com.online.aiyi.R.id.srl)
    SmartRefreshLayout srl;
    @BindView(com.online.aiyi.R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(com.online.aiyi.R.id.rl_nocollect)
    RelativeLayout rlNocollect;
    @BindView(com.online.aiyi.R.id.rv_list)
    RecyclerView rvList;
    CommRecyClerAdapter<GallaryCollectBean> apAdapter;
    GallaryCollectViewModel mVM;
    ListData<GallaryCollectBean> data;
    CopyPicDialog copyOrderDialog;
    @Override
    protected void initView(Bundle savedInstanceState) {
        srl.setOnRefreshLoadMoreListener(this);
        rvList.addItemDecoration(new GridItemDecoration(2));
        // Loads the first page; the list observer set in initModelObserver builds the adapter when
        // that page arrives.
        mVM.getList(false);
        // This empty array serves only as the type template for toArray in the cancel action,
        // which then allocates an array of the right size.
        ids=new String[]{};
    }

    @Override
    protected int getContentId() {
        return com.online.aiyi.R.layout.activity_gallary_collection;
    }

    @Override
    protected void initModelObserver() {
        // The view model is scoped to this activity, so the same instance survives configuration
        // changes.
        mVM = ViewModelProviders.of(this).get(GallaryCollectViewModel.class);
        mVM.getList().observe(this, new Observer<ListData<GallaryCollectBean>>() {
            @Override
            public void onChanged(@Nullable final ListData<GallaryCollectBean> gallaryListBeanListData) {
                // Null or empty content shows the empty view and disables selecting. data then
                // keeps its previous object, with its items cleared.
                if (gallaryListBeanListData.getContent()!=null&&gallaryListBeanListData.getContent().size()>0){
                    tvSelect.setEnabled(true);
                    data=gallaryListBeanListData;
                    rlNocollect.setVisibility(View.GONE);
                    // The adapter and the three-column layout manager are built once, on the first
                    // non-empty list; later emissions only replace the adapter's list at setList
                    // below.
                    if (apAdapter == null) {
                    final GridLayoutManager manager = new GridLayoutManager(GallaryCollectActivity.this, 3);
                    rvList.setLayoutManager(manager);
                    // The adapter starts with no data; setList supplies the items right after.
                    apAdapter = new CommRecyClerAdapter<GallaryCollectBean>(null,
                            GallaryCollectActivity.this, com.online.aiyi.R.layout.item_gallarycollect) {

                        @Override
                        protected void coverBind(CommVH vh, GallaryCollectBean gallaryCollectBean
                                , final int position, boolean selected) {
                            // In selection mode the check mark follows each item's flag. Outside
                            // it, the mark is hidden and every item's flag in data is reset on
                            // each bind, so leaving selection mode and rebinding clears all
                            // choices.
                            if (isSelecting){
                                if (gallaryCollectBean.isSelect()){
                                    vh.getView(com.online.aiyi.R.id.iv_check).setVisibility(View.VISIBLE);
                                }else {
                                    vh.getView(com.online.aiyi.R.id.iv_check).setVisibility(View.GONE);
                                }
                            }else {
                                vh.getView(com.online.aiyi.R.id.iv_check).setVisibility(View.GONE);
                                for (int i=0;i<GallaryCollectActivity.this.data.getContent().size();i++){
                                    GallaryCollectActivity.this.data.getContent().get(i).setSelect(false);
                                }
                            }

                            // A fixed image-processing query is appended to each URL, so the grid
                            // requests a resized image rather than the original.
                            Glide.with(GallaryCollectActivity.this).load(gallaryCollectBean.getPicModel().getImg().getUrl() + "?x-oss-process=image/resize,w_300").into((ImageView) vh.getView(com.online.aiyi.R.id.iv_collect));
                        }
                    };
                    apAdapter.setCommClickListener(new CommVH.CommClickListener() {
                        @Override
                        public void onItemClick(int position, Object item) {
                            // Outside selection mode, opens the detail screen with the whole list
                            // under "data1" and the tapped index under "pos"; e.g. tapping the
                            // third cell sends pos 2.
                            if (!isSelecting){
                                Bundle bundle=new Bundle();
                                bundle.putSerializable("data1",data);
                                bundle.putInt("pos",position);
                                startActivity(GallaryDetailsActivity.class,bundle);
                            }else {
                                // Flips the tapped item's select flag, then rebinds every cell so
                                // its check mark updates.
                                apAdapter.getData().get(position).setSelect(!data.getContent().get(position).isSelect());
                                apAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onItemLoneClick(int position, Object item) {

                        }

                        @Override
                        public void onItemViewClick(int position, Object item) {

                        }
                    });
                    rvList.setAdapter(apAdapter);
                    }
                    // This runs on every non-empty emission, including the first, so the adapter
                    // always shows data's current items.
                    apAdapter.setList(data.getContent());
                }else {
                    rlNocollect.setVisibility(View.VISIBLE);
                    tvSelect.setEnabled(false);
                    // data is still null when no list has ever been non-empty; the adapter has not
                    // been built in that case either, so nothing is cleared.
                    if (data != null) {
                        data.getContent().clear();
                        apAdapter.setList(data.getContent());
                    }
                }
            }
        });
        mVM.cancelCollectPic().observe(this, new Observer<V2BaseMsg<BaseContent>>() {
            @Override
            public void onChanged(@Nullable V2BaseMsg<BaseContent> v2BaseMsg) {
                // Only the state string "Success" counts. On success the first page is reloaded
                // and load-more is re-enabled, since an earlier NOMORE may have turned it off.
                if (v2BaseMsg.getState().equals("Success")){
                    showToast("已取消收藏");
                    mVM.getList(false);
                    srl.setEnableLoadMore(true);
                }else {
                    showToast("取消失败");
                }
            }
        });
        mVM.mCode.observe(this, new Observer<BaseViewModel.Coder>() {
            @Override
            public void onChanged(@Nullable BaseViewModel.Coder coder) {
                // NOMORE and COMPLETE stop the loading indicators with hasMore true, and NOMORE also
                // turns off load-more. EORROR reports the throwable with code -1. Any other code
                // stops them as failed and is reported with its message, and LOADING is ignored.
                switch (coder.code) {
                    case BaseViewModel.LOADING:
                        break;
                    case BaseViewModel.NOMORE:
                        dismissLoading();
                        updateSmart(true);
                        srl.setEnableLoadMore(false);
                        break;
                    case BaseViewModel.EORROR:
                        updateSmart(false);
                        dismissLoading();
                        doNetError(false, -1, coder.throwable);
                        break;
                    case BaseViewModel.COMPLETE:
                        dismissLoading();
                        updateSmart(true);
                        break;
                    default:
                        updateSmart(false);
                        doNetError(false, coder.code, new Throwable(coder.msg));
                }
            }
        });
    }
    /**
     * Rebuilt from scratch by each cancel or share click.
     */
    List<String> idList;
    String[] ids;
    /**
     * Read by coverBind and by the item click listener; only the tv_select click flips it.
     */
    boolean isSelecting=false;
    @OnClick({R.id.iv_back, com.online.aiyi.R.id.tv_select, com.online.aiyi.R.id.tv_cancelcollect, com.online.aiyi.R.id.tv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case com.online.aiyi.R.id.tv_select:
                // The label and the bottom bar are set from the old value before the flag flips.
                // The full rebind then shows or hides the check marks, and leaving selection mode
                // clears the flags through coverBind.
                if (isSelecting){
                    tvSelect.setText("选择");
                    rlBottom.setVisibility(View.GONE);
                }else {
                    tvSelect.setText("取消");
                    rlBottom.setVisibility(View.VISIBLE);
                }
                isSelecting=!isSelecting;
                apAdapter.notifyDataSetChanged();
                break;
            case com.online.aiyi.R.id.tv_cancelcollect:
                 idList = new ArrayList<>();
                // Collects the picture ids of selected items in list order; with none selected, an
                // empty array is still sent.
                for (int i=0;i<data.getContent().size();i++){
                    if (data.getContent().get(i).isSelect()){
                        idList.add(data.getContent().get(i).getPicModel().getId());

                    }
                }
                // Because ids has length 0, toArray returns a new array; e.g. two selected ids "7"
                // and "9" give {"7", "9"}.
                mVM.cancelCollecPic(idList.toArray(ids));

                break;
            case com.online.aiyi.R.id.tv_share:
                idList = new ArrayList<>();
                // Selection is read from the adapter's items but ids are read from data, with the
                // loop bounded by data's size.
                for (int i=0;i<data.getContent().size();i++){
                    if (apAdapter.getData().get(i).isSelect()){
                        idList.add(data.getContent().get(i).getPicModel().getId());
                    }
                }
               StringBuffer content = new StringBuffer();
                // Joins the ids with commas and no trailing separator: "7" and "9" give "7,9", and
                // a single id gives just that id.
                for (Iterator<String> it = idList.iterator(); it.hasNext(); ) {
                    content.append(it.next());
                    if (it.hasNext()) {
                        content.append(",");
                    }
                }
               // With nothing selected the string is empty, so no dialog opens and the clipboard
               // is left unchanged.
               if (!TextUtils.isEmpty(content)){
                   // A centered dialog three quarters of the display width, e.g. 810 px on a 1080
                   // px display, with a transparent background around the inflated view.
                   DialogPlus dialog = DialogPlus.newDialog(this).setContentHolder(new ViewHolder(getDialogView(content.toString()))).setContentBackgroundResource(com.online.aiyi.R.color.transparent)
                           .setContentWidth((int) (ScreenUtil.getDisplayWidth() * 0.75)).setGravity(Gravity.CENTER)
                           .setOnClickListener(new com.orhanobut.dialogplus.OnClickListener() {
                               @Override
                               public void onClick(DialogPlus dialog, View view) {
                                   // Dispatches by view id to the same launchers that
                                   // getDialogView also attaches directly to these buttons.
                                   switch (view.getId()) {
                                       case com.weldemex.aiyilearning.R.id.iv_qq:
                                           openQQ();
                                           break;
                                       case com.online.aiyi.R.id.iv_wechat:
                                           getWechatApi();
                                           break;
                                   }
                               }
                           }).create();
                   dialog.show();
                   ClipboardManager manager1 = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                   // Puts the same wrapped text that the dialog shows into the clipboard as plain
                   // text labeled "aiyi".
                   ClipData clipData1 = ClipData.newPlainText("aiyi", "【图片图库】，ξ1ξ\u6931\u30a1\u88fd这句话₴" + content.toString() + "₴后\u5491\u959e👉艾艺在线👈");
                   manager1.setPrimaryClip(clipData1);
               }



                break;

        }
    }
    /**
     * Inflates the share layout without a parent, shows the wrapped id string in tv_order, and
     * wires its two icons to openQQ and getWechatApi.
     */
    private View getDialogView(String s) {
        View inflate = LayoutInflater.from(this).inflate(com.online.aiyi.R.layout.dialog_copyorder, null);
        TextView textView = (TextView) inflate.findViewById(com.online.aiyi.R.id.tv_order);
        textView.setText("【图片图库】，ξ1ξ\u6931\u30a1\u88fd这句话₴" + s + "₴后\u5491\u959e👉艾艺在线👈");
        inflate.findViewById(com.weldemex.aiyilearning.R.id.iv_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openQQ();
            }
        });
        inflate.findViewById(com.online.aiyi.R.id.iv_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getWechatApi();
            }
        });
        return inflate;
    }

    /**
     * Passes hasMore to finishRefresh or finishLoadMore, depending on whether the layout is in a
     * header or footer state; when it is in neither, nothing is finished.
     */
    private void updateSmart(boolean hasMore) {
        if (srl.getState().isHeader) {
            srl.finishRefresh(hasMore);
        }
        if (srl.getState().isFooter) {
            srl.finishLoadMore(hasMore);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        // Requests the next page with true; a NOMORE code from the view model turns load-more off.
        mVM.getList(true);

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // Reloads with false and re-enables load-more, undoing any earlier NOMORE.
        mVM.getList(false);
        srl.setEnableLoadMore(true);
    }

    //启动微信
    private void getWechatApi() {
        // Starts the launcher activity named by the explicit ComponentName in a new task; when
        // that activity is absent, ActivityNotFoundException is caught and a toast is shown
        // instead.
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            showToast("检查到您手机没有安装微信，请安装后使用该功能");
        }
    }

    //开启QQ
    private void openQQ() {
        try {
            // getLaunchIntentForPackage gives the package's launcher intent; any exception from
            // getting or starting it is printed and answered with a toast.
            if (this.getPackageManager() != null) {
                startActivity(this.getPackageManager().getLaunchIntentForPackage("com.tencent.mobileqq"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToast("检查到您手机没有安装QQ，请安装后使用该功能");
        }
    }
}
