/*
 * Four load states of a value, with one predicate per state so that checks read plainly.
 */
package com.renlaza.sdk.android.navigation.model;

public enum VariableState {
    LOADING,
    LOADED,
    FAILED,
    CHANGED;

    public boolean isLoading(){
        return LOADING == this;
    }

    public boolean isLoaded(){
        return LOADED == this;
    }

    public boolean isFailed(){
        return FAILED == this;
    }

    public boolean isChanged() {
        return CHANGED == this;
    }
}
