package com.app.waparking.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.waparking.R;

/**
 * Last step of listing a space: tells the owner that the space was saved and is now listed.
 * ListMySpaceFragment loads it, without arguments, once the photos step has saved the space.
 */
public class ListSpaceSuccessFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list_space_success, container, false);
    }
}
