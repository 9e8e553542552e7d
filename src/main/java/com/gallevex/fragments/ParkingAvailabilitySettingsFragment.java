package com.gallevex.fragments;

import com.gallevex.R;
import com.belnenor.pangousa.app.GallevexApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings of the parking availability (heat map) layer; the colour modes are chosen in
 * AccountFragment and stored by AppPreferences.
 */
public final class ParkingAvailabilitySettingsFragment {

    public enum HeatMapColor
    {
        /**
         * value is the int form read by fromInt and written by toInt; keep the two in step.
         */
        NORMAL(0), TRITAN(1), DEUTAN(2), PROTAN(3);

        public int value;

        HeatMapColor(int value)
        {
            this.value = value;
        }

        /**
         * Any int other than 1, 2 or 3 maps to NORMAL, so 0 and 7 both give NORMAL.
         */
        public static HeatMapColor fromInt(int value)
        {
            switch (value)
            {
                case 1:
                    return TRITAN;

                case 2:
                    return DEUTAN;

                case 3:
                    return PROTAN;

                default:
                    return NORMAL;
            }
        }

        /**
         * Builds a new list on each call, in the same order as value 0 to 3.
         */
        public static List<HeatMapColor> getAll()
        {
            List<HeatMapColor> list = new ArrayList<HeatMapColor>();
            list.add(NORMAL);
            list.add(TRITAN);
            list.add(DEUTAN);
            list.add(PROTAN);
            return list;
        }

        public int toInt()
        {
            return value;
        }

        /**
         * The label is localized through GallevexApplication.instance, which has to be set before
         * this is called.
         */
        @Override
        public String toString()
        {
            if (this == TRITAN)
                return GallevexApplication.instance.getString(R.string.heat_map_color_tritan);
            else if (this == DEUTAN)
                return GallevexApplication.instance.getString(R.string.heat_map_color_devtan);
            else if (this == PROTAN)
                return GallevexApplication.instance.getString(R.string.heat_map_color_protan);
            else
                return GallevexApplication.instance.getString(R.string.heat_map_color_normal);
        }
    }
}
