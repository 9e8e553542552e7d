/*
 * Holds one car wash site as Gson reads it from the stations list, and exposes it through the
 * location and description interfaces that its parent and LongDescribable require.
 */
package com.gallevex.model.carwash.wwwash;

import com.gallevex.model.carwash.CarWashLocationImpl;

import description.LongDescribable;

import java.io.Serializable;

public class WwWashCarWashLocation extends CarWashLocationImpl implements Serializable, LongDescribable
{
    private static final long serialVersionUID = 1L;

    public int LocationId;
    public String Name;
    public String AddressText;
    public String city;
    public String InstructionsAfter;
    public String InstructionsBefore;
    public double distance;
    public String Type;

    public WwWashCarWashLocation()
    {
    }

    /**
     * Long and short descriptions both return Name, so a list showing either text shows the same
     * value.
     */
    @Override
    public String getLongDescription()
    {
        return Name;
    }

    @Override
    public String getShortDescription()
    {
        return Name;
    }

    @Override
    public String getName()
    {
        return Name;
    }

    @Override
    public String getAddress()
    {
        return AddressText;
    }

    @Override
    public String getCity()
    {
        return city;
    }

    public boolean isSelfService()
    {
        // Exact, case-sensitive match; a null Type or any other value makes both this and
        // isAutomatic false.
        return "SELFSERVE".equals(Type);
    }

    public boolean isAutomatic()
    {
        return "AUTOMATICS".equals(Type);
    }
}
