/*
 * Feeds a RecyclerView with invitation rows, each showing a phone number, a status and a cancel
 * icon that is visible only for invitations that can be cancelled. Tapping cancel asks the service
 * to delete that invitation. On success, the invitation list in the response replaces the
 * adapter's list and every row is redrawn; on error, a dialog shows the error. Both callbacks act
 * only while the owning fragment still has a valid context. Rows are inflated through the
 * fragment's layout inflater, so the fragment must be set before any row is created.
 */
package app.invitation;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gallevex.model.invitation.AnyParkInvitation;
import com.gallevex.model.invitation.InvitationsListResponse;
import com.belnenor.pangousa.model.GallevexServiceError;
import com.belnenor.pangousa.model.interfaces.Parseable;
import com.belnenor.pangousa.utils.GallevexServices;

import java.util.List;

import app.ui.MessageDialogs;

public class InvitationsAdapter extends RecyclerView.Adapter<InvitationsAdapter.InvitationViewHolder>{

    public final InvitationsListFragment fragment;
    public List<AnyParkInvitation> invitations;

    public InvitationsAdapter(final InvitationsListFragment fragment, List<AnyParkInvitation> invitations){
        this.fragment = fragment;
        this.invitations = invitations;
    }
    @Override
    public int getItemCount(){
        // A null list counts as zero rows instead of throwing.
        if (invitations != null){
            return invitations.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final InvitationsAdapter.InvitationViewHolder holder, final int position){
        final AnyParkInvitation invitation = this.invitations.get(position);
        holder.phone.setText(invitation.phone);
        holder.status.setText(invitation.getStatus());
        // GONE rather than INVISIBLE, so a row without a cancel icon takes no space for it.
        holder.cancelButton.setVisibility(invitation.canBeCancelled() ? View.VISIBLE : View.GONE);
        // The listener is set again on each bind because holders are recycled; each time it
        // captures the invitation for this position.
        holder.cancelButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(android.view.View view){
                GallevexServices.deleteInvitation(invitation.id, new GallevexServices.ParsedServiceListener(){
                    @Override
                    public void onServiceError(final GallevexServices.Services service, final GallevexServiceError error){
                        if ((fragment != null) && fragment.hasValidContext()){
                            MessageDialogs.showErrorDialog(error, fragment.getActivity());
                        }
                    }

                    @Override
                    public void onServiceSuccess(final GallevexServices.Services service, final List<? extends Parseable> responses){
                        if ((fragment != null) && fragment.hasValidContext()){
                            // Only the first parsed response is read, cast to
                            // InvitationsListResponse, and its list becomes the new data set.
                            InvitationsListResponse response = (InvitationsListResponse) responses.get(0);
                            InvitationsAdapter.this.invitations = response.invitations;
                            // The whole list object was replaced, so every row is rebound rather
                            // than only the removed one.
                            InvitationsAdapter.this.notifyDataSetChanged();
                        }
                    }
                });
            }
        });
    }

    @NonNull
    @Override
    public InvitationViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType){
        View view = fragment.getLayoutInflater().inflate(R.layout.invitation_holder_view, parent, false);
        return new InvitationViewHolder(view);
    }

    public class InvitationViewHolder extends RecyclerView.ViewHolder {
        public TextView phone;
        public TextView status;
        public ImageView cancelButton;
        public InvitationViewHolder(@NonNull final View itemView){
            super(itemView);
            phone = (TextView) itemView.findViewById(R.id.invitationPhoneText);
            status = (TextView) itemView.findViewById(R.id.invitationStatusText);
            cancelButton = (ImageView) itemView.findViewById(R.id.cancelInvitation);
        }
    }

}
