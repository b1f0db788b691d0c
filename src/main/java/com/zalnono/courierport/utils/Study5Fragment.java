/*
 * Fragment whose whole job is showing study_5.
 */
package com.zalnono.courierport.utils;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalnono.courierport.R;

public class Study5Fragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // savedInstanceState is ignored, so after recreation the screen is rebuilt from the layout
        // alone.
        return inflater.inflate(R.layout.study_5, container, false);
    }
}
