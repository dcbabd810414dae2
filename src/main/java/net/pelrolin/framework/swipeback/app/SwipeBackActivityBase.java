/*
 * Contract for activities hosting a SwipeBackLayout: expose it, switch the swipe-back gesture on
 * or off, and slide out to finish.
 */
package net.pelrolin.framework.swipeback.app;

import net.pelrolin.framework.swipeback.SwipeBackLayout;

public interface SwipeBackActivityBase {
    /**
     * @return the SwipeBackLayout associated with this activity.
     */
    public SwipeBackLayout getSwipeBackLayout();

    public void setSwipeBackEnable(boolean enable);

    /**
     * Scroll out contents and finish the activity
     */
    public void scrollToFinishActivity();
}
