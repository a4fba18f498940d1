/*
 * Hosts a four-tab home screen in which the home, double-teacher, one-to-one and account fragments
 * share the container `group_fl`. `initView` restores the fragments by tag, or creates and adds
 * all four, and then clicks the home tab so that the first selection also goes through `click`.
 * Each tab click hides all four fragments, shows the chosen one and recolours every tab's label
 * and icon through `changeSelect`. The activity also starts the loads of two view models, may show
 * a share dialog on resume, and forwards activity results to two of the fragments.
 */
package com.online.aiyi.dbteacher.activity;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.online.aiyi.MyApp;
import com.online.aiyi.R;
import com.online.aiyi.aiyiart.study.view.DoubleTeacherFragment;
import com.online.aiyi.aiyiart.study.view.OTOFragment;
import com.online.aiyi.base.BaseHomeActivity;
import com.online.aiyi.bean.v1.Banner;
import com.online.aiyi.dbteacher.fragment.DBAccountFragment;
import com.online.aiyi.dbteacher.fragment.HomeFragment;
import com.online.aiyi.dbteacher.viewmodel.IndextVM;
import com.online.aiyi.dbteacher.viewmodel.SearchVM;
import com.online.aiyi.widgets.OTOShareDialog;

public class IndexActivity extends BaseHomeActivity {


	@BindView(R.id.home)
	View home;
	@BindView(R.id.home_iv)
	ImageView home_iv;
	@BindView(R.id.home_tv)
	TextView home_tv;

	@BindView(R.id.dbteacher_iv)
	ImageView dbteacher_iv;
	@BindView(R.id.dbteacher_tv)
	TextView dbteacher_tv;


	@BindView(R.id.p2p_iv)
	ImageView p2p_iv;
	@BindView(R.id.p2p_tv)
	TextView p2p_tv;

	@BindView(R.id.account_iv)
	ImageView account_iv;
	@BindView(R.id.account_tv)
	TextView account_tv;

	/**
	 * References to the four tab fragments, looked up or added under the tags "home_f",
	 * "dbteacher_f", "p2p_f" and "account_f"; `click` and `onActivityResult` rely on these fields.
	 */
	Fragment home_f,
			dbteacher_f,
			p2p_f,
			account_f;
	FragmentManager manager;
	IndextVM mVM;
	SearchVM mSearchVM;


	@BindView(R.id.bottom)
	LinearLayout tabPatent;

	/**
	 * One dialog instance per activity, shown from `onResume`.
	 */
	OTOShareDialog shareDialog = new OTOShareDialog();


