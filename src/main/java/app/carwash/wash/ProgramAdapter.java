/*
 * Shows each wash program as a row with its program name, wash name, description and a cost
 * button, and tracks a single selected program. Tapping the cost button of a program that is not
 * selected logs an analytics event, records the program and passes it to the owning
 * ChargeProgramFragment. It then rebinds every row so the highlight moves. Selection is compared
 * by object identity against the list the adapter was built with.
 */
package app.carwash.wash;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.gallevex.model.carwash.wwwash.WwWashProgram;
import com.belnenor.pangousa.R;
import com.belnenor.pangousa.app.analytics.GeneralAnalytics;

import java.util.List;

public class ProgramAdapter extends RecyclerView.Adapter<ProgramAdapter.ProgramViewHolder> {

    /**
     * The owning fragment supplies the selection callback, the layout inflater, the resources for
     * the highlight colour and the activity for analytics.
     */
    public final ChargeProgramFragment fragment;
    /**
     * Null until the first tap, and compared by reference, so an equal but distinct program object
     * counts as a different program.
     */
    public WwWashProgram selectedProgram;
    public List<WwWashProgram> programs;

    public ProgramAdapter(ChargeProgramFragment fragment, List<WwWashProgram> programs) {
        this.fragment = fragment;
        this.programs = programs;
    }

    @Override
    public int      getItemCount() {
        // The list passed to the constructor must be non-null, or this throws
        // NullPointerException.
        return programs.size();
    }

    @Override
    public void     onBindViewHolder(@NonNull final ProgramAdapter.ProgramViewHolder viewHolder, int position) {
        // The program is captured in the click listener, so a tap acts on the program bound here
        // rather than on a position that may later be rebound.
        final WwWashProgram pr = programs.get(position);
        viewHolder.programNameView.setText(pr.ProgramName);
        viewHolder.washNameView.setText(pr.getWashName());
        viewHolder.descriptionView.setText(pr.getWashDescription());
        // CostInCents converted to whole currency units and the currency appear on two lines of
        // the button.
        viewHolder.costButton.setText(String.format("%.2f", pr.CostInCents / 100.0) + "\n" + pr.Currency);

        viewHolder.costButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the program that is already selected does nothing: no analytics, no
                // callback and no rebind.
                if (selectedProgram != pr) {
                    GeneralAnalytics.traceMixPanelAndAppFlyer(fragment.getActivity(), GeneralAnalytics.AnalyticsEvent.WASHCAR_STAND_SELECTED_wwWash);
                    selectedProgram = pr;
                    fragment.onProgramSelected(pr);
                    // A full rebind makes the old row lose its highlight and the new row gain it.
                    notifyDataSetChanged();
                }
            }
        });

        // Backgrounds are set only once a program is selected; from then on every bound row gets
        // one of the two colours, so a recycled view never keeps a stale highlight.
        if (selectedProgram != null) {
            if (selectedProgram == pr) {
                viewHolder.rowContainer.setBackgroundColor(fragment.getResources().getColor(R.color.carwash_row_selected));
            } else {
                viewHolder.rowContainer.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    @NonNull
    @Override
    public ProgramAdapter.ProgramViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        // The item is inflated without attaching it to the parent, because the RecyclerView
        // attaches row views itself.
        LayoutInflater inflater = fragment.getLayoutInflater();
        View itemView = inflater.inflate(R.layout.item_carwash_program, viewGroup, false);
        return new ProgramAdapter.ProgramViewHolder(itemView);
    }

    public class ProgramViewHolder extends RecyclerView.ViewHolder {
        public TextView washNameView;
        public ViewGroup rowContainer;
        public TextView programNameView;
        public TextView descriptionView;
        public MaterialButton costButton;

        public ProgramViewHolder(@NonNull View itemView) {
            super(itemView);
            rowContainer = (ViewGroup) itemView.findViewById(R.id.content_container);
            washNameView = (TextView) itemView.findViewById(R.id.carwash_nametext);
            programNameView = (TextView) itemView.findViewById(R.id.program_nametext);
            descriptionView = (TextView) itemView.findViewById(R.id.program_description);
            costButton = (MaterialButton) itemView.findViewById(R.id.cost_button);
        }
    }
}
