/*
 * Gives support-library fragments shared helpers for launching activities by class, with or
 * without a Bundle of extras or a request code. It also shows one reusable blocking progress
 * dialog and long toasts. Every helper goes through getActivity(), so the helpers are only
 * meaningful while the fragment is attached.
 */
package net.pelrolin.framework.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Toast;

public class FragmentBase extends Fragment {

	/** 进度对话框 */
	private ProgressDialog waitdlg;

	/**
	 * 无参数跳转activity
	 * 
	 * @param dest
	 *            要跳转的activity
	 */
	public void gotoActivity(Class<?> dest) {
		Intent it = new Intent();
		it.setClass(getActivity(), dest);
		this.startActivity(it);
	}

	/**
	 * 无参数跳转activity for results
	 * 
	 * @param dest
	 *            要跳转的activity
	 */
	public void gotoActivityForResult(Class<?> dest, int requestCode) {
		Intent it = new Intent();
		it.setClass(getActivity(), dest);
		this.startActivityForResult(it, requestCode);
	}

	public void gotoActivityForResult(Class<?> dest, Bundle param,
			int requestCode) {
		Intent it = new Intent();
		it.setClass(getActivity(), dest);
		it.putExtras(param);
		this.startActivityForResult(it, requestCode);
	}

	/**
	 * 带参数跳转activity
	 * 
	 * @param dest
	 *            要跳转的activity
	 */
	public void gotoActivity(Class<?> dest, Bundle param) {
		Intent it = new Intent();
		it.setClass(getActivity(), dest);
		it.putExtras(param);
		this.startActivity(it);
	}

	/**
	 * The message and the non-cancelable flag are set on every call, so a reused dialog always
	 * shows the same state.
	 */
	protected void showWaitDialog() {
		if (waitdlg == null) {
			waitdlg = new ProgressDialog(getActivity());
		}
		waitdlg.setMessage("处理中,请稍候...");
		waitdlg.setCancelable(false);
		waitdlg.show();
	}

	protected void hideWaitDialog() {
		if (waitdlg != null) {
			waitdlg.dismiss();
			waitdlg = null;
		}
	}

	public void showToast(String content) {
		Toast.makeText(getActivity(), content, Toast.LENGTH_LONG).show();
	}

}
