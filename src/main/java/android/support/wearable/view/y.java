/*
 * Runnable that, when run, sets the held GridViewPager's scroll state to 0 and then calls its e
 * method.
 */
package android.support.wearable.view;

class y implements Runnable {
    final GridViewPager a;
    
    y(GridViewPager pager) {
        this.a = pager;
    }
    
    @Override
    public void run() {
        a.setScrollState(0);
        a.e();
    }
}
