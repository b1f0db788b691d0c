/*
 * Contract for feeding a wheel-style picker: item count, a view for each index with an optional
 * recycled view, a view for empty slots, and registration of observers for data changes.
 */
package com.zalnono.courierport.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * wheel View Adapter interface.
 */
public interface WheelViewAdapter {

    View getItem(int index, View convertView, ViewGroup parent);

    int getItemsCount();

    View getEmptyItem(View convertView, ViewGroup parent);

    void registerDataSetObserver(DataSetObserver observer);

    void unregisterDataSetObserver(DataSetObserver observer);

}
