/*
 * Code and name of the brand of a Station, read from JSON.
 */
package com.gallevex.model.fuel;

import java.io.Serializable;

public class Brand implements Serializable
{
    public String code;
    public String name;
}
