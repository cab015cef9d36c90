/*
 * Fragment with no logic of its own that only shows the fragment_driver_advice layout.
 */
package com.quarero.jmc.core.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quarero.jmc.core.R;

public class DriverAdviceFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to
        // container itself; container only supplies layout parameters.
        return inflater.inflate(R.layout.fragment_driver_advice, container, false);
    }
}
