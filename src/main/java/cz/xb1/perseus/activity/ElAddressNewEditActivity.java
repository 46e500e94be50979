/*
 * Lets the user create or edit an electronic address, such as an email or phone entry, of a
 * customer contact. onCreate reads the intent extras, loads the address and the contact, fills
 * both spinners and, in edit mode, copies the stored values into the inputs. Save closes without
 * writing when isTheSame finds no change; otherwise saveEladdress validates, writes the record,
 * queues an online transfer and sets SystemConfig.customerContactEdited. Touching outside and the
 * back button do not close the screen, so it ends only through Save or Cancel.
 */
package cz.xb1.perseus.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import cz.xb1.perseus.R;
import cz.xb1.perseus.structures.CustomerContact;
import cz.xb1.perseus.structures.ElAddress;
import cz.xb1.perseus.structures.catalog.ElAddressType;
import cz.xb1.perseus.structures.catalog.ElAddressTypes;
import cz.xb1.perseus.system.MotherActivityAppCompat;
import cz.xb1.perseus.system.NotificationOnline;
import cz.xb1.perseus.system.OnlineTransferBuffer;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;

import java.util.ArrayList;
import java.util.Date;

/**
 * Aktivita pro zalozeni nebo upravu elektronicke adresy kontaktu zakaznika.
 */

public class ElAddressNewEditActivity extends MotherActivityAppCompat
{
   /**
    * Intent extra keys: the contact's OID string and the int id of an existing address to edit.
    */
   public static final String EXTRA_CONTACT_OID = "EXTRA_CONTACT_OID";
   public static final String EXTRA_ELADDR_ID = "EXTRA_ELADDR_ID";

   /**
    * Equals typeNames.length once initTypes has run.
    */
   int typesCount = 0;
   /**
    * Set only when the loaded ElAddress reports a positive id; it decides whether saving reuses
    * eladdress or builds a new record.
    */
   boolean editMode = false;

   Context mContext;
   Button btSave;
   Button btCancel;
   EditText etAddress;
   Spinner spType;
   SwitchCompat swPriority;
   Spinner spTransfer;
   /**
    * A transfer option's array index is the value stored through setTransfer and restored through
    * setSelection.
    */
   String[] transferNames;
   EditText etDescription;
   EditText etOrder;
   EditText etModule;
   /**
    * Type names in spinner order; the selected position indexes this array, and the name string
    * itself is stored as the address type.
    */
   String[] typeNames;
   TableRow trNonValid;
   /**
    * Stays null in new mode until saveEladdress creates it, which is what makes isTheSame report a
    * change.
    */
   ElAddress eladdress;
   /**
    * Set only when EXTRA_CONTACT_OID is non-empty; in new mode saveEladdress links the address to
    * this contact's OID, so that extra must be supplied.
    */
   CustomerContact contact;
   String error;



