package com.gallevex.model.carwash.wwwash;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

public class WwWashProgram implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * Kept as a double; nothing here turns cents into a display amount.
     */
    public double CostInCents;
    public String Currency;
    public List<WwWashKeyValueEntry> WashNames;
    public List<WwWashKeyValueEntry> WashDescriptions;
    public String ProgramName;

    /**
     * Picks a localized name. An entry whose Key matches the device language wins at once;
     * otherwise the last "en" entry; otherwise the first entry. With keys [de, en, fr], a fr
     * device gets the fr value and an es device the en value. A null or empty list gives "".
     */
    public String getWashName()
    {
        String name = "";
        final Locale currentLocale = Locale.getDefault();
        if (WashNames != null && !WashNames.isEmpty())
        {
            // In case there's no name for current device language, set the English one as default
            // (if it doesn't exist, set the first one)
            name = WashNames.get(0).Value;
            for (int pos = 0; pos < WashNames.size(); pos++)
            {
                // Get name from current locale language if found...
                if (currentLocale.getLanguage().equalsIgnoreCase(WashNames.get(pos).Key))
                {
                    name = WashNames.get(pos).Value;
                    break;
                }
                else
                {
                    // We don't break in case we find the English name
                    if ("en".equalsIgnoreCase(WashNames.get(pos).Key))
                    {
                        name = WashNames.get(pos).Value;
                    }
                }
            }
        }
        return name;
    }

    /**
     * Same fallback as getWashName, applied to WashDescriptions; keys [de, it] on an es device
     * return the de text.
     */
    public String getWashDescription()
    {
        String description = "";
        final Locale currentLocale = Locale.getDefault();
        if (WashDescriptions != null && !WashDescriptions.isEmpty())
        {
            // In case there's no name for current device language, set the English one as default
            // (if it doesn't exist, set the first one)
            description = WashDescriptions.get(0).Value;
            for (int pos = 0; pos < WashDescriptions.size(); pos++)
            {
                // Get name from current locale language if found...
                if (currentLocale.getLanguage().equalsIgnoreCase(WashDescriptions.get(pos).Key))
                {
                    description = WashDescriptions.get(pos).Value;
                    break;
                }
                else
                {
                    // We don't break in case we find the English name
                    if ("en".equalsIgnoreCase(WashDescriptions.get(pos).Key))
                    {
                        description = WashDescriptions.get(pos).Value;
                    }
                }
            }
        }
        return description;
    }

}
