/*
 * Adapter over a list of T whose rows are inflated from one layout. Each row view keeps its VH as
 * its tag, so findViews runs once per row view and deal fills it for every position.
 */
package net.pelrolin.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseLazyAdapter<T, VH> extends BaseAdapter {

	private ListView mListView;
	private int mLayoutId;
	private List<T> mDataSet = new ArrayList<T>();

	public BaseLazyAdapter(ListView listView, int layoutId) {
		mListView = listView;
		mLayoutId = layoutId;
	}

	/**
	 * Keeps the given list itself, so changes to it show after notifyDataSetChanged.
	 */
	public void setDataSet(List<T> dataSet) {
		mDataSet = dataSet;
	}

	@Override
	public int getCount() {
		return mDataSet.size();
	}

	@Override
	public T getItem(int position) {
		return mDataSet.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		VH viewHold;
		if (convertView == null) {
			convertView = LayoutInflater.from(mListView.getContext()).inflate(
					mLayoutId, parent, false);
			viewHold = createViewHolder();
			findViews(viewHold, convertView);
			convertView.setTag(viewHold);
		} else {
			viewHold = (VH) convertView.getTag();
		}
		preDeal(position, convertView, parent);
		deal(getItem(position), viewHold, position);
		return convertView;
	}

	/**
	 * Makes the VH named as the second type argument of the subclass, an inner class of it, with
	 * this adapter as its outer instance.
	 */
	@SuppressWarnings("unchecked")
	private VH createViewHolder() {
		try {
			Class<?> vhClass = (Class<?>) ((ParameterizedType) getClass()
					.getGenericSuperclass()).getActualTypeArguments()[1];
			Constructor<?> constructor = vhClass
					.getDeclaredConstructor(vhClass.getEnclosingClass());
			constructor.setAccessible(true);
			return (VH) constructor.newInstance(this);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public abstract void preDeal(int position, View convertView, ViewGroup parent);

	public void deal(T data, VH viewHold, int position) {
	}

	protected abstract void findViews(VH viewHold, View convertView);
}
