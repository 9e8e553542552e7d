// Stand-in for io.github.giangpham96:expandable-textview (ExpandableTextView), which is not served.
// Only what the app calls: a TextView showing its original text collapsed to a few lines that
// expands (and collapses again) when tapped.
package io.github.giangpham96.expandable_textview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class ExpandableTextView extends AppCompatTextView {
    private static final int COLLAPSED_LINES = 2;
    private CharSequence originalText = "";
    private boolean expanded;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(COLLAPSED_LINES);
        setEllipsize(android.text.TextUtils.TruncateAt.END);
        setOnClickListener(v -> toggle());
    }

    public void setOriginalText(CharSequence text) {
        originalText = text == null ? "" : text;
        setText(originalText);
    }

    public void toggle() {
        expanded = !expanded;
        setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
    }
}
