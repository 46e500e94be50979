/*
 * Binds a list of SellPlace records to list rows built from adapter_sell_place, each row sized and
 * its columns set up from a shared HeaderLayoutTemplate. Column TextViews are configured once per
 * inflated row and cached in a ViewHolder, so recycled rows only get new text and a background.
 * The background depends on routeID: with a route set, sell places linked to that route through
 * RouteCustomer are tinted. Without a route, the tint reflects the deleted flag, whether the
 * customer has visits after the start of the current day, or a missing customer ID.
 */
package cz.xb1.perseus.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cz.xb1.perseus.R;
import cz.xb1.perseus.structures.Customer;
import cz.xb1.perseus.structures.RouteCustomer;
import cz.xb1.perseus.structures.SellPlace;
import cz.xb1.perseus.structures.Visits;
import cz.xb1.perseus.system.DateTimeFormat;
import cz.xb1.perseus.system.HeaderLayoutTemplate;
import cz.xb1.perseus.system.SystemFunctions;

import java.util.ArrayList;

public class SellPlaceAdapter extends ArrayAdapter<SellPlace> {
    /**
     * The constructor replaces this initial list with the one it hands to ArrayAdapter, so both
     * share one list and the base getCount sees every change made here.
     */
    private ArrayList<SellPlace> sellPlaces = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * Zero means no route is selected, and getView then colors rows by deletion and visits instead
     * of route membership.
     */
    private int routeID = 0;

    private HeaderLayoutTemplate headerLayoutTemplate;
    /**
     * One LayoutParams object is given to every inflated row, so changing its height in place
     * affects all rows that hold it.
     */
    private RelativeLayout.LayoutParams adapterLayoutParams;

