/*
 * Drop-down field built from a TextInputLayout and an AutoCompleteTextView that holds typed values
 * and remembers the chosen one by index. setItems turns each value into a SpinnerItem labeled by
 * the current formatter and installs an ArrayAdapter of them. Picking from the list, or calling a
 * setSelected method, stores selectedIndex and notifies the selection listener; the clear button
 * resets it and notifies the cleared listener instead. Picks from the list report fromUser true
 * and programmatic selections report false.
 */
package com.gallevex.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.google.android.material.textfield.TextInputLayout;
import com.gallevex.R;

import description.LongDescribable;
import resources.StyleableIds;

import java.util.ArrayList;
import java.util.List;

public class LabeledSpinner<T> extends FrameLayout {

    public interface SpinnerItemSelectedListener<T> {

        void onItemSelected(int position, T item, boolean fromUser);

    }

    public interface SpinnerFormatter<T> {

        String toString(T item);

    }

    public interface OnSelectionClearedListener {

        void onSelectionCleared();

    }

    public static class LongDescriptionFormatter<O extends LongDescribable> implements SpinnerFormatter<O> {

        @Override
        public String toString(O item) {
            return item.getLongDescription();
        }
    }

    /**
     * Delegate used for formatting the values.
     */
    public SpinnerFormatter<T> formatter = new SpinnerFormatter<T>() {
        @Override
        public String toString(T value) {
            return value != null ? value.toString() : null;
        }
    };

    public final AutoCompleteTextView textField;
    public final TextInputLayout inputLayout;
    public final LayoutInflater inflater;
    public final ImageView clearButton;
    public ArrayAdapter<SpinnerItem> adapter;
    public final int defaultIndex = -1;
    /**
     * -1 means nothing is selected; any other value is a position in adapter.
     */
    public int selectedIndex = -1;
    public SpinnerItemSelectedListener<T> itemSelectedListener;
    public OnSelectionClearedListener itemClearedListener;
    /**
     * Receives clicks on the text field, because setOnClickListener stores listeners here instead
     * of on this frame.
     */
    public OnClickListener clickListener;

    /**
     * Pairs a value with its label. toString returns the label, which is the text the ArrayAdapter
     * shows for the item.
     */
    public class SpinnerItem {
        public T value;
        public String label;

        public SpinnerItem(T value, String label) {
            this.value = value;
            this.label = label;
        }

        @Override
        public String toString() {
            return label;
        }
    }

    public LabeledSpinner(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_labeledspinner, this);

