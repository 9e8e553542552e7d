package com.gallevex.model.fuel;

import java.io.Serializable;

public class Product implements Serializable
{
    public String productId;
    public String code;
    public String name;
    public String description;
    public LastKnownPrice lastKnownPrice;

    /**
     * Throws NullPointerException when code is null, because a switch on a null String does.
     */
    public int getFuelCodeLogo()
    {
        return getFuelCodeLogo(code);
    }

    // Returns the drawable resource id of the logo for a product code, or 0 if unknown
    public static int getFuelCodeLogo(final String code)
    {
        // Case-sensitive; several codes share one logo, and anything unlisted falls through to 0.
        switch (code)
        {
            case "dieselBranded":
            case "dieselTurbo":
                return 2131231541;

            case "diesel":
                return 2131231540;

            case "petrol95":
            case "petrol95E10":
                return 2131231542;

            case "petrol98":
            case "petrol98E5":
                return 2131231543;

            case "liquefiedPetroleumGas":
                return 2131231904;

            case "adBlue":
                return 2131231539;
        }
        return 0;
    }
}
