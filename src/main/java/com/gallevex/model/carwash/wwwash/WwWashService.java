package com.gallevex.model.carwash.wwwash;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

public class WwWashService implements Serializable
{
    private static final long serialVersionUID = 1L;

    public double ImpulseValue;
    public int ServiceId;
    public String Currency;
    public List<WwWashKeyValueEntry> ServiceNames;
    public String ServiceType;
    public boolean Active;
    public int ServiceNumber;
    public int selectedImpulses;

    /**
     * Same language fallback as the program names: device language, then the last "en", then the
     * first entry; "" when ServiceNames is null or empty.
     */
    public String getServiceName()
    {
        String name = "";
        final Locale currentLocale = Locale.getDefault();
        if (ServiceNames != null && !ServiceNames.isEmpty())
        {
            // In case there's no name for current device language, set the English one as default
            // (if it doesn't exist, set the first one)
            name = ServiceNames.get(0).Value;
            for (int pos = 0; pos < ServiceNames.size(); pos++)
            {
                // Get name from current locale language if found...
                if (currentLocale.getLanguage().equalsIgnoreCase(ServiceNames.get(pos).Key))
                {
                    name = ServiceNames.get(pos).Value;
                    break;
                }
                else
                {
                    // We don't break in case we find the English name
                    if ("en".equalsIgnoreCase(ServiceNames.get(pos).Key))
                    {
                        name = ServiceNames.get(pos).Value;
                    }
                }
            }
        }
        return name;
    }

    /**
     * Blank when nothing is selected; otherwise the raw double product plus currency, e.g. 4
     * impulses at 0.5 with "EUR" gives "2.0 EUR".
     */
    public String getImpulsesTotalCost()
    {
        return (selectedImpulses==0?"":(selectedImpulses * ImpulseValue) + " " + Currency);
    }

    /**
     * Returns 0 for zero impulses, where the text version returns "".
     */
    public double getImpulsesTotalCostValue()
    {
        return (selectedImpulses * ImpulseValue);
    }
}