   @Override
   protected void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);

      getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      setContentView(R.layout.activity_el_adress_newedit);
      setTitle("");
      SystemFunctions.getInstance().setColorNavigation(this);
      SystemFunctions.getInstance().keepScreenOn(this);
      SystemFunctions.printCommentSys(this.getClass().getSimpleName() + " > onCreate(): Spustena aktivita.", 1);
      setFinishOnTouchOutside(false);

      mContext = this;

      btSave = (Button) findViewById(R.id.bt_eladdrNew_save);
      btCancel = (Button) findViewById(R.id.bt_eladdrNew_cancel);
      etAddress = (EditText) findViewById(R.id.et_eladdrNew_address);
      spType = (Spinner) findViewById(R.id.sp_eladdrNew_type);
      swPriority = (SwitchCompat) findViewById(R.id.sw_eladdrNew_priority);
      spTransfer = (Spinner) findViewById(R.id.sp_eladdrNew_transfer);
      etDescription = (EditText) findViewById(R.id.et_eladdrNew_description);
      etOrder = (EditText) findViewById(R.id.et_eladdrNew_order);
      etModule = (EditText) findViewById(R.id.et_eladdrNew_module);
      trNonValid = (TableRow) findViewById(R.id.tr_eladdrNew_nonvalidName);

      // A missing extra yields 0, which means new mode; only positive ids are looked up.
      int eladdressID = getIntent().getIntExtra(ElAddressNewEditActivity.EXTRA_ELADDR_ID, 0);
      if (eladdressID > 0)
      {
         eladdress = new ElAddress(eladdressID);
         // If the loaded object does not report a positive id, editMode stays false and saving
         // creates a new record instead of updating.
         if (eladdress.getID() > 0)
         {
            editMode = true;
         }
      }

      String oidContact = getIntent().getStringExtra(EXTRA_CONTACT_OID);
      if ((oidContact != null) && (!oidContact.equals("")))
      {
         contact = new CustomerContact();
         contact.loadPerOID(oidContact);
      }

      // Both spinners need their adapters and typeNames before the edit-mode prefill below calls
      // setSelection and scans typeNames.
      this.initTransfers();

      this.initTypes();

      if (editMode)
      {
         etAddress.setText(eladdress.getAddress());
         etDescription.setText(eladdress.getDescription());
         etOrder.setText(String.valueOf(eladdress.getOrder()));
         etModule.setText(eladdress.getModule());
         // The stored transfer value is used directly as a spinner position from 0 to 2.
         spTransfer.setSelection(eladdress.getTransfer());
         swPriority.setChecked(SystemFunctions.intToBool(eladdress.getPriority()));
         // The type is matched by exact string; if no name matches, the spinner keeps the first
         // entry selected by initTypes.
         for (int i = 0; i < typeNames.length; i++)
         {
            if (typeNames[i].equals(eladdress.getType()))
            {
               spType.setSelection(i);
               break;
            }
         }

      }

      btSave.setOnClickListener(new View.OnClickListener()
      {
         @Override
         public void onClick(View v)
         {
            SystemFunctions.printCommentSys(this.getClass().getSimpleName() + " > btSave.onClick()", 1);

            // In edit mode an unchanged form finishes without touching the database or queuing a
            // transfer.
            if (isTheSame())
            {
               SystemFunctions.printComment(this.getClass().getSimpleName() + " > btSave.onClick(): kontake nebyl zmenen, nebudu ho ukladat");
               ElAddressNewEditActivity.this.finish();
            }
            else
            {
               saveEladdress();
            }
         }
      });

      btCancel.setOnClickListener(new View.OnClickListener()
      {
         @Override
         public void onClick(View v)
         {
            SystemFunctions.printCommentSys(this.getClass().getSimpleName() + " > btCancel.onClick()", 1);

            ElAddressNewEditActivity.this.finish();
         }
      });
      // Validation on losing focus only shows or hides the warning row; it does not block saving,
      // which repeats the checks itself.
      etAddress.setOnFocusChangeListener(new View.OnFocusChangeListener()
      {
         @Override
         public void onFocusChange(View v, boolean hasFocus)
         {
            if (!hasFocus)
            {
               String edText = etAddress.getText().toString();

               if (!edText.equals(""))
               {
                  // The type is recognised by substring of its lowercased name, so a type named
                  // "E-mail" contains "mail" and gets the email format check.
                  if ((!typeNames[spType.getSelectedItemPosition()].equals("")) && (typeNames[spType.getSelectedItemPosition()].toLowerCase().contains("mail"))) //pokud je vybrano v comboboxu cokoliv na co je navazano musi to by validni mail
                  {
                     if (!SystemFunctions.getInstance().checkEmailAddressFormat(edText))
                     {
                        trNonValid.setVisibility(View.VISIBLE);
                        TextView tvLabel = (TextView) findViewById(R.id.tv_eladdrNew_nonvalidValue);
                        tvLabel.setText(getResources().getString(R.string.act_elAddrNew_nevalidniHodnotaRadek, getResources().getString(R.string.act_elAddrNew_nevalidniHodnotaTypEmail)));
                        // Returning here keeps the warning row visible; every other path reaches
                        // the line that hides it.
                        return;
                     }
                  }
                  if ((!typeNames[spType.getSelectedItemPosition()].equals("")) && (typeNames[spType.getSelectedItemPosition()].toLowerCase().contains("telefon")))
                  {
                     if (!SystemFunctions.getInstance().checkTelephoneNumberFormat(edText))
                     {
                        trNonValid.setVisibility(View.VISIBLE);
                        TextView tvLabel = (TextView) findViewById(R.id.tv_eladdrNew_nonvalidValue);
                        tvLabel.setText(getResources().getString(R.string.act_elAddrNew_nevalidniHodnotaRadek, getResources().getString(R.string.act_elAddrNew_nevalidniHodnotaTypTelefon)));
                        return;
                     }
                  }
               }
            }
            // Reached when the field gains focus, the text is empty, the type matches neither
            // check or the format passes.
            trNonValid.setVisibility(View.GONE);
         }

      });
   } // end of onCreate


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


   /**
    * Runs the same type checks as the focus listener but shows a dialog and aborts, then parses
    * the order, copies every input into eladdress, saves it and starts the synchronisation.
    */
   public void saveEladdress()
   {
      if ((!typeNames[spType.getSelectedItemPosition()].equals("")) && (typeNames[spType.getSelectedItemPosition()].toLowerCase().contains("mail"))) //pokud je vybrano v comboboxu cokoliv na co je navazano musi to by validni mail
      {
         if (!SystemFunctions.getInstance().checkEmailAddressFormat(etAddress.getText().toString()))
         {
            SystemFunctions.getInstance().showDialogNeutral(this, SystemFunctions.DIALOG_INFO, getResources().getString(R.string.act_cusContactNew_nevalidniEmailDialog), true, null);
            return;
         }
      }
      if ((!typeNames[spType.getSelectedItemPosition()].equals("")) && (typeNames[spType.getSelectedItemPosition()].toLowerCase().contains("telefon")))
      {
         if (!SystemFunctions.getInstance().checkTelephoneNumberFormat(etAddress.getText().toString()))
         {
            SystemFunctions.getInstance().showDialogNeutral(this, SystemFunctions.DIALOG_INFO, getResources().getString(R.string.act_cusContactNew_nevalidniTelefonDialog), true, null);
            return;
         }
      }

      // The order field must hold an integer; empty or non-numeric text blocks saving.
      int order;
      try
      {
         order = Integer.parseInt(etOrder.getText().toString());
      }
      catch (NumberFormatException e)
      {
         // Saving stops with focus moved to the order field and no message shown.
         etOrder.requestFocus();
         return;
      }

      // New mode: a fresh object gets a generated OID and the loaded contact's OID as its parent
      // key.
      if (!editMode)
      {
         eladdress = new ElAddress();
         eladdress.setOID(SystemFunctions.getInstance().genOID());
         eladdress.setOIDADRKTGD01(contact.getOID());
      }

      // Every field is overwritten from the inputs in both modes.
      eladdress.setAddress(etAddress.getText().toString());
      eladdress.setType(typeNames[spType.getSelectedItemPosition()]);
      eladdress.setPriority(SystemFunctions.boolToInt(swPriority.isChecked()));
      eladdress.setTransfer(spTransfer.getSelectedItemPosition());
      eladdress.setDescription(etDescription.getText().toString());
      eladdress.setOrder(order);
      eladdress.setModule(etModule.getText().toString());
      eladdress.saveToDb();

      //volam synchronizaci
      OnlineTransferBuffer onlineTransfer = new OnlineTransferBuffer(new Date().getTime(), 0L, "ElAddress", eladdress.getID(), 0, "", "SaveElAdresuKontaktuZakaznika", "", 0, 0L, 0, 0, 1, "", 2, 0, 0);
      onlineTransfer.saveToDb();
      NotificationOnline.runOnlineTransfer(null, "ONETIME", onlineTransfer, false);

      // A static flag that other code can read to learn that contact data changed.
      SystemConfig.customerContactEdited = true;

      this.finish();
   }


   /**
    * Zkotroluje, zda data vstupu na obrazovce jsou nebo nejsou stejne, jako v puvodnim objektu.
    */

   private boolean isTheSame()
   {
      // New mode always counts as changed.
      if (eladdress == null)
      {
         return false;
      }

      if (!etAddress.getText().toString().equals(eladdress.getAddress()))
      {
         return false;
      }

      if (!typeNames[spType.getSelectedItemPosition()].equals(eladdress.getType()))
      {
         return false;
      }

      if (SystemFunctions.boolToInt(swPriority.isChecked()) != eladdress.getPriority())
      {
         return false;
      }

      if (spTransfer.getSelectedItemPosition() != eladdress.getTransfer())
      {
         return false;
      }

      if (!etDescription.getText().toString().equals(eladdress.getDescription()))
      {
         return false;
      }

      // Order is compared as text against the stored int, so "05" against a stored 5 counts as a
      // change.
      if (!etOrder.getText().toString().equals(String.valueOf(eladdress.getOrder())))
      {
         return false;
      }

      if (!etModule.getText().toString().equals(eladdress.getModule()))
      {
         return false;
      }

      return true;
   }


   /**
    * Nacte, nastavi a donastavi vstupni pole pro seznam nabizenych typu.
    */

   public void initTypes()
   {
      // Only the sort clause is given, ordering the types by name ascending with localized
      // collation; the other arguments are empty or null.
      ElAddressTypes elAddressTypes = new ElAddressTypes();
      elAddressTypes.getElAddressTypes("", null, null, null, null, "type COLLATE LOCALIZED  ASC ", null);

      ArrayList<ElAddressType> tmpList = new ArrayList(elAddressTypes.types);
      typesCount = tmpList.size();
      typeNames = new String[typesCount];

      for (int i = 0; i < typesCount; i++)
      {
         typeNames[i] = tmpList.get(i).getType();
      }

      ArrayAdapter<CharSequence> adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, typeNames);
      adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
      spType.setAdapter(adapter);
      // Preselects the first type, which is what the edit-mode prefill keeps when no name matches.
      spType.setSelection(0);
   }


   /**
    * Nacte, nastavi a donastavi vstupni pole pro seznam: net prenast 1 prenast 2.
    */

   public void initTransfers()
   {
      // Three fixed options whose positions 0, 1 and 2 are what gets stored as the transfer value.
      transferNames = new String[3];

      transferNames[0] = getResources().getString(R.string.act_elAddrDet_neprenaset);
      transferNames[1] = getResources().getString(R.string.act_elAddrDet_prenasetPrvni);
      transferNames[2] = getResources().getString(R.string.act_elAddrDet_prenasetDruha);

      ArrayAdapter<CharSequence> adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, transferNames);
      adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
      spTransfer.setAdapter(adapter);
      spTransfer.setSelection(0);
   }


}
