/*
 * Connects PersonalInfoActivity's fields and handlers to its layout. The constructor looks up each
 * view by id under the source view, casts it and stores it in the activity's field. Clickable
 * views get a debouncing listener that forwards to onViewClicked, and the two checkboxes get a
 * checked listener that forwards to onGenderChange. Views that carry a listener are also kept in
 * this object's own fields, so unbind can detach those listeners while it nulls every activity
 * field. unbind may run only once per binding.
 */
package com.online.aiyi.activity.account;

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

import com.online.aiyi.R;

public class PersonalInfoActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, which is how a second unbind is detected.
   */
  private PersonalInfoActivity target;

  /**
   * These hold the views that carry a listener, kept only so unbind can remove the listener.
   */
  private View viewBack;
  private View viewUserHead;
  private View viewBoy;
  private View viewGirl;
  private View viewSave;
  private View viewBirthday;
  private View viewAddress;
  private View viewLearnLimit;

  @UiThread
  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
    // Uses the window's decor view as the search root, so any id in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing under the source view, and the quoted
    // description in the error names the field and method that needed it.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mBackView' and method 'onViewClicked'");
    target.mBackView = Utils.castView(view, R.id.iv_back, "field 'mBackView'", ImageView.class);
    viewBack = view;
    // Every click target, including birthday and learning limit, forwards to the same
    // onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_user_head, "field 'mUserHeadView' and method 'onViewClicked'");
    target.mUserHeadView = Utils.castView(view, R.id.iv_user_head, "field 'mUserHeadView'", ImageView.class);
    viewUserHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // A view with no handler is looked up and cast in one step and is not kept locally, since it
    // has no listener to remove.
    target.mNikeNameView = Utils.findRequiredViewAsType(source, R.id.etv_nike_name, "field 'mNikeNameView'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cb_boy, "field 'mBoyView' and method 'onGenderChange'");
    target.mBoyView = Utils.castView(view, R.id.cb_boy, "field 'mBoyView'", CheckBox.class);
    viewBoy = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onGenderChange(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_girl, "field 'mGirlView' and method 'onGenderChange'");
    target.mGirlView = Utils.castView(view, R.id.cb_girl, "field 'mGirlView'", CheckBox.class);
    viewGirl = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onGenderChange(buttonView, isChecked);
      }
    });
    target.mSignatureView = Utils.findRequiredViewAsType(source, R.id.et_signature, "field 'mSignatureView'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'mSaveView' and method 'onViewClicked'");
    target.mSaveView = Utils.castView(view, R.id.tv_save, "field 'mSaveView'", TextView.class);
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mMarkParent = Utils.findRequiredViewAsType(source, R.id.ll_mark_parent, "field 'mMarkParent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_birthday, "field 'mBirthdayView' and method 'onViewClicked'");
    target.mBirthdayView = Utils.castView(view, R.id.tv_birthday, "field 'mBirthdayView'", TextView.class);
    viewBirthday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'mAddressView' and method 'onViewClicked'");
    target.mAddressView = Utils.castView(view, R.id.tv_address, "field 'mAddressView'", TextView.class);
    viewAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mSchoolView = Utils.findRequiredViewAsType(source, R.id.etv_school, "field 'mSchoolView'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_learn_limit, "field 'mLearnLimitView' and method 'onViewClicked'");
    target.mLearnLimitView = Utils.castView(view, R.id.tv_learn_limit, "field 'mLearnLimitView'", TextView.class);
    viewLearnLimit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTextSizeView = Utils.findRequiredViewAsType(source, R.id.tv_text_size, "field 'mTextSizeView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local before nulling the field; a second call then finds null and
    // throws, while this call still has the activity to clear.
    PersonalInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, any use of the activity's bound fields finds null.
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

    // Detaching the listeners stops later clicks or checked changes from calling into the unbound
    // activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewUserHead.setOnClickListener(null);
    viewUserHead = null;
    ((CompoundButton) viewBoy).setOnCheckedChangeListener(null);
    viewBoy = null;
    ((CompoundButton) viewGirl).setOnCheckedChangeListener(null);
    viewGirl = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewBirthday.setOnClickListener(null);
    viewBirthday = null;
    viewAddress.setOnClickListener(null);
    viewAddress = null;
    viewLearnLimit.setOnClickListener(null);
    viewLearnLimit = null;
  }
}
