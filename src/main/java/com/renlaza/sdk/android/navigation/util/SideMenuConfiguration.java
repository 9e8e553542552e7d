/*
 * Carries a menu resource id, a header id (0 when the one-argument constructor is used) and
 * SideMenuOption entries keyed by option id, and passes them through a Parcel. writeToParcel
 * writes the resource id, the header, the option count, then the options as a typed array. The
 * Parcel constructor reads them back in exactly that order, so both must change together.
 */
package com.renlaza.sdk.android.navigation.util;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

/**
 * Menu configuration
 *
 */
public class SideMenuConfiguration implements Parcelable{

    public static final Creator<SideMenuConfiguration> CREATOR = new Creator<SideMenuConfiguration>() {
        @Override
        public SideMenuConfiguration createFromParcel(Parcel in) {
            return new SideMenuConfiguration(in);
        }

        @Override
        public SideMenuConfiguration[] newArray(int size) {
            return new SideMenuConfiguration[size];
        }
    };

    private int menuResourceId;
    private int menuHeader;
    /**
     * Keyed by option id: adding an option whose id is already present replaces the earlier one,
     * and a null id throws when unboxed to int.
     */
    private SparseArray<SideMenuOption> menuOptions = new SparseArray<>();

    public SideMenuConfiguration(int menuResourceId) {
        this(menuResourceId, 0);
    }

    public SideMenuConfiguration(int menuResourceId, int menuHeader) {
        this.menuResourceId = menuResourceId;
        this.menuHeader = menuHeader;

    }

    private SideMenuConfiguration(Parcel in) {
        menuResourceId = in.readInt();
        menuHeader = in.readInt();
        int size = in.readInt();
        // A count of 0 means no array was written, so nothing more is read.
        if (size > 0) {
            SideMenuOption[] options = new SideMenuOption[size];
            // readTypedArray fills the preallocated array, and its length must match the count
            // written.
            in.readTypedArray(options, SideMenuOption.CREATOR);
            for (int i = 0; i < size; i++) {
                SideMenuOption option = options[i];
                menuOptions.put(option.getOptionId(), option);
            }
        }
    }

    public void addInfoForMenuItem(SideMenuOption option) {
        menuOptions.put(option.getOptionId(), option);
    }

    public SideMenuOption getInfoForItem(int optionId) {
        // Returns null for an id that was never added.
        return menuOptions.get(optionId);
    }

    public int getMenuHeader() {
        return menuHeader;
    }

    public int getMenuResourceId() {
        return menuResourceId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(menuResourceId);
        dest.writeInt(menuHeader);

        int size = menuOptions.size();
        dest.writeInt(size);
        if (size > 0) {
            SideMenuOption[] options = new SideMenuOption[size];
            for (int i = 0; i < size; i++) {
                // valueAt walks keys in ascending order, so the options are written sorted by id.
                options[i] = menuOptions.valueAt(i);
            }
            dest.writeTypedArray(options, 0);
        }
    }
}
