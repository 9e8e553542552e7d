/*
 * A deprecated View subclass whose four constructors only forward to View, so it adds no drawing
 * or behaviour of its own. The four-argument form uses the View constructor available from API 21.
 */
package com.renlaza.sdk.android.navigation.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

@Deprecated
public class RenlazaNavigationView extends View {

    public RenlazaNavigationView(Context context) {
        super(context);
    }

    public RenlazaNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RenlazaNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RenlazaNavigationView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
