// Stand-in for PLDroidPlayer (com.pili.pldroid.player), a video renderer that is not rebuilt: nothing is decoded.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.util.AttributeSet;

/** The player view (in the SDK drawn on a TextureView); here a plain view keeping the player state: see StandInVideoView. */
public class PLVideoTextureView extends StandInVideoView {

    public PLVideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