        textField = findViewById(R.id.decoratedTextField);
        inputLayout = findViewById(R.id.spinnerInput);
        clearButton = findViewById(R.id.clearSelectionBtn);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearSelection();
            }
        });

        // The hint comes from index 4 of the TextInputLayout attribute set. The LabeledSpinner set
        // then supplies the text size in pixels (index 0), a start icon (2), the icon padding (1),
        // the box background color (3) and the box stroke width (4). Each is applied only when it
        // is given in XML.
        TypedArray attributes = context.obtainStyledAttributes(attrs, StyleableIds.TextInputLayout, 0, 0);
        if (attributes.hasValue(4)) {
            inputLayout.setHint(attributes.getString(4));
        }
        attributes.recycle();

        attributes = context.obtainStyledAttributes(attrs, StyleableIds.LabeledSpinner, 0, 0);
        if (attributes.hasValue(0)) {
            textField.setTextSize(TypedValue.COMPLEX_UNIT_PX, attributes.getDimension(0, 18f));
        }
        if (attributes.hasValue(2)) {
            textField.setCompoundDrawablesRelativeWithIntrinsicBounds
                    (attributes.getResourceId(2, 0), 0, 0, 0);
        }
        if (attributes.hasValue(1)) {
            textField.setCompoundDrawablePadding((int) attributes.getDimension(1, 0));
        }
        if (attributes.hasValue(3)) {
            inputLayout.setBoxBackgroundColor(attributes.getColor(3, 0));
        }
        if (attributes.hasValue(4)) {
            inputLayout.setBoxStrokeWidth((int) attributes.getDimension(4, 2f));
        }

        // A tap first hides the soft keyboard and then forwards the click to the listener set on
        // this view.
        textField.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();

                if (clickListener != null) {
                    clickListener.onClick(view);
                }
            }
        });
        textField.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
                // The clicked index is taken directly as the adapter position, and the selection
                // is reported as coming from the user.
                selectedIndex = index;
                notifyItemSelected(true);
            }
        });

        attributes.recycle();
    }

    /**
     * Clearing notifies only the cleared listener, never the selection listener.
     */
    public void clearSelection() {
        selectedIndex = -1;
        textField.setText("");
        if (itemClearedListener != null) {
            itemClearedListener.onSelectionCleared();
        }
    }

    /**
     * Returns the first index whose value equals the given one. It returns -1 when there is no
     * adapter, when the value is null or when nothing matches.
     */
    public final int indexOfItem(T value) {
        int index = -1;
        
        if (adapter == null || value == null) {
            return index;
        }
        
        for (int i = 0; i < adapter.getCount(); i++) {
            if (value.equals(adapter.getItem(i).value)) {
                index = i;
                break;
            }
        }
        
        return index;
    }

    /**
     * Same search, but by exact label; null or empty text gives -1.
     */
    public final int indexOfText(String text) {
        int index = -1;

        if (adapter == null || TextUtils.isEmpty(text)) {
            return index;
        }

        for (int i = 0; i < adapter.getCount(); i++) {
            if (text.equals(adapter.getItem(i).label)) {
                index = i;
                break;
            }
        }

        return index;
    }

    /**
     * Only this view's own state is saved and restored, so child views that share ids across
     * instances don't restore into each other.
     */
    @Override
    public void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        dispatchThawSelfOnly(container);
    }

    @Override
    public void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
        dispatchFreezeSelfOnly(container);
    }

    /**
     * Stays silent when there is no adapter, no listener or no selection.
     */
    public final void notifyItemSelected(boolean isFromUser) {
        if (adapter != null && itemSelectedListener != null && selectedIndex > -1) {
            T item = adapter.getItem(selectedIndex).value;
            itemSelectedListener.onItemSelected(selectedIndex, item, isFromUser);
        }
    }

    public T getSelectedItem() {
        if (adapter != null) {
            int index = getSelectedPosition();
            if (index >= 0) {
                return adapter.getItem(index).value;
            }
        }
        return null;
    }

    public int getSelectedPosition() {
        return selectedIndex;
    }

    /**
     * Does nothing unless the context is an Activity with a focused view, whose window token is
     * needed to close the keyboard.
     */
    public void hideKeyboard() {
        if (!(super.getContext() instanceof Activity)) {
            return;
        }

        Activity activity = (Activity) super.getContext();
        View view = activity.getCurrentFocus();
        if (view == null) {
            return;
        }

        InputMethodManager inputMethodManager = (InputMethodManager) super.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        inputLayout.setEnabled(enabled);
        textField.setEnabled(enabled);
    }

    public void setFormatter(SpinnerFormatter<T> formatter) {
        this.formatter = formatter;
    }

    public void setItemClearedListener(OnSelectionClearedListener l) {
        itemClearedListener = l;
    }

    public void setItemSelectedListener(SpinnerItemSelectedListener<T> l) {
        itemSelectedListener = l;
    }

    /**
     * Labels are fixed here with the current formatter, so setFormatter must come before setItems
     * for a new formatter to show. The previous selection is looked up by equals in the new list:
     * with B selected and new items [B, C], selectedIndex becomes 0, and if B is absent it becomes
     * -1. The displayed text is left unchanged.
     */
    public void setItems(List<T> items) {
        T previouslySelected = getSelectedItem();
        List<SpinnerItem> spinnerItems = new ArrayList<>(items.size());
        for (T value : items) {
            SpinnerItem item = new SpinnerItem(value, formatter.toString(value));
            spinnerItems.add(item);
        }

        adapter = new ArrayAdapter<>(getContext(), R.layout.dropdown_item, spinnerItems);
        textField.setAdapter(adapter);
        selectedIndex = indexOfItem(previouslySelected);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        clickListener = l;
    }

    /**
     * Setting the text makes the AutoCompleteTextView filter its adapter. Filtering with null
     * resets the adapter to the full list, so the drop-down shows every item again. A value that
     * is not in the list changes nothing.
     */
    public void setSelectedItem(T value) {
        int index = indexOfItem(value);
        if (index > -1) {
            this.selectedIndex = index;
            SpinnerItem item = adapter.getItem(this.selectedIndex);
            textField.setText(item.label);
            textField.setListSelection(this.selectedIndex);
            adapter.getFilter().filter(null);
            notifyItemSelected(false);
        }
    }

    /**
     * The position is used without any lookup, so it must be a valid adapter index.
     */
    public void setSelectedPosition(int position) {
        this.selectedIndex = position;
        SpinnerItem item = adapter.getItem(this.selectedIndex);
        textField.setText(item.label);
        textField.setListSelection(this.selectedIndex);
        adapter.getFilter().filter(null);
        notifyItemSelected(false);
    }

    /**
     * Selects by label instead of by value, and returns whether a matching label was found.
     */
    public boolean setSelectedItem(String text) {
        int index = indexOfText(text);
        if (index > -1) {
            this.selectedIndex = index;
            SpinnerItem item = adapter.getItem(this.selectedIndex);
            textField.setText(item.label);
            textField.setListSelection(this.selectedIndex);
            adapter.getFilter().filter(null);
            notifyItemSelected(false);
            return true;
        }
        return false;
    }

    /**
     * Changes only the displayed text; selectedIndex keeps its current value.
     */
    public void setText(String text) {
        textField.setText(text);
    }

    public void showClearButton(boolean show) {
        clearButton.setVisibility(show ? VISIBLE : GONE);
    }

}
