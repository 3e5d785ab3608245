/*
 * Callback that receives a ResultHolder when a result is ready.
 */
package unnamed;

public interface OnResultListener {
    void onResult(ResultHolder result);
}
