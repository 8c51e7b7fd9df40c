/*
 * Features step of the space listing. It takes a MyParkingSpace from the "parkingSpace" argument
 * and shows its guarded, covered and light flags, its message and its restrictions. On save it
 * writes the edited values back into the same object and passes it to HomeActivity.onListSpaceNext
 * with step 2. Restrictions live in two lists: restrictionsList holds every restriction from the
 * server with a selected flag and feeds the autocomplete, while selectedRestrictionList holds the
 * space's chosen ones shown in a two-column grid. Picking from the autocomplete and removing from
 * the grid keep the flag and the grid in step by matching ids.
 */
package com.app.waparking.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.waparking.R;
import com.app.waparking.activity.HomeActivity;
import com.app.waparking.adapter.RestrictionAdapter;
import com.app.waparking.interfaces.IRequestView;
import com.app.waparking.interfaces.RestrictionClickListener;
import com.app.waparking.presenter.RequestPresenter;
import com.app.waparking.responsemodels.MyParkingSpace;
import com.app.waparking.responsemodels.Restriction;
import com.app.waparking.util.ConnectionDetector;
import com.app.waparking.util.PreferenceUtils;
import com.app.waparking.util.Utills;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListSpaceFeaturesFragment extends BaseFragment implements View.OnClickListener, IRequestView,
        RestrictionClickListener {

    private static final String GET_RESTRICTIONS = "get_restrictions";

    @BindView(R.id.main)
    View main;
    @BindView(R.id.switch_guarded)
    SwitchCompat switch_guarded;
    @BindView(R.id.switch_covered_roof)
    SwitchCompat switch_covered;
    @BindView(R.id.switch_light)
    SwitchCompat switch_light;
    @BindView(R.id.et_summary)
    EditText et_message;
    @BindView(R.id.actv_restrictions)
    AutoCompleteTextView actv_restrictions;
    @BindView(R.id.rv_restrictions)
    RecyclerView rv_restrictions;

    private Context mContext;
    private ConnectionDetector cd;
    private RequestPresenter rp;

    /**
     * Backs the autocomplete adapter directly, so it is cleared and refilled in place rather than
     * reassigned. It stays empty until the restrictions request succeeds.
     */
    private ArrayList<Restriction> restrictionsList = new ArrayList<>();
    /**
     * The same list instance goes to RestrictionAdapter and, on save, to the parking space.
     * Additions and removals here show in the grid and end up in the saved object.
     */
    private ArrayList<Restriction> selectedRestrictionList = new ArrayList<>();
    private ArrayAdapter<Restriction> actvRestrictionAdapter;
    private RestrictionAdapter restrictionAdapter;

    private MyParkingSpace parkingSpace;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_list_space_features, container, false);
        ButterKnife.bind(this, v);
        mContext = getActivity();
        cd = new ConnectionDetector(mContext);
        rp = new RequestPresenter(getApplicationClass(mContext), this);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // parkingSpace stays null without this argument. setData below dereferences it
            // unconditionally, so the fragment expects the argument to be present.
            if (bundle.getSerializable("parkingSpace") != null)
                parkingSpace = (MyParkingSpace) bundle.getSerializable("parkingSpace");
        }

        // ArrayAdapter shows each Restriction through its toString as the suggestion text.
        actvRestrictionAdapter = new ArrayAdapter<Restriction>(mContext,
                android.R.layout.simple_list_item_1,
                android.R.id.text1,
                restrictionsList);
        actv_restrictions.setAdapter(actvRestrictionAdapter);

        actv_restrictions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Restriction selectedRestriction = (Restriction) parent.getItemAtPosition(position);
                // Starts as true and turns false only when the picked id is found unselected. For
                // example, picking an id already marked selected, or one absent from
                // restrictionsList, leaves it true and shows the already-added toast.
                boolean isAlreadyAdded = true;
                for (int i = 0; i < restrictionsList.size(); i++) {
                    if (restrictionsList.get(i).getId().equals(selectedRestriction.getId())
                            && !restrictionsList.get(i).isSelected()) {
                        isAlreadyAdded = false;
                        restrictionsList.get(i).setSelected(true);
                        selectedRestrictionList.add(restrictionsList.get(i));
                        // The item was appended, so its index is size minus one; clearing the text
                        // then lets the next search start fresh.
                        restrictionAdapter.notifyItemInserted(selectedRestrictionList.size() - 1);
                        actv_restrictions.setText("");
                        break;
                    }
                }
                if (isAlreadyAdded) {
                    Toast.makeText(mContext, getString(R.string.restriction_already_added), Toast.LENGTH_LONG).show();
                }
            }
        });

        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        rv_restrictions.setLayoutManager(gridLayoutManager);

        // The space's own values are shown at once, so a save before the restrictions load (or
        // offline) keeps them instead of the layout defaults.
        if (parkingSpace.getRestrictions() != null)
            selectedRestrictionList.addAll(parkingSpace.getRestrictions());
        // Runs after the bindings exist, since it sets the switches and message from parkingSpace.
        // It calls equals on getGuarded, getCovered and getLight, so those values must be
        // non-null.
        setData();

        // Created after the listener above is registered. That order works because the listener
        // only uses the adapter on a user pick, which comes after onCreateView returns.
        restrictionAdapter = new RestrictionAdapter(mContext, selectedRestrictionList, this);
        rv_restrictions.setAdapter(restrictionAdapter);

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads restrictions once per fragment instance; isDataLoaded from BaseFragment is set in
        // Success.
        if (!isDataLoaded)
            getRestrictions();
    }

    @Override
    public void onNetworkChange(boolean isConnected) {
        super.onNetworkChange(isConnected);
        if (isConnected && !isDataLoaded) {
            getRestrictions();
        }
    }

    private void getRestrictions() {
        if (cd.isConnectingToInternet())
            rp.getRestrictions(GET_RESTRICTIONS, PreferenceUtils.getId(mContext));
        else
            Utills.noInternet(mContext, main);
    }

    private void setData() {
        switch_guarded.setChecked(parkingSpace.getGuarded().equals("Yes"));
        switch_covered.setChecked(parkingSpace.getCovered().equals("Yes"));
        switch_light.setChecked(parkingSpace.getLight().equals("Yes"));
        et_message.setText(parkingSpace.getMessage());
    }

    /**
     * Removes the grid item only when its id also appears in restrictionsList. Before the server
     * list arrives, or for an id the server did not return, nothing is removed. position is the
     * grid index.
     */
    @Override
    public void onRestrictionRemove(int position) {
        for (int i = 0; i < restrictionsList.size(); i++) {
            if (restrictionsList.get(i).getId().equals(selectedRestrictionList.get(position).getId())) {
                restrictionsList.get(i).setSelected(false);
                selectedRestrictionList.remove(position);
                restrictionAdapter.notifyItemRemoved(position);
                break;
            }
        }
    }

    @OnClick(R.id.btn_save)
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_save) {
            // Charging point and wifi have no controls here and are always written as "No"; the
            // other flags map checked to "Yes".
            parkingSpace.setChargingPoint("No");
            parkingSpace.setGuarded(switch_guarded.isChecked() ? "Yes" : "No");
            parkingSpace.setCovered(switch_covered.isChecked() ? "Yes" : "No");
            parkingSpace.setLight(switch_light.isChecked() ? "Yes" : "No");
            parkingSpace.setWifi("No");
            parkingSpace.setMessage(et_message.getText().toString().trim());
            parkingSpace.setRestrictions(selectedRestrictionList);
            // Outside HomeActivity the values are still written into parkingSpace, but the flow
            // does not advance.
            if (mContext instanceof HomeActivity) {
                ((HomeActivity) mContext).onListSpaceNext(2, parkingSpace);
            }
        }
    }


    @Override
    public void showLoadingProgressBar() {
        startProgressBar();
    }

    @Override
    public void hideLoadingProgressBar() {
        dismissProgressBar();
    }

    /**
     * Failures for this tag are ignored. The grid keeps the space's own restrictions and
     * isDataLoaded stays false, so a later resume or reconnection asks again.
     */
    @Override
    public void Failed(String requestTag, String message, JSONObject object) {
        switch (requestTag) {
            case GET_RESTRICTIONS:
                break;
        }
    }

    @Override
    public void Success(String requestTag, JSONObject jsonObject) {
        switch (requestTag) {
            case GET_RESTRICTIONS:
                try {
                    // Set before parsing, so a malformed reply still counts as loaded and is not
                    // requested again.
                    isDataLoaded = true;
                    restrictionsList.clear();
                    // The grid already holds the space's restrictions; the server list is marked
                    // against them.
                    JSONArray dataArray = jsonObject.getJSONArray("data");
                    Gson gson = new Gson();
                    Restriction restriction;
                    for (int i = 0, size = dataArray.length(); i < size; i++) {
                        restriction = gson.fromJson(dataArray.getJSONObject(i).toString(), Restriction.class);
                        // mark restrictions that the space already has
                        for (int j = 0; j < selectedRestrictionList.size(); j++) {
                            if (restriction.getId().equals(selectedRestrictionList.get(j).getId())) {
                                restriction.setSelected(true);
                                break;
                            }
                        }
                        restrictionsList.add(restriction);
                    }
                    // Refreshes the autocomplete, whose backing list was just rebuilt, and redraws
                    // the grid.
                    actvRestrictionAdapter.notifyDataSetChanged();
                    restrictionAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Read by ListMySpaceFragment on back press to reopen the location step with this space. The
     * values reflect the last save, not unsaved switch changes.
     */
    public MyParkingSpace getParkingSpace() {
        return parkingSpace;
    }
}
