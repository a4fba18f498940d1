/*
 * Connects PersonalInfoActivity's view fields and handlers to the views under a root view, and
 * undoes that connection later. The constructor finds each required view, casts it to the field's
 * widget type and stores it on the activity. Clickable views also get a listener that forwards to
 * onViewClicked, and the two gender check boxes forward to onGenderChange. Each view that gets a
 * listener is also kept in a field of this object. unbind may run only once after construction: it
 * nulls the activity's fields, then detaches every listener through the kept references.
 */
package com.online.aiyi.aiyiart.account.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.nim.uikit.R;

public class PersonalInfoActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, and that null is how a second unbind call is
     * detected.
     */
    private PersonalInfoActivity target;

    /**
     * These eight fields hold the views that received listeners, so unbind can still reach them
     * after the activity's own fields have been nulled.
     */
    private View view7f090287;
    private View view7f0902b9;
    private View view7f0900ec;
    private View view7f0900ee;
    private View view7f09067f;
    private View view7f0905eb;
    private View view7f0905e1;
    private View view7f090635;

    @UiThread
    public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
        // Searches the whole window's decor view, so the content layout must already be set or the
        // required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent; the description string only names the
        // field and method in that error.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mBackView' and method 'onViewClicked'");
        // castView checks the found view against ImageView and throws with the field name on a
        // mismatch, rather than failing later at a use site.
        target.mBackView = Utils.castView(view, R.id.iv_back, "field 'mBackView'", ImageView.class);
        view7f090287 = view;
        // The debouncing listener suppresses rapid repeat clicks before they reach the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every clickable view here shares this one handler, which must tell them apart by
                // the id of p0.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, com.weldemex.aiyilearning.R.id.iv_user_head, "field 'mUserHeadView' and method 'onViewClicked'");
        target.mUserHeadView = Utils.castView(view, com.weldemex.aiyilearning.R.id.iv_user_head, "field 'mUserHeadView'", ImageView.class);
        view7f0902b9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without a handler use findRequiredViewAsType, which does lookup and cast together;
        // no reference is kept because there is no listener to remove.
        target.mNikeNameView = Utils.findRequiredViewAsType(source, com.online.aiyi.R.id.etv_nike_name, "field 'mNikeNameView'", EditText.class);
        view = Utils.findRequiredView(source, com.online.aiyi.R.id.cb_boy, "field 'mBoyView' and method 'onGenderChange'");
        target.mBoyView = Utils.castView(view, com.online.aiyi.R.id.cb_boy, "field 'mBoyView'", CheckBox.class);
        // Check boxes get a checked-change listener rather than a click listener, so a
        // programmatic setChecked that changes state reaches onGenderChange as well as a tap.
        view7f0900ec = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                // p1 is the box's new checked state; p0 tells the handler which of the two boxes
                // changed.
                target.onGenderChange(p0, p1);
            }
        });
        // The girl box shares onGenderChange with the boy box, so one handler sees both sides of a
        // gender switch.
        view = Utils.findRequiredView(source, com.online.aiyi.R.id.cb_girl, "field 'mGirlView' and method 'onGenderChange'");
        target.mGirlView = Utils.castView(view, com.online.aiyi.R.id.cb_girl, "field 'mGirlView'", CheckBox.class);
        view7f0900ee = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onGenderChange(p0, p1);
            }
        });
        target.mSignatureView = Utils.findRequiredViewAsType(source, com.online.aiyi.R.id.et_signature, "field 'mSignatureView'", EditText.class);
        view = Utils.findRequiredView(source, com.weldemex.aiyilearning.R.id.tv_save, "field 'mSaveView' and method 'onViewClicked'");
        target.mSaveView = Utils.castView(view, com.weldemex.aiyilearning.R.id.tv_save, "field 'mSaveView'", TextView.class);
        view7f09067f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The mark container is bound as a field only; it has no listener here.
        target.mMarkParent = Utils.findRequiredViewAsType(source, com.weldemex.aiyilearning.R.id.ll_mark_parent, "field 'mMarkParent'", LinearLayout.class);
        view = Utils.findRequiredView(source, com.online.aiyi.R.id.tv_birthday, "field 'mBirthdayView' and method 'onViewClicked'");
        target.mBirthdayView = Utils.castView(view, com.online.aiyi.R.id.tv_birthday, "field 'mBirthdayView'", TextView.class);
        view7f0905eb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, com.online.aiyi.R.id.tv_address, "field 'mAddressView' and method 'onViewClicked'");
        target.mAddressView = Utils.castView(view, com.online.aiyi.R.id.tv_address, "field 'mAddressView'", TextView.class);
        view7f0905e1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mSchoolView = Utils.findRequiredViewAsType(source, com.online.aiyi.R.id.etv_school, "field 'mSchoolView'", EditText.class);
        view = Utils.findRequiredView(source, com.online.aiyi.R.id.tv_learn_limit, "field 'mLearnLimitView' and method 'onViewClicked'");
        target.mLearnLimitView = Utils.castView(view, com.online.aiyi.R.id.tv_learn_limit, "field 'mLearnLimitView'", TextView.class);
        view7f090635 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Last binding; any lookup failure above aborts the constructor with the activity partly
        // bound.
        target.mTextSizeView = Utils.findRequiredViewAsType(source, com.online.aiyi.R.id.tv_text_size, "field 'mTextSizeView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads the target into a local before clearing it, so the fields can still be nulled
        // below.
        PersonalInfoActivity target = this.target;
        if (target == null) {
            // A second unbind throws instead of silently doing nothing.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the activity's fields keeps it from holding views after unbinding.
        target.mBackView = null;
        target.mUserHeadView = null;
        target.mNikeNameView = null;
        target.mBoyView = null;
        target.mGirlView = null;
        target.mSignatureView = null;
        target.mSaveView = null;
        target.mMarkParent = null;
        target.mBirthdayView = null;
        target.mAddressView = null;
        target.mSchoolView = null;
        target.mLearnLimitView = null;
        target.mTextSizeView = null;

        // Each listener captures the activity, so removing them stops the views from keeping it
        // reachable.
        view7f090287.setOnClickListener(null);
        view7f090287 = null;
        view7f0902b9.setOnClickListener(null);
        view7f0902b9 = null;
        ((CompoundButton) view7f0900ec).setOnCheckedChangeListener(null);
        // The line above clears a checked-change listener, which needs the CompoundButton cast
        // because View has no such setter.
        view7f0900ec = null;
        ((CompoundButton) view7f0900ee).setOnCheckedChangeListener(null);
        view7f0900ee = null;
        view7f09067f.setOnClickListener(null);
        view7f09067f = null;
        view7f0905eb.setOnClickListener(null);
        view7f0905eb = null;
        view7f0905e1.setOnClickListener(null);
        view7f0905e1 = null;
        view7f090635.setOnClickListener(null);
        // After this every reference held by this object is null.
        view7f090635 = null;
    }
}
