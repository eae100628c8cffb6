/*
 * Empty class with no fields or methods, holding no state.
 */
package android.support.wearable.view;

class v {
}
