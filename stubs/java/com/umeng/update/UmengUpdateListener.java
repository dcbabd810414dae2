/*
 * Stand-in for the Umeng update SDK (not served): told the update check's status, 0 an update,
 * 1 none, 2 no wifi, 3 time-out.
 */
package com.umeng.update;

public interface UmengUpdateListener {

	void onUpdateReturned(int status, UpdateResponse response);
}
