/*
 * Holds one shared constant, an ordered table of icon resource IDs taken from the app's mipmap
 * resources.
 */
package com.online.aiyi.config;

import com.online.aiyi.R;

public interface GlobleConfig {
    /**
     * Because this is an interface field, the reference is implicitly public static final, yet its
     * elements can still be reassigned at runtime. Position 0 is the default launcher icon. Since
     * entries are addressed by position, inserting or removing one shifts the index of every icon
     * after it.
     */
    int[] app_drawable = {R.mipmap.ic_launcher,
            R.mipmap.tianyi_logo,
            R.mipmap.icon_shuimu,
            R.mipmap.icon_tongmeng,
            R.mipmap.icon_xiaoyui,
            R.mipmap.icon_hanbing,
            R.mipmap.icon_hanyang,
            R.mipmap.icon_tianpin,
            R.mipmap.icon_jiuding,
            R.mipmap.icon_qingdao,
            R.mipmap.icon_qinlan,
            R.mipmap.icon_qinzhuo,
            R.mipmap.icon_sixiangzhe,
            R.mipmap.icon_songkai,
            R.mipmap.icon_xinyiyuan,
            R.mipmap.icon_xinkong,
            R.mipmap.icon_yishang,
            R.mipmap.icon_zt,
            R.mipmap.icon_zn,
            R.mipmap.icon_shuimuqinhua,
            R.mipmap.icon_baiqiang,
            R.mipmap.icon_chuangyi,
            R.mipmap.icon_dfh,
            R.mipmap.icon_df,
            R.mipmap.icon_juyi,
            R.mipmap.icon_longxing,
            R.mipmap.icon_luansheng,
            R.mipmap.icon_qtm,
            R.mipmap.icon_qianghua,
            R.mipmap.icon_tianxing,
            R.mipmap.icon_wuyi,
            R.mipmap.icon_zr,
            R.mipmap.icon_dx,
            R.mipmap.icon_lxuan,
            R.mipmap.icon_yimeiguangda};

}
