/*
 * Shows search results of several kinds in a two-line list row and highlights every occurrence of
 * the searched text. The type string given to the constructor decides, in getView, which class
 * each item is cast to and which fields fill the two lines. markSearchedText wraps each match in
 * HTML tags, and Html.fromHtml renders them into the text views. Contract rows load the related
 * Customer so its company can appear on the second line.
 */
package cz.xb1.perseus.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cz.xb1.perseus.R;
import cz.xb1.perseus.structures.Contract;
import cz.xb1.perseus.structures.Customer;
import cz.xb1.perseus.structures.catalog.Work;
import cz.xb1.perseus.structures.catalog.Worker;
import cz.xb1.perseus.system.SystemFunctions;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class UniversalSearchAdapter extends ArrayAdapter<Object>
{
    LayoutInflater inflater;
    /**
     * Same list object passed to ArrayAdapter. The unchecked cast in the constructor only
     * satisfies the generic type, because generics are erased at run time.
     */
    ArrayList<?> list;
    /**
     * Must equal one of the case labels in getView. Every list item must be an instance of the
     * class that case casts to, or the cast throws ClassCastException.
     */
    String type;
    /**
     * Matched against the row texts in markSearchedText; an empty string turns highlighting off.
     */
    String searchedText;

    public UniversalSearchAdapter(Context context, int textViewResourceId, ArrayList<?> list, String type, String searchedText)
    {
        super(context, textViewResourceId, (ArrayList<Object>) list);
        inflater = LayoutInflater.from(context);
        this.list = list;
        this.type = type;
        this.searchedText = searchedText;
    }

    @Override
    public Object getItem(int position)
    {
        return this.list.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View v = convertView;

        final Object object = this.getItem(position);
        String firstText = "";
        String secondText = "";

        ViewHolder viewHolder;

        if (v == null)
        {

            v = inflater.inflate(R.layout.adapter_universal_search, null);
            viewHolder = new ViewHolder();
            viewHolder.tvFirstLine = (TextView) v.findViewById(R.id.tv_univSearchAdapter_firstLine);
            viewHolder.tvSecondLine = (TextView) v.findViewById(R.id.tv_univSearchAdapter_secondLine);

            v.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder) v.getTag();
        }

        // A switch on a null String throws NullPointerException. A type that matches no case
        // leaves the row showing whatever the view held before.
        switch(this.type)
        {
            case "MD_CONTRACT":
            case "MDW_CONTRACT":
                Contract contract = (Contract)object;
                Customer customer = new Customer();
                // The contract's OIDADRKTGM01 value is passed to loadPerOID on a new Customer,
                // whose company then fills the second line.
                customer.loadPerOID(contract.getOIDADRKTGM01());

                //napnìní hlavního textu - název
                firstText = contract.getMark() + ": " + contract.getName();


                //napnìní vedlejšího textu - adresa
                secondText = customer.getCompany();

                firstText = markSearchedText(firstText);
                secondText = markSearchedText(secondText);

                viewHolder.tvFirstLine.setText(Html.fromHtml(firstText));
                viewHolder.tvSecondLine.setText(Html.fromHtml(secondText));
            break;

            case "MD_WORK":
                Work work = (Work) object;
                //naplnìní hlavního textu - název
                firstText = work.getName();

                firstText = markSearchedText(firstText);

                viewHolder.tvFirstLine.setText(Html.fromHtml(firstText));
                // Work and worker rows use only the first line.
                viewHolder.tvSecondLine.setVisibility(View.GONE);
            break;

            case "MD_WORKER":
                Worker worker = (Worker) object;
                //naplnìní hlavního textu - název
                firstText = worker.getName();

                firstText = markSearchedText(firstText);

                viewHolder.tvFirstLine.setText(Html.fromHtml(firstText));
                viewHolder.tvSecondLine.setVisibility(View.GONE);
            break;

            case "MD_CUSTOMER":
            case "MDW_CUSTOMER":
                // Reuses the customer variable declared in the contract case; a variable declared
                // in one case stays in scope for the rest of the switch block.
                customer = (Customer)object;
                //naplnìní hlavního textu - název
                firstText = customer.getCompany() + " (" + customer.getPersonName() + ")";
                firstText = markSearchedText(firstText);


                //napnìní vedlejšího textu - adresa
                secondText = customer.getCity() + ", " + customer.getStreet();
                secondText = markSearchedText(secondText);

                viewHolder.tvFirstLine.setText(Html.fromHtml(firstText));
                viewHolder.tvSecondLine.setText(Html.fromHtml(secondText));
            break;
        }


        return v;
    }

    // wraps every case-insensitive, diacritics-insensitive occurrence of the searched text in highlight markup
    public String markSearchedText(String text)
    {
        // Matching runs on copies stripped by removeDiacritics, but the pieces are cut from the
        // original text by offset. This only lines up while removeDiacritics keeps each string's
        // length.
        String textWithRemoveDiacritics = SystemFunctions.removeDiacritics(text);
        String searchedTextWithRemoveDiacritics = SystemFunctions.removeDiacritics(this.searchedText);
        String result = "";

        // An empty search pattern would split the text between characters, so an empty search
        // returns the text unchanged.
        if(!this.searchedText.equals(""))
        {
            // (?i) makes the match case-insensitive and Pattern.quote treats the search text
            // literally. Limit -1 keeps trailing empty strings, so a match at the very end still
            // leaves a last part after it.
            String[] parts = textWithRemoveDiacritics.split("(?i)" + Pattern.quote(searchedTextWithRemoveDiacritics), -1);

            // Current offset into the original text.
            int count2 = 0;

            // Example: text "Abc abc" and search "ab" split into "", "c ", "c". The loop emits "",
            // then marked "Ab", then "c ", then marked "ab", then "c". Each match keeps its
            // original case.
            for (int i = 0; i < parts.length; i++)
            {
                String string = parts[i];
                result = result + text.substring(count2, count2 + string.length());
                count2 = count2 + string.length();

                if(i < parts.length - 1)
                {
                    // One match lies between consecutive parts. Its original text,
                    // searchedText.length() characters long, is wrapped in the markup.
                    result = result + "<b><i><u><span style='color: red;'>" + text.substring(count2, count2 + searchedText.length()) + "</font></u></i></b>";
                    count2 = count2 + searchedText.length();
                }
            }

        }
        else
        {
            result = text;
        }


        return result;
    }

    static class ViewHolder
    {
        TextView tvFirstLine;
        TextView tvSecondLine;
    }
}
