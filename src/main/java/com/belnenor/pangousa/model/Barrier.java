/*
 * Carries a name, type and description between Android components as a Parcelable, and also
 * supports Java serialization.
 */
package com.belnenor.pangousa.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class Barrier implements Serializable,Parcelable {
	private static final long serialVersionUID = 1L;
	public String name;
	
	public String type;
	
	public String description;

	public Barrier() {
		
	}
	

	  public static final Parcelable.Creator<Barrier> CREATOR = new Parcelable.Creator<Barrier>() {
			@Override
			public Barrier createFromParcel(Parcel in) {
				return new Barrier(in);
			}

			@Override
			public Barrier[] newArray(int size) {
				return new Barrier[size];
			}
	};	      
			
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Fields are written in the order name, type, description, and the Parcel constructor
		// reads them back in that same order; changing one side without the other mixes up the
		// values.
		dest.writeString(this.name);
		dest.writeString(this.type);
		dest.writeString(this.description);
	}

	public Barrier (Parcel in){
		this.name = in.readString();
		this.type = in.readString();
		this.description = in.readString();
	}
}
