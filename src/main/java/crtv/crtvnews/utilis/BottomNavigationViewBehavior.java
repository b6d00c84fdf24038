/*
 * Inside a CoordinatorLayout, hides a BottomNavigationView while content scrolls down and brings
 * it back when content scrolls up. Layout records the bar's height, and each vertical scroll step
 * starts a 200 ms slide to that height or back to zero.
 */
package crtv.crtvnews.utilis;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class BottomNavigationViewBehavior extends CoordinatorLayout.Behavior<BottomNavigationView> {

    /**
     * This is zero until the first layout pass, so a scroll before then slides the bar by nothing.
     */
    private int viewHeight;

    private void slideOut(BottomNavigationView child) {
        child.clearAnimation();
        child.animate().translationY(this.viewHeight).setDuration(200);
    }

    private void slideIn(BottomNavigationView child) {
        child.clearAnimation();
        child.animate().translationY(0).setDuration(200);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, BottomNavigationView child, int layoutDirection) {
        this.viewHeight = child.getMeasuredHeight();
        return super.onLayoutChild(parent, child, layoutDirection);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, BottomNavigationView child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        // Only consumed scroll counts, so a step with nothing consumed, such as one past the
        // list's end, leaves the bar where it is.
        if(dyConsumed > 0){
            this.slideOut(child);
        }else if(dyConsumed < 0){
            this.slideIn(child);
        }
    }

    /**
     * Only an exact vertical axes value is accepted, so a scroll that reports both axes gets no
     * callbacks.
     */
    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, BottomNavigationView child, View directTargetChild, View target, int axes, int type) {
        // Ensure we react to vertical scrolling
        return axes == View.SCROLL_AXIS_VERTICAL;
    }
}
