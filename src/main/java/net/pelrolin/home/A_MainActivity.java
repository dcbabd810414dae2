/*
 * Runs the home screen. It requests the category list, and when a CategoryResponse arrives it
 * fills mCategoryList and builds one action-bar tab per category. It then pages one
 * ArticleFragment per category, keeping tabs and pager in step through onTabSelected and
 * onPageSelected. A right-side sliding menu, opened only from the options item, offers feedback,
 * cache clearing and a manual update check, and holds the version label.
 */
package net.pelrolin.home;

import android.app.ProgressDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.io.File;
import java.util.LinkedList;

import net.pelrolin.api.FuPinAPIClient;
import net.pelrolin.api.domain.news.Category;
import net.pelrolin.api.domain.news.CategoryResponse;
import net.pelrolin.core.BaseActivity;
import net.pelrolin.fp.R;

import retrofit.RetrofitError;

public class A_MainActivity extends BaseActivity implements ActionBar.TabListener,
		ActionBar.OnNavigationListener, ViewPager.OnPageChangeListener {

	private ViewPager m_view_pager;
	private MainAdapter mMainAdapter;
	private ProgressDialog progressDialog;

	/**
	 * Back-press window in milliseconds. touchTime keeps the time of the last hint; it starts at
	 * 0, so the first press always shows the hint.
	 */
	long waitTime = 3000;
	long touchTime = 0;
	/**
	 * Shared by the adapter and the tabs. It is cleared and refilled in place, never reassigned,
	 * so the adapter always reads the current list.
	 */
	private LinkedList<Category> mCategoryList = new LinkedList<Category>();

	private SlidingMenu slidingMenu;
	private TextView text_ver;

	@Override
	protected void doHomeClick() {

	}

	/**
	 * TOUCHMODE_NONE means the menu cannot be dragged open; it is shown only through the options
	 * item. text_ver is assigned here, so setVerInfo must run after this method.
	 */
	private void initLeftRightSlidingMenu() {
		slidingMenu = new SlidingMenu(this);
		slidingMenu.setMode(SlidingMenu.RIGHT);
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		slidingMenu.setMenu(R.layout.slidingmenu_right);
		slidingMenu.setSecondaryMenu(R.layout.slidingmenu_left);
		slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_WINDOW);
		text_ver = (TextView) findViewById(R.id.text_ver);
		slidingMenu.findViewById(R.id.btn_yjfk).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						FeedbackAgent agent = new FeedbackAgent(
								A_MainActivity.this);
						agent.startFeedbackActivity();
					}
				});

		slidingMenu.findViewById(R.id.btn_qchc).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						new ClearAppCache().execute();
					}
				});
		slidingMenu.findViewById(R.id.btn_jcgx).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Toast.makeText(A_MainActivity.this, "检查更新...", Toast.LENGTH_SHORT).show();
						// Auto popup is off, so the listener decides what the user sees for each
						// status; only status 0 opens the update dialog.
						UmengUpdateAgent.setUpdateAutoPopup(false);
						UmengUpdateAgent
								.setUpdateListener(new UmengUpdateListener() {
									@Override
									public void onUpdateReturned(int status,
											UpdateResponse response) {
										switch (status) {
										case 0: // has update
											UmengUpdateAgent.showUpdateDialog(
													A_MainActivity.this,
													response);
											break;
										case 1: // has no update
											Toast.makeText(
													A_MainActivity.this,
													"没有更新",
													Toast.LENGTH_SHORT).show();
											break;
										case 2: // none wifi
											Toast.makeText(
													A_MainActivity.this,
													"没有wifi连接， 只在wifi下更新",
													Toast.LENGTH_SHORT).show();
											break;
										case 3: // time out
											Toast.makeText(
													A_MainActivity.this,
													"超时",
													Toast.LENGTH_SHORT).show();
											break;
										}
									}
								});
						UmengUpdateAgent.update(A_MainActivity.this);
					}
				});
	}

	@Override
	protected void onAfterOnCreate(Bundle savedInstanceState) {
		super.onAfterOnCreate(savedInstanceState);
		// 0: no edge tracks the swipe-back gesture
		getSwipeBackLayout().setEdgeTrackingEnabled(0);
		init();
		MobclickAgent.updateOnlineConfig(this);
		FeedbackAgent agent = new FeedbackAgent(this);
		agent.sync();
		UmengUpdateAgent.update(this);
	}

	@Override
	public boolean onNavigationItemSelected(int itemPosition, long itemId) {

		return true;
	}

	/**
	 * Order matters here: the pager must exist before createUI sets its listener, and the menu
	 * before setVerInfo writes the version.
	 */
	private void init() {
		m_view_pager = (ViewPager) findViewById(R.id.view_pager);
		createUI();
		initLeftRightSlidingMenu();
		// Only issues the request; mCategoryList is filled later, in onEventMainThread.
		loadCategoryData(mCategoryList);
		setVerInfo();
	}

	private void setVerInfo() {
		PackageManager manager = this.getPackageManager();
		try {
			// For example, a versionName of 1.2 is shown as V1.2. A missing package is only logged
			// and leaves the label unchanged.
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			text_ver.setText("V" + info.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null while no categories are loaded. The pager never asks in that case, because
	 * getCount is 0.
	 */
	public Fragment createFragmentByIndex(int idx) {
		if (getCategoryList() == null || getCategoryList().size() == 0) {
			return null;
		}
		Category category = getCategoryList().get(idx);
		return ArticleFragment.getInstance(category, idx);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onBackPressed() {
		// Example: a press at 10000 ms after a hint at 5000 ms gives 5000 >= 3000, so it shows the
		// hint again and stores 10000. A press at 11500 ms then gives 1500, so the activity leaves
		// through super.onBackPressed.
		long currentTime = System.currentTimeMillis();
		if ((currentTime - touchTime) >= waitTime) {
			showToast("再按一次退出App");
			touchTime = currentTime;
		} else {

			super.onBackPressed();
		}
	}

	private void createUI() {
		// The adapter is created here but attached to the pager only once categories arrive, in
		// onEventMainThread.
		mMainAdapter = new MainAdapter(getSupportFragmentManager());
		m_view_pager.setOnPageChangeListener(this);
	}

	private class MainAdapter extends FragmentPagerAdapter {

		public MainAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return createFragmentByIndex(position);
		}

		@Override
		public int getCount() {
			return mCategoryList == null ? 0 : mCategoryList.size();
		}

	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		if (m_view_pager != null) {
			// Tab positions match page positions because both come from mCategoryList in the same
			// order.
			m_view_pager.setCurrentItem(tab.getPosition());
		}
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {

	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {

	}

	public LinkedList<Category> getCategoryList() {
		return mCategoryList;
	}

	protected void showTabPageIndicator() {
		// With zero or one category no tabs are added and the navigation mode stays unchanged, so
		// onPageSelected skips tab syncing.
		if (mCategoryList.size() > 1) {
			getSupportActionBar().setNavigationMode(
					ActionBar.NAVIGATION_MODE_TABS);
			for (Category t : mCategoryList) {
				ActionBar.Tab tab = getSupportActionBar().newTab();
				tab.setText(t.getName());
				tab.setTabListener(this);
				getSupportActionBar().addTab(tab);
			}
		}
		// The later calls win: the title and home icon end up shown, while home-as-up stays off.
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);// 设置是否可以返回
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayShowTitleEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
	}

	public void loadCategoryData(LinkedList<Category> categoryList) {
		FuPinAPIClient.getCategoryList(null);
	}

	/**
	 * A response missing its data or category list is ignored and the current pages are kept.
	 * Otherwise the categories are replaced and tabs are built before the adapter is attached. The
	 * offscreen limit is set to the category count (6 categories gives 6), and paging starts on
	 * the first page.
	 */
	public void onEventMainThread(CategoryResponse event) {
		if (event == null || event.getData() == null
				|| event.getData().getCate() == null) {
			return;
		}
		getCategoryList().clear();
		getCategoryList().addAll(event.getData().getCate());
		showTabPageIndicator();
		m_view_pager.setAdapter(mMainAdapter);
		mMainAdapter.notifyDataSetChanged();
		m_view_pager.setOffscreenPageLimit(mCategoryList.size());
		m_view_pager.setCurrentItem(0);
	}

	@Override
	public void onNetError(RetrofitError event) {
		showToast(event.getMessage());
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	protected void onFragmentSelected(Fragment fragment) {
		if (fragment instanceof ArticleFragment) {
			((ArticleFragment) fragment).onShowedFragment();
		}
	}

	@Override
	public void onPageSelected(int position) {
		// On a FragmentPagerAdapter, instantiateItem returns the fragment already added at this
		// position, or creates it through getItem, so the selected ArticleFragment can be
		// notified.
		FragmentPagerAdapter adapter = (FragmentPagerAdapter) m_view_pager
				.getAdapter();
		Fragment fragment = (Fragment) adapter.instantiateItem(m_view_pager,
				position);
		if (fragment != null) {
			onFragmentSelected(fragment);
		}
		if (getSupportActionBar().getNavigationMode() == ActionBar.NAVIGATION_MODE_TABS) {
			getSupportActionBar().setSelectedNavigationItem(position);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuItem mi = menu.add(0, 1, 1, "设置");
		mi.setIcon(R.drawable.index_settings);
		mi.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case 1:
			slidingMenu.showMenu();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Clears caches off the UI thread. onPreExecute shows an indeterminate, non-cancelable dialog,
	 * doInBackground deletes, and onPostExecute dismisses the dialog and reports completion.
	 */
	private class ClearAppCache extends AsyncTask<Void, String, Void> {

		/**
		 * Deletes a directory's files, the contents of each direct subdirectory, those
		 * subdirectories and then the directory itself. A null, missing or non-directory argument
		 * does nothing.
		 */
		private void removeDir(File file) {
			if (file == null || !(file.exists()) || !(file.isDirectory())) {
				return;
			}
			File listitem[] = file.listFiles();
			for (File item : listitem) {
				if (item.isDirectory()) {
					for (File subitem : item.listFiles()) {
						subitem.delete();
					}
				}
				item.delete();
			}
			file.delete();

		}

		private void clearCache() {
			try {
				File file = MApplication.getInstance().getCacheDir();
				removeDir(file);
				removeDir(getCacheDir());
				deleteDatabase("webview.db");
				deleteDatabase("webviewCache.db");
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			clearCache();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			showToast("缓存已清除");
			super.onPostExecute(result);

		}

		@Override
		protected void onPreExecute() {
			progressDialog = ProgressDialog.show(A_MainActivity.this, "清除缓存中",
					"请稍侯...", true, false);
			super.onPreExecute();
		}
		
	}

}
