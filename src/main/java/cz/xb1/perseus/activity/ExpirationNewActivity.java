/*
 * Records an expiration date, a batch (sarze) value or both for the stock item whose id arrives in
 * EXTRA_STOCK_ID. The expiration field takes no typing; a tap opens a date picker, and onDateSet
 * writes the chosen day back as "dd. MM. yyyy" text, the same pattern that saveExpiration and
 * showDatePicker parse. Saving needs at least one of the two fields, then builds a new Expiration
 * marked CHANGE_STATUS_NEW, links it to the stock item's OID and evidence row and stores it.
 * Touching outside and the back button do not close the screen.
 */
package cz.xb1.perseus.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import cz.xb1.perseus.R;
import cz.xb1.perseus.structures.Expiration;
import cz.xb1.perseus.structures.Stock;
import cz.xb1.perseus.structures.Structure;
import cz.xb1.perseus.system.MotherActivityAppCompat;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ExpirationNewActivity extends MotherActivityAppCompat implements DatePickerDialog.OnDateSetListener
{
   /**
    * Intent key for the int id of the stock item the new expiration belongs to.
    */
   public static final String EXTRA_STOCK_ID = "EXTRA-STOCK-ID";

   Context mContext;
   Button btSave;
   Button btCancel;
   EditText etExpiration;
   EditText etSarze;
   /**
    * A new object is built on each save; it is not loaded from anywhere.
    */
   Expiration expiration;
   Stock stock;



   @Override
   protected void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);

      getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      setContentView(R.layout.activity_expiration_new);
      setTitle("");

      SystemFunctions.getInstance().setColorNavigation(this);
      SystemFunctions.getInstance().keepScreenOn(this);
      SystemFunctions.printCommentSys(this.getClass().getSimpleName() + " > onCreate(): Spustena aktivita.", 1);
      setFinishOnTouchOutside(false);

      mContext = this;

      btSave = (Button) findViewById(R.id.bt_expirationNew_save);
      btCancel = (Button) findViewById(R.id.bt_expirationNew_cancel);
      etExpiration = (EditText) findViewById(R.id.et_expirationNew_expiration);
      etSarze = (EditText) findViewById(R.id.et_expirationNew_sarze);

      // With the soft keyboard and cursor suppressed, the text changes only through the picker's
      // onDateSet.
      etExpiration.setShowSoftInputOnFocus(false); //Neni reseno primo pres xml, ale az zde.
      etExpiration.setCursorVisible(false);

      // A row is hidden only when an active inventory exists and has that feature off; with no
      // active inventory both rows stay visible.
      if (SystemConfig.activeInventory != null)
      {
         if (!SystemConfig.activeInventory.getExpiration())
         {
            findViewById(R.id.tr_expirationNew_expiration).setVisibility(View.GONE);
         }
      }

      if (SystemConfig.activeInventory != null)
      {
         if (!SystemConfig.activeInventory.getSarze())
         {
            findViewById(R.id.tr_expirationNew_sarze).setVisibility(View.GONE);
         }
      }

      // A missing extra gives id 0, which is passed to the Stock constructor unchanged.
      stock = new Stock(getIntent().getIntExtra(EXTRA_STOCK_ID, 0));

      btSave.setOnClickListener(new View.OnClickListener()
      {
         @Override
         public void onClick(View v)
         {
            SystemFunctions.printCommentSys(this.getClass().getSimpleName() + " > btSave.onClick()", 1);

            saveExpiration();
         }
      });

      btCancel.setOnClickListener(new View.OnClickListener()
      {
         @Override
         public void onClick(View v)
         {
            SystemFunctions.printCommentSys(this.getClass().getSimpleName() + " > btCancel.onClick()", 1);

            finish();
         }
      });

      etExpiration.setOnClickListener(new View.OnClickListener()
      {
         @Override
         public void onClick(View v)
         {
            showDatePicker();
         }
      });
   }


   @Override
   public void onBackPressed()
   {
      SystemFunctions.printCommentSys(this.getClass().getSimpleName() + " > onBackPressed()", 1);

      //nic, tlacitko zpet aktivitu nezavre
   }


   @Override
   protected void onResume()
   {
      super.onResume();
   }


   public void saveExpiration()
   {
      // Rejected only when both fields are empty; either one alone is enough to save.
      if (etExpiration.getText().toString().isEmpty() && etSarze.getText().toString().isEmpty())
      {
         SystemFunctions.getInstance().showDialogNeutral(this, SystemFunctions.DIALOG_INFO, getResources().getString(R.string.act_newExpiration_neniVyplneno), true, null);
         return;
      }

      // The pattern has to match the text onDateSet writes, for example "05. 01. " followed by the
      // year.
      SimpleDateFormat parser = new SimpleDateFormat("dd. MM. yyyy", Locale.getDefault());
      Date date = null;

      try
      {
         date = parser.parse(etExpiration.getText().toString());
      }
      catch (ParseException ex)
      {
         SystemFunctions.printCommentSys("ERROR OrderHeaderActivity > btOK.OnClick(): chyba v zadanem datu expirace " + etExpiration.getText().toString() + ": " + SystemFunctions.getInstance().getRecursiveStackTrace(ex));
         ex.printStackTrace();
      }

      // If parsing failed or the field was empty, date stays null and the record is saved with
      // only the batch value set.
      expiration = new Expiration();

      if (date != null)
      {
         expiration.setExpirationDatetime(date.getTime());
      }
      expiration.setSarze(etSarze.getText().toString());
      expiration.setChangeStatus(Structure.CHANGE_STATUS_NEW);
      expiration.setOIDSKLEVDM01(stock.getOid());
      expiration.setEvdRow(stock.getEvidenceRow());
      expiration.saveToDb();

      finish();
   }


   /**
    * Metoda zobrazi kalendar a nastavi mu lokalizaci, predvybrane datum a barvy.
    */

   private void showDatePicker()
   {
      // Sets the JVM default locale to the first locale of the current configuration, so the
      // formatter below and the picker use it.
      Locale.setDefault(getResources().getConfiguration().getLocales().get(0));
      Date dtExpiration = new Date(); //pokud nejde zadane datum precist, zustane dnesek
      SimpleDateFormat format = new SimpleDateFormat("dd. MM. yyyy", Locale.getDefault());

      try
      {
         // Empty or unreadable text throws here and leaves today's date as the picker's start.
         dtExpiration = format.parse(etExpiration.getText().toString());
      }
      catch (ParseException ex)
      {
         ex.printStackTrace();
      }

      // The picker is opened on the day parsed from the field, or on today.
      Calendar calendar = SystemFunctions.getInstance().dateToCalendar(dtExpiration);

      DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
              this,
              calendar.get(Calendar.YEAR), // Initial year selection
              calendar.get(Calendar.MONTH), // Initial month selection
              calendar.get(Calendar.DAY_OF_MONTH) // Inital day selection
      );

      datePickerDialog.show(getFragmentManager(), "DatePickerDialog");
      datePickerDialog.vibrate(false); //Nastaveni, zda ma kalendar vibirovat pri kliknuti
      datePickerDialog.setVersion(DatePickerDialog.Version.VERSION_2); //nastaveni verze zobrazeni - ty verze definuji hlavne to, jestli se pouzije styl VERSION_1 = old nebo VERSION_2 = new material design
      Calendar.getInstance();

      datePickerDialog.setThemeDark(true);
      datePickerDialog.setCancelColor(getResources().getColor(R.color.colorPrimaryBGLight));


      datePickerDialog.setAccentColor(getResources().getColor(R.color.colorPrimaryDark70));
      datePickerDialog.setOkColor(getResources().getColor(R.color.colorIdiotWhite));
      datePickerDialog.setCancelColor(getResources().getColor(R.color.colorIdiotWhite));
   }


   /**
    * The picker's month is zero-based, hence the + 1: choosing day 5 of the first month gives
    * monthOfYear 0 and a month value of 1 before addZero, producing text that saveExpiration can
    * parse.
    */
   @Override
   public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth)
   {
      String datum = SystemFunctions.getInstance().addZero(dayOfMonth) + ". " + SystemFunctions.getInstance().addZero(monthOfYear + 1) + ". " + year;

      etExpiration.setText(datum);
   }



}
