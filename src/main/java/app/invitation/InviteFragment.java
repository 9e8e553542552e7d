/*
 * Runs an invite screen that requests an invitation link and then shows the link, the invite text
 * and a terms link, which the user can copy or share. A quarter second after the view is created,
 * requestInvitationLink calls the service. A response without errors hides the request container,
 * shows the result container and stores the share message. A service error, or a response that
 * reports errors, hides the progress bar and shows the error text instead. The callbacks do
 * nothing once hasValidContext is false. The copy and share buttons read linkField and
 * shareMessage, so before a successful response they use whatever those hold at the time of the
 * tap.
 */
package app.invitation;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;
import com.gallevex.ModalActivity;
import com.gallevex.model.invitation.GenerateInvitationLinkResponse;
import com.gallevex.utils.HtmlTextHelper;
import com.belnenor.pangousa.app.analytics.GeneralAnalytics;
import com.belnenor.pangousa.model.GallevexServiceError;
import com.belnenor.pangousa.model.interfaces.Parseable;
import com.belnenor.pangousa.utils.GallevexServices;

import java.util.List;

import app.fragment.AnalyticsManager;
import app.fragment.SafeFragment;

public class InviteFragment extends SafeFragment{
    public ViewGroup resultContainer;
    public ViewGroup requestContainer;
    public ProgressBar progressBar;
    public MaterialButton shareButton;
    public TextView errorView;
    public TextView inviteText;
    public EditText linkField;
    public View termsView;
    /**
     * Set only by a successful link response; the share button sends it as the message body.
     */
    public String shareMessage;

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState){
        View mainContentView = inflater.inflate(R.layout.fragment_invite, container, false);
        resultContainer = (ViewGroup) mainContentView.findViewById(R.id.result_container);
        requestContainer = (ViewGroup) mainContentView.findViewById(R.id.request_container);
        progressBar = (ProgressBar) mainContentView.findViewById(R.id.progressBar);
        errorView = (TextView) mainContentView.findViewById(R.id.errorView);
        final View backButton = mainContentView.findViewById(R.id.back_button);
        backButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(final View v){
                // Back finishes the hosting activity, not just this fragment.
                getActivity().finish();
            }
        });
        final View howItWorksButton = mainContentView.findViewById(R.id.howItWorksButton);
        howItWorksButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(final View v){
                Intent intent = new Intent(getActivity(), ModalActivity.class);
                // The extra tells ModalActivity which of its views to open, here the one keyed by
                // typeSecond.
                intent.putExtra(ModalActivity.viewIndexKey, ModalActivity.typeSecond);
                getActivity().startActivity(intent);
            }
        });
        termsView = mainContentView.findViewById(R.id.termsText);
        inviteText = (TextView) mainContentView.findViewById(R.id.inviteText);
        linkField = (EditText) mainContentView.findViewById(R.id.invitationCodeText);
        final View copyLinkButton = mainContentView.findViewById(R.id.copyLinkButton);
        copyLinkButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(final View v){
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip takes the field's text at the moment of the tap.
                ClipData clip = ClipData.newPlainText(getString(R.string.promo_code_label), linkField.getText());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(getActivity(),R.string.promo_code_copied_msg,Toast.LENGTH_SHORT).show();
                GeneralAnalytics.traceMixPanelAndAppFlyer(getActivity(), GeneralAnalytics.AnalyticsEvent.AFFILIATION_COPY);
            }
        });
        shareButton = (MaterialButton) mainContentView.findViewById(R.id.shareButton);
        shareButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(final View v){
                // Any exception while building or launching the chooser ends in a short toast
                // instead of a crash. The analytics event is logged only if the chooser started
                // without throwing.
                try{
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Try this new parking app");
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                    // createChooser makes the system show an app picker on every share, instead of
                    // reusing a default app.
                    startActivity(Intent.createChooser(sharingIntent, "Choose one"));
                    GeneralAnalytics.traceMixPanelAndAppFlyer(getActivity(), GeneralAnalytics.AnalyticsEvent.AFFILIATION_SHARE);
                }
                catch (Exception e){
                    Toast.makeText(getActivity(), "Failed to share a message", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return mainContentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsManager.getInstance().getAnalytics().logScreenView("Invite", "InviteFragment");
    }

    /**
     * Each call sends a new request, and its callbacks write to the same views and fields.
     */
    public final void requestInvitationLink(){
        GallevexServices.generateInvitationLink(new GallevexServices.ParsedServiceListener(){
            @Override
            public void onServiceError(final GallevexServices.Services service, final GallevexServiceError error){
                // The response can arrive after the fragment has left its activity; returning
                // early keeps the callback off views that are no longer shown.
                if (!hasValidContext()) {
                    return;
                }
                progressBar.setVisibility(View.GONE);
                errorView.setText(error.getErrorMessage());
            }

            @Override
            public void onServiceSuccess(final GallevexServices.Services service, final List<? extends Parseable> responses){
                if (!hasValidContext()) {
                    return;
                }
                // Only the first parsed response is used. It is cast to
                // GenerateInvitationLinkResponse, and its own hasErrors flag decides which branch
                // runs.
                final GenerateInvitationLinkResponse response = (GenerateInvitationLinkResponse) responses.get(0);
                if (!response.hasErrors()){
                    //Hide other containers
                    requestContainer.setVisibility(View.GONE);
                    resultContainer.setVisibility(View.VISIBLE);
                    shareMessage = response.share_message;
                    inviteText.setText(response.text);
                    // The same text is set as plain text first and then passed to HtmlTextHelper
                    // together with the view.
                    HtmlTextHelper.setHtmlText(inviteText, response.text);
                    linkField.setText(response.url);
                    // The listener captures this response, so the terms link opens the tos_url of
                    // the latest successful response.
                    termsView.setOnClickListener(new View.OnClickListener(){
                        @Override
                        public void onClick(final View v){
                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(response.tos_url));
                            // resolveActivity returns null when no installed app can view the URL.
                            // In that case the tap does nothing instead of letting startActivity
                            // throw.
                            if (i.resolveActivity(InviteFragment.this.getActivity().getPackageManager()) != null) {
                                startActivity(i);
                            }
                        }
                    });
                }
                else {
                    // The containers are left as they are here; only the progress bar is hidden
                    // and the response's message is shown.
                    progressBar.setVisibility(View.GONE);
                    errorView.setText(response.message);
                }
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull final View view, final Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);
        // The request is posted 250 ms after the view exists, on a Handler for the current thread,
        // so every view looked up in onCreateView is already set when the callbacks use it.
        new Handler().postDelayed(new Runnable(){
            @Override
            public void run(){
                requestInvitationLink();
            }
        }, 250);
    }
}
