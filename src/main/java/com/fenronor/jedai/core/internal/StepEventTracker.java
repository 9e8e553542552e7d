package com.fenronor.jedai.core.internal;

import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Process;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import androidx.annotation.NonNull;

import com.fenronor.jedai.common.timer.TimerListener;
import com.fenronor.jedai.core.logger.JedAILogger;

import java.util.HashSet;
import java.util.Set;

/**
 * Passes step events, timer pulses and Bluetooth device intents on to an EventSink.
 */
public final class StepEventTracker implements TimerListener, IntentReceiver, StepEventListener, ResultListener {
    private static final JedAILogger logger;
    private static int[] roundKeys;
    private static long keyValue;

    private static int stateA;
    private static int stateB;

    static {
        stateA = 1;
        initConstants();
        logger = JedAILogger.getLogger(decodeStrings("", 1 - ExpandableListView.getPackedPositionGroup(0L)).intern());
        stateA = ((stateB + 59) % 128);
        if (stateA % 2 == 0) {
            throw null;
        }
    }

    private final ServiceController controller;
    private final TimerHandle timerHandle;
    private final EventSink eventSink;
    private final SessionManager sessionManager;

    private boolean started;

    private final ResultListener.Sink innerListener = new Sink() {
        @Override
        public final void onFullLocation(long j, long j2, Location location, @NonNull String str, int i, int i2, int i3, int i4, String str2, float f, float f2, float f3, float f4) {
            Sink listener = pendingListener;
            if (listener != null) {
                listener.onFullLocation(j, j2, location, str, i, i2, i3, i4, str2, f, f2, f3, f4);
            }
        }

        @Override
        public final void onPartialLocation(long j, long j2, Location location, @NonNull String str, int i, int i2, int i3) {
            Sink listener = pendingListener;
            if (listener != null) {
                listener.onPartialLocation(j, j2, location, str, i, i2, i3);
            }
        }

        @Override
        public final void onLocationUpdate(long j, long j2, Location location, @NonNull String str, int i, int i2, int i3, int i4) {
            Sink listener = pendingListener;
            if (listener != null) {
                listener.onLocationUpdate(j, j2, location, str, i, i2, i3, i4);
            }
        }
    };
    Sink pendingListener = null;

    public StepEventTracker(ServiceController serviceController, TimerHandle timerHandle, SessionManager sessionManager, EventSink eventSink) {
        this.controller = serviceController;
        this.timerHandle = timerHandle;
        this.sessionManager = sessionManager;
        this.eventSink = eventSink;

        sessionManager.setName(getSessionName());
        sessionManager.setState(2);
    }

    public static void initConstants() {
        roundKeys = new int[]{};
        keyValue = 8091177555648402613L;
    }

    private void configureFilters() {
        Set<String> hashSet = new HashSet<>();
        hashSet.add(decodeInts(new int[]{}, 45 + (ViewConfiguration.getFadingEdgeLength() >> 16)).intern());
        hashSet.add(decodeStrings("", 1 - (KeyEvent.getMaxKeyCode() >> 16)).intern());
        hashSet.add(decodeStrings("", -ExpandableListView.getPackedPositionChild(0L)).intern());
        this.controller.setFilter(this, hashSet);

        stateA = ((stateB + 125) % 128);
    }

    private void attachReceiver() {
        stateA = ((stateB + 15) % 128);
        this.controller.register((IntentReceiver) this);

        stateB = ((stateA + 119) % 128);
        if (stateB % 2 != 0) {
            throw null;
        }
    }

    private void bindController() {
        stateB = ((stateA + 77) % 128);
        if (this.sessionManager.getState().isRunning()) {
            stateA = ((stateB + 81) % 128);
            this.controller.stop(this);

            stateB = ((stateA + 75) % 128);
            if (stateB % 2 != 0) {
                throw null;
            }
            return;
        }
        this.controller.register((StepEventListener) this);
    }

