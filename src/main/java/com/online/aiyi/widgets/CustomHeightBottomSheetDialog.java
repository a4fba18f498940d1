package com.online.aiyi.widgets;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.online.aiyi.R;

/**
 * Bottom sheet dialog whose sheet is maxHeight pixels tall and first opens peekHeight pixels
 * high. The sheet's behavior is available to subclasses in mBottomSheetBehavior once the dialog
 * has been shown.
 */
public class CustomHeightBottomSheetDialog extends BottomSheetDialog {

    private final int mPeekHeight;
    private final int mMaxHeight;
    protected BottomSheetBehavior<FrameLayout> mBottomSheetBehavior;

    public CustomHeightBottomSheetDialog(@NonNull Context context, int peekHeight, int maxHeight) {
        super(context);
        mPeekHeight = peekHeight;
        mMaxHeight = maxHeight;
    }

    @Override
    protected void onStart() {
        super.onStart();
        FrameLayout bottomSheet = getDelegate().findViewById(R.id.design_bottom_sheet);
        if (bottomSheet == null) {
            return;
        }
        ViewGroup.LayoutParams params = bottomSheet.getLayoutParams();
        params.height = mMaxHeight;
        bottomSheet.setLayoutParams(params);
        mBottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        mBottomSheetBehavior.setPeekHeight(mPeekHeight);
    }

    /**
     * Same lookup as AppCompatDialog's, re-declared @NonNull because subclasses use the found view
     * directly (AppCompatDialog marks the result @Nullable, which Kotlin callers cannot dereference).
     */
    @NonNull
    @Override
    public <T extends View> T findViewById(int id) {
        return super.findViewById(id);
    }
}
