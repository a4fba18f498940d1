/*
 * Shows one gallery picture's detail screen: the picture, its title, tag chips, a collect toggle,
 * a share dialog and a two-column staggered list of related pictures with pull-to-refresh and
 * load-more. Requests start in onResume, onRefresh and onLoadMore, which pass the "key" argument
 * set by newInstance to GallaryDetailsViewModel. Results come back through the LiveData observers
 * registered in initObserver, which update the views and the shared fields ids, isCollect, picUrl
 * and data. The click handlers then read those fields: collect and cancel send ids, share copies
 * text built from the first id, and a tap on the picture checks membership before opening picUrl
 * full size. Status codes from mCode end the refresh layout's animations and hide loading.
 */
package com.online.aiyi.aiyiart.fragment;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jakewharton.rxbinding2.view.RxView;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.online.aiyi.MyApp;
import com.online.aiyi.R;
import com.online.aiyi.aiyiart.account.view.FastLoginActivity;
import com.online.aiyi.aiyiart.activity.GallaryBigPicActivity;
import com.online.aiyi.aiyiart.activity.GallaryDetailsActivity;
import com.online.aiyi.aiyiart.activity.presenter.GallarySearchResultActivity;
import com.online.aiyi.aiyiart.viewmodel.BaseViewModel;
import com.online.aiyi.aiyiart.viewmodel.GallaryDetailsViewModel;
import com.online.aiyi.base.BaseFragment;
import com.online.aiyi.base.BaseObserver;
import com.online.aiyi.base.WebActivity;
import com.online.aiyi.base.adapter.commadapter.CommRecyClerAdapter;
import com.online.aiyi.base.adapter.commadapter.CommVH;
import com.online.aiyi.bean.netmsg.LogInMsg;
import com.online.aiyi.bean.netmsg.V2BaseMsg;
import com.online.aiyi.bean.v2.GallaryDetailsBean;
import com.online.aiyi.bean.v2.GallaryListBean;
import com.online.aiyi.bean.v2.ListData;
import com.online.aiyi.dbteacher.bean.BaseContent;
import com.online.aiyi.net.RequestManager;
import com.online.aiyi.util.GlideUtil;
import com.online.aiyi.widgets.CopyPicDialog;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhengsr.tablib.view.adapter.LabelFlowAdapter;
import com.zhengsr.tablib.view.flow.LabelFlowLayout;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class GallaryDetailsFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.flowlayout)
    LabelFlowLayout flowlayout;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    /**
     * Assigned in initObserver, scoped to this fragment through ViewModelProviders.of(this); every
     * request below calls through it, so they rely on initObserver having run first.
     */
    GallaryDetailsViewModel mVM;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    Unbinder unbinder;
    CommRecyClerAdapter apAdapter;
    LabelFlowAdapter adapter;
    /**
     * Holds at most one entry, the current picture's id, replaced on each details result. It stays
     * empty until the first result arrives, which is why sharing checks its size.
     */
    List<String> ids = new ArrayList<>();
    /**
     * Empty array handed to List.toArray, which then allocates a new String array sized to ids;
     * with one id this yields a one-element array for the collect requests.
     */
    String[] id={};
    /**
     * 是否被收藏
     */

    boolean isCollect;
    /**
     * Last non-empty page of related pictures, passed whole to the details activity together with
     * the clicked position.
     */
    ListData<GallaryListBean> data;
    CopyPicDialog copyOrderDialog;
    /**
     * Unresized URL of the current picture, taken from the details result; this is what the
     * large-picture screen receives.
     */
    String picUrl;

    @Override
    protected int getContentId() {
        return R.layout.fragment_gallary_details;
    }

    /**
     * Stores s under "key"; onResume, onRefresh and onLoadMore read it back through getArguments,
     * so the fragment must be created through this factory for that bundle to exist.
     */
    public static GallaryDetailsFragment newInstance(String s) {
        Bundle bundle=new Bundle();
        bundle.putString("key",s);
        GallaryDetailsFragment gallaryDetailsFragment = new GallaryDetailsFragment();

        gallaryDetailsFragment.setArguments(bundle);
        return gallaryDetailsFragment;
    }
    @Override
    protected void initObserver() {
        mVM = ViewModelProviders.of(this).get(GallaryDetailsViewModel.class);
        mVM.getDetails().observe(this, new Observer<GallaryDetailsBean>() {
            @Override
            public void onChanged(@Nullable GallaryDetailsBean gallaryListBeanListData) {
                // Only the first element of getResult() is used throughout this observer; an empty
                // result list makes get(0) throw IndexOutOfBoundsException.
                picUrl=gallaryListBeanListData.getResult().get(0).getImg().getUrl();
                // The displayed image gets a resize query appended, while picUrl above keeps the
                // plain URL for the full-size view.
                GlideUtil.scalNetImg(getContext(),gallaryListBeanListData.getResult().get(0).getImg().getUrl()
                        +"?x-oss-process=image/resize,m_lfit,h_500,w_500",ivPic, ScreenUtil.getDisplayWidth(),0);
                tvTitle.setText(gallaryListBeanListData.getResult().get(0).getName());
                // Cleared before adding so a repeated details result, e.g. after a refresh,
                // replaces the id instead of adding a second one.
                ids.clear();
                ids.add(gallaryListBeanListData.getResult().get(0).getId());
                isCollect=gallaryListBeanListData.getResult().get(0).isCollect();
                if (isCollect){
                    ivCollect.setImageResource(R.drawable.ic_collect_imgicon);
                }else {
                    ivCollect.setImageResource(R.drawable.ic_notcollected_imgicon);
                }
                // A new tag adapter is built for each details result, so the chips always match
                // the latest tag list.
                adapter=new LabelFlowAdapter<String>(R.layout.item_gallarytag,gallaryListBeanListData.getResult().get(0).getTags()) {
                    @Override
                    public void bindView(View itemView, String item, int position) {
                        setText(itemView, R.id.tv_gallarytag,item);
                        addChildrenClick(itemView,R.id.tv_gallarytag,position);
                    }

                    @Override
                    public void onItemChildClick(final View itemView, final int position) {
                        super.onItemChildClick(itemView, position);
                        // position indexes the same tag list the adapter was built from; the
                        // tapped tag text is passed to the search screen under "tag".
                        startActivity(GallarySearchResultActivity.class,"tag",gallaryListBeanListData.getResult().get(0).getTags().get(position));
                    }


                    @Override
                    public void onItemSelectState(View itemView, boolean isSelect) {
                        super.onItemSelectState(itemView,isSelect);
                    }
                };

                flowlayout.setAdapter(adapter);
            }
        });

        mVM.getList().observe(this, new Observer<ListData<GallaryListBean>>() {
            @Override
            public void onChanged(@Nullable ListData<GallaryListBean> gallaryListBeanListData) {
                // Null or empty pages are ignored, leaving both the shown list and data unchanged;
                // only a page with items replaces the adapter's list and becomes data.
                if (gallaryListBeanListData.getContent()!=null && gallaryListBeanListData.getContent().size()>0 ) {
                    apAdapter.setList(gallaryListBeanListData.getContent());

                    data=gallaryListBeanListData;
                    Log.e("url",gallaryListBeanListData.getContent().get(0).getName());
                }
            }
        });
        mVM.collectPic().observe(this, new Observer<V2BaseMsg<BaseContent>>() {
            @Override
            public void onChanged(@Nullable V2BaseMsg<BaseContent> logInMsgV2BaseMsg) {
                // Any state other than "Success" leaves isCollect and the icon as they were, so
                // the next tap retries the same request.
                if (logInMsgV2BaseMsg.getState().equals("Success")){
                    isCollect=true;
                    showToast("收藏成功");

                    ivCollect.setImageResource(R.drawable.ic_collect_imgicon);
                }else {
                    showToast("收藏失败");
                }
            }
        });


        mVM.cancelCollectPic().observe(this, new Observer<V2BaseMsg<BaseContent>>() {
            @Override
            public void onChanged(@Nullable V2BaseMsg<BaseContent> logInMsgV2BaseMsg) {
                // Mirror of the collect observer: only "Success" clears isCollect and switches the
                // icon back.
                if (logInMsgV2BaseMsg.getState().equals("Success")){
                    isCollect=false;
                    showToast("取消收藏");

                    ivCollect.setImageResource(R.drawable.ic_notcollected_imgicon);
                }else {
                    showToast("取消失败");
                }
            }
        });
        mVM.mCode.observe(this, new Observer<BaseViewModel.Coder>() {
            @Override
            public void onChanged(@Nullable BaseViewModel.Coder coder) {
                // Each listed code except LOADING ends any running refresh or load-more animation
                // and hides the loading indicator. NOMORE also disables further load-more. Unlisted
                // codes end it as failed and are reported with the coder's message.
                switch (coder.code) {
                    case BaseViewModel.LOADING:
                        break;
                    case BaseViewModel.EORROR:
                        updateSmart(false);
                        dismissLoading();
                        doNetError(false,-1,coder.throwable);
                        break;
                    case BaseViewModel.NOMORE:
                        dismissLoading();
                        updateSmart(true);
                        srl.setEnableLoadMore(false);
                        break;
                    case BaseViewModel.COMPLETE:
                        dismissLoading();
                        updateSmart(true);
                        break;
                    default:
                        updateSmart(false);
                        doNetError(false,coder.code,new Throwable(coder.msg));
                        break;
                }

            }
        });
    }

    @Override
    protected void initView(View view, @Nullable Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, view);
        srl.setOnRefreshLoadMoreListener(this);
        // Two columns laid out vertically; staggered so that items of differing heights, set per
        // item in coverBind, pack without gaps.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rvList.setLayoutManager(layoutManager);
        apAdapter = new CommRecyClerAdapter<GallaryListBean>(null, getContext(), R.layout.item_gallarylist) {

            @Override
            protected void coverBind(CommVH holder, GallaryListBean o, int pos, boolean isSelect) {
                ViewGroup.LayoutParams ivHomeDesign = holder.getView(R.id.iv_gallary).getLayoutParams();
                // Column width: the display width minus 36 px of spacing, split in two; on a 1080
                // px screen this gives (1080 - 36) / 2 = 522.
                float phoneWidth=(ScreenUtil.getDisplayWidth() - 36) / 2;
                Log.e("phoneWidth",phoneWidth+"");
                // The same factor that maps the image's width to the column width is applied to
                // its height, keeping the aspect ratio: a 1000 x 1500 image gives scale 0.522 and
                // a height of 783 px.
                float scale = phoneWidth / o.getImg().getWidth();
                Log.e("scale",scale+"");
                ivHomeDesign.height = (int) (o.getImg().getHeight()* scale);
                Log.e("height",ivHomeDesign.height+"");
                // The height must be set before the image loads so the cell takes its final size
                // up front rather than resizing when the bitmap arrives.
                holder.getView(R.id.iv_gallary).setLayoutParams(ivHomeDesign);
                GlideUtil.normalNetImg(getContext(),o.getImg().getUrl()+"?x-oss-process=image/resize,m_lfit,h_240,w_240",(ImageView) holder.getView(R.id.iv_gallary));
            }
        };
        // Of the three callbacks only onItemClick acts; long clicks and inner view clicks are
        // ignored.
        apAdapter.setCommClickListener(new CommVH.CommClickListener() {
            @Override
            public void onItemLoneClick(int pos, Object model) {

            }

            @Override
            public void onItemViewClick(int pos, Object model) {

            }

            @Override
            public void onItemClick(final int pos,final Object model) {
                Bundle bundle = new Bundle();
                // The whole last page is sent together with the tapped position rather than a
                // single item.
                bundle.putSerializable("data",data);
                bundle.putInt("pos",pos);

                startActivity(GallaryDetailsActivity.class,bundle);
            }

        });
        rvList.setAdapter(apAdapter);
        // throttleFirst lets only the first tap in each one-second window through, so quick
        // repeated taps start one user-info request instead of several.
        RxView.clicks(ivPic)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new io.reactivex.Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        updateUserInfo();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @OnClick({R.id.iv_collect, R.id.iv_back, R.id.iv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_collect:
                // A guest is sent to the login screen and no request is made; the collect state is
                // untouched.
                if (!MyApp.getMyApp().isLogIn()) {
                    Intent intent = new Intent(getContext(), FastLoginActivity.class);
                    startActivity(intent);
                }else {
                    // isCollect picks cancel or collect; the outcome arrives through the
                    // collectPic or cancelCollectPic observer, which updates isCollect and the
                    // icon.
                    if (isCollect){
                        mVM.cancelCollecPic(ids.toArray(id));
                    }else {
                        mVM.collecPic(ids.toArray(id));
                    }
                }


                break;
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.iv_share:
                // Nothing happens before the details result has supplied an id.
                if (ids.size()>0){

                    DialogPlus.newDialog(getContext())
                            .setContentHolder(new ViewHolder(getDialogView(ids.get(0))))
                            .setContentBackgroundResource(R.color.transparent)
                            .setContentWidth((int) (ScreenUtil.getDisplayWidth()*0.75))
                            .setGravity(Gravity.CENTER)
                            .setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(DialogPlus dialog, View view) {
                                    switch (view.getId()) {
                                        case R.id.iv_wechat:
                                            getWechatApi();
                                            break;

                                        case R.id.iv_qq:
                                            openQQ();
                                            break;
                                    }
                                }
                            })

                            .create()
                            .show();
                    // The same share text shown in the dialog is put on the clipboard as soon as
                    // the dialog opens, with the picture's id placed inside it.
                    ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData mClipData = ClipData.newPlainText("sample", "\u3010\u56fe\u7247\u56fe\u5e93\u3011\uff0c\u03be1\u03be\u6931\u30a1\u88fd\u8fd9\u53e5\u8bdd\u20b4"+ids.get(0)+"\u20b4\u540e\u5491\u959e\ud83d\udc49\u793a\u4f8b\u5e94\u7528\ud83d\udc48");
                    cmb.setPrimaryClip(mClipData);
                }
                break;
        }
    }
    /**
     * Inflated with no parent since DialogPlus hosts the view; the two icons also get their own
     * listeners calling the same launch methods as the dialog's click listener.
     */
    private View getDialogView(String orderNo) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_copyorder, null);
        TextView tv_order = view.findViewById(R.id.tv_order);
        tv_order.setText("\u3010\u56fe\u7247\u56fe\u5e93\u3011\uff0c\u03be1\u03be\u6931\u30a1\u88fd\u8fd9\u53e5\u8bdd\u20b4"+orderNo+"\u20b4\u540e\u5491\u959e\ud83d\udc49\u793a\u4f8b\u5e94\u7528\ud83d\udc48");
        view.findViewById(R.id.iv_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openQQ();
            }
        });
        view.findViewById(R.id.iv_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getWechatApi();
            }
        });
        return view;
    }
    /**
     * Fetches the user from the server before checking membership, so a membership gained since
     * login counts. A non-empty VIP list opens picUrl full size; otherwise a toast explains the
     * need for membership and a web page opens. Guests go to the login screen, and request
     * failures go to doNetError.
     */
    private void updateUserInfo() {
        if (MyApp.getMyApp().isLogIn()) {
            RequestManager.getIntance().getAppUserInfo(MyApp.getMyApp().getUserInfo().getId(), new BaseObserver<LogInMsg>() {
                @Override
                public void onSuccess(LogInMsg baseMsg) {
                    MyApp.getMyApp().setUserBean(baseMsg.getUser());
                    if (MyApp.getMyApp().getUserInfo().getVipList().size()>0){
                        startActivity(GallaryBigPicActivity.class,"url",picUrl);
                    }else {
                        showToast("开启会员才能查看和下载原图");
                        WebActivity.StartWebActivity(getContext(),"http://web.pre.example/seminar/#/vipactive");
                    }
                }

                @Override
                public void onFailed(int code, Throwable e) {
                    doNetError(false,code,e);
                }
            });
        } else {
            startActivity(new Intent(getActivity(), FastLoginActivity.class));
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from login or from another picture reloads the
        // details, collect state and first page.
        mVM.getDetails(getArguments().getString("key"));
        mVM.getList(false,getArguments().getString("key"));

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Reloads the same two requests as onResume and re-enables load-more, which the NOMORE code
     * switches off.
     */
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        mVM.getDetails(getArguments().getString("key"));
        mVM.getList(false,getArguments().getString("key"));
        srl.setEnableLoadMore(true);
    }

    /**
     * Ends whichever animation is running: the header for a pull-to-refresh, the footer for a
     * load-more; when neither is active it does nothing.
     */
    private void updateSmart(boolean success) {
        if (srl.getState().isHeader) {
            srl.finishRefresh(success);
        }
        if (srl.getState().isFooter) {
            srl.finishLoadMore(success);
        }
    }
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {

            // Differs from the resume and refresh loads only in passing true as the first
            // argument.
            mVM.getList(true,getArguments().getString("key"));

    }
    /**
     * 跳转微信
     */
    private void getWechatApi() {
        // Starts the named launcher activity of the package directly; if it is not installed,
        // startActivity throws ActivityNotFoundException, which becomes a toast.
        // FLAG_ACTIVITY_NEW_TASK opens it in its own task.
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showToast("检查到您手机没有安装微信，请安装后使用该功能");
        }
    }
    private void openQQ() {
        PackageManager packageManager;
        try {
            // getLaunchIntentForPackage returns null when the package has no launch activity; the
            // broad catch turns any exception from starting it into the not-installed toast.
            if ((packageManager = getActivity().getPackageManager()) != null) {
                Intent LaunchIntent = packageManager.getLaunchIntentForPackage("com.tencent.mobileqq");
                startActivity(LaunchIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToast("检查到您手机没有安装QQ，请安装后使用该功能");
        }
    }
}
