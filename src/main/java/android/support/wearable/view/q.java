package android.support.wearable.view;

/**
 * Fragment callback bound to an adapter and the tag of a fragment.
 */
class q implements t {

    /**
     * Binds the callback to one adapter and one fragment tag.
     */
    final o a;
    private final String b;
    
    q(o adapter, String tag) {
        a = adapter;
        this.b = tag;
    }

}
