package app.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.gallevex.R;
import com.gallevex.fragments.payment.PostPaidCreditCardFragment;
import com.gallevex.utils.AppPreferences;

/**
 * Tells the user that the stored card has to be replaced (GallevexUser.shouldReplaceCard) before
 * paid features can be used. "Replace" opens the card form; "later" only closes. Showing it marks
 * the information as seen, so the start-up prompts do not repeat it.
 */
public class ReplaceCardDialog extends BaseDialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.dialog_replace_card, container, false);
        v.findViewById(R.id.pgo_btn_replace).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getMainActivity().getFragmentChanger().showFragment(new PostPaidCreditCardFragment(), true);
                dismiss();
            }
        });
        v.findViewById(R.id.pgo_btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setWidthPercent(90);
    }

    @Override
    public void onResume() {
        super.onResume();
        AppPreferences.setUpdateCreditCardDetailsInfoShown(getContext());
        getHelper().getAnalytics().logScreenView("ReplaceCardPopup", "ReplaceCardDialog");
    }
}
