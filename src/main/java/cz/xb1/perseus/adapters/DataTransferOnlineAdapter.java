/*
 * Binds a list of online transfer buffers to list-view rows, one row per buffer, sized and placed
 * by a shared header layout template. For each row it reloads the buffer by its ID. It then reads
 * four progress counters for that ID from static maps in SystemConfig and turns them into status
 * texts, background colours and the widths of two progress bars drawn behind the status cells. Row
 * views are recycled through a ViewHolder kept as the view tag, so column views and progress bars
 * are built only when a row is first inflated. recalcHeaderLayoutParams must run after the
 * template's sizes change, so that every row, all sharing one LayoutParams object, gets the new
 * height.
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
import cz.xb1.perseus.system.HeaderLayoutTemplate;
import cz.xb1.perseus.system.OnlineTransferBuffer;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;

import java.util.ArrayList;

/**
 * Adapter, pro online prenosy.
 */
public class DataTransferOnlineAdapter extends ArrayAdapter<OnlineTransferBuffer> {

    /**
     * Incremented once per getView call, including calls that return early.
     */
    int count = 0;
    /**
     * Incremented once per newly inflated row, so it counts created row views rather than binds.
     */
    int holderCount = 0;
    private LayoutInflater inflater;
    /**
     * The same list instance is handed to the ArrayAdapter superclass, so getCount and getItem
     * read one list; it must be changed in place, as swapItems does, for the two to agree.
     */
    public ArrayList<OnlineTransferBuffer> onlineTransferBuffers;
    /**
     * Supplies the per-column layout params by header key and the row height; getView looks each
     * key up in headerLayoutParams and expects it to be present.
     */
    private HeaderLayoutTemplate headerLayoutTemplate; //instance obalky
    /**
     * One params object set on every row layout, so changing its height in
     * recalcHeaderLayoutParams changes it for all rows holding it.
     */
    private RelativeLayout.LayoutParams adapterLayoutParams;//final layout parametry jedne polozky adapteru

