/*
 * Empty package-private interface that declares no methods for implementers.
 */
package android.support.wearable.view;

interface x {

}
