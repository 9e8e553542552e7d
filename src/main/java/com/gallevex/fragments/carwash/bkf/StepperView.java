/*
 * Inflates a counter control with decrement and increment buttons around a text that shows an
 * integer value. Each tap changes the value by one, refreshes the text and reports the new value
 * to the optional listener. Decrementing stops at zero, while incrementing has no upper bound.
 * setValue updates the value and text without notifying the listener, so changes made in code are
 * not echoed back. setEnabled toggles both buttons and dims the whole control to half opacity when
 * disabled.
 */
package com.gallevex.fragments.carwash.bkf;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gallevex.R;

public class StepperView extends FrameLayout {

    public final View decrementButton;
    public final View incrementButton;
    public final TextView valueText;

    /**
     * Starts at 0, and the text is not written until a tap or a setValue call.
     */
    public int value;

    public OnValueChangedListener listener;

    public StepperView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);

        // Passing this as root attaches the inflated views to this FrameLayout, so the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.stepper_layout, this);

        this.decrementButton = findViewById(R.id.decrementButton);
        this.incrementButton = findViewById(R.id.incrementButton);
        this.valueText = findViewById(R.id.valueText);

        this.decrementButton.setOnClickListener(v -> {
            // Taps cannot take the value below zero, but setValue is not bound by this check.
            if (value > 0){
                value --;
                notifyValueChanged();
            }
        });

        this.incrementButton.setOnClickListener(v -> {
            value ++;
            notifyValueChanged();
        });
    }

    public final void notifyValueChanged() {
        // The text is refreshed before the listener runs, so a listener that reads valueText sees
        // the new number.
        valueText.setText(String.valueOf(value));

        if (listener != null) {
            listener.onValueChanged(value);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The buttons are disabled individually because disabling the parent does not stop clicks
        // on its children.
        decrementButton.setEnabled(enabled);
        incrementButton.setEnabled(enabled);

        if (enabled){
            decrementButton.setAlpha(1f);
            incrementButton.setAlpha(1f);
            valueText.setAlpha(1f);
        }else{
            decrementButton.setAlpha(0.5f);
            incrementButton.setAlpha(0.5f);
            valueText.setAlpha(0.5f);
        }
    }

    public void setListener(@Nullable OnValueChangedListener listener) {

        this.listener = listener;
    }

    public void setValue(int value) {
        this.value = value;
        this.valueText.setText(String.valueOf(this.value));
    }

    public interface OnValueChangedListener{
        void onValueChanged(int newValue);
    }
}
