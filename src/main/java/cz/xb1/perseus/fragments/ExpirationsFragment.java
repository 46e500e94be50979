/*
 * Lists the expirations of the stock supplied by the host activity in a RecyclerView and reloads
 * the list each time the fragment resumes. The add button opens ExpirationNewActivity for that
 * stock's ID. The host must implement OnButtonClickListener, which onAttach enforces. When the
 * adapter calls insertInventoryQtyNewToExpiration, the host's input value is copied into the
 * adapter row.
 */
package cz.xb1.perseus.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cz.xb1.perseus.R;
import cz.xb1.perseus.activity.ExpirationNewActivity;
import cz.xb1.perseus.adapters.ExpirationAdapter;
import cz.xb1.perseus.structures.Expirations;
import cz.xb1.perseus.structures.Stock;
import cz.xb1.perseus.system.SystemFunctions;

public class ExpirationsFragment extends Fragment implements View.OnClickListener,
        ExpirationAdapter.NaslouhacTlacitkaVlozit {

    private Context mContext;

    private Expirations itemList;
    private ExpirationAdapter myAdapter;
    private OnButtonClickListener callback;

    /**
     * Contract for the host activity: it supplies the current stock and an input value, and clears
     * that input on request.
     */
    public interface OnButtonClickListener {
        String getEditTextValue();

        Stock getStock();

        void onClearAllClicked();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ContextThemeWrapper ctw = new ContextThemeWrapper(getActivity(), R.style.Theme_AppCompat_Dialog);
        LayoutInflater localInflater = inflater.cloneInContext(ctw);
        View rootView = localInflater.inflate(R.layout.fragment_expirations, container, false);

        mContext = getContext();

        RecyclerView myRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv_expirations);
        Button btAdd = rootView.findViewById(R.id.bt_expirations_add);

        // callback is set in onAttach, which runs before onCreateView, so getStock() can be called
        // here.
        itemList = getItemList();

        myAdapter = new ExpirationAdapter(itemList, this, mContext);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());

        myRecyclerView.setLayoutManager(mLayoutManager);

        myRecyclerView.setAdapter(myAdapter);

        btAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent detail = new Intent(mContext, ExpirationNewActivity.class);
                detail.putExtra("EXTRA-STOCK-ID", callback.getStock().getID());
                startActivity(detail);

            }
        });

        return rootView;
    }

    private Expirations getItemList() {
        Expirations iList = new Expirations();

        // Only expirations whose OIDSKLEVDM01 column equals the current stock's oid are loaded.
        iList.getExpirations("OIDSKLEVDM01 = '" +
                        callback.getStock().getOid() + "'",
                null, null, null, null, null);

        SystemFunctions.printComment("ExpirationsFragment > getItemList(): " + iList.expirations.size() + " pocet expiraci");
        return iList;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-querying on each resume makes expirations added in ExpirationNewActivity show up
        // after returning from it. On the first display the list is loaded twice, once here and
        // once in onCreateView.
        itemList = getItemList();
        myAdapter.setData(itemList);
        myAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        SystemFunctions.printComment("ExpirationsFragment > onAttach()");
        try {
            // A host that does not implement the interface fails immediately with a
            // ClassCastException that names it.
            callback = (OnButtonClickListener) context;
        } catch (ClassCastException ex) {
            throw new ClassCastException(context.toString() + " musi implementovat OnButtonClickListener");
        }
    }

    @Override
    public void onClick(View v) {
        SystemFunctions.printComment("ExpirationsFragment > onClick()");
    }

    @Override
    public void insertInventoryQtyNewToExpiration(int pos) {
        String temp = callback.getEditTextValue();
        callback.onClearAllClicked();

        SystemFunctions.printComment("ExpirationsFragment > insertInventoryQtyNewToExpiration(): value: " + temp);
        myAdapter.updateEditText(pos, temp);
    }
}