    private void handleIntent(Intent intent) {
        BluetoothDevice bluetoothDevice;

        stateA = ((stateB + 31) % 128);
        if (stateA % 2 == 0) {
            isStopped();
            throw null;
        }
        if (isStopped()) {
            stateA = ((stateB + 15) % 128);
            if (stateA % 2 == 0) {
                throw null;
            }
            return;
        }
        if (intent == null || intent.getAction() == null) {
            return;
        }

        stateA = ((stateB + 109) % 128);
        if (stateA % 2 != 0) {
            bluetoothDevice = CompatHelper.ParcelableExtras.getParcelableExtra(intent, decodeInts(new int[]{}, 36 - TextUtils.indexOf("", '0', 0, 0)).intern(), BluetoothDevice.class);
        } else {
            bluetoothDevice = CompatHelper.ParcelableExtras.getParcelableExtra(intent, decodeInts(new int[]{}, 39 >>> TextUtils.indexOf("", 'T', 1, 1)).intern(), BluetoothDevice.class);
        }
        String action = intent.getAction();
        int c = -1;
        switch (action.hashCode()) {
            case -1530327060:
                if (action.equals(decodeStrings("", 1 - (ViewConfiguration.getEdgeSlop() >> 16)).intern())) {
                    stateA = ((stateB + 39) % 128);
                    c = 2;
                    break;
                }
                break;
            case -301431627:
                if (action.equals(decodeInts(new int[]{}, 45 - (TypedValue.complexToFraction(0, 0.0f, 0.0f) > 0.0f ? 1 : (TypedValue.complexToFraction(0, 0.0f, 0.0f) == 0.0f ? 0 : -1))).intern())) {
                    c = 0;
                    break;
                }
                break;
            case 1821585647:
                if (action.equals(decodeStrings("", 1 - Gravity.getAbsoluteGravity(0, 0)).intern())) {
                    c = 1;
                    break;
                }
                break;
        }
        if (c == -1) {
            return;
        }
        if (c == 0) {
            if (isAllowedDevice(bluetoothDevice)) {
                setReporting(true);
                return;
            }
            return;
        } else if (c != 1) {
            if (c != 2) {
                return;
            }
            if (intent.getIntExtra(decodeStrings("", -ExpandableListView.getPackedPositionChild(0L)).intern(), Integer.MIN_VALUE) == 10 && isAllowedDevice(bluetoothDevice)) {
                setReporting(false);
                return;
            }
            return;
        } else if (isAllowedDevice(bluetoothDevice)) {

            stateA = ((stateB + 85) % 128);

            setReporting(false);
            return;
        } else {
            return;
        }
    }

    private boolean isStopped() {
        stateB = ((stateA + 61) % 128);
        if (stateB % 2 != 0) {
            throw null;
        }
        if (this.eventSink == null) {
            logger.warning(decodeStrings("", 1 - TextUtils.indexOf("", "")).intern());

            stateA = ((stateB + 69) % 128);
            return true;
        }
        return false;
    }

    private void prepare() {
        if (!this.sessionManager.getState().isReady()) {
            attachReceiver();
            return;
        }
        stateB = ((stateA + 49) % 128);
        configureFilters();

        stateB = ((stateA + 7) % 128);
        if (stateB % 2 != 0) {
            int i = 18 / 0;
        }
    }

    private static boolean isAllowedDevice(BluetoothDevice bluetoothDevice) {
        stateB = ((stateA + 69) % 128);
        if (bluetoothDevice != null) {
            BluetoothClass bluetoothClass = bluetoothDevice.getBluetoothClass();

            if (bluetoothClass != null) {
                stateA = ((stateB + 117) % 128);
                if (stateA % 2 == 0) {
                    int deviceClass = bluetoothClass.getDeviceClass();
                    boolean allowed = DeviceClassFilter.allowed.contains(deviceClass);
                    int i = 89 / 0;
                    return allowed;
                }
                int deviceClass = bluetoothClass.getDeviceClass();
                return DeviceClassFilter.allowed.contains(deviceClass);
            }
        }

        stateA = ((stateB + 43) % 128);
        if (stateA % 2 == 0) {
            throw null;
        }

        return false;
    }

