// Stand-in for PLDroidPlayer (com.pili.pldroid.player), a video renderer that is not rebuilt: nothing is decoded.
package com.pili.pldroid.player;

public interface PLOnErrorListener {

    /** Returns true when the error was handled. */
    boolean onError(int errorCode);
}
