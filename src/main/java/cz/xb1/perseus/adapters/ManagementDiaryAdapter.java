/*
 * Binds ManagementDiary records to rows of a list, with one inflated row layout per record. The
 * constructor gives the caller's list to ArrayAdapter and keeps the same reference in records, so
 * swapItems refills the very list the base class counts before notifyDataSetChanged runs. Row
 * height and the setup of each TextView come from a HeaderLayoutTemplate. After the template
 * changes, recalcHeaderLayoutParams must run so the one shared LayoutParams object gets the new
 * height. getView inflates a row only when no recycled view is offered, caches its views in a
 * ViewHolder tag, and fills every column from the record plus the company of a Customer loaded by
 * the record's customer ID.
 */
package cz.xb1.perseus.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cz.xb1.perseus.R;
import cz.xb1.perseus.structures.Customer;
import cz.xb1.perseus.structures.ManagementDiary;
import cz.xb1.perseus.system.HeaderLayoutTemplate;
import cz.xb1.perseus.system.SystemFunctions;

import java.util.ArrayList;

public class ManagementDiaryAdapter extends ArrayAdapter<ManagementDiary> {
    private final HeaderLayoutTemplate headerLayoutTemplate;
    /**
     * One LayoutParams instance is handed to every row this adapter inflates, and its height is
     * the template's final height. Changing height on this single object therefore affects all
     * rows that already hold it, once they are laid out again.
     */
    private final RelativeLayout.LayoutParams adapterLayoutParams;
    /**
     * A single Customer reused for every row. getView re-inits and reloads it for each bound
     * record instead of creating one per row.
     */
    private Customer customer;
    /**
     * Replaced in the constructor by the caller's list, which is the same object ArrayAdapter
     * holds. Edits made here therefore change what the base class reports from getCount.
     */
    ArrayList<ManagementDiary> records = new ArrayList<>();
    LayoutInflater inflater;

