/*
 * Serializable gate on a highway with its map coordinates and numeric code, filled by Gson inside
 * Highway.gates; toString shows its name.
 */
package com.gallevex.model.highway;

import java.io.Serializable;

public class HighwayGate implements Serializable
{
    private static final long serialVersionUID = 1L;

    public String name;
    public double latitude;
    public double longitude;
    public int code;

    public HighwayGate()
    {

    }

    @Override
    public String toString()
    {
        return name;
    }
}
