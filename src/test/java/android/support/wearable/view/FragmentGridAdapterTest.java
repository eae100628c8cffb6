/*
 * Runs on a real MainActivity's pager and drives GridAdapter only through its inherited
 * single-letter methods, asserting on what they return.
 */
package android.support.wearable.view;

import android.app.Fragment;
import android.graphics.Point;
import android.view.ViewGroup;

import com.pelberex.aquapolisgame.R;
import com.pelberex.aquapolisgame.activity.MainActivity;
import com.pelberex.aquapolisgame.adapter.GridAdapter;
import com.pelberex.aquapolisgame.fragment.ProductFragment;
import com.pelberex.aquapolisgame.model.Product;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** The rules of o, the fragment grid adapter. */
@RunWith(RobolectricTestRunner.class)
public class FragmentGridAdapterTest {
    /**
     * Each name becomes a product whose text and icon name are both that name, with completeTime
     * 0, all placed in one row.
     */
    private static GridAdapter adapter(MainActivity activity, String... names) {
        GridAdapter adapter = new GridAdapter(activity.getFragmentManager());
        Fragment[] pages = new Fragment[names.length];
        for (int i = 0; i < names.length; i++) {
            pages[i] = ProductFragment.newInstance(new Product(names[i], names[i], 0));
        }
        adapter.addRow(pages);
        return adapter;
    }

    @Test
    public void pagesAreReusedByTag_followTheirPositions_andHaveIds() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup container = activity.findViewById(R.id.pager);
        GridAdapter first = adapter(activity, "coral", "fish");
        // The object b gives for row 0, column 0 is the adapter's own fragment at that spot, as
        // the assertSame below checks.
        Object page = first.b(container, 0, 0);
        first.a(container);
        assertSame(first.a(0, 0), page);

        // Another adapter finds the page already added under the same tag.
        GridAdapter second = adapter(activity, "shell");
        // b returns the first adapter's coral page, not the shell page the second adapter holds.
        assertSame(page, second.b(container, 0, 0));
        assertNotSame(second.a(0, 0), page);

        // c(0, 1) stays u.a even after the page is passed to a with u.c. Only after a gets the
        // page with Point(1, 0) does it become a drawable created from R.drawable.unknown.
        assertSame(u.a, first.c(0, 1));
        first.a(page, u.c);
        assertSame(u.a, first.c(0, 1));
        first.a(page, new Point(1, 0));
        assertEquals(R.drawable.unknown, shadowOf(first.c(0, 1)).getCreatedFromResId());

        // The adapter has only row 0, yet b still answers for row 2, column 1 with a fixed value.
        assertEquals(65537L, first.b(2, 1));
    }
}