    public ManagementDiaryAdapter(Context context, int resource, ArrayList<ManagementDiary> arrayItems, HeaderLayoutTemplate headerLayoutTemplate) {
        super(context, resource, arrayItems);
        inflater = LayoutInflater.from(context);
        this.records = arrayItems;
        this.headerLayoutTemplate = headerLayoutTemplate;
        customer = new Customer();
        // The height is read from the template once here; only recalcHeaderLayoutParams updates it
        // afterwards.
        this.adapterLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, headerLayoutTemplate.getFinalHeight());
    }
    /**
     * Recomputes the template first, because getFinalHeight is read right after and must reflect
     * the new calculation. Only the params object is changed here; no data-change notification or
     * layout request is issued.
     */
    public void recalcHeaderLayoutParams() {
        this.headerLayoutTemplate.calcHeaderLayoutParams();
        this.adapterLayoutParams.height = this.headerLayoutTemplate.getFinalHeight();
        SystemFunctions.printComment("this.adapterLayoutParams.height " + this.adapterLayoutParams.height);
    }
    /**
     * Empties records and then copies in recordsNew. A null or empty argument leaves the adapter
     * with zero rows. Because records is the list shared with the base class and with the
     * constructor's caller, that caller's list is cleared too.
     */
    public void swapItems(ArrayList<ManagementDiary> recordsNew) {
        records.clear();
        if ((recordsNew != null) && (recordsNew.size() > 0)) {
            records.addAll(recordsNew);
        }
        notifyDataSetChanged();
    }
    @Override
    public ManagementDiary getItem(int position) {
        return records.get(position);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // view lookup cache stored in tag
        ViewHolder viewHolder;
        // Check if an existing view is being reused, otherwise inflate the view
        ManagementDiary dObjekt = getItem(position);
        if (convertView == null) {
            // Inflated with no parent; the row container then gets its height from
            // adapterLayoutParams in the next steps.
            convertView = inflater.inflate(R.layout.adapter_management_diary_history, null);
            viewHolder = new ViewHolder();
            viewHolder.rlManagementDiaryHistory = (RelativeLayout) convertView.findViewById(R.id.rl_mdAdapter);
            viewHolder.rlManagementDiaryHistory.setLayoutParams(this.adapterLayoutParams);

            // Each key picks the template's settings for one column. setAllToHolder applies them
            // to the TextView found by id and returns the TextView stored in the holder. The
            // result of get is dereferenced directly, so every key used here has to be present in
            // headerLayoutParams.
            viewHolder.tvDiaryID = this.headerLayoutTemplate.headerLayoutParams.get("tv_mdAdapter_diaryID").setAllToHolder((TextView)convertView.findViewById(R.id.tv_mdAdapter_diaryID));
            viewHolder.tvCusID = this.headerLayoutTemplate.headerLayoutParams.get("tv_mdAdapter_cusID").setAllToHolder((TextView)convertView.findViewById(R.id.tv_mdAdapter_cusID));
            viewHolder.tvCompany = this.headerLayoutTemplate.headerLayoutParams.get("tv_mdAdapter_company").setAllToHolder((TextView)convertView.findViewById(R.id.tv_mdAdapter_company));
            viewHolder.tvWorkPlace = this.headerLayoutTemplate.headerLayoutParams.get("tv_mdAdapter_workPlace").setAllToHolder((TextView)convertView.findViewById(R.id.tv_mdAdapter_workPlace));
            viewHolder.tvDiaryType = this.headerLayoutTemplate.headerLayoutParams.get("tv_mdAdapter_diaryType").setAllToHolder((TextView)convertView.findViewById(R.id.tv_mdAdapter_diaryType));
            viewHolder.tvDiaryStatus = this.headerLayoutTemplate.headerLayoutParams.get("tv_mdAdapter_diaryStatus").setAllToHolder((TextView)convertView.findViewById(R.id.tv_mdAdapter_diaryStatus));
            viewHolder.tvWorkType = this.headerLayoutTemplate.headerLayoutParams.get("tv_mdAdapter_workType").setAllToHolder((TextView)convertView.findViewById(R.id.tv_mdAdapter_workType));
            viewHolder.tvSubject = this.headerLayoutTemplate.headerLayoutParams.get("tv_mdAdapter_subject").setAllToHolder((TextView)convertView.findViewById(R.id.tv_mdAdapter_subject));
            viewHolder.tvDatetimeWork = this.headerLayoutTemplate.headerLayoutParams.get("tv_mdAdapter_datetimeWork").setAllToHolder((TextView)convertView.findViewById(R.id.tv_mdAdapter_datetimeWork));
            viewHolder.tvWorker = this.headerLayoutTemplate.headerLayoutParams.get("tv_mdAdapter_worker").setAllToHolder((TextView)convertView.findViewById(R.id.tv_mdAdapter_worker));
            viewHolder.tvHours = this.headerLayoutTemplate.headerLayoutParams.get("tv_mdAdapter_hours").setAllToHolder((TextView)convertView.findViewById(R.id.tv_mdAdapter_hours));
            viewHolder.tvDatetimeDeadline = this.headerLayoutTemplate.headerLayoutParams.get("tv_mdAdapter_datetimeDeadline").setAllToHolder((TextView)convertView.findViewById(R.id.tv_mdAdapter_datetimeDeadline));
            viewHolder.tvPrice = this.headerLayoutTemplate.headerLayoutParams.get("tv_mdAdapter_price").setAllToHolder((TextView)convertView.findViewById(R.id.tv_mdAdapter_price));
            viewHolder.tvDatetimeCreated = this.headerLayoutTemplate.headerLayoutParams.get("tv_mdAdapter_datetimeCreated").setAllToHolder((TextView)convertView.findViewById(R.id.tv_mdAdapter_datetimeCreated));
            viewHolder.tvAuthor = this.headerLayoutTemplate.headerLayoutParams.get("tv_mdAdapter_author").setAllToHolder((TextView)convertView.findViewById(R.id.tv_mdAdapter_author));
            viewHolder.tvPrivateFlag = this.headerLayoutTemplate.headerLayoutParams.get("tv_mdAdapter_privateFlag").setAllToHolder((TextView)convertView.findViewById(R.id.tv_mdAdapter_privateFlag));
            viewHolder.tvDatetimeInspection = this.headerLayoutTemplate.headerLayoutParams.get("tv_mdAdapter_datetimeInspection").setAllToHolder((TextView)convertView.findViewById(R.id.tv_mdAdapter_datetimeInspection));
            viewHolder.tvInspector = this.headerLayoutTemplate.headerLayoutParams.get("tv_mdAdapter_inspector").setAllToHolder((TextView)convertView.findViewById(R.id.tv_mdAdapter_inspector));
            viewHolder.tvInspectionFlag = this.headerLayoutTemplate.headerLayoutParams.get("tv_mdAdapter_inspectionFlag").setAllToHolder((TextView)convertView.findViewById(R.id.tv_mdAdapter_inspectionFlag));
            viewHolder.tvOrder = this.headerLayoutTemplate.headerLayoutParams.get("tv_mdAdapter_order").setAllToHolder((TextView)convertView.findViewById(R.id.tv_mdAdapter_order));
            viewHolder.tvContract = this.headerLayoutTemplate.headerLayoutParams.get("tv_mdAdapter_contract").setAllToHolder((TextView)convertView.findViewById(R.id.tv_mdAdapter_contract));
            viewHolder.tvCenter = this.headerLayoutTemplate.headerLayoutParams.get("tv_mdAdapter_center").setAllToHolder((TextView)convertView.findViewById(R.id.tv_mdAdapter_center));
            viewHolder.tvNote = this.headerLayoutTemplate.headerLayoutParams.get("tv_mdAdapter_note").setAllToHolder((TextView)convertView.findViewById(R.id.tv_mdAdapter_note));
            viewHolder.tvComment = this.headerLayoutTemplate.headerLayoutParams.get("tv_mdAdapter_comment").setAllToHolder((TextView)convertView.findViewById(R.id.tv_mdAdapter_comment));
            // Storing the holder in the tag lets recycled rows skip all the findViewById and
            // template calls above.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // fetching the data
        customer.init();
        // The company column needs data that is not in the diary record. The shared customer has
        // init called and is then loaded by the record's customer ID on every bind, recycled rows
        // included.
        customer.loadPerCusID(dObjekt.getCusID());

        // populate the views according to this data
        viewHolder.tvDiaryID.setText(String.valueOf(dObjekt.getDiaryID()));
        viewHolder.tvCusID.setText(dObjekt.getCusID());
        viewHolder.tvCompany.setText(customer.getCompany());
        viewHolder.tvWorkPlace.setText(dObjekt.getWorkPlace());
        viewHolder.tvDiaryStatus.setText(dObjekt.getDiaryStatus());
        viewHolder.tvWorkType.setText(dObjekt.getWorkType());
        viewHolder.tvSubject.setText(dObjekt.getSubject());
        // A getDate of 0 is shown as empty text rather than formatted. Setting the empty string
        // also wipes a date left over from a recycled row.
        if (dObjekt.getDatetimeWork().getDate() == 0) {
            viewHolder.tvDatetimeWork.setText("");
        } else {
            // The string resource takes two arguments: the date as dd.MM.yyy and a short day name.
            // The day comes from formatting the same date with pattern "u", parsing that as an int
            // and passing it to getDayNameShort. A non-numeric result would throw
            // NumberFormatException.
            viewHolder.tvDatetimeWork.setText(
                    SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_mdHist_datumProvedenoHodnota,
                            dObjekt.getDatetimeWork().getDateOwnFormat("dd.MM.yyy"),
                            SystemFunctions.getDayNameShort( Integer.parseInt( dObjekt.getDatetimeWork().getDateOwnFormat("u") ) )
                    )
            );
        }
        viewHolder.tvWorker.setText(dObjekt.getWorker());
        viewHolder.tvHours.setText(String.valueOf(dObjekt.getHours()));
        // Same zero check as the work date, but only the date itself is shown, with no day name.
        if (dObjekt.getDatetimeDeadline().getDate() == 0) {
            viewHolder.tvDatetimeDeadline.setText("");
        } else {
            viewHolder.tvDatetimeDeadline.setText(dObjekt.getDatetimeDeadline().getDateOwnFormat("dd.MM.yyy"));
        }
        // Price goes through the currency formatter, while the other numeric columns use
        // String.valueOf.
        viewHolder.tvPrice.setText(SystemFunctions.getFormatCurrency(dObjekt.getPrice()));
        if (dObjekt.getDatetimeCreated().getDate() == 0) {
            viewHolder.tvDatetimeCreated.setText("");
        } else {
            viewHolder.tvDatetimeCreated.setText(dObjekt.getDatetimeCreated().getDateOwnFormat("dd.MM.yyy"));
        }
        viewHolder.tvAuthor.setText(dObjekt.getAuthor());
        viewHolder.tvPrivateFlag.setText(String.valueOf(dObjekt.getPrivateFlag()));
        if (dObjekt.getDatetimeInspection().getDate() == 0) {
            viewHolder.tvDatetimeInspection.setText("");
        } else {
            viewHolder.tvDatetimeInspection.setText(dObjekt.getDatetimeInspection().getDateOwnFormat("dd.MM.yyy"));
        }
        viewHolder.tvInspector.setText(dObjekt.getInspector());
        viewHolder.tvOrder.setText(String.valueOf(dObjekt.getOrder()));
        viewHolder.tvContract.setText(dObjekt.getContractMark());
        viewHolder.tvCenter.setText(String.valueOf(dObjekt.getCenter()));
        viewHolder.tvNote.setText(dObjekt.getNote());
        viewHolder.tvComment.setText(dObjekt.getComment());

        // Only a flag of exactly 1 shows the icon. Any other value clears all four compound
        // drawables, which also removes an icon kept by a recycled row.
        if (dObjekt.getInspectionFlag() == 1) {
            viewHolder.tvInspectionFlag.setCompoundDrawablesWithIntrinsicBounds(R.drawable.md_kontrola, 0, 0, 0);
        } else {
            viewHolder.tvInspectionFlag.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        // Typ záznamu deníku
        if (dObjekt.getInvoice()) {
            // When getInvoice is true, this icon is used and getDiaryType is not consulted at all.
            viewHolder.tvDiaryType.setCompoundDrawablesWithIntrinsicBounds(R.drawable.md_fakturace, 0, 0, 0);
        } else {
            // Types 0 through 7 each select their own left drawable. Any other type falls to the
            // default branch, which sets a transparent background and makes no
            // setCompoundDrawablesWithIntrinsicBounds call.
            switch (dObjekt.getDiaryType()) {
                case 0:
                    viewHolder.tvDiaryType.setCompoundDrawablesWithIntrinsicBounds(R.drawable.md_placene, 0, 0, 0);
                    break;
                case 1:
                    viewHolder.tvDiaryType.setCompoundDrawablesWithIntrinsicBounds(R.drawable.md_neplacene, 0, 0, 0);
                    break;
                case 2:
                    viewHolder.tvDiaryType.setCompoundDrawablesWithIntrinsicBounds(R.drawable.md_informativni, 0, 0, 0);
                    break;
                case 3:
                    viewHolder.tvDiaryType.setCompoundDrawablesWithIntrinsicBounds(R.drawable.md_jiny, 0, 0, 0);
                    break;
                case 4:
                    viewHolder.tvDiaryType.setCompoundDrawablesWithIntrinsicBounds(R.drawable.md_interni, 0, 0, 0);
                    break;
                case 5:
                    viewHolder.tvDiaryType.setCompoundDrawablesWithIntrinsicBounds(R.drawable.md_personalni, 0, 0, 0);
                    break;
                case 6:
                    viewHolder.tvDiaryType.setCompoundDrawablesWithIntrinsicBounds(R.drawable.md_dokumentace, 0, 0, 0);
                    break;
                case 7:
                    viewHolder.tvDiaryType.setCompoundDrawablesWithIntrinsicBounds(R.drawable.md_vyvoj, 0, 0, 0);
                    break;
                default:
                    viewHolder.tvDiaryType.setBackgroundColor(Color.TRANSPARENT);
                    break;
            }
        }

        return convertView; // return the view
    }
    // view lookup cache stored in tag
    static class ViewHolder {
        // definuj promenne pro kazdou property deniku
        TextView tvDiaryID;
        TextView tvCusID;
        TextView tvCompany;
        TextView tvWorkPlace;
        TextView tvDiaryType;
        TextView tvDiaryStatus;
        TextView tvWorkType;
        TextView tvSubject;
        TextView tvDatetimeWork;
        TextView tvWorker;
        TextView tvHours;
        TextView tvDatetimeDeadline;
        TextView tvPrice;
        TextView tvDatetimeCreated;
        TextView tvAuthor;
        TextView tvPrivateFlag;
        TextView tvDatetimeInspection;
        TextView tvInspector;
        TextView tvInspectionFlag;
        TextView tvOrder;
        TextView tvContract;
        TextView tvCenter;
        TextView tvNote;
        TextView tvComment;
        /**
         * Kept so the row container is reachable from the holder. Its params are assigned only
         * when the row is first inflated, since a recycled row already holds the shared params
         * object.
         */
        RelativeLayout rlManagementDiaryHistory;
    }
}