    @Override
    public final void stop() {
        stateB = ((stateA + 3) % 128);

        logger.fine(decodeInts(new int[]{}, 28 - Color.alpha(0)).intern());

        this.timerHandle.cancel(this);
        this.sessionManager.bind(null);
        this.controller.unregister((IntentReceiver) this);
        setReporting(false);
        this.controller.unregister((StepEventListener) this);

        this.started = false;

        stateB = ((stateA + 45) % 128);
        if (stateB % 2 != 0) {
            int i = 88 / 0;
        }
    }

    @Override
    public final String getTimerCallbackName() {

        stateB = ((stateA + 11) % 128);

        String intern = decodeStrings("", 1 - View.combineMeasuredStates(0, 0)).intern();
        stateA = ((stateB + 107) % 128);
        return intern;
    }

    @Override
    public final void onReceive(Intent intent) {

        stateB = ((stateA + 79) % 128);
        int parity = stateB % 2;

        handleIntent(intent);
        if (parity != 0) {
            throw null;
        }
        stateA = ((stateB + 89) % 128);
        if (stateA % 2 == 0) {
            throw null;
        }
    }

    @Override
    public final void onStepEvent(int type, long time) {
        stateB = ((stateA + 53) % 128);

        if (stateB % 2 != 0) {
            boolean stopped = isStopped();
            int i = 83 / 0;
            if (!stopped) {
                this.eventSink.setType(type);
                this.eventSink.setTime(time);
                return;
            }
        } else if (!isStopped()) {
            this.eventSink.setType(type);

            this.eventSink.setTime(time);
            return;
        }
        stateA = ((stateB + 63) % 128);
        if (stateA % 2 == 0) {
            throw null;
        }
    }

    @Override
    public final void pulse() {
        stateA = ((stateB + 121) % 128);

        if (isStopped()) {

            stateB = ((stateA + 69) % 128);

            if (stateB % 2 != 0) {
                throw null;
            }
            return;
        }
        this.eventSink.flush();
    }

    @Override
    public final void onBound(@NonNull Object obj) {
        stateA = ((stateB + 83) % 128);
        setListener((Sink) obj);

        stateB = ((stateA + 57) % 128);
        if (stateB % 2 != 0) {
            int i = 94 / 0;
        }
    }

    private void setReporting(boolean enabled) {

        stateB = ((stateA + 123) % 128);
        if (stateB % 2 != 0) {
            this.eventSink.setEnabled(enabled);
            this.eventSink.setActive(enabled);
            throw null;
        }
        this.eventSink.setEnabled(enabled);

        this.eventSink.setActive(enabled);
    }

    private void setListener(@NonNull Sink listener) {

        stateB = ((stateA + 101) % 128);

        if (this.started) {

            stateB = ((stateA + 123) % 128);
            logger.warning(decodeStrings("", 1 + (ViewConfiguration.getKeyRepeatTimeout() >> 16)).intern());
            stop();
            this.pendingListener = listener;
            start();
            return;
        }
        this.pendingListener = listener;
    }

    @Override
    public final void onResult(boolean useValue, int value) {
        if (isStopped()) {
            stateB = ((stateA + 123) % 128);
            if (stateB % 2 != 0) {
                throw null;
            }
        } else {
            if (!this.sessionManager.getState().isEnabled()) {

                stateA = ((stateB + 21) % 128);
                return;
            }

            logger.fine(decodeInts(new int[]{}, 53 + (Process.myTid() >> 22)).intern());
            if (useValue) {
                logger.fine(decodeStrings("", 1 + TextUtils.getTrimmedLength("")).intern(), Integer.valueOf(value));
                this.eventSink.report(value);
                return;
            }
            logger.fine(decodeStrings("", 1 - (ViewConfiguration.getScrollBarFadeDuration() >> 16)).intern(), (Object) 4);
            this.eventSink.report(4);
        }
    }

