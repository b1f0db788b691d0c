/*
 * Presents the study_6 layout with no added behavior.
 */
package com.zalnono.courierport.utils;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalnono.courierport.R;

public class Study6Fragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns a fresh view on each call; no field keeps it, so nothing outlives the fragment's
        // view.
        return inflater.inflate(R.layout.study_6, container, false);
    }
}
