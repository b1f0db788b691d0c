/*
 * Displays the study_8 layout, following the same pattern as the other study fragments.
 */
package com.zalnono.courierport.utils;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalnono.courierport.R;

public class Study8Fragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No view lookup follows inflation, so the layout's widgets keep their XML defaults.
        return inflater.inflate(R.layout.study_8, container, false);
    }
}
