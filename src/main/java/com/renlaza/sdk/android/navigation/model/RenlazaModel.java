/*
 * An AndroidViewModel with no state of its own; it only passes the Application to its parent.
 */
package com.renlaza.sdk.android.navigation.model;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

public class RenlazaModel extends AndroidViewModel {
    public RenlazaModel(@NonNull Application application) {
        super(application);
    }
}
