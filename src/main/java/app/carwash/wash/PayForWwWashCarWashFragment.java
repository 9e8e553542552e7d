package app.carwash.wash;

import app.fragment.FragmentRequest;
import app.fragment.FragmentResultListener;
import app.carwash.ui.ServiceScanFragment;

import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.gallevex.model.carwash.wwwash.WwWashCarWashLocation;
import com.belnenor.pangousa.R;

/**
 * Shows the pre-wash instructions, then opens the charge screen that matches the location type.
 */
public class PayForWwWashCarWashFragment extends ServiceScanFragment<WwWashCarWashLocation, Void> {

    public FragmentRequest<WwWashCarWashLocation, Void>     programChargeHolder;
    public FragmentRequest<WwWashCarWashLocation, Void>     selfServiceChargeHolder;
    public WwWashCarWashLocation                            location;

    public final WwWashCarWashLocation getLocation() {
        if (location == null) {
            location = (WwWashCarWashLocation) super.location;
        }
        return location;
    }

    @Override
    public View             getChildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_carwash_pay, container, false);

        Button next = (Button) v.findViewById(R.id.next);
        TextView instructiontext = (TextView) v.findViewById(R.id.instruction_text);
        instructiontext.setText(Html.fromHtml(getLocation().InstructionsBefore));
        // Lets long HTML instructions scroll inside the TextView instead of being cut off.
        instructiontext.setMovementMethod(new ScrollingMovementMethod());
        // These are the same string resources the program and self-service charge screens use as
        // their titles. Any type that is not automatic gets the self-service label.
        if (getLocation().isAutomatic()) {
            next.setText(getString(R.string.carwash_program));
        } else {
            next.setText(getString(R.string.carwash_self_service));
        }

        next.setOnClickListener(new View.OnClickListener() {
            @Override public void   onClick(View v) {
                if (checkLocation()) {
                    showChargeFragment();
                } else {
                    showLocationWarningDialog();
                }
            }
        });
        return v;
    }

    @Override public String getFragmentLogName() {
        return "PayForWwWashCarWashFragment";
    }

    @Override public void   onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The holders are created here and showChargeFragment depends on them, so they must exist
        // before any click.
        programChargeHolder = getFragmentChanger().getHolder(ChargeProgramFragment.class);
        // The listeners are empty, so results returned from the charge screens are ignored.
        programChargeHolder.register(new FragmentResultListener<Void>() {
            @Override public void onFragmentResult(Void aVoid) {
            }
        });
        selfServiceChargeHolder = getFragmentChanger().getHolder(ChargeSelfServiceFragment.class);
        selfServiceChargeHolder.register(new FragmentResultListener<Void>() {
            @Override public void onFragmentResult(Void aVoid) {
            }
        });
    }

    @Override public void   onResume() {
        super.onResume();
        getHelper().getAnalytics().logScreenView("PayWwWashCarWash", getFragmentLogName());
    }

    @Override public void   showChargeFragment() {
        // A location that is neither automatic nor self-service opens nothing.
        if (getLocation().isAutomatic()) {
            programChargeHolder.show(getLocation());
        } else if (getLocation().isSelfService()) {
            selfServiceChargeHolder.show(getLocation());
        }
    }

}
