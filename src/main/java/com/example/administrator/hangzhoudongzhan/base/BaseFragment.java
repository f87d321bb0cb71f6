/*
 * Base fragment built on RxFragment, so subclasses can tie Rx subscriptions to the fragment
 * lifecycle. onCreate and onCreateView only call the parent and add no behaviour of their own.
 */
package com.example.administrator.hangzhoudongzhan.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.trello.rxlifecycle.components.support.RxFragment;

/**
 * 碎片基类Fragment
 */

public class BaseFragment extends RxFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }


}
