/*
 * Holds validated minutes, display text and a status. The static parse returns the object itself,
 * or null after logging when Gson throws.
 */
package com.belnenor.pangousa.model;

import com.belnenor.pangousa.app.GallevexApplication;

import app.ui.Logger;

public class ValidationResult {
	public int validatedMinutes;
	public String textToShow;
	public int status;

	public static ValidationResult parse(String json) {
        synchronized (GallevexApplication.gson) {
            try {
                return GallevexApplication.gson.fromJson(json, ValidationResult.class);
            } catch (Exception ex) {
				Logger.logException(ex);
                return null;
            }
        }
	}
}
