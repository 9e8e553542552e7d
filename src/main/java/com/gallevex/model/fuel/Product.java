/*
 * Describes one fuel product of a station or pump, with its last known price, and maps its code to
 * a drawable logo.
 */
package com.gallevex.model.fuel;

import com.belnenor.pangousa.app.R;

import java.io.Serializable;

public class Product implements Serializable
{
    public String productId;
    public String code;
    public String name;
    public String description;
    public LastKnownPrice lastKnownPrice;

    public int getFuelCodeLogo()
    {
        // Delegates to the static mapping with this product's own code.
        return getFuelCodeLogo(code);
    }

    // Returns the drawable resource id of the logo for a product code, or 0 if unknown
    public static int getFuelCodeLogo(final String code)
    {
        // Switching on a null String throws NullPointerException, so code must be set. Paired
        // codes share a logo: petrol98E5 gives the same drawable as petrol98, while an unknown
        // code such as hydrogen falls through to 0.
        switch (code)
        {
            case "dieselBranded":
            case "dieselTurbo":
                return R.drawable.pgo_fuel_diesel_premium;

            case "diesel":
                return R.drawable.pgo_fuel_diesel;

            case "petrol95":
            case "petrol95E10":
                return R.drawable.pgo_fuel_petrol95;

            case "petrol98":
            case "petrol98E5":
                return R.drawable.pgo_fuel_petrol98;

            case "liquefiedPetroleumGas":
                return R.drawable.pgo_lpg;

            case "adBlue":
                return R.drawable.pgo_fuel_adblue;
        }
        return 0;
    }
}
