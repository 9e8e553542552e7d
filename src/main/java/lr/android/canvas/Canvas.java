package lr.android.canvas;

import com.google.protobuf.Internal;

/** Outer class of the canvas recording enums. */
public final class Canvas {
    private Canvas() {
    }

    /** Kind of gradient shader. */
    public enum GradientType implements Internal.EnumLite {
        LINEAR_GRADIENT(0),
        RADIAL_GRADIENT(1),
        SWEEP_GRADIENT(2),
        UNRECOGNIZED(-1);

        private final int number;

        GradientType(int number) {
            this.number = number;
        }

        @Override
        public int getNumber() {
            if (this == UNRECOGNIZED) {
                throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
            }
            return number;
        }
    }

    /** How drawn pixels combine with those below, one value per Android blend mode. */
    public enum CompositeType implements Internal.EnumLite {
        CLEAR(0), SRC(1), DST(2), SRC_OVER(3), DST_OVER(4), SRC_IN(5), DST_IN(6), SRC_OUT(7),
        DST_OUT(8), SRC_ATOP(9), DST_ATOP(10), XOR(11), PLUS(12), MODULATE(13), SCREEN(14),
        OVERLAY(15), DARKEN(16), LIGHTEN(17), COLOR_DODGE(18), COLOR_BURN(19), HARD_LIGHT(20),
        SOFT_LIGHT(21), DIFFERENCE(22), EXCLUSION(23), MULTIPLY(24), HUE(25), SATURATION(26),
        COLOR(27), LUMINOSITY(28),
        UNRECOGNIZED(-1);

        private final int number;

        CompositeType(int number) {
            this.number = number;
        }

        @Override
        public int getNumber() {
            if (this == UNRECOGNIZED) {
                throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
            }
            return number;
        }
    }
}
