/*
 * Shows highways as checkable rows and keeps their checked state in a boolean array that runs
 * parallel to the list. The array is sized once in the constructor and prefilled by matching names
 * against an initial selection. Taps flip an entry, and getCheckedHighways returns the checked
 * names in list order.
 */
package app.driver;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.fragments.BaseFragment;

import com.gallevex.model.highway.Highway;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for handling highway list
 */
public class HighwayListAdapter extends RecyclerView.Adapter<HighwayListAdapter.HighwayViewHolder> {

	public final BaseFragment fragment;
	/**
	 * Highways list
	 */
	public List<Highway> highways;
	/**
	 * Listener set from outside of this adapter
	 */
	public HighwayClickListener listener;
	/**
	 * Boolean array notifying which item is selected
	 */
	public boolean[] checkedStates;
	/**
	 * Highways selected Prior to construction
	 */
	public String[] initialSelection;

	/**
	 * ViewHolder for holding highways
	 */
	public class HighwayViewHolder extends RecyclerView.ViewHolder {

		public AppCompatCheckedTextView highwayText;

		public HighwayViewHolder(@NonNull View itemView) {
			super(itemView);
			highwayText = itemView.findViewById(R.id.rowHighwayName);
		}
	}

	public interface HighwayClickListener {
		void onItemClicked(Highway highway);
	}

	public HighwayListAdapter(BaseFragment fragment, @NonNull List<Highway> highways, String[] initialSelection, HighwayClickListener listener) {
		this.fragment = fragment;
		this.highways = highways;
		// Indices match the list as it was at construction, so the list's length has to stay the
		// same afterwards.
		this.checkedStates = new boolean[this.highways.size()];
		this.listener = listener;

		// A null selection becomes an empty array, which leaves every entry unchecked.
		if(initialSelection != null) {
			this.initialSelection = initialSelection;
		} else {
			this.initialSelection = new String[0];
		}
		for(int i = 0; i < highways.size(); i++) {
			for(int j = 0; j < this.initialSelection.length; j++) {
				// Names are matched exactly; selected names that match no highway are ignored.
				if(highways.get(i).name.equals(this.initialSelection[j])) {
					checkedStates[i] = true;
					break;
				}
			}
		}
	}

	public List<String> getCheckedHighways() {
		List<String> checkedHighways = new ArrayList<>();
		for(int i = 0; i < highways.size(); i++) {
			if(checkedStates[i])
				checkedHighways.add(highways.get(i).name);
		}
		return checkedHighways;
	}

	@Override
	public int getItemCount() {
		return highways != null ? highways.size() : 0;
	}

	@Override
	public void onBindViewHolder(@NonNull final HighwayViewHolder holder, int position) {
		Highway h = highways.get(position);
		holder.highwayText.setText(h.name);
		holder.highwayText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stores the negation of the view's current state, which is the new state, before
				// toggling the view: a row showing checked stores false and then shows unchecked.
				// The position is read at click time because the position captured at bind may be
				// stale.
				checkedStates[holder.getAbsoluteAdapterPosition()] = !holder.highwayText.isChecked();
				holder.highwayText.setChecked(!holder.highwayText.isChecked());

				if(listener != null) {
					listener.onItemClicked(highways.get(holder.getAbsoluteAdapterPosition()));
				}
			}
		});
		// The state is restored from the array on every bind, so a recycled row shows its own
		// highway's state.
		holder.highwayText.setChecked(checkedStates[position]);
	}

	@NonNull
	@Override
	public HighwayListAdapter.HighwayViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		LayoutInflater inflater = fragment.getLayoutInflater();
		View v = inflater.inflate(R.layout.row_highway_selection_list, parent, false);
		return new HighwayViewHolder(v);
	}
}
