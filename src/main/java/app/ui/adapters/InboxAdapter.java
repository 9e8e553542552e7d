package app.ui.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnenor.pangousa.model.InboxMessage;
import com.belnenor.pangousa.model.InboxMessageHeader;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Inbox list: each header becomes a date row followed by its messages (title and text). Header
 * dates are in seconds.
 */
public class InboxAdapter extends BaseAdapter {
    private static final int TYPE_DATE = 0;
    private static final int TYPE_MESSAGE = 1;

    private final Context context;
    /** Flattened rows: Long (header date) or InboxMessage. */
    private final List<Object> rows = new ArrayList<>();

    public InboxAdapter(Context context, List<InboxMessageHeader> headers) {
        this.context = context;
        if (headers != null) {
            for (InboxMessageHeader header : headers) {
                if (header == null) continue;
                rows.add(header.date);
                if (header.messages != null) rows.addAll(header.messages);
            }
        }
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position) instanceof Long ? TYPE_DATE : TYPE_MESSAGE;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Object row = rows.get(position);
        if (row instanceof Long) {
            final View view = convertView != null ? convertView
                    : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
            final TextView text = view.findViewById(android.R.id.text1);
            text.setTypeface(Typeface.DEFAULT_BOLD);
            text.setText(DateFormat.getDateFormat(context).format(new Date((Long) row * 1000L)));
            return view;
        }
        final InboxMessage message = (InboxMessage) row;
        final View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        final TextView title = view.findViewById(android.R.id.text1);
        final TextView text = view.findViewById(android.R.id.text2);
        title.setText(message.title);
        title.setVisibility(TextUtils.isEmpty(message.title) ? View.GONE : View.VISIBLE);
        text.setText(message.message);
        return view;
    }
}
