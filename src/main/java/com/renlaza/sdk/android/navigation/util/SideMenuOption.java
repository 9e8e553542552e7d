/*
 * Pairs an integer option id with the Intent to launch for it, and parcels them as the id followed
 * by the Intent. The Parcel constructor reads them back in that same order, so both sides must
 * change together.
 */
package com.renlaza.sdk.android.navigation.util;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public class SideMenuOption implements Parcelable {

    public static final Creator<SideMenuOption> CREATOR = new Creator<SideMenuOption>() {
        @Override
        public SideMenuOption createFromParcel(Parcel in) {
            return new SideMenuOption(in);
        }

        @Override
        public SideMenuOption[] newArray(int size) {
            return new SideMenuOption[size];
        }
    };

    private Integer optionId;
    private Intent className;

    public SideMenuOption(Integer optionId, Intent className) {
        this.optionId = optionId;
        this.className = className;
    }

    private SideMenuOption(Parcel in) {
        optionId = in.readInt();
        // The Intent is rebuilt with this class's class loader.
        className = in.readParcelable(getClass().getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Intent getIntent() {
        return className;
    }

    public Integer getOptionId() {
        return optionId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeInt unboxes optionId, so a null id throws here.
        dest.writeInt(optionId);
        dest.writeParcelable(className, 0);
    }
}
