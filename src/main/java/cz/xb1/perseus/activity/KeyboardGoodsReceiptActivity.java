/*
 * Runs a dialog-sized screen where the user enters the quantity, unit price, batch and expiration
 * date of one item on a goods receipt line (an OrderDet). onCreate reads the item ID and
 * order-line ID from the intent. It then either builds a new line, prefilled with quantity 1 and
 * the reference buy price, or shows the values of the existing line. An embedded keypad fragment
 * drives input through the OnButtonClickListener callbacks, which always edit whichever EditText
 * last took focus (activeEditText). onOkClicked checks the required batch and expiration fields,
 * then either removes or zeroes the line or computes line prices and saves it; scanned barcodes
 * and the date picker feed checks and the expiration field.
 */
package cz.xb1.perseus.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import cz.xb1.perseus.R;
import cz.xb1.perseus.adapters.SimpleFragmentPagerAdapter;
import cz.xb1.perseus.fragments.KeyboardNewFragment;
import cz.xb1.perseus.structures.Item;
import cz.xb1.perseus.structures.OrderDet;
import cz.xb1.perseus.structures.Price;
import cz.xb1.perseus.structures.SellPlace;
import cz.xb1.perseus.structures.Stock;
import cz.xb1.perseus.system.MotherActivityAppCompat;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class KeyboardGoodsReceiptActivity  extends MotherActivityAppCompat implements
	KeyboardNewFragment.OnButtonClickListener,
	DatePickerDialog.OnDateSetListener
{
	/**
	 * Intent extra keys. The item and line IDs are read as strings and passed to Integer.parseInt,
	 * so callers must put decimal text; a missing extra makes parseInt throw.
	 */
	public static final String EXTRA_ITEM_ID = "EXTRA-ITEM-ID";
	public static final String EXTRA_ITEM_ORDERDET_ID = "EXTRA_ITEM_ORDERDET_ID";
	public static final String EXTRA_ADD_INCREMENT = "EXTRA_ADD_INCREMENT";

	/**
	 * Target of every keypad callback; it starts as the count field and is switched by the focus
	 * listener to whichever of count or price last gained focus.
	 */
	EditText activeEditText;

	public Item item;
	public int orderDetID;

	public OrderDet orderDet;

	public Stock stock;
	/**
	 * Static, so it is shared by all instances and overwritten each time onCreate runs.
	 */
	public static int itemID;
    /**
     * Quantity the line had when the screen opened: 0 for a new line, the stored quantity for an
     * existing one.
     */
    float itemCountOrigin;



	EditText et_count;
	EditText et_price;
	/**
	 * Number of decimal places configured for the item's unit, returned by getFloatingPointCount.
	 */
	int floatingPointCount;


	ImageButton btInfo;
	Context mContext;
	Activity mActivity;

	/**
	 * Most recent dialog from showDialogNeutral; kept so the barcode receiver can dismiss it
	 * before reacting to a new scan.
	 */
	AlertDialog dialog;

	TextView tv_countMj;
	TextView tv_priceCurrency;

    EditText et_sarze;
    EditText et_expiration;
	FloatingActionButton miniHelp;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // Keeps the dialog-styled activity open when the user taps outside it, so partly typed
        // values are not lost.
        setFinishOnTouchOutside(false);


		setContentView(R.layout.activity_keyboard_goods_receipt);

		// Obarveni spodnich ovladacich prvku.
		SystemFunctions.getInstance().setColorNavigation(this);


		SystemFunctions.getInstance().keepScreenOn(this);


		SystemFunctions.printCommentSys(getClass().getSimpleName() + " > onCreate(): Spustena aktivita.", 1);

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		// The window is 90 % of the screen width with wrapped height; for example, a 1080 px wide
		// display gives a 972 px window.
		int width = (int) (metrics.widthPixels * 0.9);
		Window window = getWindow();
		if (window != null) {
			window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
		}

		miniHelp = findViewById(R.id.fab_keyboardGR);
		SystemFunctions.addFabMiniHelp(miniHelp, this.getClass().getSimpleName());



		mContext = this;
		mActivity = this;

		tv_countMj = findViewById(R.id.tv_keyboardGR_itemCountMj);
		tv_priceCurrency = findViewById(R.id.tv_keyboardGR_itemCurrency);

		et_count = findViewById(R.id.et_keyboardGR_itemCount);
		et_count.setShowSoftInputOnFocus(false);	// Zakaze klavesnici jaka prisla se zarizenim.
		et_count.setLongClickable(false);			// Zakaze dlouhe kliknuti.
		et_count.requestFocus();

		et_price = findViewById(R.id.et_keyboardGR_itemPrice);
		et_count.setShowSoftInputOnFocus(false);	// Zakaze klavesnici jaka prisla se zarizenim.
		et_count.setLongClickable(false);			// Zakaze dlouhe kliknuti.

        et_sarze = findViewById(R.id.et_keyboardGR_itemSarze);
        et_expiration = findViewById(R.id.et_keyboardGR_itemExpiration);

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        btInfo = findViewById(R.id.ib_keyboardGR_itemInfo);

		// Posouvani ve input text polich vynuti focus na EditText, ktery je aktivni. Vyuziva se pri psani klavesnici,
		// aby nebylo zapisovano do obou poli
		View.OnFocusChangeListener ofcListener = (v, hasFocus) -> {
			if (hasFocus) {
				activeEditText = (EditText) v;
			}
		};

		et_count.setOnFocusChangeListener(ofcListener);
		et_price.setOnFocusChangeListener(ofcListener);

		// The expiration field takes no typed input; it is filled only by the date picker opened
		// on click and by onDateSet.
		et_expiration.setShowSoftInputOnFocus(false);
		et_expiration.setCursorVisible(false);
        et_expiration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker(et_expiration);

				SystemFunctions.printComment("KeyboardGoodsReceiptActivity > onClick(): Kliknuto na datum");

            }
        });

		activeEditText = et_count;

		Intent intent = getIntent();
		// The ID is parsed before the Item is built, so all further item data comes from this
		// number.
		itemID = Integer.parseInt(intent.getStringExtra(EXTRA_ITEM_ID));
		item = new Item(itemID);

		stock = new Stock(item.getItemID(), 1);     // Sklad s ID 1

		// Nasledujici EXTRA si ziskam z intentu, ale zatim ji neresim
		intent.getBooleanExtra(EXTRA_ADD_INCREMENT, false);

		// The item's Price is created here, before it is read for the buy price in the new-line
		// branch and in onOkClicked.
		item.price = new Price(true, item.getItemID());

		// Zobrazeni mernych jednotek a meny.
		tv_countMj.setText(item.getUnit());
		tv_priceCurrency.setText(getResources().getString(R.string.mena));

		// Registrace Broadcast Receiveru pro scanner.
		SystemFunctions.registerBarcodeReceiver(mContext, barcodeBroadcastReceiver);

		// Nastaveni nazvu artiklu na zahlavi.
		setTitle(item.getName());


		// Desetinna mista pro merne jednotky.
		floatingPointCount = SystemConfig.globalSettings.getMJFloatingPoint(item.getUnit());

		// Nactu ID radku objednavky z intentu.
		orderDetID = Integer.parseInt(intent.getStringExtra(EXTRA_ITEM_ORDERDET_ID));

		// An order-line ID of 0 means a new line is built from the item data; any other value
		// means the line is built from that ID and its values are shown.
		if (orderDetID == 0) {    // Polozka jeste nebyla pridana na objednavku.

			SystemFunctions.printComment("KeyboardGoodsReceiptActivity > onCraeate(): Polozka jese nebyla pridana na objednavku: " + item.getItemID() + " - " + item.getName());

			orderDet = new OrderDet();
			// The new line is tied to the current visit order and copies name, unit, tax, notes
			// and the stock OID from the item and the stock created above.
			orderDet.setOrdID(SystemConfig.visitOrder.getID());
			orderDet.setItemItemID(String.valueOf(item.getItemID()));
			orderDet.setName(item.getName());
			orderDet.setOIDCENKTGM01(item.getOid());
			orderDet.setNote(item.getNote());
			orderDet.setMj(item.getUnit());
			orderDet.setTax(item.getTax());
			// The buy price is the reference buy price, calculated with or without the increase
			// depending on the device setting isUseIncreaseWhenCountMargin.
			orderDet.setBuyPrice(item.price.sell.getReferenceBuyPrice(SystemConfig.activeOlympHHT.isUseIncreaseWhenCountMargin()));
			orderDet.setOIDSKLEVDM01(stock.getOid());
            item.setArticleGroup();


			// Vychozi mnozstvi je 1.
			et_count.setText("1");
			// Selecting the preset "1" makes the first digit pressed replace it, via the
			// hasSelection branch of onNumberClicked, instead of being appended to it.
			et_count.setSelection(0, 1);
			itemCountOrigin = 0;


			// The shown price is the reference buy price passed through recountUnitPriceShow, the
			// display conversion that matches the values saved in onOkClicked.
			et_price.setText(String.valueOf(item.recountUnitPriceShow(item.price.getSell().getReferenceBuyPrice())));

			SystemFunctions.printCommentSys("KeyboardActivity > onCreate(): 1 - Zobrazeni polozky - polozka jeste nebyla pridana na objednavku: " + item.getItemID() + " - " + item.getName());

            // The preset quantity of 1 goes through recountUnitPieceSave. On OK the quantity from
            // the field is converted the same way.
            orderDet.setItemQty(item.recountUnitPieceSave(1.0F));
		} else {  // orderDetID != 0. Polozka uz byla pridana na objednavku.
			SystemFunctions.printComment("KeyboardGoodsReceiptActivity > onCraeate(): Polozka uz byla pridana na objednavku");

			orderDet = new OrderDet(orderDetID);

			// Stored quantity and price are shown through recountUnitPieceShow and
			// recountUnitPriceShow, the display counterparts of the conversions applied when
			// saving.
			et_count.setText(SystemFunctions.getFormat(item.recountUnitPieceShow(orderDet.getItemQty())));
			itemCountOrigin = orderDet.getItemQty();
			SystemFunctions.printComment("KeyboardGoodsReceiptActivity > onCraeate(): Cena byla rucne upravena." + orderDet.getItemPrice());
			et_price.setText(String.valueOf(item.recountUnitPriceShow(orderDet.getItemPrice())));




			SystemFunctions.printCommentSys("KeyboardActivity > onCreate(): 2 - Zobrazeni polozky - Polozka uz je na objednavce, ma rucne upravenou cenu." + item.getItemID() + " - " + item.getName());


            // Nastaveni a formatovani sarze a expirace
            et_sarze.setText(orderDet.getSarze());
            // Expiration is shown with the pattern "dd. MM. yyyy". onOkClicked and showDatePicker
            // parse with the same pattern, so all three must stay in sync.
            et_expiration.setText(orderDet.getDatetimeExpiration().getDateOwnFormat("dd. MM. yyyy"));
		}

		SystemFunctions.printCommentSys("KeyboardActivity > onCreate(): Rucni editace slev povolena", 1);
		// The price field stays editable but only through the keypad: no system keyboard, no long
		// click, no text selection, white text.
		et_price.setEnabled(true);
		et_price.setClickable(true);
		et_price.setShowSoftInputOnFocus(false);
		et_price.setLongClickable(false);
		et_price.setTextIsSelectable(false);
		et_price.setTextColor(Color.WHITE);

		// For offer orders the price field takes focus, so the focus listener makes it the keypad
		// target from the start.
		if (SystemFunctions.isOrderTypeOffer()) {
			et_price.requestFocus();
		}


		// The pager holds a single keypad fragment under one tab. The activity implements its
		// OnButtonClickListener, whose methods below handle the keys.
		ViewPager vpPager = findViewById(R.id.vp_act_keyboardGR_fragments);
		Fragment[] fragments;
		fragments = new Fragment[1];
		fragments[0] = new KeyboardNewFragment();

		String[] fragmentNames = new String[1];
		fragmentNames[0] = getResources().getString(R.string.keyboard_klavesnice);
		SimpleFragmentPagerAdapter adapterViewPager = new SimpleFragmentPagerAdapter(this, getSupportFragmentManager(), fragments, fragmentNames, "");
		vpPager.setAdapter(adapterViewPager);



		// Give the TabLayout the ViewPager
		TabLayout tl = findViewById(R.id.tabLayout_act_keyboardGR_tabs);
		tl.setupWithViewPager(vpPager);

        // Opens the item detail screen, reusing the same extra key, with item.getID() as a string.
        btInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent infoIntent = new Intent(mContext, ItemDetailActivity.class);
                infoIntent.putExtra(EXTRA_ITEM_ID, Integer.toString(item.getID()));
                startActivity(infoIntent);
            }
        });
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onNumberClicked(String number) {
        // Builds the number as text in the active field; comma, zero and minus get special
        // handling, and every other key falls to the default branch.
        switch (number) {
            // A decimal comma is added once at most, never to an empty field, and turns a lone "0"
            // into "0,". For example, "12" becomes "12,", and a second comma is ignored. The comma
            // is turned into a dot only when the text is parsed.
            case ",":
                if (activeEditText.getText().toString().equals("0")) {      // Kdyz je v poli pouze "0", orezu nulu.
                    activeEditText.setText("0,");
                } else if (activeEditText.getText().toString().contains(",") ||
                        activeEditText.getText().toString().contains(".")) {// Kdyz jiz obsahuje desetinou carku, nedelam nic
                } else if (!activeEditText.getText().toString().isEmpty()) {      // Desetinou carku dam, jen kdyz pole neni prazdne.
                    activeEditText.append(",");
                }
                break;
            // A zero is dropped when the field is exactly "0", so no leading zeros pile up.
            // Otherwise it replaces a selected text or is appended.
            case "0":
                if (activeEditText.getText().toString().equals("0")) {      // Kdyz je v poli pouze "0", dalsi nulu nepridavam.
                } else {
                    if (activeEditText.hasSelection()) {
                        activeEditText.setText(number);
                        // Clearing the selection after the replacement makes the following digits
                        // append. For example, with "1" selected, pressing 7 and then 3 gives
                        // "73".
                        activeEditText.setSelection(0, 0);
                    } else {
                        activeEditText.append(number);
                    }
                }
                break;
            // Minus is ignored, so the keypad cannot enter negative values.
            case "-":
                break;
            default:
                // A lone "0" or "0.0" is replaced by the digit instead of being extended; for
                // example, "0" plus 5 gives "5", not "05".
                if (activeEditText.getText().toString().equals("0") || activeEditText.getText().toString().equals("0.0")) {
                    activeEditText.setText(number);
                    activeEditText.setSelection(0, 0);
                } else {
                    if (activeEditText.hasSelection()) {
                        activeEditText.setText(number);
                        activeEditText.setSelection(0, 0);
                    } else
                        activeEditText.append(number);
                }
                break;
        }
    }
	@Override
	public void onOkClicked() {

        // Jestli je zapnuta evidence sarze a je editbox sarze prazdny.
        if (item.getCheckExpirationSarze() == 1 && et_sarze.getText().toString().isEmpty()) {
            showDialogNeutral(getResources().getString(R.string.act_GrKeyboard_neniVyplnenaSare));
        // Jestli je zapnuta evidence expirace a je editbox expirace prazdny.
        } else if (item.getCheckExpirationSarze() == 2 && et_expiration.getText().toString().isEmpty()) {
            showDialogNeutral(getResources().getString(R.string.act_GrKeyboard_neniVyplnenaExpirace));
        // Jestli je zapnuta evidence sarze i expirace a je nektery z editboxu sarze nebo expirace prazdny.
        } else if (item.getCheckExpirationSarze() == 3 && (et_sarze.getText().toString().isEmpty() || et_expiration.getText().toString().isEmpty())) {
            if (et_sarze.getText().toString().isEmpty()) {
                showDialogNeutral(getResources().getString(R.string.act_GrKeyboard_neniVyplnenaSare));
            } else if (et_expiration.getText().toString().isEmpty()) {
                showDialogNeutral(getResources().getString(R.string.act_GrKeyboard_neniVyplnenaExpirace));
            }
        } else {

            // The count text, with its comma turned into a dot, goes through recountUnitPieceSave,
            // just like the preset quantity. Text that is not a number makes Float.parseFloat
            // throw here, unlike getCountValue, which returns 0.
            orderDet.setItemQty(item.recountUnitPieceSave(Float.parseFloat(et_count.getText().toString().replace(",", "."))));

            // Zadany pocet nula - polozka se odebira.
            if (orderDet.getItemQty() == 0) {

				SystemFunctions.printComment("KeyboardGoodsReceiptActivity > onClick() > Zadany pocet nula");

				if (orderDet.getOid().equals("")) {
					orderDet.deleteFromDb();

					item.orderDet = new OrderDet();
				} else if (SystemConfig.visitOrder.getID() > 2000000000 && SystemConfig.visitOrder.getDocNumNum() > 0) {
					orderDet.deleteFromDb();
					item.orderDet = new OrderDet();
				} else {
					orderDet.setItemQty(0);
					orderDet.saveToDb();
				}

				SystemFunctions.printCommentSys("KeyboardGoodsReceiptActivity > onClick() > bt_ok: zadan pocet polozky 0, odebiram ji z prijemky: " + item.getItemID() + " - " + item.getName(), 1);

                Log.d("DEBUG", "Před finish()");
                mActivity.finish();
                Log.d("DEBUG", "Po finish()");
                // Returning here skips the price and date handling, which only applies to a
                // nonzero quantity.
                return;
			}

			SystemFunctions.printComment("KeyboardGoodsReceiptActivity > onClick() > Zadany pocet neni nula");

			// Nastavim priznak, ze byla cena zadana rucne.
			orderDet.setCustomPrice(true);

			// A non-empty expiration is parsed with the display pattern and stored as epoch
			// milliseconds. If parsing fails, the error is logged and the expiration is left
			// unchanged; an empty field stores 0.
			if (!et_expiration.getText().toString().trim().isEmpty()) {
                DateFormat dateFormat = new SimpleDateFormat("dd. MM. yyyy", Locale.getDefault());
                Date startDate = new Date();

                try {
                    startDate = dateFormat.parse(et_expiration.getText().toString());
                    orderDet.setDatetimeExpiration(startDate.getTime());
                } catch (ParseException e) {
					SystemFunctions.printCommentSys("ERROR KeyboardGoodsReceiptActivity > btOK.OnClick(): chyba v zadanem datu expirace " + et_expiration.getText().toString() + ": " + SystemFunctions.getInstance().getRecursiveStackTrace(e));
					e.printStackTrace();
                }
			} else {
                orderDet.setDatetimeExpiration(0L);
            }
			orderDet.setSarze(et_sarze.getText().toString());

			// The price is stored as typed, with no unit conversion. calcLinePriceCustom returns
			// ContentValues whose keys "linePrice", "lineVat" and "linePriceVat" must match the
			// names read below. The price without discount is read from item.price after that
			// calculation.
			orderDet.setItemPrice(Float.parseFloat(et_price.getText().toString().replace(",", ".")));
			ContentValues cv = item.price.calcLinePriceCustom(item.getTax(), orderDet.getItemQty(), orderDet.getItemPrice());
			orderDet.setItemPriceWithoutDiscount(item.price.getFinalPriceWithoutDiscount());
			orderDet.setLinePrice(cv.getAsFloat("linePrice"));
			orderDet.setLineVat(cv.getAsFloat("lineVat"));
			orderDet.setLinePriceVat(cv.getAsFloat("linePriceVat"));

			SystemFunctions.printComment("KeyboardGoodsReceiptActivity > onClick(): UUUU: orderDet.setLinePrice:  " + cv.getAsFloat("linePrice"));
			SystemFunctions.printComment("KeyboardGoodsReceiptActivity > onClick(): UUUU: orderDet.setLineVat(  " + cv.getAsFloat("lineVat"));
			SystemFunctions.printComment("KeyboardGoodsReceiptActivity > onClick(): UUUU: orderDet.setLinePriceVat:  " + cv.getAsFloat("linePriceVat"));

            // The line is saved before init() and finish(), so the stored values reflect
            // everything set above.
            orderDet.saveToDb();

			SystemFunctions.printCommentSys("KeyboardGoodsReceiptActivity > onClick() > bt_ok: polozka vlozena na objednavku: Pocet " + orderDet.getItemQty() + ", Cena: " + orderDet.getItemPrice() + ", Cena radek s DPH: " + orderDet.getLinePriceVat() + ", Artikl: " + item.getItemID() + " - " + item.getName(), 1);

			orderDet.init();

			finish();
		}
    }
	@Override
	public void onStornoClicked() {
		// Closes without saving; all typed values are discarded.
		finish();
	}
	@Override
    public void onClearOneClicked() {
        // Removes the last character while more than one remains; the final character is replaced
        // by a selected "0" instead of leaving the field empty. For example, "12," becomes "12",
        // then "1", then "0".
        if (activeEditText.getText().toString().length() > 1) {
            Editable value = activeEditText.getText();
            value.delete(value.length() - 1, value.length());
        } else onClearAllClicked();
    }
	@Override
    public void onClearAllClicked() {
        // The "0" is selected so the next digit replaces it, and onNumberClicked also treats a
        // lone "0" as replaceable.
        activeEditText.setText("0");
        activeEditText.setSelection(0, 1);
    }

	/**
	 * Převede hodnotu z EditTextu na typ float.
	 * @param et EditText, z kterého získá vstupní hodnotu.
	 * @return Hodnota float.
	 */
	public float getCountValue(EditText et) {

		// Empty or unparseable text yields 0 instead of an exception; "2,5" is read as 2.5 after
		// the comma is turned into a dot.
		if (et.getText().toString().isEmpty()) {
			return 0f;
		} else {
			try {
				return Float.parseFloat (et.getText().toString().replace(",", "."));
			} catch (NumberFormatException e) {
				SystemFunctions.printCommentSys("KeyboardGoodsReceiptActivity > getCountValue(): Chyba pri prevodu cisla na float, vstupni hodnota: " + et.getText().toString());
				return 0f;
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The scanner receiver, registered in onCreate, is released when the activity is
		// destroyed.
		unregisterReceiver(barcodeBroadcastReceiver);
	}

	/**
	 * Čtečka čárkových kódů.
	 */
	private final BroadcastReceiver barcodeBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the app's scanner action is handled. The code is read from the DataWedge string
			// extra, and a null code is only logged.
			if ("cz.xb1.perseus.ACTION_SCANNER_OUTPUT".equals(intent.getAction())) {
				String barcode = intent.getStringExtra("com.symbol.datawedge.data_string");
				if (null != barcode) {

					// Skrývám Neutral dialog pokud zrovna je zobrazen
					if ((dialog != null) && dialog.isShowing()) {
						// Any open info dialog is closed first, so repeated scans do not stack
						// dialogs.
						dialog.dismiss();
					}

					SystemFunctions.printComment("KeyboardGoodsReceiptActivity > barcodeBroadcastReceiver: onReceive() naskenovany kod: " + barcode);

					// The scanned code must match the item's EAN exactly. A mismatch shows a
					// warning, and a match changes nothing on screen.
					if(!item.getEan().equals(barcode)) {
						SystemFunctions.printComment("KeyboardGoodsReceiptActivity > dispatchKeyEvent(): honeywellScannedCode je jiny: " + barcode);

						showDialogNeutral(getResources().getString(R.string.act_invKeyboard_jinyEan));
					}




				} else {
					SystemFunctions.printCommentSys("KeyboardGoodsReceiptActivity > barcodeBroadcastReceiver: onReceive(): Nepodarilo se naskenovat kod.", 1);
				}
			}
		}
	};

	/**
	 * Vlastní metoda pro zobrazení dialogů, primarne informacních (Neutral tlacitko)
	 * @param text - Text, který se má zobrazit v těle dialogu.
	 */
	private void showDialogNeutral(String text) {
		// Inflates the shared info layout and puts the message in it. The OK button only closes
		// the dialog, and the dialog is stored in the dialog field, replacing any earlier
		// reference.
		LayoutInflater factory = LayoutInflater.from(mContext);
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.Perseus_DialogInfo);
		final View view = factory.inflate(R.layout.dialog_info, null);

		TextView tv_message = view.findViewById(R.id.et_dia_message);
		tv_message.setText(text);

		builder.setView(view);
		builder.setCancelable(true);

		builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int which) {}
		});

		dialog = builder.create();
		dialog.show();
	}

	public Item getItem() {
		return item;
	}

	/**
	 * Vrati pocet desetinnych mist pro aktivni merne jednotky.
	 * @return - Pocet desetinnych mist.
	 */
	public int getFloatingPointCount() {
		// Decimal places for the item's unit, fixed in onCreate.
		return floatingPointCount;
	}

    private void showDatePicker(EditText et) {

		// The default locale is set to the first configured locale, so the formatter below and
		// later Locale.getDefault() calls use the device language.
		Locale.setDefault(getResources().getConfiguration().getLocales().get(0));
		SimpleDateFormat formatter = new SimpleDateFormat("dd. MM. yyyy", Locale.getDefault());

		Calendar calendar;
        // An empty field opens the picker on today; otherwise the picker opens on the date parsed
        // from the field's "dd. MM. yyyy" text.
        if (et.getText().toString().isEmpty()) {

            calendar = Calendar.getInstance();

        } else {
            Date date = null;
            try {
                date = formatter.parse(et.getText().toString());
            } catch (ParseException e) {
                SystemFunctions.printComment("KeyboardGoodsReceiptActivity > showDatePicker(): Chyba1 pri prevodu datumu: " + SystemFunctions.getInstance().getRecursiveStackTrace(e));
            }

            calendar = SystemFunctions.getInstance().dateToCalendar(date);
        }

        DatePickerDialog dpd = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        dpd.show(getFragmentManager(), "DatePickerDialog");

        List<Calendar> highlightedDays = new ArrayList<>();
        final List<Calendar> disabledDays = new ArrayList<>();

        new SellPlace(SystemConfig.visitCustomer.getCusID());

        // Zvyrazneni sobot a nedeli
        for (int i = 0; i < 12; i++) { // 12 weeks

            Calendar firstCalendar = Calendar.getInstance();
            firstCalendar.add(Calendar.DAY_OF_YEAR, 7 - firstCalendar.get(Calendar.DAY_OF_WEEK) + i * 7);

            highlightedDays.add(firstCalendar);

            Calendar secondCalendar = Calendar.getInstance();
            secondCalendar.add(Calendar.DAY_OF_YEAR, 8 - secondCalendar.get(Calendar.DAY_OF_WEEK) + i * 7);
            highlightedDays.add(secondCalendar);
        }

        Date dateHoliday = null;

        // Every entry of SystemConfig.HOLIDAYS is parsed with the same "dd. MM. yyyy" pattern and
        // highlighted, so the entries must use that format.
        for (String holiday : SystemConfig.HOLIDAYS) {
            try {
                dateHoliday = formatter.parse(holiday);
            } catch (ParseException e) {
                SystemFunctions.printComment("KeyboardGoodsReceiptActivity > showDatePicker(): Chyba2 pri prevodu datumu: " + SystemFunctions.getInstance().getRecursiveStackTrace(e));
            }
            highlightedDays.add(SystemFunctions.getInstance().dateToCalendar(dateHoliday));
        }

        dpd.setHighlightedDays(highlightedDays.toArray(new Calendar[0]));
        dpd.setDisabledDays(disabledDays.toArray(new Calendar[0]));

        dpd.vibrate(false);
        dpd.setVersion(DatePickerDialog.Version.VERSION_2);
        // Days before today cannot be picked, so a newly chosen expiration is never in the past.
        dpd.setMinDate(Calendar.getInstance());
        dpd.setThemeDark(true);
        dpd.setCancelColor(ContextCompat.getColor(this, R.color.colorPrimaryBGLight));
        dpd.setAccentColor(ContextCompat.getColor(this, R.color.colorPrimaryDark70));
        dpd.setOkColor(ContextCompat.getColor(this, R.color.colorIdiotWhite));
        dpd.setCancelColor(ContextCompat.getColor(this, R.color.colorIdiotWhite));

    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // The picker's month is zero-based, hence the +1. The text uses the "dd. MM. yyyy" layout
        // that onOkClicked parses back into a date.
        String date = SystemFunctions.getInstance().addZero(dayOfMonth) + ". " + SystemFunctions.getInstance().addZero(monthOfYear + 1) + ". " + year;
        et_expiration.setText(date);
    }
}
