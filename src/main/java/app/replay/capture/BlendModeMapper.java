/*
 * Translates an Android BlendMode into the proto Canvas.CompositeType with one switch in which
 * every case returns at once, so no case falls through to the next.
 */
package app.replay.capture;

import android.graphics.BlendMode;

import org.jetbrains.annotations.NotNull;

import lr.android.canvas.Canvas;

/**
 * Maps BlendMode to Canvas.CompositeType one to one by constant name. BlendMode exists only from
 * API 29, so callers must check the SDK level before passing one in.
 */
public class BlendModeMapper {

    /**
     * Maps an Android BlendMode to the proto composite type.
     * Unmatched modes map to CLEAR.
     */
    @NotNull
    public static Canvas.CompositeType encode(@NotNull final BlendMode mode) {
        // Each case returns the CompositeType constant with the same name, e.g. BlendMode.SCREEN
        // gives CompositeType.SCREEN. Supporting a new mode needs a case here and a proto constant
        // of that name.
        switch (mode) {
            // SRC through XOR are the Porter-Duff compositing modes; the cases after XOR are the
            // arithmetic and blending modes.
            case SRC: {
                return Canvas.CompositeType.SRC;
            }
            case DST: {
                return Canvas.CompositeType.DST;
            }
            case SRC_OVER: {
                return Canvas.CompositeType.SRC_OVER;
            }
            case DST_OVER: {
                return Canvas.CompositeType.DST_OVER;
            }
            case SRC_IN: {
                return Canvas.CompositeType.SRC_IN;
            }
            case DST_IN: {
                return Canvas.CompositeType.DST_IN;
            }
            case SRC_OUT: {
                return Canvas.CompositeType.SRC_OUT;
            }
            case DST_OUT: {
                return Canvas.CompositeType.DST_OUT;
            }
            case SRC_ATOP: {
                return Canvas.CompositeType.SRC_ATOP;
            }
            case DST_ATOP: {
                return Canvas.CompositeType.DST_ATOP;
            }
            case XOR: {
                return Canvas.CompositeType.XOR;
            }
            case PLUS: {
                return Canvas.CompositeType.PLUS;
            }
            case MODULATE: {
                return Canvas.CompositeType.MODULATE;
            }
            case SCREEN: {
                return Canvas.CompositeType.SCREEN;
            }
            case OVERLAY: {
                return Canvas.CompositeType.OVERLAY;
            }
            case DARKEN: {
                return Canvas.CompositeType.DARKEN;
            }
            case LIGHTEN: {
                return Canvas.CompositeType.LIGHTEN;
            }
            case COLOR_DODGE: {
                return Canvas.CompositeType.COLOR_DODGE;
            }
            case COLOR_BURN: {
                return Canvas.CompositeType.COLOR_BURN;
            }
            case HARD_LIGHT: {
                return Canvas.CompositeType.HARD_LIGHT;
            }
            case SOFT_LIGHT: {
                return Canvas.CompositeType.SOFT_LIGHT;
            }
            case DIFFERENCE: {
                return Canvas.CompositeType.DIFFERENCE;
            }
            case EXCLUSION: {
                return Canvas.CompositeType.EXCLUSION;
            }
            // MULTIPLY and MODULATE are separate BlendMode constants and map to separate composite
            // types, so one must not stand in for the other.
            case MULTIPLY: {
                return Canvas.CompositeType.MULTIPLY;
            }
            // HUE, SATURATION, COLOR and LUMINOSITY are the non-separable modes, which work on the
            // whole color rather than per channel; they still map by name.
            case HUE: {
                return Canvas.CompositeType.HUE;
            }
            case SATURATION: {
                return Canvas.CompositeType.SATURATION;
            }
            case COLOR: {
                return Canvas.CompositeType.COLOR;
            }
            case LUMINOSITY: {
                return Canvas.CompositeType.LUMINOSITY;
            }
            // BlendMode.CLEAR has no case of its own and reaches this branch, so it still maps to
            // CLEAR, and the method never returns null.
            default: {
                return Canvas.CompositeType.CLEAR;
            }
        }
    }
}
