/*
 * Shows saved Wi-Fi names and passwords in a list and narrows them by name prefix. The displayed
 * list is a static field, so all instances share it and each constructor call replaces it. The
 * filter swaps that field for its results and notifies the adapter. The first filter pass copies
 * the current list into mOriginalValues and its names into mListItem. Later passes filter only
 * from these snapshots, so entries added to the displayed list afterwards are not seen by the
 * filter.
 */
package com.studio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.studio.object.WifiInforObject;
import com.studio.wifitoolmaster.R;

import java.util.ArrayList;
import java.util.List;

public class WifiAdapter extends BaseAdapter implements Filterable {

    Context context;
    /**
     * Static, so getCount, getItem and getView of every instance read whichever list was assigned
     * last, by a constructor or by publishResults.
     */
    public static List<WifiInforObject> wifiInfos;
    List<WifiInforObject> mOriginalValues;
    List<String> mListItem;


    public WifiAdapter(List<WifiInforObject> wifiInfos, Context context) {
        this.wifiInfos = wifiInfos;
        this.context = context;

    }

    @Override
    public int getCount() {
        return wifiInfos.size();
    }

    @Override
    public Object getItem(int i) {
        return wifiInfos.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // Each call inflates a new row with no parent and does not reuse the passed-in view.
        view = LayoutInflater.from(context).inflate(R.layout.item_show_password, null);
        final TextView tv_user_wifi = view.findViewById(R.id.tv_name);
        final TextView tv_pass_word = view.findViewById(R.id.tv_pass);

        tv_user_wifi.setText(wifiInfos.get(position).getName());
        tv_pass_word.setText(wifiInfos.get(position).getPass());

        return view;
    }
    @Override
    public Filter getFilter() {

        return new Filter() {

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Receives the list built by performFiltering and makes it the displayed list.
                // With an empty constraint that is the mOriginalValues snapshot itself.
                wifiInfos = (List<WifiInforObject>) results.values;
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                List<WifiInforObject> filteredList = new ArrayList<WifiInforObject>();

                // The snapshot is taken once, lazily. Index i in mListItem is the name of index i
                // in mOriginalValues, which the match loop below relies on.
                if (mOriginalValues == null) {
                    mOriginalValues = new ArrayList<WifiInforObject>(wifiInfos); // saves the original data in mOriginalValues
                }

                if (mListItem == null) {
                    mListItem = new ArrayList<>();
                    for (WifiInforObject wifiInforObject : mOriginalValues) {
                        mListItem.add(wifiInforObject.getName());
                    }
                }

                // A null or empty constraint restores the full snapshot.
                if (constraint == null || constraint.length() == 0) {

                    results.count = mOriginalValues.size();
                    results.values = mOriginalValues;
                } else {
                    // Matching is case-insensitive and by prefix only: "Ho" matches "home" and
                    // "HOTEL" but not "my home".
                    constraint = constraint.toString().toLowerCase();
                    for (int i = 0; i < mListItem.size(); i++) {
                        if (mListItem.get(i).toLowerCase().startsWith(constraint.toString())) {
                            filteredList.add(mOriginalValues.get(i));
                        }
                    }

                    results.count = filteredList.size();
                    results.values = filteredList;
                }
                return results;
            }
        };
    }
}
