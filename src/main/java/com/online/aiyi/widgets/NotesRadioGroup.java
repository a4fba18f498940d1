/*
 * Single-choice group like RadioGroup, but it finds CompoundButtons nested at any depth inside
 * child layouts, not only direct children. Buttons are hooked with CheckedStateTracker when added
 * through addView, through the hierarchy listener, or by registerListenerManually. The tracker and
 * check() keep mCheckedId as the one selected id, unchecking the previous button while
 * mProtectFromCheckedChange silences the resulting callback. setCheckedId is the only place
 * mCheckedId changes and the only place the public listener fires, and it fires only on an actual
 * change.
 */
package com.online.aiyi.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

public class NotesRadioGroup extends LinearLayout {

    // holds the checked id; the selection is empty by default
    private int mCheckedId = -1;
    // tracks children radio buttons checked state
    private CompoundButton.OnCheckedChangeListener mChildOnCheckedChangeListener;
    // when true, CheckedStateTracker discards events
    private boolean mProtectFromCheckedChange = false;
    /**
     * Receives the new checked id, or -1 when the selection is cleared.
     */
    private OnCheckedChangeListener mOnCheckedChangeListener;
    /**
     * Installed as the real hierarchy listener in init; a listener passed to
     * setOnHierarchyChangeListener is stored inside it and forwarded each add and remove.
     */
    private PassThroughHierarchyChangeListener mPassThroughListener;

    public NotesRadioGroup(Context context) {
        super(context);
        init();
    }

    public NotesRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        final int firstChild;

        // NO_ID is View.NO_ID, -1, the same empty value the rest of the class uses.
        mCheckedId = NotesRadioGroup.NO_ID;

        firstChild= getOrientation();

        // Reapplies the orientation that LinearLayout already read from the XML attributes.
        setOrientation(firstChild);

