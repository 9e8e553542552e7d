/*
 * Horizontally scrolling picker built on a RecyclerView whose items snap to the center. setItems
 * wraps the list in a PickerAdapter that renders each value through the replaceable formatter.
 * GravitySnapHelper reports the snapped position, which becomes selectedPosition and is passed to
 * the listener. After the first layout with a known width, SpacingDecoration pads the first and
 * last items so they can reach the middle, and a scroll listener enlarges and bolds whichever
 * label sits under the horizontal center. setItems must be called before getSelectedValue or
 * smoothScrollTo, because both read the adapter.
 */
package com.gallevex.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;

import com.gallevex.R;

import app.ui.CameraUtils;

import java.util.List;

/**
 * Custom number picker that displays the values in a horizontal row and centers them on the snapping item
 */
public class HorizontalNumberPicker<T> extends FrameLayout {

    public interface OnItemSelectedListener<T> {

        void onItemSelected(int index, T value, boolean isFromUser);

    }

    public interface ValueFormatter<T> {

        String toString(T value);

    }

    /**
     * Delegate used for formatting the values.
     */
    public ValueFormatter<T> formatter = new ValueFormatter<T>() {
        @Override
        public String toString(T value) {
            return value != null ? value.toString() : null;
        }
    };

    public class PickerViewHolder extends RecyclerView.ViewHolder {

        public TextView label;

        public PickerViewHolder(@NonNull View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.numberPickerItemLabel);
        }

    }

    public class PickerAdapter extends RecyclerView.Adapter<PickerViewHolder> {

        public final List<T> items;

        public PickerAdapter(List<T> items) {
            this.items = items;
        }

        @NonNull
        @Override
        public PickerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.item_numberpicker, parent, false);
            return new PickerViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull PickerViewHolder holder, int position) {
            T item = items.get(position);
            String text = formatter.toString(item);
            holder.label.setText(text);
        }

        public T get(int index) {
            return items.get(index);
        }
        public int indexOf(Object o) {
            return items.indexOf(o);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    public class SpacingDecoration extends RecyclerView.ItemDecoration {

        public final int edgeOffset;

        public SpacingDecoration(int edgeOffset) {
            super();
            this.edgeOffset = edgeOffset;
        }

        /**
         * Only the first item gets a left offset and only the last item gets a right one. Because
         * of the else-if, a list with a single item gets only the left offset. No vertical offset
         * is ever added.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            int position = parent.getChildAdapterPosition(view);

            int left = 0;
            int right = 0;

            if (position == 0) {
                left = edgeOffset;
            } else if (position == parent.getAdapter().getItemCount() - 1) {
                right = edgeOffset;
            }

            outRect.set(left, 0, right, 0);
        }
    }

    public final RecyclerView recyclerView;
    public final LayoutInflater inflater;
    public final LinearLayoutManager layoutManager;
    public final GravitySnapHelper snapHelper;
    public PickerAdapter adapter;
    public SpacingDecoration itemDecoration;
    public int selectedPosition = 0;

    public OnItemSelectedListener<T> onItemSelectedListener;

    public int edgePadding = 0;

    public HorizontalNumberPicker(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_hrznl_numberpicker, this);

        recyclerView = findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        snapHelper = new GravitySnapHelper(Gravity.CENTER);
        snapHelper.setSnapToPadding(false);
        snapHelper.setSnapLastItem(false);
        snapHelper.attachToRecyclerView(recyclerView);
        snapHelper.setSnapListener(new GravitySnapHelper.SnapListener() {
            @Override
            public void onSnap(int position) {
                // A position of -1 means no item snapped, and snapping again to the current
                // position is ignored, so the listener fires once per change. It fires only when
                // both a listener and an adapter exist, and snaps are always reported with
                // isFromUser true.
                if (position != -1 && selectedPosition != position) {
                    selectedPosition = position;
                    if (onItemSelectedListener != null && adapter != null) {
                        T item = adapter.get(selectedPosition);
                        onItemSelectedListener.onItemSelected(selectedPosition, item, true);
                    }
                }
            }
        });

        // add the edge padding after we have the picker dimensions
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener runs until the picker first has a nonzero width, then unregisters
                // itself so the decoration is added only once. The padding is 48% of the width
                // minus CameraUtils.dpToPx(context, 36). For example, a 1000 px wide picker where
                // that call returns 108 gets 480 - 108 = 372 px at each end.
                if (itemDecoration == null && getWidth() > 0) {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int width = getWidth();
                    edgePadding = (int) (.48f * width) - CameraUtils.dpToPx(context, 36);
                    itemDecoration = new SpacingDecoration(edgePadding);
                    recyclerView.addItemDecoration(itemDecoration);
                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Adapter position of the item last styled as centered, starting at the first item.
            public int lastPosition = 0;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The child under the list's horizontal middle counts as centered and is set to
                // 22sp bold. The previously centered item, if it is still laid out, goes back to
                // 20sp normal. Restyling happens only when the centered position changes.
                View centerView = recyclerView.findChildViewUnder(recyclerView.getWidth() / 2, recyclerView.getTop());
                int position = recyclerView.getChildAdapterPosition(centerView);
                if (this.lastPosition != position) {
                    View lastSelectedItem = recyclerView.getLayoutManager().findViewByPosition(this.lastPosition);
                    if (lastSelectedItem != null) {
                        TextView label = lastSelectedItem.findViewById(R.id.numberPickerItemLabel);
                        label.setTextSize(20f);
                        label.setTypeface(null, Typeface.NORMAL);
                    }

                    if (centerView != null) {
                        TextView label = centerView.findViewById(R.id.numberPickerItemLabel);
                        label.setTextSize(22f);
                        label.setTypeface(null, Typeface.BOLD);
                    }

                    this.lastPosition = position;
                }
            }
        });

    }

    /**
     * Only this view's own state is saved and restored, not its children's, so the inner views
     * that share ids across several pickers cannot restore each other's state.
     */
    @Override
    public void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        dispatchThawSelfOnly(container);
    }

    @Override
    public void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
        dispatchFreezeSelfOnly(container);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Reads the adapter at selectedPosition, which starts at 0 and changes only when a snap
     * happens.
     */
    public T getSelectedValue() {
        int position = getSelectedPosition();
        return adapter.get(position);
    }

    /**
     * The adapter is rebound so that the visible labels use the new formatter right away.
     */
    public void setFormatter(ValueFormatter<T> formatter) {
        this.formatter = formatter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Each call installs a new adapter that holds the given list itself, not a copy;
     * selectedPosition keeps its previous value.
     */
    public void setItems(List<T> items) {
        adapter = new PickerAdapter(items);
        recyclerView.setAdapter(adapter);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener<T> l) {
        this.onItemSelectedListener = l;
    }

    /**
     * The index is found with equals. A value that is not in the list gives -1, which is passed on
     * to the snap helper as is.
     */
    public void smoothScrollTo(T value) {
        int index = adapter.indexOf(value);
        snapHelper.smoothScrollToPosition(index);
    }

    public void smoothScrollToPosition(int position) {
        snapHelper.smoothScrollToPosition(position);
    }

}
