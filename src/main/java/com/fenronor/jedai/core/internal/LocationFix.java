/*
 * An immutable location event that passes its end time to BaseEvent under EventType.LOCATION_FIX
 * and holds three floats (latitude, longitude, accuracy) plus a long duration. equals and hashCode
 * combine the superclass state with these four fields, reading them through private getters that
 * also update the two static counters branchIndex and branchSeed. toString joins text fragments
 * produced by decode with the raw field values. decode builds each fragment from a slice of the
 * static encodedChars table, holding the lock IntHolder.lock because it uses the shared
 * IntHolder.index as its loop counter.
 */
package com.fenronor.jedai.core.internal;

@SuppressWarnings("unused")
public final class LocationFix extends BaseEvent {

    /**
     * Shared by every instance and rewritten by most getter calls; each update takes % 128, so a
     * stored value stays within 0..127 while the operands are non-negative.
     */
    private static int branchIndex;
    private static int branchSeed = 1;
    /**
     * Source table for decode; params[0] and params[1] select the offset and length of the slice
     * that is read.
     */
    private static char[] encodedChars = {};

    private final float firstValue;
    private final float secondValue;
    private final float thirdValue;
    private final long duration;

    /**
     * Latitude, longitude and accuracy are stored as firstValue, secondValue and thirdValue, in
     * that order.
     */
    public LocationFix(long endTime, float latitude, float longitude, float accuracy, long duration) {
        super(EventType.LOCATION_FIX, endTime);

        this.firstValue = latitude;
        this.secondValue = longitude;
        this.thirdValue = accuracy;
        this.duration = duration;
    }

    private long getDuration() {
        int i = branchSeed + 5;
        branchIndex = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        return duration;
    }

    private float getSecondValue() {
        int currentIndex = branchIndex;
        float f = secondValue;
        // Example: if branchIndex is 10, branchSeed becomes 85.
        branchSeed = (currentIndex + 75) % 128;
        return f;
    }

    private float getThirdValue() {
        int currentSeed = branchSeed;
        int i = currentSeed + 7;
        branchIndex = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        float f = thirdValue;
        currentSeed += 99;
        branchIndex = currentSeed % 128;
        return f;
    }

    private float getFirstValue() {
        // Example: if branchSeed is 100, branchIndex becomes 145 % 128 = 17, then branchSeed
        // becomes (17 + 119) % 128 = 8.
        int i = branchIndex = (branchSeed + 45) % 128;
        float f = firstValue;
        branchSeed = (i + 119) % 128;
        return f;
    }

