package android.support.wearable.view;

import android.annotation.TargetApi;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base class of adapters that populate the pages of a two-dimensional pager.
 */
@TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
public abstract class u {

    /**
     * Drawable returned when no drawable is provided for a page.
     */
    public static final Drawable a = new w();

    /**
     * Position for an object that is no longer present. a(Object) returns it by default.
     */
    public static final Point b = new Point(-1, -1);
    /**
     * Position meaning "unchanged". Both sentinels are compared by reference, so an equal new
     * Point does not match.
     */
    public static final Point c = new Point(-2, -2);
    
    private x e;
    /**
     * Observers are added by a(DataSetObserver) and dropped by b(DataSetObserver).
     */
    private DataSetObservable d = new DataSetObservable();

    public abstract int a();

    public abstract int a(int index);

    public int e(int row, int column) {
        return 0;
    }
    
    public void f(int row, int column) {
    }

    /**
     * Remove a page so that it can be added again if necessary by
     * {@link #b(ViewGroup, int, int)}
     */
    public abstract void a(ViewGroup container, int row, int column, Object object);

    /**
     * Return a new object for the page at row, column.
     */
    public abstract Object b(ViewGroup container, int row, int column);
    
    /**
     * Return true if the view belongs to the object returned from {@link #b(ViewGroup, int, int)}.
     */
    public abstract boolean a(View view, Object object);

    /**
     * The default is the shared placeholder, never null.
     */
    public Drawable b(int position) {
        return a;
    }

    /**
     * Return the position of a given object.
     */
    public Point a(Object object) {
        return b;
    }

    /**
     * Return an icon drawable that indicates this grid page.
     */
    public Drawable d(int row, int column) {
        // Pages without their own icon share the one placeholder instance.
        return a;
    }

    public void a(DataSetObserver observer) {
        d.registerObserver(observer);
    }


    public void b(DataSetObserver observer) {
        d.unregisterObserver(observer);
    }


    void a(x host) {
        e = host;
    }

    public void b(ViewGroup container) {
    }

    public void a(ViewGroup container) {
    }

    protected void a(Object obj, Point position) {
        // Do nothing
    }

    public void a(Parcelable state, ClassLoader loader) {
        // Do nothing
    }  
}
