/*
 * Binds a list of Task objects to rows of the adapter_task layout, one row per task. getView
 * inflates a row once, keeps its views in a ViewHolder and reuses it for recycled rows, styling
 * each text view through the matching entry of the shared HeaderLayoutTemplate. It fills the row
 * from the task and from a Customer built from the task's customer ID. On every call it also runs
 * a visit lookup for that customer to choose the row background. All rows share one LayoutParams
 * object whose height comes from the template, recalcHeaderLayoutParams refreshes that height, and
 * swapItems replaces the list contents in place.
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
import cz.xb1.perseus.structures.Task;
import cz.xb1.perseus.structures.Visits;
import cz.xb1.perseus.system.DateTimeFormat;
import cz.xb1.perseus.system.HeaderLayoutTemplate;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;

import java.util.ArrayList;

public class TaskAdapter extends ArrayAdapter<Task>
{
    private LayoutInflater inflater;
    /**
     * The constructor stores the same list object it passes to ArrayAdapter, so getItem here and
     * getCount in the superclass read one list.
     */
    private ArrayList<Task> tasks = new ArrayList<Task>();
    /**
     * Running number of getView calls, used only in the log output.
     */
    int count = 0;
    /**
     * Number of rows inflated so far, counting only getView calls that got no recycled view; used
     * only for logging.
     */
    int holderCount = 0;

    private HeaderLayoutTemplate headerLayoutTemplate;
    /**
     * One instance is set on every inflated row's rlTask, so its height decides the height of all
     * rows. It starts at the template's final height.
     */
    private RelativeLayout.LayoutParams adapterLayoutParams;



    public TaskAdapter(Context context, int textResourceID, ArrayList<Task> tasks, HeaderLayoutTemplate headerLayoutTemplate)
    {
        super(context, textResourceID, tasks);
        this.inflater = LayoutInflater.from(context);
        this.tasks = tasks;
        this.headerLayoutTemplate = headerLayoutTemplate;
        // getFinalHeight is read only here; a later change in the template reaches the rows only
        // through recalcHeaderLayoutParams.
        this.adapterLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, headerLayoutTemplate.getFinalHeight() );

    }

    /**
     * Asks the template to recompute, then copies its new final height into the shared
     * LayoutParams. Rows already built hold this same object, so they pick up the height when they
     * are next laid out.
     */
    public void recalcHeaderLayoutParams()
    {
        headerLayoutTemplate.calcHeaderLayoutParams();

        this.adapterLayoutParams.height = headerLayoutTemplate.getFinalHeight();
        SystemFunctions.printComment("this.adapterLayoutParams.height " + this.adapterLayoutParams.height);
    }

    /**
     * Delegates to ArrayAdapter, which counts the list given to the constructor. Because swapItems
     * edits that same list, the count and getItem stay in step.
     */
    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public Task getItem(int position)
    {
        return tasks.get(position);
    }

    /**
     * Clears the held list and copies the new tasks into it, so a null or empty argument leaves
     * the adapter empty. notifyDataSetChanged makes the attached list view ask for fresh rows.
     */
    public void swapItems(ArrayList<Task> tasks)
    {
        this.tasks.clear();
        if(tasks != null && tasks.size() > 0)
            this.tasks.addAll(tasks);
        notifyDataSetChanged();
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // The counters and messages below only feed diagnostic output and do not affect binding.
        this.count++;
        SystemFunctions.printDiagnostic("TaskAdapter > getView: AdapterBEGIN " + this.count);
        System.out.println("TaskAdapter > getView: AdapterBegin " + this.count);

        SystemFunctions.printComment("TaskAdapter > getView: COUNT: " + this.count + " position: " + position);

        final Task task = this.getItem(position);

        View v = convertView;
        ViewHolder viewHolder;

        SystemFunctions.printDiagnostic("TaskAdapter > getView: AdapterBeforeHolder " + this.count);
        // With no recycled view, a new row is inflated and its holder built. Otherwise the holder
        // saved in the tag is reused, so findViewById runs only once per row.
        if (v == null)
        {
            this.holderCount++;
            System.out.println("TaskAdapter > getView: AdapterINHolder " + this.count);
            SystemFunctions.printComment("TaskAdapter > getView: Holder run: " + this.count + "holder count:" + this.holderCount);

            v = inflater.inflate(R.layout.adapter_task, null);
            viewHolder = new ViewHolder();

            viewHolder.rlTask = (RelativeLayout) v.findViewById(R.id.rl_taskAdapter);
            viewHolder.rlTask.setLayoutParams(this.adapterLayoutParams);

            // Each TextView is passed through the template entry whose key equals its view ID
            // name, and the view returned is stored. A new field therefore needs both a layout
            // view and a template entry under the same name.
            viewHolder.tvCustID = this.headerLayoutTemplate.headerLayoutParams.get("tv_taskAdapter_custID").setAllToHolder((TextView) v.findViewById(R.id.tv_taskAdapter_custID));
            viewHolder.tvPersonName = this.headerLayoutTemplate.headerLayoutParams.get("tv_taskAdapter_personName").setAllToHolder((TextView) v.findViewById(R.id.tv_taskAdapter_personName));
            viewHolder.tvCompany = this.headerLayoutTemplate.headerLayoutParams.get("tv_taskAdapter_company").setAllToHolder((TextView) v.findViewById(R.id.tv_taskAdapter_company));
            viewHolder.tvCity = this.headerLayoutTemplate.headerLayoutParams.get("tv_taskAdapter_city").setAllToHolder((TextView) v.findViewById(R.id.tv_taskAdapter_city));
            viewHolder.tvStreet = this.headerLayoutTemplate.headerLayoutParams.get("tv_taskAdapter_street").setAllToHolder((TextView) v.findViewById(R.id.tv_taskAdapter_street));
            viewHolder.tvIco = this.headerLayoutTemplate.headerLayoutParams.get("tv_taskAdapter_ico").setAllToHolder((TextView) v.findViewById(R.id.tv_taskAdapter_ico));
            viewHolder.tvSubject = this.headerLayoutTemplate.headerLayoutParams.get("tv_taskAdapter_subject").setAllToHolder((TextView) v.findViewById(R.id.tv_taskAdapter_subject));
            viewHolder.tvText = this.headerLayoutTemplate.headerLayoutParams.get("tv_taskAdapter_text").setAllToHolder((TextView) v.findViewById(R.id.tv_taskAdapter_text));
            viewHolder.tvDatetimeCreate = this.headerLayoutTemplate.headerLayoutParams.get("tv_taskAdapter_datetimeCreate").setAllToHolder((TextView) v.findViewById(R.id.tv_taskAdapter_datetimeCreate));
            viewHolder.tvAuthor = this.headerLayoutTemplate.headerLayoutParams.get("tv_taskAdapter_author").setAllToHolder((TextView) v.findViewById(R.id.tv_taskAdapter_author));
            viewHolder.tvCategory = this.headerLayoutTemplate.headerLayoutParams.get("tv_taskAdapter_category").setAllToHolder((TextView) v.findViewById(R.id.tv_taskAdapter_category));
            viewHolder.tvDescription = this.headerLayoutTemplate.headerLayoutParams.get("tv_taskAdapter_description").setAllToHolder((TextView) v.findViewById(R.id.tv_taskAdapter_description));
            viewHolder.tvPerson = this.headerLayoutTemplate.headerLayoutParams.get("tv_taskAdapter_person").setAllToHolder((TextView) v.findViewById(R.id.tv_taskAdapter_person));

            // Stored in the tag so later calls that receive this view as convertView can fetch the
            // holder.
            v.setTag(viewHolder);

        }
        else
        {
            viewHolder = (ViewHolder) v.getTag();
        }

        SystemFunctions.printDiagnostic("TaskAdapter > getView: AdapterAfterHolder " + this.count);

        // The first six texts come from this Customer, built from the task's customer ID.
        Customer co = new Customer(task.getCusCusID());

        //naplnìní hodnot do komponent
        viewHolder.tvCustID.setText(co.getCusID());
        viewHolder.tvPersonName.setText(co.getPersonName());
        viewHolder.tvCompany.setText(co.getCompany());
        viewHolder.tvCity.setText(co.getCity());
        viewHolder.tvStreet.setText(co.getStreet());
        viewHolder.tvIco.setText(co.getIco());
        viewHolder.tvSubject.setText(task.getSubject());
        viewHolder.tvText.setText(task.getText());
        viewHolder.tvDatetimeCreate.setText(task.getDatetimeCreate().getDateOwnFormat("dd. MM. yyyy"));
        viewHolder.tvAuthor.setText(task.getAuthor());
        // The category is turned into a String first. If it is an int, setText would otherwise
        // take the overload that treats it as a resource ID.
        viewHolder.tvCategory.setText(String.valueOf(task.getCategory()));
        viewHolder.tvDescription.setText(task.getDescription());
        viewHolder.tvPerson.setText(task.getPerson());

        // highlight customers that already have a visit today
        Visits visits = new Visits();
        DateTimeFormat dateTimeFormat = new DateTimeFormat();
        dateTimeFormat.setNowDate();
        long nowDateTimeS = dateTimeFormat.getDateStartDay();
        // The condition string combines the task's customer ID with the value getDateStartDay
        // gives after setNowDate. Only visits with dateTime at or after that value end up in
        // visits.visits.
        visits.getVisits("cusID = " + task.getCusCusID() + " AND dateTime >= " + nowDateTimeS, null, null, null, null, null);
        SystemFunctions.printComment("TaskAdapter > getView: POcet navstev pro zakaznika: " + task.getCusCusID() + " je " + visits.visits.size());
        // The else branch resets the background to 0, a transparent colour. Without it, a recycled
        // row would keep the green tint from an earlier task.
        if(visits.visits.size() > 0)
            viewHolder.rlTask.setBackgroundColor(this.getContext().getResources().getColor(R.color.colorListTypeGreen15));
        else
            viewHolder.rlTask.setBackgroundColor(0);


        // Tasks whose category equals SystemConfig.MY_TASK_CATEGORY get an orange author cell. The
        // reset to 0 is needed for recycled rows, as above.
        if(task.getCategory() == SystemConfig.MY_TASK_CATEGORY)
            viewHolder.tvAuthor.setBackgroundColor(this.getContext().getResources().getColor(R.color.colorListTypeOrange15));
        else
            viewHolder.tvAuthor.setBackgroundColor(0);

        System.out.println("TaskAdapter > getView: AdapterEND " + this.count);
        SystemFunctions.printDiagnostic("TaskAdapter > getView: AdapterEND " + this.count);
        return v;
    }

    /**
     * Caches the row container and its thirteen text views, so a recycled row can be rebound
     * without lookups.
     */
    static class ViewHolder
    {
        RelativeLayout rlTask;

        TextView tvCustID;
        TextView tvPersonName;
        TextView tvCompany;
        TextView tvCity;
        TextView tvStreet;
        TextView tvIco;
        TextView tvSubject;
        TextView tvText;
        TextView tvDatetimeCreate;
        TextView tvAuthor;
        TextView tvCategory;
        TextView tvDescription;
        TextView tvPerson;

    }


}
