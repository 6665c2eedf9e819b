/*
 * Feeds a plain list or spinner of sort option strings. getView inflates a new item_sort row on
 * every call and sets its text to the string at that position.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanverex.player.R;

import java.util.ArrayList;
import java.util.List;

public final class SortAdapter extends BaseAdapter {
    public final AppCompatActivity activity;
    public final List items;

    @Override
    public final int getCount() {
        // A null list counts as empty.
        List list = this.items;
        int count;
        if (list == null) {
            count = 0;
        } else {
            count = list.size();
        }

        return count;
    }

    @Override
    public final Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Ids are just positions, so they shift when items are inserted or removed.
        return (long) position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(this.activity);
        // convertView is not reused, so each call inflates a new row.
        View view = inflater.inflate(R.layout.item_sort, parent, false);
        ((TextView) view.findViewById(R.id.txt_name)).setText((CharSequence) this.items.get(position));
        return view;
    }

    public SortAdapter(AppCompatActivity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
    }
}
