/*
 * Marker type for fragments that can be requested through FragmentRequest.
 */
package app.fragment;

public interface FragmentTask<Param, Result> {
}
