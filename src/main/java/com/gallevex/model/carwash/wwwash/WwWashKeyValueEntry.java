/*
 * A key and value pair; the name lists match Key against the device language code.
 */
package com.gallevex.model.carwash.wwwash;

import java.io.Serializable;

public class WwWashKeyValueEntry implements Serializable
{
    private static final long serialVersionUID = 1L;

    public String Key;
    public String Value;
}
