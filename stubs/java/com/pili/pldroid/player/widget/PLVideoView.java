// Stand-in for PLDroidPlayer (com.pili.pldroid.player), a video renderer that is not rebuilt: nothing is decoded.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.util.AttributeSet;

/** The player view (in the SDK drawn on a SurfaceView); here a plain view keeping the player state: see StandInVideoView. */
public class PLVideoView extends StandInVideoView {

    public PLVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
