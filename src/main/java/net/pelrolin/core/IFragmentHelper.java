package net.pelrolin.core;

import android.support.v4.app.Fragment;

/**
 * Supplies the fragment and title for each pager position and receives scroll state changes.
 */
public interface IFragmentHelper {
	Fragment loadFragment(Object obj, int position);
	String getPageTitle(Object obj, int position);
	void ScrollChange(boolean isScroll);
}