        init();
    }

    private void init() {
        mChildOnCheckedChangeListener = new CheckedStateTracker();
        mPassThroughListener = new PassThroughHierarchyChangeListener();
        // super is called because this class's own setter would only store the listener inside
        // mPassThroughListener for forwarding.
        super.setOnHierarchyChangeListener(mPassThroughListener);
    }

    @Override
    public void setOnHierarchyChangeListener(ViewGroup.OnHierarchyChangeListener listener) {
        mPassThroughListener.mOnHierarchyChangeListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // checks the button whose id is already set once inflation finishes
        if (mCheckedId != -1) {
            // With the flag set, the tracker ignores the resulting callback. The following
            // setCheckedId finds the id already stored, so the listener is not called.
            mProtectFromCheckedChange = true;
            setCheckedStateForView(mCheckedId, true);
            mProtectFromCheckedChange = false;
            setCheckedId(mCheckedId);
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Hooks every button in the child's subtree before it is attached, so buttons inside a
        // layout child are tracked too.
        addCompoundButton(child);
        super.addView(child, index, params);
    }

    /**
     * Covers children attached without going through addView: it walks each child subtree and sets
     * the tracker on every CompoundButton found.
     */
    public void registerListenerManually() {
        for(int i=0; i < this.getChildCount(); i++) {
            View v = this.getChildAt(i);
            this.addCompoundButton(v);
        }
    }

    private void addCompoundButton(View v) {
        if (v instanceof CompoundButton) {
            CompoundButton btn = (CompoundButton) v;
            // Replaces any checked-change listener the button already had.
            btn.setOnCheckedChangeListener(mChildOnCheckedChangeListener);
        } else if (v instanceof ViewGroup) {
            ViewGroup groupBtn = (ViewGroup) v;
            for (int j=0; j<groupBtn.getChildCount(); j++) {
                addCompoundButton(groupBtn.getChildAt(j));
            }
        }
    }

    private void checkCompoundButton(ViewGroup v, CompoundButton btn) {
        for (int i=0; i<v.getChildCount(); i++) {
            View view = v.getChildAt(i);
            if (view instanceof CompoundButton) {
                if (view.getId() != btn.getId()) {
                    ((CompoundButton)view).setChecked(false);
                }
            } else if (view instanceof ViewGroup) {
                for (int j=0; j<((ViewGroup)view).getChildCount(); j++) {
                    checkCompoundButton((ViewGroup)view, btn);
                }
            }
        }
    }

    /**
     * Selects the button with this id, or clears the selection with -1. With 5 selected, check(7)
     * first unchecks 5 silently. Checking 7 then runs the tracker, which calls setCheckedId(7) and
     * notifies once, so the final setCheckedId(7) has nothing left to change. If 7 is not a
     * CompoundButton in the tree, only that final call records it.
     */
    public void check(int id) {
        // don't even bother
        if (id != -1 && (id == mCheckedId)) {
            // check(-1) with nothing selected still passes this test and ends in a setCheckedId
            // that changes nothing.
            return;
        }

        if (mCheckedId != -1) {
            mProtectFromCheckedChange = true;
            setCheckedStateForView(mCheckedId, false);
            mProtectFromCheckedChange = false;
        }

        if (id != -1) {
            setCheckedStateForView(id, true);
        }

        setCheckedId(id);
    }

    /**
     * Listener fires only when the id actually differs from the stored one.
     */
    private void setCheckedId(int id) {
        if (mCheckedId != id) {
            mCheckedId = id;
            if (mOnCheckedChangeListener != null) {
                mOnCheckedChangeListener.onCheckedChanged(this, mCheckedId);
            }
        }
    }

    private void setCheckedStateForView(int viewId, boolean checked) {
        // findViewById searches the whole subtree, so nested buttons are reached; an unknown id or
        // a non-button view is ignored.
        View checkedView = findViewById(viewId);
        if (checkedView != null && checkedView instanceof CompoundButton) {
            ((CompoundButton) checkedView).setChecked(checked);
        }
    }

    /**
     * -1 when nothing is selected.
     */
    public int getCheckedButtonId() {
        return mCheckedId;
    }

    /**
     * Reads the buttons' real checked state rather than mCheckedId; it searches depth-first and
     * returns the first checked button, or null.
     */
    public View getCheckedButton() {
        View checkedView = null;
        for (int i=0; i<getChildCount(); i++) {
            checkedView = getCheckedCompoundButton(getChildAt(i));
            if (checkedView != null) {
                break;
            }
        }
        return checkedView;
    }

    private View getCheckedCompoundButton(View v) {
        View checkedView = null;
        if (v instanceof CompoundButton) {
            if (((CompoundButton) v).isChecked()) {
                checkedView = v;
                return checkedView;
            }
        } else if (v instanceof ViewGroup) {
            for (int i=0; i<((ViewGroup)v).getChildCount(); i++) {
                checkedView = getCheckedCompoundButton(((ViewGroup)v).getChildAt(i));
                if (checkedView != null) {
                    break;
                }
            }
        }
        return checkedView;
    }

    /**
     * Unchecks the current button silently, then notifies the listener with -1 if something was
     * selected.
     */
    public void clearCheck() {
        check(-1);
    }

    public void setOnCheckedChangeListener(NotesRadioGroup.OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    /**
     * Gives children declared in XML this class's params, whose setBaseAttributes supplies default
     * sizes.
     */
    @Override
    public NotesRadioGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new NotesRadioGroup.LayoutParams(getContext(), attrs);
    }

    public interface OnCheckedChangeListener {

        public void onCheckedChanged(NotesRadioGroup group, int checkedId);
    }

    /**
     * Runs for both checking and unchecking. A checked button's id becomes mCheckedId; unchecking
     * the selected button clears the selection.
     */
    private class CheckedStateTracker implements CompoundButton.OnCheckedChangeListener {

        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // prevents from infinite recursion
            if (mProtectFromCheckedChange) {
                return;
            }

            if (!isChecked) {
                // Unchecking any other button leaves the selection alone; only losing the selected
                // button clears it to -1.
                if (buttonView.getId() == mCheckedId) {
                    setCheckedId(-1);
                }
                return;
            }

            // Unchecks the previously selected button silently before recording the new id, so at
            // most one tracked button stays checked.
            mProtectFromCheckedChange = true;
            if (mCheckedId != -1) {
                setCheckedStateForView(mCheckedId, false);
            }
            mProtectFromCheckedChange = false;

            // A button without an id yields -1 here, which clears the selection instead of
            // selecting it; onChildChanged assigns ids to avoid that.
            int id = buttonView.getId();
            setCheckedId(id);
        }
    }

    private class PassThroughHierarchyChangeListener implements
            ViewGroup.OnHierarchyChangeListener {

        private ViewGroup.OnHierarchyChangeListener mOnHierarchyChangeListener;

        /**
         * {@inheritDoc}
         */
        public void onChildViewAdded(View parent, View child) {
            if (parent == NotesRadioGroup.this) {
                onChildChanged(child);
            }

            if (mOnHierarchyChangeListener != null) {
                mOnHierarchyChangeListener.onChildViewAdded(parent, child);
            }
        }

        /**
         * {@inheritDoc}
         */
        public void onChildViewRemoved(View parent, View child) {
            // Only a direct CompoundButton child is unhooked; buttons inside a removed layout keep
            // the tracker.
            if (parent == NotesRadioGroup.this && child instanceof CompoundButton) {
                ((CompoundButton) child).setOnCheckedChangeListener(null);
            }

            if (mOnHierarchyChangeListener != null) {
                mOnHierarchyChangeListener.onChildViewRemoved(parent, child);
            }
        }

        private void onChildChanged(View child) {
            if (child instanceof CompoundButton) {
                final CompoundButton button = (CompoundButton) child;
                int id = button.getId();

                // Selection is tracked by id, so an id-less button gets a generated one; below API
                // 17 generateViewId is not available and the id stays NO_ID.
                if (id == View.NO_ID && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    id = View.generateViewId();
                    child.setId(id);
                }

                button.setOnCheckedChangeListener(mChildOnCheckedChangeListener);
            } else if (child instanceof ViewGroup) {
                for (int i=0; i<((ViewGroup) child).getChildCount(); i++) {
                    onChildChanged(((ViewGroup) child).getChildAt(i));
                }
            }
        }
    }

    public static class LayoutParams extends LinearLayout.LayoutParams {
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int w, int h) {
            super(w, h);
        }

        public LayoutParams(int w, int h, float initWeight) {
            super(w, h, initWeight);
        }

        public LayoutParams(ViewGroup.LayoutParams p) {
            super(p);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        @Override
        protected void setBaseAttributes(TypedArray a,
                                         int widthAttr, int heightAttr) {

            // A missing layout_width or layout_height becomes WRAP_CONTENT rather than an
            // inflation error.
            if (a.hasValue(widthAttr)) {
                width = a.getLayoutDimension(widthAttr, "layout_width");
            } else {
                width = WRAP_CONTENT;
            }

            if (a.hasValue(heightAttr)) {
                height = a.getLayoutDimension(heightAttr, "layout_height");
            } else {
                height = WRAP_CONTENT;
            }
        }
    }

    @Override
    protected LinearLayout.LayoutParams generateDefaultLayoutParams() {
        // Views added without params get wrap_content in both directions.
        return new NotesRadioGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Params of any other type fail this check, so ViewGroup replaces them through
        // generateLayoutParams when the child is added.
        return p instanceof NotesRadioGroup.LayoutParams;
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        return NotesRadioGroup.class.getName();
    }
}
