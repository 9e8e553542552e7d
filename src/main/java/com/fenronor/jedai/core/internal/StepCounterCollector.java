/*
 * Adds step-counter readings on top of SensorCollector. start runs the base start first and only
 * then registers a listener for the base class's sensor on the injected Handler. Each reading goes
 * to the StepListener currently held by StepListenerHolder, stamped with the injected clock. stop
 * calls the base stop and unregisters only when it reports success. getName builds its value with
 * the private decode routine, which works on static IntTables state under IntTables.lock.
 */
package com.fenronor.jedai.core.internal;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;

import com.fenronor.jedai.core.common.DeviceProperties;
import com.fenronor.jedai.core.common.SystemTime;

public final class StepCounterCollector extends SensorCollector {
    // 18 round subkeys: 16 Feistel rounds plus two output whitening keys
    private static int[] keyTable = new int[18];
    // counters that only add control-flow noise
    private static int savedCounter = 1;
    private static int counter;
    /**
     * The listener is read from the holder on every event rather than captured once, so a
     * StepListener swapped into the holder later receives subsequent readings.
     */
    final StepListenerHolder listenerHolder;
    /**
     * Passed to registerListener, so sensor callbacks run on this handler's thread rather than the
     * main thread.
     */
    private final Handler handler;
    /**
     * Kept in a field so stop unregisters the same instance that start registered; a newly created
     * listener would not match and would stay registered.
     */
    private final SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public final void onSensorChanged(SensorEvent sensorEvent) {
            // Events from any sensor type other than the step counter are ignored.
            if (sensorEvent.sensor.getType() == Sensor.TYPE_STEP_COUNTER) {
                // The step counter reports a cumulative count as a float in values[0], and the
                // cast truncates it (for example, 1523.0 becomes 1523). The timestamp comes from
                // the injected SystemTime rather than from the event.
                StepCounterCollector.this.listenerHolder.stepListener.onStepEvent((int) sensorEvent.values[0], StepCounterCollector.this.getSystemTime().currentTimeMillis());
            }
        }

        // Accuracy changes are ignored; only onSensorChanged produces output.
        @Override
        public final void onAccuracyChanged(Sensor sensor, int i) {
        }
    };

    public StepCounterCollector(SensorManager sensorManager, DeviceProperties deviceProperties, SystemTime systemTime, StepListenerHolder listenerHolder, Handler handler) {
        super(sensorManager, deviceProperties, systemTime);
        this.listenerHolder = listenerHolder;
        this.handler = handler;
    }

    @Override
    public final boolean start(@NonNull Distinguishable distinguishable) {
        counter = (savedCounter + 3) % 128;
        boolean started = super.start(distinguishable);
        if (started) {
            // Events are delivered on this handler's thread. Returns false when no sensor exists or
            // registration is refused.
            if (getSensor() != null && getSensorManager().registerListener(this.sensorListener, getSensor(), SensorManager.SENSOR_DELAY_NORMAL, this.handler)) {
                int i = counter + 3;
                savedCounter = i % 128;
                if (i % 2 == 0) {
                    // deliberately throws ArithmeticException
                    int trap = 65 / 0;
                }
                return true;
            }
            // Reached when the base start succeeded but either no sensor exists or registration
            // was refused. The method returns false without calling the base stop.
            return false;
        }
        savedCounter = (counter + 5) % 128;
        return started;
    }

    @Override
    public final boolean stop() {
        int i = savedCounter + 85;
        counter = i % 128;
        if (!(i % 2 != 0)) {
            // The listener is removed only after the base stop succeeds. On failure it stays
            // registered and false is returned.
            boolean stopped = super.stop();
            if (!stopped) {
                savedCounter = (counter + 15) % 128;
                return stopped;
            }
            getSensorManager().unregisterListener(this.sensorListener);
            return stopped;
        }
        super.stop();
        throw null;
    }

    @Override
    public final String getName() {
        savedCounter = (counter + 45) % 128;
        // The decoded string is interned, so repeated calls return the same String instance.
        String str = decode(new int[]{-1175485449, 984802478, -23160932, 1011389178, 986999962, -682647523}, (ViewConfiguration.getPressedStateDuration() >> 16) + 12).intern();
        counter = (savedCounter + 19) % 128;
        return str;
    }

    /**
     * Runs under IntTables.lock because the routine keeps its working index and left/right halves
     * in static IntTables fields that concurrent callers would otherwise overwrite.
     */
    private static String decode(int[] encoded, int length) {
        char[] block;
        synchronized (IntTables.lock) {
            block = new char[4];
            // Each pair of input ints becomes four chars, so the buffer holds twice as many chars
            // as there are ints. Only the first length chars become the result.
            char[] output = new char[(encoded.length << 1)];
            // Works on a copy of keyTable, so any changes prepareKeys makes to the keys never
            // reach the static table.
            int[] keys = keyTable.clone();
            IntTables.index = 0;
            while (IntTables.index < encoded.length) {
                block[0] = (char) (encoded[IntTables.index] >> 16);
                block[1] = (char) encoded[IntTables.index];
                block[2] = (char) (encoded[IntTables.index + 1] >> 16);
                block[3] = (char) encoded[IntTables.index + 1];
                IntTables.left = (block[0] << 16) + block[1];
                IntTables.right = (block[2] << 16) + block[3];
                IntTables.prepareKeys(keys);
                for (int round = 0; round < 16; round++) {
                    IntTables.right = IntTables.roundFunction(IntTables.left ^= keys[round]) ^ IntTables.right;
                    int temp = IntTables.left;
                    IntTables.left = IntTables.right;
                    IntTables.right = temp;
                }
                int temp = IntTables.left;
                IntTables.left = IntTables.right;
                IntTables.right = temp ^ keys[16];
                IntTables.left ^= keys[17];
                block[0] = (char) (IntTables.left >>> 16);
                block[1] = (char) IntTables.left;
                block[2] = (char) (IntTables.right >>> 16);
                block[3] = (char) IntTables.right;
                IntTables.prepareKeys(keys);
                output[(IntTables.index << 1)] = block[0];
                output[(IntTables.index << 1) + 1] = block[1];
                output[(IntTables.index << 1) + 2] = block[2];
                output[(IntTables.index << 1) + 3] = block[3];
                // The loop reads encoded[index + 1], so the input array is expected to have an
                // even length.
                IntTables.index += 2;
            }
            return new String(output, 0, length);
        }
    }
}
