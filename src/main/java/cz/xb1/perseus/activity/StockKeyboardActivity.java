package cz.xb1.perseus.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import cz.xb1.perseus.R;
import cz.xb1.perseus.fragments.StockKeyboardFragment;
import cz.xb1.perseus.structures.Item;
import cz.xb1.perseus.structures.Stock;
import cz.xb1.perseus.system.MotherActivityAppCompat;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;

/**
 * Changes the storage place of one stock row (EXTRA-ITEM-ID, the stock row ID as text). It shows
 * the item and its current place, kept on the stock row or on the item as
 * GlobalSettings.getPlacePositionDefinition() says, takes the new place and hosts
 * StockKeyboardFragment, whose OK saves it and closes the screen.
 */
public class StockKeyboardActivity extends MotherActivityAppCompat {

    public Stock stock;
    public Item item;

    EditText etPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SystemFunctions.printCommentSys(this.getClass().getSimpleName() + " > onCreate(): Spustena aktivita.", 1);
        setContentView(R.layout.activity_stock_keyboard);

        String stockID = getIntent().getStringExtra("EXTRA-ITEM-ID");
        stock = new Stock(Integer.parseInt(stockID));
        item = new Item(stock.getItemID());

        ((TextView) findViewById(R.id.tv_stockKeyboard_itemName)).setText(item.getName());
        ((TextView) findViewById(R.id.tv_stockKeyboard_itemID)).setText(stock.getItemID());

        etPosition = findViewById(R.id.et_stockKeyboard_position);
        String position = SystemConfig.globalSettings.getPlacePositionDefinition() == 1 ? item.getPlacePosition() : stock.getPlacePosition();
        etPosition.setText(position == null ? "" : position);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_stockKeyboard_fragment, new StockKeyboardFragment())
                    .commit();
        }
    }

    /**
     * The place typed in, trimmed.
     */
    public String getNewPosition() {
        return etPosition.getText().toString().trim();
    }
}
