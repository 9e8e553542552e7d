package lr.network;

import com.google.protobuf.Internal;

/** Outer class of the network recording enums. */
public final class Network {
    private Network() {
    }

    /** HTTP method of a recorded request. */
    public enum MethodType implements Internal.EnumLite {
        UNKNOWN_METHOD(0), GET(1), POST(2), PUT(3), DELETE(4), PATCH(5), HEAD(6), OPTIONS(7),
        UNRECOGNIZED(-1);

        private final int number;

        MethodType(int number) {
            this.number = number;
        }

        @Override
        public int getNumber() {
            if (this == UNRECOGNIZED) {
                throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
            }
            return number;
        }

        /** Null for a number this version doesn't know. */
        public static MethodType forNumber(int value) {
            for (MethodType type : values()) {
                if (type.number == value && type != UNRECOGNIZED) {
                    return type;
                }
            }
            return null;
        }
    }
}
