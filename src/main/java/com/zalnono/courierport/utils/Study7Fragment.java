/*
 * Shows study_7 as a fragment.
 */
package com.zalnono.courierport.utils;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalnono.courierport.R;

public class Study7Fragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // inflater and container come from the host, and false keeps the host responsible for
        // adding the view to container.
        return inflater.inflate(R.layout.study_7, container, false);
    }
}
