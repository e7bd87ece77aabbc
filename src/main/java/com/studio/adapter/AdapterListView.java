/*
 * Feeds a ListView of connected devices from a list of DevicesInforObject that the caller keeps.
 * The adapter holds a reference to that list, not a copy, so callers add items to it and then call
 * notifyDataSetChanged. Each row is inflated fresh from item_list_devices_connected and shows a
 * numbered label plus the item's ip and mac.
 */
package com.studio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.studio.object.DevicesInforObject;
import com.studio.wifitoolmaster.R;

import java.util.List;

public class AdapterListView extends BaseAdapter {

  private Context context;
  private List<DevicesInforObject> list;

  public AdapterListView(Context context, List<DevicesInforObject> list) {
    this.context = context;
    this.list = list;
  }

  @Override
  public int getCount() {
    return list.size();
  }

  @Override
  public Object getItem(int i) {
    return list.get(i);
  }

  @Override
  public long getItemId(int i) {
    // The row position doubles as the id, so ids follow positions rather than items.
    return i;
  }

  @Override
  public View getView(int position, View view, ViewGroup viewGroup) {
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    // Passing the parent with attachToRoot false lets the row layout's params apply without adding
    // the row to the list twice.
    View rowView = inflater.inflate(R.layout.item_list_devices_connected, viewGroup, false);

    TextView tvName = rowView.findViewById(R.id.tv_name);
    TextView tvIp = rowView.findViewById(R.id.tv_ip);
    TextView tvMac = rowView.findViewById(R.id.tv_mac);

    // Labels count from 1: position 0 shows "Device 1", position 4 shows "Device 5".
    tvName.setText("Device " + (position + 1));
    tvIp.setText(list.get(position).getIp());
    tvMac.setText(list.get(position).getMac());

    return rowView;
  }
}
