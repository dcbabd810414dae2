/*
 * Generic list fragment wrapped in a pull-to-refresh view. Arguments from buildBundle supply a
 * category and a tab index, and the layout's list is bound to a subclass adapter that is fed one
 * LinkedList. Pulling the header or footer records the time per category in shared preferences and
 * then calls loadDetailData. The first load runs once, from onShowedFragment, which starts on its
 * own only for indexes 0 and 1. Subclasses supply bindAdapter and may override loadDetailData,
 * addHeaderView, listItemClick and getLayoutID.
 */
package net.pelrolin.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import java.io.Serializable;
import java.util.LinkedList;

import net.pelrolin.adapter.BaseLazyAdapter;
import net.pelrolin.fp.R;
import net.pelrolin.framework.activity.FragmentBase;
import net.pelrolin.weiget.PullToRefreshView;

public abstract class BasePullToRefreshFragment<C,T,D extends BaseLazyAdapter<T, ?>,L extends AbsListView> extends
		FragmentBase implements PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {
	protected  D mAdapter;
	private  PullToRefreshView mPullToRefreshView;
	protected  L mListView;
	private LinkedList<T> mListItems;
	private long mLastUpdateTime;
	private C mCategory;
	protected int mIndex;
	private Object tag = null;
	private boolean mIsShowed = false;

	public static <C extends Serializable> Bundle buildBundle(C category, int index) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("category", category);
		// The index is stored as a boxed Integer, which Bundle.getInt reads back in onCreateView.
		bundle.putSerializable("index", index);
		return bundle;
	}

	public LinkedList<T> getListItems() {
		return mListItems;
	}
	public D getAdapter() {
		return mAdapter;
	}

	public L getAbsListView() {
		return mListView;
	}

	public PullToRefreshView getPullToRefreshView() {
		return mPullToRefreshView;
	}

	public abstract D bindAdapter(L listView);
	protected void addHeaderView(LayoutInflater inflater, L listView) {
	}
	
	private void saveUpdateTime(long updateTime) {
		// Non-positive times are ignored; the key is the category's toString(), so the category
		// argument must have been set.
		if (updateTime > 0) {
			SharedPreferences sp = this.getActivity().getSharedPreferences(
					"ctsmartcodenews", Context.MODE_PRIVATE);
			sp.edit().putLong(mCategory.toString(), updateTime).commit();
			this.mPullToRefreshView.setUpdateTime(updateTime);
		}
	}

	/**
	 * 获取更新时间(上次更新时间)
	 */
	private long getUpdateTime() {
		SharedPreferences sp = this.getActivity().getSharedPreferences(
				"ctsmartcodenews", Context.MODE_PRIVATE);
		// Returns 0 when this category has never been refreshed.
		return sp.getLong(mCategory.toString(), 0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = LayoutInflater.from(this.getActivity()).inflate(
				getLayoutID(), null);
		Bundle bundle = this.getArguments();
		if (bundle != null) {
			mCategory =  (C) bundle.getSerializable("category");
			mIndex = bundle.getInt("index", 0);
			mLastUpdateTime = getUpdateTime();
		}
		mListView =  (L) rootView.findViewById(R.id.list_article);
		mPullToRefreshView = (PullToRefreshView) rootView
				.findViewById(R.id.pull_refresh_view);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		// Called before bindAdapter, so subclasses can add list headers ahead of adapter setup.
		addHeaderView(inflater, mListView);
		mListItems = new LinkedList<T>();
		mAdapter = this.bindAdapter(mListView);
		// Hands mListItems to the adapter as its data set; getListItems() returns this same list
		// for subclasses to fill.
		mAdapter.setDataSet(mListItems);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				listItemClick(parent,view,position,id);
			}
		});
		return rootView;
	}
	
	@Override
	public void onActivityCreated (Bundle savedInstanceState){
		super.onActivityCreated(savedInstanceState);
		mPullToRefreshView.setUpdateTime(mLastUpdateTime);
		// Indexes 0 and 1 load as soon as the view exists; other pages wait until onShowedFragment
		// is called.
		if(mIndex==0||mIndex==1){
			this.onShowedFragment();
		}
	}

	protected void listItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
	}

	public int getLayoutID() {
		return R.layout.f_basepulltorefresh;
	}

	public void onShowedFragment() {
		// The flag makes the first load happen once, however many times this is called.
		if (!mIsShowed) {
			mIsShowed = true;
			this.loadDetailData(true, tag);
		}
	}

	protected void loadDetailData(boolean isPullDown,
			Object tag) {
		// The base version only ends both the header and footer refresh animations.
		this.mPullToRefreshView.onHeaderRefreshComplete();
		this.mPullToRefreshView.onFooterRefreshComplete();
	}

	public C getCategory() {
		return mCategory;
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// The time is saved when the pull starts, before loading; false marks a footer (load-more)
		// pull.
		this.saveUpdateTime(System.currentTimeMillis());
		this.loadDetailData(false, this.tag);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		this.saveUpdateTime(System.currentTimeMillis());
		// true marks a header pull, the same flag the first load passes.
		this.loadDetailData(true, this.tag);
	}
}
