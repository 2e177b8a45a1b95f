package com.selmemex.nuband.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selmemex.nuband.been.Band;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the bands found by a scan, one a row: the name on the first line, the address and the
 * signal strength (rssi) on the second.
 */
public class DeviceAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<Band> deviceList = new ArrayList<Band>();

	public DeviceAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	/**
	 * The list is kept, not copied: after changing it, call notifyDataSetChanged.
	 */
	public void setDeviceList(List<Band> deviceList) {
		this.deviceList = deviceList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return deviceList.size();
	}

	@Override
	public Object getItem(int position) {
		return deviceList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		Band band = deviceList.get(position);
		TextView text_name = (TextView) convertView.findViewById(android.R.id.text1);
		TextView text_info = (TextView) convertView.findViewById(android.R.id.text2);
		text_name.setText(band.getName());
		text_info.setText(band.getAddress() + "  " + band.getRssi() + " dBm");
		return convertView;
	}
}
