/*
 * Inflates fragment_daxi_map and keeps its LinearLayout ll so that hiding the fragment can set
 * that layout to GONE. Only the hidden case is handled here; showing the fragment again leaves the
 * layout as it was.
 */
package com.example.administrator.hangzhoudongzhan.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.example.administrator.hangzhoudongzhan.R;
import com.example.administrator.hangzhoudongzhan.base.BaseFragment;

public class DaxiMapFragment extends BaseFragment {


    LinearLayout linearLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent; the fragment manager attaches the returned view.
        View v = inflater.inflate(R.layout.fragment_daxi_map, null);
        linearLayout = (LinearLayout) v.findViewById(R.id.ll);
        return v;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(hidden)
            linearLayout.setVisibility(View.GONE);
    }

}
