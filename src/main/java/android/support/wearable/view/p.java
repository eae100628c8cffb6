package android.support.wearable.view;

/**
 * Fragment callback that does nothing.
 * Used when a Fragment is being removed.
 */
final class p implements t {
}
