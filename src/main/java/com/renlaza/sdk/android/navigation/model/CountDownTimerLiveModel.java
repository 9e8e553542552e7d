/*
 * ViewModel that exposes a countdown state moving from IDLE to RUNNING to DONE. Either start
 * method acts only while the state is IDLE, and no shown code returns it to IDLE, so each instance
 * starts at most one timer. The timer threads report DONE with postValue because they are not the
 * main thread.
 */
package com.renlaza.sdk.android.navigation.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.Timer;
import java.util.TimerTask;

public class CountDownTimerLiveModel extends ViewModel {

    public enum CountDownState {IDLE, RUNNING, DONE}

    private MutableLiveData<CountDownState> countDownState;

    private Timer periodTimer;

    public CountDownTimerLiveModel() {
        countDownState = new MutableLiveData<>();
        countDownState.setValue(CountDownState.IDLE);
    }

    public LiveData<CountDownState> getCountDownState() {
        return countDownState;
    }

    /**
     * Check the state of the timer
     */
    public boolean isIdle() {
        return countDownState.getValue() == CountDownState.IDLE;
    }

    public boolean isDone() {
        return countDownState.getValue() == CountDownState.DONE;
    }

    public boolean isRunning() {
        return countDownState.getValue() == CountDownState.RUNNING;
    }

    /**
     * Start a one-shot timer which sets the state to DONE after the given seconds
     */
    public void start(int seconds) {
        if (isIdle()) {
            countDownState.setValue(CountDownState.RUNNING);

            // This one-shot timer is not kept, so onCleared does not cancel it. For example,
            // start(5) posts DONE about 5000 ms later.
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    countDownState.postValue(CountDownState.DONE);
                }
            }, seconds * 1000);
        }
    }

    /**
     * Start a timer which will run repeatedly for the selected period
     */
    public void startWithPeriod(int secondsPeriod) {
        if (isIdle()) {
            countDownState.setValue(CountDownState.RUNNING);

            Timer timer = new Timer();
            periodTimer = timer;
            // The first run has zero delay, so DONE is posted almost at once and then again every
            // period. A period of zero or less makes scheduleAtFixedRate throw.
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    countDownState.postValue(CountDownState.DONE);
                }
            }, 0 , secondsPeriod * 1000);
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        if (periodTimer != null) {
            periodTimer.cancel();
        }
    }
}
