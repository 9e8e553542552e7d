package com.fenronor.jedai.core.internal;

import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

public final class BrandNameResolver extends DetectionState {
    private static int intKey;
    private static int state;
    private static char charKey = '\u504a';
    private static long longKey;
    private static int counter = 1;
    private static char[] table = {};
    private static char gridSize = '\u0006';

    public BrandNameResolver(StateHost host, GeohashTracker geohash, StateConfig config, com.fenronor.jedai.core.common.SystemTime time) {
        super(host, geohash, config, time);
    }

    @Override
    public final DetectionState evaluate() {
        boolean matched = false;
        long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
        String message = decodeStream("", "", (char) (-1 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1)), -1 - TextUtils.lastIndexOf("", '0', 0, 0), "").intern();
        int count = getEventCount(false);
        this.host.refresh();
        com.fenronor.jedai.core.logger.JedAILogger logger = DetectionState.logger;
        logger.fine(decodePairs("", 81 - View.resolveSizeAndState(0, 0, 0), (byte) (47 - MotionEvent.axisFromString(""))).intern(), Integer.valueOf(count), Integer.valueOf(20));
        this.host.refresh();
        if (count > 20) {
            CountRecord record = this.host.getCountRecord();
            record.setPrevious(record.getCurrent());
            record.setCurrent(count);
        }
        if (shouldFinish()) {
            int i = state + 47;
            counter = i % 128;
            DetectionState next;
            if (i % 2 == 0) {
                next = finish(message);
                int i2 = 66 / 0;
            } else {
                next = finish(message);
            }
            state = (counter + 55) % 128;
            return next;
        }
        float firstThreshold = getThreshold(decodePairs("", 3 - TextUtils.indexOf("", "", 0, 0), (byte) (TextUtils.indexOf("", '0', 0, 0) + 31)).intern());
        float secondThreshold = getThreshold(decodeStream("", "", (char) (ViewConfiguration.getDoubleTapTimeout() >> 16), -1726841427 - (ViewConfiguration.getEdgeSlop() >> 16), "").intern());
        float thirdThreshold = getThreshold(decodeStream("", "", (char) (27465 - (ViewConfiguration.getMinimumFlingVelocity() >> 16)), KeyEvent.getDeadChar(0, 0) - 2019664091, "").intern());
        float primary = getPrimaryValue();
        float secondary = getSecondaryValue();
        float tertiary = getTertiaryValue();
        // The first value above its threshold and not above the maximum triggers the transition.
        decision:
        {
            if (isForced()) {
                StringBuilder sb = new StringBuilder();
                sb.append(message);
                sb.append(decodeStream("", "", (char) View.combineMeasuredStates(0, 0), View.getDefaultSize(0, 0), "").intern());
                message = sb.toString();
                matched = true;
            } else if (!isBlocked()) {
                if (primary > firstThreshold) {
                    counter = (state + 33) % 128;
                    if (primary <= getMaxValue()) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(message);
                        sb.append(decodePairs("", 28 - KeyEvent.keyCodeFromString(""), (byte) ((ViewConfiguration.getFadingEdgeLength() >> 16) + 26)).intern());
                        sb.append(primary);
                        sb.append(decodePairs("", 18 - KeyEvent.getDeadChar(0, 0), (byte) (126 - (android.os.Process.getThreadPriority(0) + 20 >> 6))).intern());
                        sb.append(firstThreshold);
                        message = sb.toString();
                        matched = true;
                        break decision;
                    }
                }
                if (secondary > secondThreshold && secondary <= getMaxValue()) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(message);
                    sb.append(decodePairs("", 32 - (ViewConfiguration.getScrollBarSize() >> 8), (byte) (AndroidCharacter.getMirror('0') + 33)).intern());
                    sb.append(secondary);
                    sb.append(decodePairs("", Gravity.getAbsoluteGravity(0, 0) + 18, (byte) (View.resolveSizeAndState(0, 0, 0) + 126)).intern());
                    sb.append(secondThreshold);
                    message = sb.toString();
                    counter = (state + 45) % 128;
                    matched = true;
                } else if (tertiary > thirdThreshold && tertiary <= getMaxValue()) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(message);
                    sb.append(decodeStream("", "", (char) (ExpandableListView.getPackedPositionChild(0L) + 51807), ViewConfiguration.getFadingEdgeLength() >> 16, "").intern());
                    sb.append(tertiary);
                    sb.append(decodePairs("", 17 - (byte) KeyEvent.getModifierMetaStateMask(), (byte) (TextUtils.indexOf("", "", 0, 0) + 126)).intern());
                    sb.append(thirdThreshold);
                    message = sb.toString();
                    matched = true;
                }
            }
        }
        if (matched) {
            logger.fine(message);
            DetectionState next = transitionTo(1, true);
            counter = (state + 57) % 128;
            return next;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(message);
        sb.append(decodeStream("", "", (char) (ViewConfiguration.getDoubleTapTimeout() >> 16), (ViewConfiguration.getEdgeSlop() >> 16) - 694808258, "").intern());
        logger.fine(sb.toString());
        return this;
    }

    @Override
    public final int getStateId() {
        state = (counter + 69) % 128;
        int i = state + 23;
        counter = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return 0;
    }

    @Override
    public final DetectionState transitionTo(int stateId, boolean flag) {
        if (stateId != 1) {
            counter = (state + 29) % 128;
            if (stateId == 2) {
                getId();
                counter = (state + 21) % 128;
            }
        } else {
            getId();
            counter = (state + 21) % 128;
        }
        this.host.onTransition(getStateId(), stateId);
        return states.create(stateId);
    }

    // Decodes an obfuscated string with a key stream built from the two key strings.
    private static String decodeStream(String keyA, String keyB, char mask, int offset, String text) {
        char[] data = text != null ? text.toCharArray() : null;
        char[] second = keyB != null ? keyB.toCharArray() : null;
        char[] first = keyA != null ? keyA.toCharArray() : null;
        synchronized (CharHolder.lock) {
            char[] stateChars = first.clone();
            char[] carryChars = second.clone();
            stateChars[0] = (char) (mask ^ stateChars[0]);
            carryChars[2] += (char) offset;
            int length = data.length;
            char[] out = new char[length];
            CharHolder.index = 0;
            while (true) {
                int index = CharHolder.index;
                if (index >= length) {
                    return new String(out);
                }
                int carryIndex = (index + 2) % 4;
                int targetIndex = (index + 3) % 4;
                int product = stateChars[index % 4] * 32718;
                char carry = carryChars[carryIndex];
                char next = (char) ((product + carry) % 65535);
                CharHolder.current = next;
                carryChars[targetIndex] = (char) ((stateChars[targetIndex] * 32718 + carry) / 65535);
                stateChars[targetIndex] = next;
                int position = CharHolder.index;
                out[position] = (char) (next ^ data[position] ^ longKey ^ intKey ^ charKey);
                CharHolder.index = position + 1;
            }
        }
    }

    // Decodes an obfuscated string by substituting character pairs through a square table.
    private static String decodePairs(String text, int length, byte shift) {
        char[] data = text != null ? text.toCharArray() : null;
        String result;
        synchronized (PairHolder.lock) {
            char[] table = BrandNameResolver.table;
            char grid = BrandNameResolver.gridSize;
            char[] out = new char[length];
            int pairLength;
            if (length % 2 != 0) {
                pairLength = length - 1;
                out[pairLength] = (char) (data[pairLength] - shift);
            } else {
                pairLength = length;
            }
            if (pairLength > 1) {
                PairHolder.index = 0;
                while (true) {
                    int index = PairHolder.index;
                    if (index >= pairLength) {
                        break;
                    }
                    PairHolder.first = data[index];
                    PairHolder.second = data[PairHolder.index + 1];
                    if (PairHolder.first == PairHolder.second) {
                        out[PairHolder.index] = (char) (PairHolder.first - shift);
                        out[PairHolder.index + 1] = (char) (PairHolder.second - shift);
                    } else {
                        PairHolder.firstRow = PairHolder.first / grid;
                        PairHolder.firstColumn = PairHolder.first % grid;
                        PairHolder.secondRow = PairHolder.second / grid;
                        PairHolder.secondColumn = PairHolder.second % grid;
                        if (PairHolder.firstColumn == PairHolder.secondColumn) {
                            PairHolder.firstRow = (PairHolder.firstRow + grid - 1) % grid;
                            PairHolder.secondRow = (PairHolder.secondRow + grid - 1) % grid;
                            int firstIndex = PairHolder.firstRow * grid + PairHolder.firstColumn;
                            int secondIndex = PairHolder.secondRow * grid + PairHolder.secondColumn;
                            int position = PairHolder.index;
                            out[position] = table[firstIndex];
                            out[position + 1] = table[secondIndex];
                        } else if (PairHolder.firstRow == PairHolder.secondRow) {
                            PairHolder.firstColumn = (PairHolder.firstColumn + grid - 1) % grid;
                            PairHolder.secondColumn = (PairHolder.secondColumn + grid - 1) % grid;
                            int firstIndex = PairHolder.firstRow * grid + PairHolder.firstColumn;
                            int secondIndex = PairHolder.secondRow * grid + PairHolder.secondColumn;
                            int position = PairHolder.index;
                            out[position] = table[firstIndex];
                            out[position + 1] = table[secondIndex];
                        } else {
                            int firstIndex = PairHolder.firstRow * grid + PairHolder.secondColumn;
                            int secondIndex = PairHolder.secondRow * grid + PairHolder.firstColumn;
                            int position = PairHolder.index;
                            out[position] = table[firstIndex];
                            out[position + 1] = table[secondIndex];
                        }
                    }
                    PairHolder.index += 2;
                }
            }
            for (int i = 0; i < length; i++) {
                out[i] ^= 0x359a;
            }
            result = new String(out);
        }
        return result;
    }
}
