/*
 * Stand-in for the Umeng social SDK's share bar (not served): a plain view.
 */
package com.umeng.socialize.view;

import android.content.Context;
import android.view.View;

public class ActionBarView extends View {

	public ActionBarView(Context context, String descriptor) {
		super(context);
	}
}
