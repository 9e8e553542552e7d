/*
 * Fluent request to show a task fragment, optionally registering a result listener and passing a
 * parameter.
 */
package app.fragment;

public interface FragmentRequest<Param, Result> {
    @Deprecated()
    FragmentRequest<Param, Result> addToBackStack(boolean addToBackStack);

    FragmentRequest<Param, Result> register(FragmentResultListener<Result> listener);

    FragmentRequest<Param, Result> show();

    FragmentRequest<Param, Result> show(Param param);
}
