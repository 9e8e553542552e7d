/*
 * Shows a legend of up to four heat map color levels for one style, plus an optional "don't show
 * again" row. onCreate reads the style resource and the dontShowAgain flag from the arguments, and
 * onCreateView then pulls the four level colors out of that style and sets up the row. The row's
 * checkbox stores its state in default SharedPreferences under a per-style key, and shouldShow
 * reads that same key before the dialog is opened. Both prefKey and shouldShow build that key with
 * the same "pgo_m_" prefix, so the two must change together.
 */
package app.dialogs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.config.MapBoxConfig;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;

public class HeatmapLegendDialog extends BaseDialogFragment {
	/**
	 * Argument keys; a caller puts the style resource and the dontShowAgain flag into the
	 * arguments Bundle under these names.
	 */
	public static String heatMapStyleKey = "RenlaZaLegendDialog.EXTRA_HeatMapStyle";
	public static String dontShowAgainKey = "RenlaZaLegendDialog.EXTRA_DontShowAgain";

	public int styleRes = R.style.HeatMapStyle_Normal;

	public LinearLayout[] legendLayouts;
	public MaterialCardView[] legendCards;
	public boolean dontShowAgain;

	// Preference key storing the "don't show again" choice per heat map style
	public final String prefKey(int style) {
		return "pgo_m_" + style;
	}

	/**
	 * A color of 0 hides the level's whole row instead of tinting it, so a style that leaves a
	 * level attribute undefined shows fewer than four levels.
	 */
	public final void setLegendColor(int i, int color) {
		if (color == 0) {
			legendLayouts[i].setVisibility(View.GONE);
		} else {
			legendLayouts[i].setVisibility(View.VISIBLE);
			legendCards[i].setCardBackgroundColor(color);
		}
	}

	/**
	 * Returns true when the key for the current heat map style is missing or stored as false, and
	 * false only after the box was checked for that style.
	 */
	public static boolean shouldShow(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

		if (prefs.contains("pgo_m_" + MapBoxConfig.getHeatMapStyle(context))) {
			return !prefs.getBoolean("pgo_m_" + MapBoxConfig.getHeatMapStyle(context), false);
		}

		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getArguments() != null) {
			styleRes = getArguments().getInt(heatMapStyleKey);
			dontShowAgain = getArguments().getBoolean(dontShowAgainKey);
		}
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = View.inflate(getActivity(), R.layout.dialog_parking_nav_legend, null);

		// The order here decides which attribute fills which index; attribute 0 maps to
		// ll_level_1, attribute 3 to ll_level_4.
		int[] attrsToRetrieve = new int[]{R.attr.colorLevel0, R.attr.colorLevel1, R.attr.colorLevel2, R.attr.colorLevel3};

		legendLayouts = new LinearLayout[4];
		legendLayouts[0] = v.findViewById(R.id.ll_level_1);
		legendLayouts[1] = v.findViewById(R.id.ll_level_2);
		legendLayouts[2] = v.findViewById(R.id.ll_level_3);
		legendLayouts[3] = v.findViewById(R.id.ll_level_4);

		legendCards = new MaterialCardView[4];
		legendCards[0] = v.findViewById(R.id.lcv_level_1);
		legendCards[1] = v.findViewById(R.id.lcv_level_2);
		legendCards[2] = v.findViewById(R.id.lcv_level_3);
		legendCards[3] = v.findViewById(R.id.lcv_level_4);

		TypedArray styledAttributes = getActivity().obtainStyledAttributes(styleRes, attrsToRetrieve);

		for (int i = 0; i < 4; i++) {
			// getColor falls back to 0 when the style lacks the attribute, and setLegendColor then
			// hides that level.
			setLegendColor(i, styledAttributes.getColor(i, 0));
		}

		// A TypedArray must be recycled after use; it is read in full above, before this call.
		styledAttributes.recycle();

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

		final ViewGroup vgDontShow = v.findViewById(R.id.rl_dont_show);

		// The row only appears once the key exists. For example, the first open with dontShowAgain
		// true finds no key, hides the row and writes false. The next open finds false and shows
		// the row, and it stays hidden after the user stored true.
		if (dontShowAgain && prefs.contains(prefKey(styleRes))) {
			vgDontShow.setVisibility(prefs.getBoolean(prefKey(styleRes), false) ? View.GONE : View.VISIBLE);
		} else {
			vgDontShow.setVisibility(View.GONE);

			if (dontShowAgain) {
				prefs.edit().putBoolean(prefKey(styleRes), false).apply();
			}
		}

		final MaterialCheckBox checkBox = v.findViewById(R.id.cb_dont_show);

		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// commit writes synchronously, so a shouldShow call made right after closing
				// already sees the new choice.
				prefs.edit().putBoolean(prefKey(styleRes), checkBox.isChecked()).commit();
			}
		});

		TextView tvDontShowAgain = v.findViewById(R.id.tv_dont_show_again);

		tvDontShowAgain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Tapping the label toggles the checkbox, which fires the listener above and
				// stores the new state.
				checkBox.setChecked(!checkBox.isChecked());
			}
		});

		View btnClose = v.findViewById(R.id.v_close);
		btnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});

		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
		getHelper().getAnalytics().logScreenView("HeatmapLegendPopup", "RenlaZaLegendDialog");
	}

	@Override
	public void onViewCreated(@NonNull final View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setWidthPercent(90);
	}

}
