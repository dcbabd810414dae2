/*
 * Empty SwipeBackActivity subclass that BaseActivity builds on.
 */
package net.pelrolin.core;

import net.pelrolin.framework.swipeback.app.SwipeBackActivity;

public class BaseSwipeBackActivity extends SwipeBackActivity {

	
	
}
