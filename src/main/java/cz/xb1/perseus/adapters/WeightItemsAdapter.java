/*
 * Shows each Weight as a row with its value and a remove button. getView reuses rows through a
 * ViewHolder. The button's click asks the activity hosting the given fragment, cast to
 * WeightItemsKeyboardActivity, to remove the weight by its ID.
 */
package cz.xb1.perseus.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cz.xb1.perseus.R;
import cz.xb1.perseus.activity.WeightItemsKeyboardActivity;
import cz.xb1.perseus.structures.Weight;

import java.util.ArrayList;

public class WeightItemsAdapter extends ArrayAdapter<Weight>
{
    LayoutInflater inflater;
    Context mContext;
    Fragment mFragment;
    /**
     * Same list object passed to ArrayAdapter, so getItem and the inherited count agree.
     */
    ArrayList<Weight> items = new ArrayList<Weight>();


    public WeightItemsAdapter(Context context, int textResourceID, ArrayList<Weight> items, Fragment fragment)
    {
        super(context, textResourceID, items);
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.mContext = context;
        this.mFragment = fragment;
    }




    @Override
    public Weight getItem(int position)
    {
        return items.get(position);
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        final Weight item = this.getItem(position);

        View v = convertView;
        ViewHolder viewHolder;

        if (v == null)
        {
            v = inflater.inflate(R.layout.adapter_weight_item_weight, null);
            viewHolder = new ViewHolder();

            viewHolder.tvWeight = (TextView) v.findViewById(R.id.tv_weightItemWeight_weight);


            v.setTag(viewHolder);

        }
        else
        {
            viewHolder = (ViewHolder) v.getTag();
        }

        //naplnìní hodnot do komponent
        viewHolder.tvWeight.setText(String.valueOf(item.getWeight()));

        // The button is looked up and its listener replaced on every call. A recycled row
        // therefore removes the weight it now shows, not the one it was first built for.
        Button btRemove = (Button)v.findViewById(R.id.bt_weightItemWeight_remove);
        btRemove.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ((WeightItemsKeyboardActivity)mFragment.getActivity()).removeWeight(item.getID());
            }
        });

        return v;
    }

    static class ViewHolder
    {

        TextView tvWeight;


    }


}
