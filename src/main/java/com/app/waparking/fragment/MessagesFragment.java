/*
 * Displays a list of strings in a RecyclerView, with a separate layout for the empty state.
 * onCreateView inflates the layout, binds both views, and then builds a MessagesAdapter over
 * itemList with a vertical linear layout. The two private helpers swap the visibility of the list
 * and the empty layout, so exactly one of them is visible.
 */
package com.app.waparking.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.waparking.R;
import com.app.waparking.adapter.MessagesAdapter;

import java.util.ArrayList;

public class MessagesFragment extends BaseFragment {

    private ArrayList<String> itemList = new ArrayList<>();
    private Context mContext;
    private MessagesAdapter mAdapter;

    @BindView(R.id.rv_messages)
    RecyclerView rv_messages;

    @BindView(R.id.ll_empty_view)
    LinearLayout ll_empty_view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_messages, container, false);

        // Binding has to come before any use of rv_messages or ll_empty_view, because those fields
        // stay null until it runs.
        ButterKnife.bind(this, view);

        mContext = getActivity();

        // The adapter receives the fragment's own itemList.
        mAdapter = new MessagesAdapter(mContext, itemList);

        rv_messages.setLayoutManager(new LinearLayoutManager(mContext));
        rv_messages.setAdapter(mAdapter);

        return view;
    }

    private void showEmptyView() {
        // Showing the empty layout hides the list completely (GONE, so it takes no space), and
        // hideEmptyView reverses both settings.
        rv_messages.setVisibility(View.GONE);
        ll_empty_view.setVisibility(View.VISIBLE);
    }

    private void hideEmptyView() {
        ll_empty_view.setVisibility(View.GONE);
        rv_messages.setVisibility(View.VISIBLE);
    }
}
