/*
 * Deprecated model of a state name and short name; both description methods give "Name (SN)", for
 * example StateName "Ohio" and StateShortName "OH" give "Ohio (OH)". parse accepts either one
 * object or an array: input not starting with "[" is wrapped in brackets, so "{...}" becomes a
 * one-element list. Parsing holds the shared Gson instance's lock. Any failure, including a null
 * string, is logged and returns null instead of a list.
 */
package com.belnenor.pangousa.model;

import com.google.gson.reflect.TypeToken;
import com.belnenor.pangousa.app.GallevexApplication;
import com.belnenor.pangousa.model.interfaces.Parseable;

import description.LongDescribable;

import app.ui.Logger;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

@Deprecated
public class State implements Serializable,Parseable<State>, LongDescribable{
	private static final long serialVersionUID = 1L;
	public String StateName;
	public  String StateShortName;

	@Override
	public String getLongDescription() {
		return StateName +" ("+StateShortName+")";
	}

	@Override
	public String getShortDescription() {
		return StateName +" ("+StateShortName+")";
	}

	@Override
	public  List<State> parse(String string) {
        synchronized (GallevexApplication.gson) {
            try {
                String json = string.startsWith("[") ? string : "[" + string + "]";
                Type listType = new TypeToken<ArrayList<State>>() {
                }.getType();
                return GallevexApplication.gson.fromJson(json, listType);
            } catch (Exception ex) {
				Logger.logException(ex);
                return null;
            }
        }
	}
}
