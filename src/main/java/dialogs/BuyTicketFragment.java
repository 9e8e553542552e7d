package dialogs;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.gallevex.R;
import com.gallevex.model.user.GallevexUser;
import com.gallevex.utils.HtmlTextHelper;
import com.belnenor.pangousa.model.GallevexServiceError;
import com.belnenor.pangousa.model.Setting;
import com.belnenor.pangousa.model.interfaces.Parseable;
import com.belnenor.pangousa.utils.GallevexServices;

import app.dialogs.BaseDialogFragment;
import app.session.GallevexData;
import app.ui.MessageDialogs;

import java.util.HashMap;
import java.util.List;

/**
 * Shown on the map when the server asks for the terms of service to be accepted again
 * (GallevexUser.force_accept_terms == 1). It cannot be dismissed; accepting stores the
 * terms_of_service_confirmed setting and takes the user returned by the server.
 */
public class BuyTicketFragment extends BaseDialogFragment implements GallevexServices.ParsedServiceListener {
    public View acceptButton;
    public View progress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
        setCancelable(false);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.dialog_accept_terms, container, false);
        String termsUrl = getString(R.string.FallbackTermsOfServiceURL);
        final GallevexUser user = GallevexData.getGallevexUser();
        if (user != null && user.sysInformation != null && !TextUtils.isEmpty(user.sysInformation.TermsOfServiceURL)) {
            termsUrl = user.sysInformation.TermsOfServiceURL;
        }
        final TextView text = v.findViewById(R.id.terms_text);
        HtmlTextHelper.setHtmlText(text, getString(R.string.activity_fragment_terms_information).replace("{0}", termsUrl));
        text.setMovementMethod(LinkMovementMethod.getInstance());
        progress = v.findViewById(R.id.progress);
        progress.setVisibility(View.GONE);
        acceptButton = v.findViewById(R.id.btn_accept);
        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                acceptButton.setEnabled(false);
                progress.setVisibility(View.VISIBLE);
                final HashMap<String, String> settings = new HashMap<>();
                settings.put(Setting.TERMS_OF_SERVICE_CONFIRMED, "1");
                GallevexServices.setSetting(settings, BuyTicketFragment.this, getContext());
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
    public void onServiceError(GallevexServices.Services service, GallevexServiceError error) {
        if (!hasValidContext()) return;
        progress.setVisibility(View.GONE);
        acceptButton.setEnabled(true);
        MessageDialogs.showErrorDialog(error, getActivity());
    }

    @Override
    public void onServiceSuccess(GallevexServices.Services service, List<? extends Parseable> result) {
        if (result != null && !result.isEmpty() && result.get(0) instanceof GallevexUser) {
            GallevexData.setGallevexUser((GallevexUser) result.get(0));
        }
        if (hasValidContext()) dismissAllowingStateLoss();
    }
}
