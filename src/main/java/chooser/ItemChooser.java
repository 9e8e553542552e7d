package chooser;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.ui.listeners.ItemSelectListener;
import description.LongDescribable;

import java.util.ArrayList;
import java.util.List;

/**
 * A row with a label (android:text) and the selected item's long description; a tap opens a
 * list of the items to choose from. Setting a selection, by tap or by setItem, tells the listener.
 */
public class ItemChooser<T extends LongDescribable> extends LinearLayout {
    private static final int[] ATTRS = {android.R.attr.text};

    protected List<T> items = new ArrayList<>();
    protected T selectedItem;
    private ItemSelectListener<T> listener;
    private final TextView labelView;
    private final TextView valueView;

    public ItemChooser(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 0);
    }

    public ItemChooser(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        setOrientation(VERTICAL);
        int pad = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics()));
        setPadding(pad, pad, pad, pad);
        labelView = new TextView(context);
        valueView = new TextView(context);
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        addView(labelView);
        addView(valueView);
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS, defStyle, defStyleRes);
        try {
            CharSequence label = a.getText(0);
            labelView.setText(label);
            labelView.setVisibility(label == null ? View.GONE : View.VISIBLE);
        } finally {
            a.recycle();
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showChoices();
            }
        });
    }

    private void showChoices() {
        if (items.isEmpty()) return;
        CharSequence[] labels = new CharSequence[items.size()];
        for (int i = 0; i < items.size(); i++) {
            labels[i] = items.get(i).getLongDescription();
        }
        new AlertDialog.Builder(getContext())
                .setTitle(labelView.getText())
                .setSingleChoiceItems(labels, items.indexOf(selectedItem), (dialog, which) -> {
                    dialog.dismiss();
                    setItem(items.get(which));
                })
                .show();
    }

    public void setOnSelectItemListener(ItemSelectListener<T> listener) {
        this.listener = listener;
    }

    /** Replaces the choices; the selection is cleared until setItem or a tap picks one. */
    public void setItems(List<T> items) {
        this.items = items == null ? new ArrayList<T>() : new ArrayList<>(items);
        selectedItem = null;
        valueView.setText(null);
    }

    public List<T> getItems() {
        return items;
    }

    public void setItem(T item) {
        selectedItem = item;
        valueView.setText(item == null ? null : item.getLongDescription());
        if (item != null && listener != null) {
            listener.onItemSelected(this, item);
        }
    }

    public T getSelectedItem() {
        return selectedItem;
    }

    public void setTitleMaxLines(int maxLines) {
        valueView.setMaxLines(maxLines);
    }
}
