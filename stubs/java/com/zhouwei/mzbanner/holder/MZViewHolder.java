// Stand-in for MZBannerView (com.zhouwei.mzbanner): one banner page, made by a MZHolderCreator.
package com.zhouwei.mzbanner.holder;

import android.content.Context;
import android.view.View;

public interface MZViewHolder<T> {

    /** Creates the page's view; called once per holder. */
    View createView(Context context);

    /** Shows data, the item at position of the list handed to setPages. */
    void onBind(Context context, int position, T data);
}