    @Override
    @NonNull
    public final String getSessionName() {

        stateB = ((stateA + 91) % 128);

        String intern = decodeInts(new int[]{}, 16 - ((ExpandableListView.getPackedPositionForGroup(0) > 0 ? 1 : (ExpandableListView.getPackedPositionForGroup(0) == 0 ? 0 : -1)))).intern();
        stateA = ((stateB + 83) % 128);
        return intern;
    }

    @Override
    public final void start() {

        stateA = ((stateB + 95) % 128);
        if (stateA % 2 == 0) {
            logger.fine(decodeInts(new int[]{}, ViewConfiguration.getPressedStateDuration() * 11110).intern());
        } else {
            logger.fine(decodeInts(new int[]{}, 29 - (ViewConfiguration.getPressedStateDuration() >> 16)).intern());
        }
        if (this.pendingListener == null) {
            logger.warning(decodeInts(new int[]{}, 48 - View.getDefaultSize(0, 0)).intern());
        }
        prepare();
        bindController();
        this.sessionManager.bind(this.innerListener);

        this.timerHandle.schedule(this, this.sessionManager.getState().getInterval());
        logger.fine(decodeStrings("", 1 + (ViewConfiguration.getScrollBarSize() >> 8)).intern());
        setReporting(false);
        this.started = true;

        stateA = ((stateB + 65) % 128);
        if (stateA % 2 == 0) {
            int i = 23 / 0;
        }
    }

    // Decodes a string from pairs of ints with a 16-round Feistel cipher
    private static String decodeInts(int[] esData, int size) {
        synchronized (IntTables.LOCK) {
            char[] dataIn = new char[4];
            char[] key = new char[(esData.length << 1)];

            // Get round keys
            int[] roundKeys = ((int[]) StepEventTracker.roundKeys.clone());

            IntTables.index = 0;
            while (IntTables.index < esData.length) {
                int i = IntTables.index;
                dataIn[0] = (char) (esData[i] >> 16);
                dataIn[1] = (char) esData[i];
                dataIn[2] = (char) (esData[i + 1] >> 16);
                dataIn[3] = (char) esData[i + 1];
                IntTables.left = ((dataIn[0] << 16) + dataIn[1]);
                IntTables.right = ((dataIn[2] << 16) + dataIn[3]);
                IntTables.round(roundKeys);
                for (int r = 0; r < 16; r++) {
                    IntTables.right = IntTables.feistel(IntTables.left ^= roundKeys[r]) ^ IntTables.right;
                    int swap = IntTables.left;
                    IntTables.left = IntTables.right;
                    IntTables.right = swap;
                }
                int swap = IntTables.left;
                IntTables.left = IntTables.right;
                IntTables.right = swap;
                IntTables.right = swap ^ roundKeys[16];
                IntTables.left ^= roundKeys[17];
                dataIn[0] = (char) (IntTables.left >>> 16);
                dataIn[1] = (char) IntTables.left;
                dataIn[2] = (char) (IntTables.right >>> 16);
                dataIn[3] = (char) IntTables.right;
                IntTables.round(roundKeys);
                int pos = IntTables.index;
                key[pos << 1] = dataIn[0];
                key[(pos << 1) + 1] = dataIn[1];
                key[(pos << 1) + 2] = dataIn[2];
                key[(pos << 1) + 3] = dataIn[3];
                IntTables.index = pos + 2;
            }
            return new String(key, 0, size);
        }
    }

    private static String decodeStrings(String val, int size) {
        char[] esData = val != null ? val.toCharArray() : null;
        synchronized (CharPermutation.LOCK) {
            char[] permute = CharPermutation.permute(StepEventTracker.keyValue, esData, size);

            // Deobscure chars
            CharPermutation.index = 4;
            while (CharPermutation.index < permute.length) {
                CharPermutation.mask = CharPermutation.index - 4;
                // XOR the char with one of the first four chars and with its offset times the key
                permute[CharPermutation.index] = (char) (permute[CharPermutation.index]
                        ^ permute[CharPermutation.index % 4]
                        ^ CharPermutation.mask * StepEventTracker.keyValue);
                CharPermutation.index++;
            }

            // Skip the first 4
            return new String(permute, 4, permute.length - 4);
        }
    }
}
