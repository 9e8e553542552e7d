/*
 * A plain serializable data holder for one permit: its ids, type, name, content, renewal flags and
 * start and end times.
 */
package com.gallevex.model.user;

import java.io.Serializable;

public class Permit implements Serializable {

    private static final long serialVersionUID = 1L;

    public int permit_id;
    public int authRenew;
    public int permit_type;
    public String permit_name;
    public String content;
    public int isSupportAutoRenew;
    public long start_time;
    public long end_time;

    public boolean isReadOnly;
}
