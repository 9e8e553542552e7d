/*
 * Base fragment for screens tied to one car wash location: onAttach requires the host context to
 * implement FragmentHost and stores it, and onCreate, which Android runs after onAttach, casts the
 * fragment params to CarWashLocation.
 */
package app.carwash.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import app.ui.fragments.BaseFragment;
import app.ui.fragments.FragmentHost;

import com.gallevex.model.carwash.CarWashLocation;

public abstract class CarWashLocationFragment <T,R> extends BaseFragment<T,R> {

    public FragmentHost host;

    public CarWashLocation location;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cast throws ClassCastException if the params are not a CarWashLocation, and a null
        // result is stored as null.
        location = (CarWashLocation)getParams();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Any other context type fails attachment with IllegalArgumentException.
        if(context instanceof FragmentHost)
            host = (FragmentHost)context;
        else
            throw new IllegalArgumentException("Activity must implement GallevexFragmentActivity");
    }

}
