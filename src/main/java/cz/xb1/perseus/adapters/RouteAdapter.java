package cz.xb1.perseus.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cz.xb1.perseus.R;
import cz.xb1.perseus.structures.Route;

import java.util.ArrayList;

public class RouteAdapter extends ArrayAdapter<Route>{

    /**
     * This initial list is replaced by the caller's list in the constructor.
     */
    private ArrayList<Route> routes = new ArrayList<Route>();
    private LayoutInflater inflater;

    public RouteAdapter(Context context, int resourceId, ArrayList<Route> items) {
        super(context, resourceId, items);

        inflater = LayoutInflater.from(context);

        routes = items;
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public Route getItem(int position) {
        return routes.get(position);
    }

    /**
     * routes is the same list the superclass holds, so clearing and refilling it changes the
     * adapter's data. Null or empty input leaves the list empty. Passing the adapter's own list
     * empties it, because clear runs before addAll.
     */
    public void swapItems(ArrayList<Route> newItems) {
        // replace the content of the list
        routes.clear();
        if (newItems != null && newItems.size() > 0) {
            routes.addAll(newItems);
        }

        //notifies the data with new data
        notifyDataSetChanged();
    }

    int count = 0;
    int holderCount = 0;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        count++;

        Route tmpRoute = getItem(position);

        if (convertView == null) {
            holderCount ++;
            //Pokud neni k dispozici recyklovany view, inflatuju novy. Jinak pouziju jiz existujici (optimalizace)
            convertView = inflater.inflate(R.layout.adapter_route, null);

            holder = new ViewHolder();

            holder.tvName = (TextView) convertView.findViewById(R.id.tv_routeAdapter_name);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The name is set on every call, so a recycled row shows the current route.
        holder.tvName.setText(tmpRoute.getName());

        return convertView;
    }

    /**
     * Třida která obsahuje View objekty potřebné pro předejití zpomalění apk pri zobrazování Adapteru - recyklovaní již dříve inicializovaných objektu
     */
    static class ViewHolder {
        TextView tvName;
    }
}