    public DataTransferOnlineAdapter(Context context, int textViewResourceId, ArrayList<OnlineTransferBuffer> onlineTransferBuffers,
                                     HeaderLayoutTemplate headerLayoutTemplate){
        super(context, textViewResourceId, onlineTransferBuffers);
        this.inflater = LayoutInflater.from(context);
        this.onlineTransferBuffers = onlineTransferBuffers;
        this.headerLayoutTemplate = headerLayoutTemplate;
        // Width fills the parent; height is the template's final height at construction and is
        // refreshed only by recalcHeaderLayoutParams.
        this.adapterLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, headerLayoutTemplate.getFinalHeight());
    }

    /**
     * Prepocita parametry hlavicky (scale koeficient, finalni sirky a vysky kazde polozky hlavicky).
     */
    public void recalcHeaderLayoutParams(){
        headerLayoutTemplate.setRealWidth(this.adapterLayoutParams.width);//nastaveni realne sirky adapteru pro prepocitavani v HeaderLayoutTemplate
        SystemFunctions.printComment("DataTransferOnlineAdapter > recalcHeaderLayoutParams(): this.adapterLayoutParams.width " + adapterLayoutParams.width);
        // Recomputes the scale and each column's size; the row height read on the next line
        // depends on this call, so the order matters.
        headerLayoutTemplate.calcHeaderLayoutParams();
        this.adapterLayoutParams.height = headerLayoutTemplate.getFinalHeight();//nova vyska adapteru
        SystemFunctions.printComment("DataTransferOnlineAdapter > recalcHeaderLayoutParams(): this.adapterLayoutParams.height " + adapterLayoutParams.height);
    }

    /**
     * Returns a Integer count of items in Array.
     *
     * @return Integer count - item in Array
     */
    @Override
    public int getCount() {
        // Counts the list passed to the constructor, which is the same instance getItem reads.
        return super.getCount();
    }

    /**
     * Returns an OnlineTransferBuffer object.
     *
     * @param position - item position in Array
     * @return OnlineTransferBuffer
     */
    @Override
    public OnlineTransferBuffer getItem(int position) {
        // Reads the shared list directly; a position at or past its size makes ArrayList throw
        // IndexOutOfBoundsException.
        return onlineTransferBuffers.get(position);
    }

    /**
     * Replaces the content of the adapter's list with the given items
     * and notifies the adapter about the change.
     *
     * @param onlineTransferBuffers arrayList of OnlineTransferBuffer structure
     */
    public void swapItems(ArrayList<OnlineTransferBuffer> onlineTransferBuffers) {
        // Cleared and refilled in place rather than replaced, because the superclass holds a
        // reference to this same list. A null or empty argument leaves the list empty.
        this.onlineTransferBuffers.clear();
        if (onlineTransferBuffers != null && onlineTransferBuffers.size() > 0) {
            this.onlineTransferBuffers.addAll(onlineTransferBuffers);
        }
        // Makes the list view rebind its rows, which calls getView again for the visible
        // positions.
        this.notifyDataSetChanged();
    }

    /**
     * Method for filling OnlineTransferBuffer android form styled ListView.
     *
     * @param position - position of a OnlineTransferBuffer structure in adapter array
     * @return - view
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        count++;
        // A position beyond the current list size returns the recycled view unchanged, null if
        // none was given, instead of binding.
        if (this.onlineTransferBuffers.size() <= position) {
            return convertView;
        }

        OnlineTransferBuffer currentOnlineTransferBuffer = getItem(position);
        // Reloading by the buffer's own ID before binding makes each bind show the buffer's
        // current stored values rather than those from when the list was built.
        currentOnlineTransferBuffer.loadPerID(currentOnlineTransferBuffer.getID());//doctene hodnoty OTB

        ViewHolder holder = null;

        // Only a fresh row inflates the layout, applies the template params to each column and
        // builds the two progress bars; a recycled row gets all of these back through its tag.
        if (convertView == null) {
            holderCount++;
            convertView = inflater.inflate(R.layout.adapter_data_transfer_online, null);
            holder = new ViewHolder();

            holder.rlLayout = convertView.findViewById(R.id.rl_dataTransferOnlineAdapter);
            holder.rlLayout.setLayoutParams(this.adapterLayoutParams);
            // Each column TextView takes the template entry for its key; setAllToHolder returns
            // the TextView it configured, and that is what the holder stores.
            holder.tvID = this.headerLayoutTemplate.headerLayoutParams.get("tv_dataTransferOnlineAdapter_ID")
                    .setAllToHolder((TextView) convertView.findViewById(R.id.tv_dataTransferOnlineAdapter_ID));
            holder.tvStructureClassName = this.headerLayoutTemplate.headerLayoutParams.get("tv_dataTransferOnlineAdapter_structureClassName")
                    .setAllToHolder((TextView) convertView.findViewById(R.id.tv_dataTransferOnlineAdapter_structureClassName));
            holder.tvDescription = this.headerLayoutTemplate.headerLayoutParams.get("tv_dataTransferOnlineAdapter_description")
                    .setAllToHolder((TextView) convertView.findViewById(R.id.tv_dataTransferOnlineAdapter_description));
            holder.tvOnlineStatus = this.headerLayoutTemplate.headerLayoutParams.get("tv_dataTransferOnlineAdapter_onlineStatus")
                    .setAllToHolder((TextView) convertView.findViewById(R.id.tv_dataTransferOnlineAdapter_onlineStatus));
            holder.tvOnlineStatusSaveToDb = this.headerLayoutTemplate.headerLayoutParams.get("tv_dataTransferOnlineAdapter_onlineStatusSaveToDb")
                    .setAllToHolder((TextView) convertView.findViewById(R.id.tv_dataTransferOnlineAdapter_onlineStatusSaveToDb));

            //nastaveni progressBaru (za textem polozky), kazdy se vytvari zvlast
            holder.tvOnlineStatusProgress = new TextView(this.getContext());
            holder.tvOnlineStatusSaveToDbProgress = new TextView(this.getContext());
            // Each progress bar is its own TextView, cloned from the status column's params and
            // added to the row layout behind that column.
            holder.tvOnlineStatusProgress = addOneProgress("tv_dataTransferOnlineAdapter_onlineStatus", holder.rlLayout);
            holder.tvOnlineStatusSaveToDbProgress = addOneProgress("tv_dataTransferOnlineAdapter_onlineStatusSaveToDb", holder.rlLayout);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvID.setText(String.valueOf(currentOnlineTransferBuffer.getID()));
        holder.tvStructureClassName.setText(currentOnlineTransferBuffer.getEshopClassNameUserText());
        holder.tvDescription.setText(currentOnlineTransferBuffer.getDescription());
        // Each counter comes from a SystemConfig map keyed by buffer ID, with a missing entry read
        // as -1. Further down, -2 means waiting or error, and actual equal to total means
        // finished.
        final int actualTransfer = (SystemConfig.onlineDataTransferActual.get(currentOnlineTransferBuffer.getID()) == null)?(-1):(SystemConfig.onlineDataTransferActual.get(currentOnlineTransferBuffer.getID()));
        final int totalTransfer = (SystemConfig.onlineDataTransferTotals.get(currentOnlineTransferBuffer.getID()) == null)?(-1):(SystemConfig.onlineDataTransferTotals.get(currentOnlineTransferBuffer.getID()));
        final int dbActualTransfer = (SystemConfig.onlineDataTransferDbActual.get(currentOnlineTransferBuffer.getID()) == null)?(-1):(SystemConfig.onlineDataTransferDbActual.get(currentOnlineTransferBuffer.getID()));
        final int dbTotalTransfer = (SystemConfig.onlineDataTransferDbTotals.get(currentOnlineTransferBuffer.getID()) == null)?(-1):(SystemConfig.onlineDataTransferDbTotals.get(currentOnlineTransferBuffer.getID()));

        //nastaveni barev bara pro downloadProgress
        if(totalTransfer != -1 && actualTransfer != -1) {
            // Zero of zero shows the no-data text in the positive colour.
            if(totalTransfer == 0 && actualTransfer == 0) {
                holder.tvOnlineStatus.setText(this.getContext().getResources().getString(R.string.act_DTO_zadnaData));
                holder.tvOnlineStatus.setBackgroundColor(this.getContext().getResources().getColor(R.color.colorPositive40));
                holder.tvOnlineStatusProgress.getLayoutParams().width = 0;
            } else {
                if (totalTransfer == -2 || actualTransfer == -2) {//hodnota -2: ceka se nebo chyba podle statusu OTB
                    // Only status 4 selects the waiting text in the neutral colour; any other
                    // status shows the error text in the negative colour. Both hide the bar.
                    if(currentOnlineTransferBuffer.getStatus() == 4){//status OTB > cekam, je nastaven
                        System.out.println("DataTransferOnlineAdapter > status ceka, OTB: " + currentOnlineTransferBuffer.getID());
                        holder.tvOnlineStatus.setText(this.getContext().getResources().getString(R.string.act_DTO_cekaSe));
                        holder.tvOnlineStatus.setBackgroundColor(this.getContext().getResources().getColor(R.color.colorNeutral));
                        holder.tvOnlineStatusProgress.getLayoutParams().width = 0;
                    } else { //-> status chyba
                        System.out.println("DataTransferOnlineAdapter > status chyba, OTB: " + currentOnlineTransferBuffer.getID());
                        holder.tvOnlineStatus.setText(this.getContext().getResources().getString(R.string.act_DTO_chyba));
                        holder.tvOnlineStatus.setBackgroundColor(this.getContext().getResources().getColor(R.color.colorNegative40));
                        holder.tvOnlineStatusProgress.getLayoutParams().width = 0;
                    }
                } else {
                    // Finished when actual equals total: the cell shows the total in the positive
                    // colour and the bar is hidden.
                    if (actualTransfer == totalTransfer) {
                        holder.tvOnlineStatus.setBackgroundColor(this.getContext().getResources().getColor(R.color.colorPositive40));
                        holder.tvOnlineStatus.setText(String.valueOf(totalTransfer));
                        holder.tvOnlineStatusProgress.getLayoutParams().width = 0;
                    } else {
                        // In progress: the text comes from the progress format string filled with
                        // actual and total, on a transparent background so the bar behind shows
                        // through.
                        holder.tvOnlineStatus.setText(this.getContext().getResources().getString(R.string.act_DTO_aktualniPrubeh,  actualTransfer, totalTransfer));
                        holder.tvOnlineStatus.setBackgroundColor(this.getContext().getResources().getColor(android.R.color.transparent));
                        // Bar width is the done fraction of the status cell's measured width, e.g.
                        // 30 of 120 on a cell measured at 400 px gives (30/120)*400 = 100 px.
                        holder.tvOnlineStatusProgress.getLayoutParams().width = (int)((((double)actualTransfer)/((double)totalTransfer))*((double)holder.tvOnlineStatus.getMeasuredWidth()));
                    }
                }
            }
        } else {
            holder.tvOnlineStatus.setText(this.getContext().getResources().getString(R.string.act_DTO_cekamNaData));
            holder.tvOnlineStatus.setBackgroundColor(this.getContext().getResources().getColor(android.R.color.transparent));
            holder.tvOnlineStatusProgress.getLayoutParams().width = 0;
        }

        //nastaveni barev bara pro saveDB (pouze pokud jsme nejaka data dostali)
        if(dbTotalTransfer != -1 && dbActualTransfer != -1) {
            // The progress text is set first and is replaced by the OK text below when the save is
            // complete.
            holder.tvOnlineStatusSaveToDb.setText(this.getContext().getResources().getString(R.string.act_DTO_aktualniPrubeh, dbActualTransfer, dbTotalTransfer));
            if (dbActualTransfer == dbTotalTransfer) {
                holder.tvOnlineStatusSaveToDb.setBackgroundColor(this.getContext().getResources().getColor(R.color.colorPositive40));
                holder.tvOnlineStatusSaveToDb.setText(this.getContext().getResources().getString(R.string.ok));
                holder.tvOnlineStatusSaveToDbProgress.getLayoutParams().width = 0;
            } else {
                holder.tvOnlineStatusSaveToDb.setBackgroundColor(this.getContext().getResources().getColor(android.R.color.transparent));
                // Same fraction as the download bar, e.g. 50 of 200 saved on a cell measured at
                // 300 px gives 75 px.
                holder.tvOnlineStatusSaveToDbProgress.getLayoutParams().width = (int)((((double)dbActualTransfer)/((double)dbTotalTransfer))*((double)holder.tvOnlineStatusSaveToDb.getMeasuredWidth()));
            }
        } else {
            holder.tvOnlineStatusSaveToDb.setText("---");
            holder.tvOnlineStatusSaveToDb.setBackgroundColor(this.getContext().getResources().getColor(android.R.color.transparent));
            holder.tvOnlineStatusSaveToDbProgress.getLayoutParams().width = 0;
        }

        // Returns the bound row, either freshly inflated or recycled.
        return convertView;
    }

    /**
     * Metoda pro provedeni nastaveni progressBaru na spravne ID a do spravne sirky.
     * @param headerName name = hlavicky pro kterou mam udelat progress bar
     * @param rlLayout RelativeLayout obsahujici komponenty adapteru, do nej se addne novy progress bar
     * @return novy progress bar
     */
    private TextView addOneProgress(String headerName, RelativeLayout rlLayout){
        TextView progress = new TextView(this.getContext());
        // The template entry is cloned so the bar gets the column's position and size without
        // sharing that column's params object; setAllToHolder returns the configured view.
        progress = this.headerLayoutTemplate.headerLayoutParams.get(headerName).clone().setAllToHolder(progress);
        // A negative Z translation draws the bar beneath the column text it sits behind.
        progress.setTranslationZ(-1);
        progress.setBackgroundColor(this.getContext().getResources().getColor(R.color.colorNeutral));
        // Starts hidden; getView sets the real width on every bind.
        progress.getLayoutParams().width = 0;
        // Added to the row layout passed in, so the bar lives and is recycled with that row.
        rlLayout.addView(progress);
        return  progress;
    }

    /**
     * ViewHolder of DataTransferOnlineAdapter.
     */
    static class ViewHolder {
        RelativeLayout rlLayout;//layout jedne polozky v adapteru
        /**
         * One view per column, plus two progress bars created in code rather than found in the
         * inflated layout.
         */
        TextView tvID, tvStructureClassName, tvDescription, tvOnlineStatus, tvOnlineStatusSaveToDb, tvOnlineStatusProgress, tvOnlineStatusSaveToDbProgress;
    }


}