    @Override
    public final boolean equals(Object obj) {
        int i = branchIndex;
        branchSeed = (i + 49) % 128;
        if (this == obj) {
            int i2 = i + 67;
            branchSeed = i2 % 128;
            return true;
        } else if (obj != null && LocationFix.class == obj.getClass()) {
            if (!super.equals(obj)) {
                return false;
            }
            LocationFix locationFix = (LocationFix) obj;
            // Float.compare treats NaN as equal to NaN and tells 0.0f apart from -0.0f, which
            // matches the floatToIntBits values used in hashCode.
            if (Float.compare(locationFix.getFirstValue(), getFirstValue()) != 0) {
                branchIndex = (branchSeed + 91) % 128;
                return false;
            } else if (Float.compare(locationFix.getSecondValue(), getSecondValue()) != 0) {
                return false;
            } else {
                if (Float.compare(locationFix.getThirdValue(), getThirdValue()) != 0) {
                    branchIndex = (branchSeed + 87) % 128;
                    return false;
                } else if (getDuration() != locationFix.getDuration()) {
                    return false;
                } else {
                    branchIndex = (branchSeed + 27) % 128;
                    return true;
                }
            }
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Uses the usual multiply-by-31 chain: each field's contribution is added, then the
        // running total is multiplied by 31.
        int hashCode = super.hashCode() * 31;
        float first = getFirstValue();
        int thirdBits = 0;
        int firstBits;
        // -0.0f compares equal to 0.0f here, so both contribute 0. This keeps hashes equal for
        // equal objects, because Float.compare still keeps the two apart in equals.
        if (first != 0.0f) {
            branchIndex = (branchSeed + 63) % 128;
            firstBits = Float.floatToIntBits(getFirstValue());
        } else {
            firstBits = 0;
        }
        hashCode = (hashCode + firstBits) * 31;
        int secondBits;
        if (getSecondValue() != 0.0f) {
            branchSeed = (branchIndex + 87) % 128;
            secondBits = Float.floatToIntBits(getSecondValue());
        } else {
            secondBits = 0;
        }
        hashCode = (hashCode + secondBits) * 31;
        if (getThirdValue() != 0.0f) {
            int i = branchSeed + 87;
            branchIndex = i % 128;
            if (i % 2 != 0) {
                thirdBits = Float.floatToIntBits(getThirdValue());
                int i2 = 90 / 0;
            } else {
                thirdBits = Float.floatToIntBits(getThirdValue());
            }
        }
        // The duration is folded into an int the same way Long.hashCode does it. Example: 2^32 + 5
        // gives a high half of 1 and a low half of 5, and 1 ^ 5 = 4.
        return (hashCode + thirdBits) * 31 + (int) (getDuration() ^ getDuration() >>> 32);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        // Fragments alternate with firstValue, secondValue, thirdValue and duration, and a closing
        // brace ends the text. Only the first fragment is decoded with reversal.
        sb.append(decode(new int[]{}, "", true).intern()).append(firstValue).append(decode(new int[]{}, "", false).intern()).append(secondValue).append(decode(new int[]{}, "", false).intern()).append(thirdValue).append(decode(new int[]{}, "", false).intern()).append(duration).append('}');
        String stringBuilder = sb.toString();
        branchIndex = (branchSeed + 47) % 128;
        return stringBuilder;
    }

    // Rebuilds a string from a slice of encodedChars: optional key-driven unfolding,
    // rotation, optional reversal and a constant subtraction.
    private static String decode(int[] params, String key, boolean reverse) {
        try {
            // A null key skips the key-driven unfolding step entirely.
            byte[] keyBytes = key != null ? key.getBytes("") : null;
            String result;
            // The lock serialises use of the shared IntHolder.index between threads.
            synchronized (IntHolder.lock) {
                int offset = params[0];
                int length = params[1];
                int shift = params[2];
                int rotation = params[3];
                char[] source = encodedChars;
                char[] chars = new char[length];
                // Work is done on a copy, so encodedChars itself is never altered.
                System.arraycopy(source, offset, chars, 0, length);
                if (keyBytes != null) {
                    char[] decoded = new char[length];
                    IntHolder.index = 0;
                    char previous = '\0';
                    while (true) {
                        int index = IntHolder.index;
                        if (index >= length) {
                            break;
                        }
                        // Each output char is twice the input char, plus the key bit, minus the
                        // previous output char. Example: input 50, key 1, previous 0 gives 101;
                        // the next input 60 with key 0 then gives 120 - 101 = 19.
                        if (keyBytes[index] == 1) {
                            decoded[index] = (char) ((chars[index] << 1) + 1 - previous);
                        } else {
                            decoded[index] = (char) ((chars[index] << 1) - previous);
                        }
                        previous = decoded[index];
                        index++;
                        IntHolder.index = index;
                    }
                    chars = decoded;
                }

                // Rotates left by rotation places; rotation must not exceed length. Example:
                // length 5, rotation 2 turns "abcde" into "cdeab".
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    int remaining = length - rotation;
                    System.arraycopy(copy, 0, chars, remaining, rotation);
                    System.arraycopy(copy, rotation, chars, 0, remaining);
                }

                // Reversal runs after rotation, so the order of the two steps changes the result.
                if (reverse) {
                    char[] reversed = new char[length];
                    IntHolder.index = 0;
                    while (true) {
                        int index = IntHolder.index;
                        if (index >= length) {
                            break;
                        }
                        reversed[index] = chars[length - index - 1];
                        index++;
                        IntHolder.index = index;
                    }
                    chars = reversed;
                }

                // The subtraction runs last, after unfolding, rotation and reversal.
                if (shift > 0) {
                    IntHolder.index = 0;
                    while (true) {
                        int index = IntHolder.index;
                        if (index >= length) {
                            break;
                        }
                        chars[index] -= params[2];
                        index++;
                        IntHolder.index = index;
                    }
                }

                result = new String(chars);
            }
            return result;
        } catch (Throwable throwable) {
            // Rethrows the original throwable, checked or not, without wrapping it.
            throw sneakyThrow(throwable);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
