package android.support.wearable.view;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * Adapter that supplies grid pages as Fragments and adds and removes them
 * through the given {@link android.app.FragmentManager FragmentManager}.
 *
 * <p>Fragments are tagged "android:switcher:VIEW_ID:ITEM_ID", so a fragment that is
 * already known to the FragmentManager under that tag is reused instead of created again.
 */
@TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
public abstract class o extends u {

    /**
     * Shared callback that holds nothing, handed to each fragment as it is removed in place of the
     * q that refers to this adapter.
     */
    private static final t h = new p();
    private final FragmentManager d;

    /**
     * Opened by the add and remove methods when first needed and committed by a(ViewGroup). It is
     * null when nothing is pending.
     */
    private FragmentTransaction g;
    // tag -> position
    private final Map e;
    // position -> tag
    private final Map f;

    public o(FragmentManager fm) {
        d = fm;
        e = new HashMap();
        f = new HashMap();
    }

    /**
     * Return the Fragment associated with a specified position.
     */
    public abstract Fragment a(int row, int column);

    /**
     * Make a tag identifier based on viewId and the item id of the fragment.
     * Format "android:switcher:%d:%d"
     */
    private static String a(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }

    /**
     * Return the Fragment for a specified position, reusing an existing one if the
     * FragmentManager already holds it.
     */
    public Fragment a(ViewGroup container, int row, int column) {
        // Several pages can be added in one transaction. It stays open until a(ViewGroup) commits
        // it.
        if (g == null) {
            g = d.beginTransaction();
        }

        long itemId = b(row, column);
        // Do we already have this fragment?
        String name = a(container.getId(), itemId);
        // The lookup is by tag, so a fragment the FragmentManager already holds is reattached and
        // not added a second time.
        Fragment fragment = d.findFragmentByTag(name);
        if (fragment == null) {
            fragment = a(row, column);
            g.add(container.getId(), fragment,
                    name);
        } else {
            a(fragment, g);
        }

        // Keep track of the two maps for reference
        Point point = new Point(column, row);
        // The Point holds x = column and y = row, and c(int, int) must build its key the same way.
        f.put(point, name);
        e.put(name, point);
        
        // Drawable-providing fragments get a callback bound to their tag
        if (fragment instanceof s) {
            ((s) fragment).a(new q(this, name));
        }
        return fragment;
    }


    /**
     * Perform operations necessary for reattaching an existing fragment to the system.
     * By default does nothing.
     */
    protected void a(Fragment fragment, FragmentTransaction ft) {

    }

    /**
     * Commits the pending transaction, unless the FragmentManager is already destroyed.
     */
    @Override
    public void a(ViewGroup container) {
        // A destroyed FragmentManager cannot commit, so the pending transaction is dropped.
        if (d.isDestroyed()) {
            g = null;
        } else if (g != null) {
            // commitAllowingStateLoss also commits after state was saved, and
            // executePendingTransactions applies the commit before this returns.
            g.commitAllowingStateLoss();
            g = null;
            d.executePendingTransactions();
        }
    }

    /**
     * Removes the fragment after replacing its callback with one that does nothing.
     */
    @Override
    public void a(ViewGroup container, int row, int column, Object object) {
        if (g == null) {
            g = d.beginTransaction();
        }

        Fragment fragment = (Fragment) object;
        if (fragment instanceof s) {
            ((s) fragment).a(h);
        }
        b(fragment, g);
    }

    @Override
    protected void a(Object object, Point position) {
        // c means the position is unchanged, so both maps are left as they are. Sentinels are
        // compared by identity.
        if (position != u.c) {
            Fragment frag = (Fragment) object;            
            if (frag.getTag().equals(f.get(position))) {
                f.remove(position);            
            }
            // b marks a page that is gone, so its tag leaves the tag map. Any other position links
            // tag and position in both maps.
            if (position == u.b) {
                e.remove(frag.getTag());            
            } else {
                e.put(frag.getTag(), position);
                f.put(position, frag.getTag());
            }
        }
    }

    protected void b(Fragment fragment, FragmentTransaction ft) {
        ft.remove(fragment);
    }

    @Override
    public boolean a(View view, Object object) {
        return view == ((Fragment) object).getView();
    }

    /**
     * Return a unique identifier for the item at the given position.
     */
    public long b(int row, int column) {
        // Ids stay distinct while row < 65535, e.g. row 2, column 1 gives 65537. The product is
        // int, so it wraps for columns above 32768.
        return 65535 * column + row;
    }

    @Override
    public Object b(ViewGroup container, int row, int column) {
        return a(container, row, column);
    }

    /**
     * Return an icon drawable that indicates this grid page.
     * Fragments implementing {@link s} supply their own drawable; for any other
     * page the placeholder drawable is returned.
     */
    public final Drawable c(int row, int column) {
        String tag = (String) f.get(new Point(column, row));
        Fragment fragment = d.findFragmentByTag(tag);

        Drawable drawable = u.a;
        // instanceof is false for null, so a page without a fragment gets the placeholder.
        if (fragment instanceof s) {
            drawable = ((s) fragment).a();
        }
        return drawable;
    }

    @Override
    public Drawable d(int row, int column) {
        return c(row, column);
    }
}
