/*
 * Callback that receives the result value delivered for a fragment request.
 */
package app.fragment;

public interface FragmentResultListener<T> {
    void onFragmentResult(T response);
}
