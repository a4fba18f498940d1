/*
 * Hosts a single WebFragment, which receives every extra of the starting intent as its arguments.
 * The static starters store the page under "URL" and an optional share bean under "SHARE", or pass
 * a whole bundle under "BUNDLE". Activity results and key-up events are handed on to that
 * fragment.
 */
package com.online.aiyi.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;

import com.online.aiyi.R;
import com.online.aiyi.bean.v1.ShareUrlBean;

public class WebActivity extends BaseActivity {

    WebFragment webFragment;


    public static void StartWebActivity(Context ctx, String url){
        StartWebActivity(ctx,url,null);
    }

    public static void StartWebActivity(Context ctx, String url, ShareUrlBean s){
        Intent intent = new Intent(ctx, WebActivity.class);
        // Any url not starting with "http" is swapped for a fixed home page and loses its share
        // data; for example a bare path opens the home page with no sharing.
        if(!url.startsWith("http")){
            url = "http://www.home-site.example/";
        } else{
            // Share data is attached only when present and flagged to be shown.
            if(s!=null&&s.isShowShare()){
                intent.putExtra("SHARE",s);
            }
        }
        intent.putExtra("URL",url);
        ctx.startActivity(intent);
    }

    public static void StartWebActivity(Context ctx, Bundle bundle){
        Intent intent = new Intent(ctx, WebActivity.class);
        intent.putExtra("BUNDLE",bundle);
        ctx.startActivity(intent);
    }


    @Override
    protected int getContentId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        webFragment = new WebFragment();
        // The fragment must be created here because onActivityResult and onKeyUp both call into
        // webFragment.
        webFragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, webFragment).commit();

    }

    @Override
    protected void initModelObserver() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        webFragment.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The fragment's answer alone decides whether the key-up is consumed; the activity's own
        // handling is not consulted.
        return webFragment.onKeyUp(keyCode,event);
    }
}
