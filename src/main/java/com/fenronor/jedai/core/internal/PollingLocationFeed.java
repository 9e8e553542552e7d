package com.fenronor.jedai.core.internal;

import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;

import com.fenronor.jedai.common.timer.TimerListener;
import com.fenronor.jedai.core.common.DeviceProperties;
import com.fenronor.jedai.core.logger.JedAILogger;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.TimeUnit;

public abstract class PollingLocationFeed extends ProviderLocationFeed {

    // Lookup table for decode(String, int, byte)
    private static char[] cipherTable;
    // Branch counters
    private static int branchSeed = 1;
    private static char tableWidth;
    private static int branchStep;

    static final JedAILogger logger = JedAILogger.getLogger(PollingLocationFeed.class);
    final ClientRegistry<LocationUpdateListener> clientRegistry;
    private final TimerHandle timerHandle;
    private TimerListener timerListener =
            new TimerListener() {
                private static int callbackSeed;
                private static int callbackStep = 1;
                private static char[] cipherChars = {};

                // Decodes an encoded string constant
                private static String decode(int[] params, String s, boolean reverse) {
                    byte[] bits;
                    try {
                        bits = (byte[]) (s != null ? s.getBytes("") : s);
                    } catch (UnsupportedEncodingException e) {
                        throw new IllegalStateException(e);
                    }
                    String result;
                    synchronized (ShiftDecodeState.lock) {
                        int start = params[0];
                        int length = params[1];
                        int shift = params[2];
                        int rotation = params[3];
                        char[] source = cipherChars;
                        char[] chars = new char[length];
                        System.arraycopy(source, start, chars, 0, length);
                        if (bits != null) {
                            char[] decoded = new char[length];
                            ShiftDecodeState.index = 0;
                            char previous = '\0';
                            while (true) {
                                int index = ShiftDecodeState.index;
                                if (index >= length) {
                                    break;
                                }
                                if (bits[index] == 1) {
                                    decoded[index] = (char) ((chars[index] << 1) + 1 - previous);
                                } else {
                                    decoded[index] = (char) ((chars[index] << 1) - previous);
                                }
                                previous = decoded[index];
                                index++;
                                ShiftDecodeState.index = index;
                            }
                            chars = decoded;
                        }
                        if (rotation > 0) {
                            char[] copy = new char[length];
                            System.arraycopy(chars, 0, copy, 0, length);
                            int tail = length - rotation;
                            System.arraycopy(copy, 0, chars, tail, rotation);
                            System.arraycopy(copy, rotation, chars, 0, tail);
                        }
                        if (reverse) {
                            char[] reversed = new char[length];
                            ShiftDecodeState.index = 0;
                            while (true) {
                                int index = ShiftDecodeState.index;
                                if (index >= length) {
                                    break;
                                }
                                reversed[index] = chars[length - index - 1];
                                index++;
                                ShiftDecodeState.index = index;
                            }
                            chars = reversed;
                        }
                        if (shift > 0) {
                            ShiftDecodeState.index = 0;
                            while (true) {
                                int index = ShiftDecodeState.index;
                                if (index >= length) {
                                    break;
                                }
                                chars[index] -= params[2];
                                index++;
                                ShiftDecodeState.index = index;
                            }
                        }
                        result = new String(chars);
                    }
                    return result;
                }

                @Override
                public final void pulse() {
                    Location lastKnownLocation = null;
                    try {
                        lastKnownLocation =
                                locationManager.getLastKnownLocation(providerName);
                        callbackSeed = (callbackStep + 49) % 128;
                    } catch (Throwable e) {
                        logger.error(e, decode(new int[]{}, "", false).intern());
                    }
                    if (lastKnownLocation == null) {
                        return;
                    }
                    clientRegistry.getListener().onLocationChanged(lastKnownLocation);
                    callbackSeed = (callbackStep + 73) % 128;
                }

                @Override
                public final String getTimerCallbackName() {
                    int i = callbackSeed + 99;
                    callbackStep = i % 128;
                    String name = (i % 2 == 0
                            ? decode(new int[]{}, "", false)
                            : decode(new int[]{}, "", true)).intern();
                    int i1 = callbackSeed + 93;
                    callbackStep = i1 % 128;
                    if (i1 % 2 == 0) {
                        throw null;
                    }
                    return name;
                }
            };

    static {
        initCipherTable();
        branchStep = (branchSeed + 41) % 128;
    }