    public SellPlaceAdapter(Context context, int resource, ArrayList<SellPlace> sellPlaces, HeaderLayoutTemplate headerLayoutTemplate, int routeID) {
        super(context, resource, sellPlaces);
        this.inflater = LayoutInflater.from(context);
        this.sellPlaces = sellPlaces;
        this.routeID = routeID;

        this.headerLayoutTemplate = headerLayoutTemplate;
        this.adapterLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, headerLayoutTemplate.getFinalHeight());
    }

    /**
     * Does not call notifyDataSetChanged, so rows already shown keep their old colors until the
     * list redraws them.
     */
    public void setRouteID(int routeID) {
        this.routeID = routeID;
    }

    /**
     * The template must be recalculated before its final height is copied, or the rows would keep
     * the old height.
     */
    public void recalcHeaderLayoutParams() {
        headerLayoutTemplate.calcHeaderLayoutParams();
        adapterLayoutParams.height = headerLayoutTemplate.getFinalHeight();
        SystemFunctions.printComment("this.adapterLayoutParams.height " + adapterLayoutParams.height);
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public SellPlace getItem(int position) {
        // Reads the shared list directly, so a position outside it throws
        // IndexOutOfBoundsException.
        return this.sellPlaces.get(position);
    }

    @Override
    public int getViewTypeCount() {
        // View types must lie between zero and this count minus one, and getItemViewType returns
        // only 1 or 2.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        SellPlace sellPlace = getItem(position);

        RouteCustomer routeCustomer = new RouteCustomer();
        routeCustomer.loadPerCusIdAndRouteId(Integer.parseInt(sellPlace.getSellPlaceID()), routeID);

        int type = 1;
        if (routeCustomer.getID() != 0) {
            type = 2;
        }

        return type;
    }

    public void swapItems(ArrayList<SellPlace> sellPlaces) {
        // Clearing this list also empties the data ArrayAdapter counts, since both refer to the
        // same list.
        this.sellPlaces.clear();
        // A null or empty argument leaves the adapter empty rather than failing.
        if (sellPlaces != null && sellPlaces.size() > 0) {
            this.sellPlaces.addAll(sellPlaces);
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;

        final SellPlace sellPlace = getItem(position);
        Customer customer = new Customer(sellPlace.getCusID());

        // Only a newly inflated row gets its views looked up and configured; a recycled row reuses
        // the holder stored in its tag.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.adapter_sell_place, null);

            holder = new ViewHolder();
            holder.rlCustomer = (RelativeLayout) convertView.findViewById(R.id.rl_sellPlaceAdapter);
            holder.rlCustomer.setLayoutParams(adapterLayoutParams);
            // Each column is looked up by key in the template, and whatever setAllToHolder returns
            // is the TextView that later receives the text.
            holder.sellPlaceID = headerLayoutTemplate.headerLayoutParams.get("tv_spAdapter_spID").setAllToHolder((TextView) convertView.findViewById(R.id.tv_spAdapter_spID));
            holder.name = headerLayoutTemplate.headerLayoutParams.get("tv_spAdapter_name").setAllToHolder((TextView) convertView.findViewById(R.id.tv_spAdapter_name));
            holder.street = headerLayoutTemplate.headerLayoutParams.get("tv_spAdapter_street").setAllToHolder((TextView) convertView.findViewById(R.id.tv_spAdapter_street));
            holder.city = headerLayoutTemplate.headerLayoutParams.get("tv_spAdapter_city").setAllToHolder((TextView) convertView.findViewById(R.id.tv_spAdapter_city));
            holder.zip = headerLayoutTemplate.headerLayoutParams.get("tv_spAdapter_zip").setAllToHolder((TextView) convertView.findViewById(R.id.tv_spAdapter_zip));

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.sellPlaceID.setText(sellPlace.getSellPlaceID());
        SystemFunctions.printComment("SellplaceID: " + sellPlace.getSellPlaceID());
        holder.name.setText(sellPlace.getName());
        holder.street.setText(sellPlace.getStreet());
        holder.city.setText(sellPlace.getCity());
        holder.zip.setText(sellPlace.getZip());

        Visits visits = new Visits();
        DateTimeFormat dateTimeFormat = new DateTimeFormat();
        dateTimeFormat.setNowDate();
        // Lower bound for the visit query below: getDateStartDay is read after setNowDate, so only
        // visits with a later dateTime count.
        long mindate = dateTimeFormat.getDateStartDay();
        if (routeID > 0) {
            RouteCustomer routeCustomer = new RouteCustomer();
            routeCustomer.loadPerCusIdAndRouteId(Integer.parseInt(sellPlace.getSellPlaceID()), routeID);

            // An ID of zero or below means no route link was found, and this branch then leaves
            // the background unchanged.
            if (routeCustomer.getID() > 0) {
                holder.rlCustomer.setBackgroundColor(getContext().getResources().getColor(R.color.colorCustomerOnRoute));
            }
        } else {
            if (sellPlace.getDeleted()) {

                holder.rlCustomer.setBackgroundColor(getContext().getResources().getColor(R.color.colorListTypeRed40));
            } else {
                // An empty customer ID marks a sell place with no customer. Such rows get the red
                // tint and are made non-clickable instead of being checked for visits.
                if (!customer.getCusID().equals(""))
                {
                    // The condition is built by string concatenation from the customer ID and
                    // mindate. Any matching visit turns the row green.
                    visits.getVisits("cusID = " + customer.getCusID() + " AND dateTime > " + mindate, null, null, null, null, null);
                    if (visits.visits.size() > 0) {

                        holder.rlCustomer.setBackgroundColor(getContext().getResources().getColor(R.color.colorListTypeGreen15));
                    } else {
                        // Zero is a fully transparent color, which clears any tint the recycled
                        // row still carried.
                        holder.rlCustomer.setBackgroundColor(0);
                    }
                }
                else
                {
                    holder.rlCustomer.setBackgroundColor(getContext().getResources().getColor(R.color.colorListTypeRed15));
                    holder.rlCustomer.setClickable(false);
                }
            } // not deleted
        }// routeID > 0

        return convertView;
    }

    /**
     * Caches the row's views in the tag so getView skips findViewById on recycled rows.
     */
    static class ViewHolder {
        TextView city;
        TextView name;
        RelativeLayout rlCustomer;
        TextView sellPlaceID;
        TextView street;
        TextView zip;
    }
}
