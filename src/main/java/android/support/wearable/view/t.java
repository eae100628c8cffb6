package android.support.wearable.view;

/**
 * Callback handed to fragments implementing {@link s}.
 */
public interface t {

}