    public PollingLocationFeed(
            DeviceProperties deviceProperties,
            LocationManager locationManager,
            String providerName,
            String feature,
            ClientRegistry<LocationUpdateListener> listenerRegistry,
            TimerHandle silentInterval) {
        super(deviceProperties, locationManager, providerName, feature);
        this.clientRegistry = listenerRegistry;
        this.timerHandle = silentInterval;
    }

    // Decodes an encoded string constant
    private static String decode(String s, int length, byte offset) {
        char[] input = (char[]) (s != null ? s.toCharArray() : s);
        String result;
        synchronized (PairDecodeState.lock) {
            char[] table = PollingLocationFeed.cipherTable;
            char width = PollingLocationFeed.tableWidth;
            char[] output = new char[length];
            int pairedLength;
            if (length % 2 != 0) {
                pairedLength = length - 1;
                output[pairedLength] = (char) (input[pairedLength] - offset);
            } else {
                pairedLength = length;
            }
            int i = 0;
            if (pairedLength > 1) {
                PairDecodeState.index = 0;
                while (true) {
                    int index = PairDecodeState.index;
                    if (index >= pairedLength) {
                        break;
                    }
                    PairDecodeState.first = input[index];
                    PairDecodeState.second = input[PairDecodeState.index + 1];
                    if (PairDecodeState.first == PairDecodeState.second) {
                        output[PairDecodeState.index] = (char) (PairDecodeState.first - offset);
                        output[PairDecodeState.index + 1] = (char) (PairDecodeState.second - offset);
                    } else {
                        PairDecodeState.firstRow = PairDecodeState.first / width;
                        PairDecodeState.firstColumn = PairDecodeState.first % width;
                        PairDecodeState.secondRow = PairDecodeState.second / width;
                        PairDecodeState.secondColumn = PairDecodeState.second % width;
                        if (PairDecodeState.firstColumn == PairDecodeState.secondColumn) {
                            PairDecodeState.firstRow = (PairDecodeState.firstRow + width - 1) % width;
                            PairDecodeState.secondRow = (PairDecodeState.secondRow + width - 1) % width;
                            int firstCell = PairDecodeState.firstRow * width + PairDecodeState.firstColumn;
                            int secondCell = PairDecodeState.secondRow * width + PairDecodeState.secondColumn;
                            int position = PairDecodeState.index;
                            output[position] = table[firstCell];
                            output[position + 1] = table[secondCell];
                        } else if (PairDecodeState.firstRow == PairDecodeState.secondRow) {
                            PairDecodeState.firstColumn = (PairDecodeState.firstColumn + width - 1) % width;
                            PairDecodeState.secondColumn = (PairDecodeState.secondColumn + width - 1) % width;
                            int firstCell = PairDecodeState.firstRow * width + PairDecodeState.firstColumn;
                            int secondCell = PairDecodeState.secondRow * width + PairDecodeState.secondColumn;
                            int position = PairDecodeState.index;
                            output[position] = table[firstCell];
                            output[position + 1] = table[secondCell];
                        } else {
                            int firstCell = PairDecodeState.firstRow * width + PairDecodeState.secondColumn;
                            int secondCell = PairDecodeState.secondRow * width + PairDecodeState.firstColumn;
                            int position = PairDecodeState.index;
                            output[position] = table[firstCell];
                            output[position + 1] = table[secondCell];
                        }
                    }
                    PairDecodeState.index += 2;
                }
            }
            for (; i < length; i++) {
                output[i] ^= 0x359a;
            }
            result = new String(output);
        }
        return result;
    }

    @Override
    public final boolean start(@NonNull Distinguishable params) {
        int i = branchSeed + 87;
        branchStep = i % 128;
        if (i % 2 != 0) {
            super.start(params);
            throw null;
        }
        if (!super.start(params)) {
            return false;
        }
        long interval;
        if (params instanceof LocationParams) {
            interval = ((LocationParams) params).getInterval();
            if (interval <= 0) {
                branchSeed = (branchStep + 19) % 128;
                interval = TimeUnit.MINUTES.toMillis(1);
            }
        }
        else {
            throw new IllegalStateException(
                    decode("", Color.alpha(0) + 26,
                            (byte) (119 - (ViewConfiguration.getScrollDefaultDelay() >> 16))).intern());
        }
        timerHandle.schedule(timerListener, interval);
        return true;
    }

    @Override
    public final boolean stop() {
        if (!super.stop()) {
            branchSeed = ((branchStep = (branchSeed + 17) % 128) + 15) % 128;
            return false;
        }
        timerHandle.removeListener(timerListener);
        return true;
    }

    public static void initCipherTable() {
        cipherTable = new char[]{};
        tableWidth = '\u0004';
    }
}
