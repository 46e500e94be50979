/*
 * Shows the activity's list of Weight entries in a ListView through WeightItemsAdapter, which is
 * also handed this fragment; updateListView redraws it after the activity changes the list.
 */
package cz.xb1.perseus.fragments;

import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import cz.xb1.perseus.R;
import cz.xb1.perseus.activity.WeightItemsKeyboardActivity;
import cz.xb1.perseus.adapters.WeightItemsAdapter;
import cz.xb1.perseus.structures.Weight;

import java.util.ArrayList;

public class WeightItemsKeyboardWeightsFragment extends Fragment {


    /**
     * Holds what getWeights() returned at creation; the adapter is built over this reference.
     */
    ArrayList<Weight> weights;
    ListView listView;
    WeightItemsAdapter adapter;

    public WeightItemsKeyboardWeightsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater aInflater, ViewGroup aContainer, Bundle aSavedInstanceState) {

        //inflate for theme-wrapping
        aInflater = aInflater.cloneInContext(new ContextThemeWrapper(getActivity(), androidx.appcompat.R.style.Theme_AppCompat_Dialog));
        View lFragView = aInflater.inflate(R.layout.fragment_weight_items_keyboard_weights, aContainer, false);


        //inicializace
        weights = ((WeightItemsKeyboardActivity)getActivity()).getWeights();

        adapter = new WeightItemsAdapter(getContext(), R.layout.adapter_weight_item_weight, weights, this);
        listView = lFragView.findViewById(R.id.lv_fragmentWeights);
        listView.setAdapter(adapter);


        return lFragView;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * notifyDataSetChanged redraws the list the adapter was built with; reassigning the field
     * passes nothing new to it, so changes appear only while getWeights() returns that same
     * object. Call only after onCreateView creates the adapter.
     */
    public void updateListView() {
        weights = ((WeightItemsKeyboardActivity)getActivity()).getWeights();
        adapter.notifyDataSetChanged();
    }

}