	@Override
	public void onGetAdInfoSuccess(Banner banner) {
	}



	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}


	@Override
	protected int getContentId() {
		return R.layout.activity_db_index_layout;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		manager = getSupportFragmentManager();
		// After the activity is recreated, the fragment manager can return the fragments it
		// restored, so the tags here must match those passed to `add` below.
		home_f = manager.findFragmentByTag("home_f");
		dbteacher_f = manager.findFragmentByTag("dbteacher_f");
		p2p_f = manager.findFragmentByTag("p2p_f");
		account_f = manager.findFragmentByTag("account_f");

		// If any one of the four is missing, all four are created and added again under the same
		// tags, so the fields always point to the instances from this transaction.
		if (home_f == null || dbteacher_f == null || p2p_f == null || account_f == null) {
			home_f = new HomeFragment();
			dbteacher_f = new DoubleTeacherFragment();
			p2p_f = new OTOFragment();
			account_f = new DBAccountFragment();

			// Hiding all four and then showing home leaves only home visible once the commit runs.
			manager.beginTransaction()
					.add(R.id.group_fl, home_f, "home_f")
					.add(R.id.group_fl, dbteacher_f, "dbteacher_f")
					.add(R.id.group_fl, p2p_f, "p2p_f")
					.add(R.id.group_fl, account_f, "account_f")
					.hide(home_f)
					.hide(dbteacher_f)
					.hide(p2p_f)
					.hide(account_f)
					.show(home_f)
					.commit();
		}
		// Routes the first selection through `click`. `selectedId` is still 0 at this point, so it
		// differs from the home id and the click is not ignored; this also sets the home tab's
		// colours and icons.
		home.performClick();


		// Both view models are scoped to this activity, so fragments that ask for them with the
		// activity get the same instances.
		mVM = ViewModelProviders.of(this).get(IndextVM.class);
		mSearchVM = ViewModelProviders.of(this).get(SearchVM.class);
		mVM.findHomeData();
		mSearchVM.findConfigResult(true);

	}

	@Override
	protected void initModelObserver() {
		checkUpdate(false);

	}


	@Override
	protected void onStart() {
		super.onStart();
	}


	@Override
	protected void onResume() {
		super.onResume();
		// When the app-wide flag is raised, it is reset through `setOtoShare(false)` before the
		// dialog is shown with an empty tag.
		if (MyApp.getMyApp().isShowOTOShare) {
			MyApp.getMyApp().setOtoShare(false);
			shareDialog.show(getSupportFragmentManager(), "");
		}
	}

	/**
	 * Id of the last tab clicked; 0 until the first click.
	 */
	private int selectedId;

	@OnClick({R.id.home, R.id.dbteacher, R.id.p2p, R.id.account})
	public void click(View view) {
		// A click on the tab that is already selected does nothing: there is no transaction and no
		// recolouring.
		if (selectedId == view.getId()) {
			return;
		}
		selectedId = view.getId();

		// An id that matches no case leaves `f` as `home_f`.
		Fragment f = home_f;

		switch (view.getId()) {
			case R.id.home:
				f = home_f;
				changeSelect(home_tv, home_iv);
				break;
			case R.id.dbteacher:
				f = dbteacher_f;
				changeSelect(dbteacher_tv, dbteacher_iv);
				break;
			case R.id.p2p:
				f = p2p_f;
				changeSelect(p2p_tv, p2p_iv);
				break;
			case R.id.account:
				f = account_f;
				changeSelect(account_tv, account_iv);
				break;

			default:
				break;
		}

		// Operations run in order, so showing `f` after hiding all four leaves exactly one
		// fragment visible.
		if (f != null)
			manager
					.beginTransaction()
					.hide(home_f)
					.hide(dbteacher_f)
					.hide(p2p_f)
					.hide(account_f)
					.show(f)
					.commit();
	}


	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the intent that `getIntent` returns before `analysisPush` runs.
		setIntent(intent);
		analysisPush();

	}

	/**
	 * `index` is a child position in the bottom bar, so the tab order in the layout decides which
	 * tab is picked. An index out of range makes `getChildAt` return null, and `performClick` then
	 * throws a NullPointerException.
	 */
	public void selectedItem(int index) {
		tabPatent.getChildAt(index).performClick();

	}

	/**
	 * True when the two views have different ids, that is, when `temp` is not the selected tab.
	 */
	private boolean selectView(View selected, View temp) {
		return selected.getId() != temp.getId();
	}

	/**
	 * Sets the selected tab's text to orange and every other tab's text to gray, then gives each
	 * icon its active drawable when it is the selected icon and its default drawable otherwise.
	 * For example, `changeSelect(p2p_tv, p2p_iv)` turns home, dbteacher and account gray and p2p
	 * orange, sets `ic_one_to_one_h` on p2p and the default icons on the other three.
	 */
	private void changeSelect(TextView tv, ImageView iv) {

		int textOrange = getResources().getColor(R.color.text_orange);
		int textGray = getResources().getColor(R.color.home_tab_text);

		if (selectView(tv, home_tv))
			home_tv.setTextColor(textGray);

		if (selectView(tv, dbteacher_tv))
			dbteacher_tv.setTextColor(textGray);

		if (selectView(tv, p2p_tv))
			p2p_tv.setTextColor(textGray);

		if (selectView(tv, account_tv))
			account_tv.setTextColor(textGray);

		tv.setTextColor(textOrange);

		//替换icon
		home_iv.setImageDrawable(getDrawable(selectView(iv, home_iv) ? R.drawable.ic_tapbar_icon_home_default : R.drawable.ic_tapbar_icon_home_active));
		dbteacher_iv.setImageDrawable(getDrawable(selectView(iv, dbteacher_iv) ? R.drawable.ic_double_teachers : R.drawable.ic_double_teachers_h));
		p2p_iv.setImageDrawable(getDrawable(selectView(iv, p2p_iv) ? R.drawable.ic_one_to_one : R.drawable.ic_one_to_one_h));
		account_iv.setImageDrawable(getDrawable(selectView(iv, account_iv) ? R.drawable.ic_tapbar_icon_myself_default : R.drawable.ic_tapbar_icon_myself_active));
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the one-to-one and double-teacher fragments receive results; the null checks cover
		// the case where no fragments were set up.
		if (p2p_f != null) {
			p2p_f.onActivityResult(requestCode, resultCode, data);
		}
		if (dbteacher_f != null) {
			dbteacher_f.onActivityResult(requestCode, resultCode, data);
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}


}
