/*
 * Serializable holder for a date request: day, month, year, title and a clearable flag.
 */
package com.gallevex.fragments.dialog;

import java.io.Serializable;

public class PickDateData implements Serializable {

    public int day;
    public int month;
    public int year;
    public boolean clearable;
    public String title;
}
