/*
 * Displays study_3; its spelled-out superclass is the imported support Fragment.
 */
package com.zalnono.courierport.utils;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalnono.courierport.R;

public class Study3Fragment extends android.support.v4.app.Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation uses container for layout parameters only, not as a parent.
        return inflater.inflate(R.layout.study_3, container, false);
    }
}
