/*
 * Course detail player whose speed label cycles the playback speed on each tap. The speed is kept
 * as an index from 0 to 4 and stored in the data source's first extra object, so a later setUp
 * with the same JZDataSource restores it. onStatePlaying reapplies the speed to the shared media
 * manager each time playback reaches the playing state. The app icon shows while playing and is
 * made invisible in every other state.
 */
package com.online.aiyi.dbteacher.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jzvd.JZDataSource;
import cn.jzvd.JZMediaManager;
import cn.jzvd.JzvdStd;

import com.online.aiyi.R;
import com.online.aiyi.config.GlobleConfig;
import com.online.aiyi.util.SharePreferUtil;

public class VideoCoursePlayer extends JzvdStd {
    ImageView appIcon;
    TextView tvSpeed;

    public VideoCoursePlayer(Context context) {
        super(context);
    }

    public VideoCoursePlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Index into getSpeedFromIndex; 1 is normal speed and the default for a data source without
     * extras.
     */
    int currentSpeedIndex = 1;

    @Override
    public void init(Context context) {
        super.init(context);
        tvSpeed = findViewById(R.id.tv_speed);
        // The player itself is the label's click listener, so taps arrive in onClick below.
        tvSpeed.setOnClickListener(this);
        appIcon = findViewById(R.id.app_icon);
        int type = SharePreferUtil.getInstence().getCurrAppType();
        if (type != -1) {
            appIcon.setImageResource(GlobleConfig.app_drawable[type]);
        }
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first, so the other controls keep their behaviour; only the speed
        // label is handled here.
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.tv_speed) {
            // Cycles 0→1→2→3→4→0; for example, from index 4 (2.0X) a tap goes to index 0 (0.5X).
            if (currentSpeedIndex == 4) {
                currentSpeedIndex = 0;
            } else {
                currentSpeedIndex += 1;
            }
            JZMediaManager.setSpeed(getSpeedFromIndex(currentSpeedIndex));
            tvSpeed.setText(getSpeedFromIndex(currentSpeedIndex) + "X");
            // Written back into the current data source so the choice survives a later setUp with
            // it; setUp must have run first.
            jzDataSource.objects[0] = currentSpeedIndex;
        }
    }

    @Override
    public void setUp(JZDataSource jzDataSource, int screen) {
        super.setUp(jzDataSource, screen);
        // A source without extras gets a new array holding the default index. Otherwise objects[0]
        // must hold an Integer, or the cast fails.
        if (jzDataSource.objects == null) {
            jzDataSource.objects = new Object[]{1};
            currentSpeedIndex = 1;
        } else {
            currentSpeedIndex = (int) jzDataSource.objects[0];
        }
        if (currentSpeedIndex == 1) {
            tvSpeed.setText("1.0X");
        } else {
            tvSpeed.setText(getSpeedFromIndex(currentSpeedIndex) + "X");
        }
        titleTextView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        // Reapplies the stored speed on every entry to playing. For example, a source whose index
        // 3 was restored in setUp plays at 1.5.
        JZMediaManager.setSpeed(getSpeedFromIndex(currentSpeedIndex));
        appIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        appIcon.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onStateError() {
        super.onStateError();
        appIcon.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        appIcon.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onStateNormal() {
        super.onStateNormal();
        appIcon.setVisibility(View.INVISIBLE);
    }

    /**
     * Index 0–4 maps to 0.5, 1.0, 1.25, 1.5 and 2.0; any other value yields 0.
     */
    private float getSpeedFromIndex(int index) {
        if (index == 0) {
            return 0.5f;
        } else if (index == 1) {
            return 1.0f;
        } else if (index == 2) {
            return 1.25f;
        } else if (index == 3) {
            return 1.5f;
        } else if (index == 4) {
            return 2.0f;
        }
        return 0f;
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_course_player_layout;
    }
}
