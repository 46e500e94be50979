/*
 * Lets the user create a new contact for a customer or edit an existing one, depending on whether
 * the "EXTRA-CONTACT-ID" extra loads a stored contact. onCreate loads the contact first, then
 * builds the function spinner, which needs that contact. It then loads the customer named by
 * "EXTRA-CUSTOMER-CUSID" and prefills the form; a new contact gets the customer's person name or
 * company as surname, plus the next order number. Listeners show warning rows for a username used
 * by another contact and for a badly formed email, and saveContact refuses to save while either
 * problem holds. Saving writes the contact locally, queues a transfer record and starts a one-time
 * online transfer.
 */
package cz.xb1.perseus.activity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableRow;

import cz.xb1.perseus.R;
import cz.xb1.perseus.structures.Customer;
import cz.xb1.perseus.structures.CustomerContact;
import cz.xb1.perseus.structures.CustomerContacts;
import cz.xb1.perseus.system.MotherActivityAppCompat;
import cz.xb1.perseus.system.NotificationOnline;
import cz.xb1.perseus.system.OnlineTransferBuffer;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

public class CustomerContactNewEditActivity extends MotherActivityAppCompat {

   EditText etName, etSurname, etUsername, etPassword, etEmail, etOrder;
   Spinner spFunction;
   Button btSave,  btCancel;

   ArrayAdapter<CharSequence> spinnerFunctionsAdapter;
   /**
    * Spinner entries: index 0 is the prompt, then the configured functions, then possibly the
    * contact's own function when the configured list lacks it.
    */
   String[] spinnerFunctionsValues;
   TableRow trDuplicity, trNonvalidEmail;


   Context mContext;

   /**
    * Loaded from the "EXTRA-CUSTOMER-CUSID" extra; a new contact is linked to it by its OID and
    * cusID.
    */
   Customer customer;
   boolean editMode = false;
   /**
    * Stays null in new mode until saveContact creates it; in edit mode it is the stored contact
    * and the baseline for isTheSame.
    */
   CustomerContact contact;
   String error;

   /**
    * Function names in the same order as spinner entries 1..n, so findFunctionPosition turns a
    * name into a spinner index by adding 1.
    */
   ArrayList<String> functions = new ArrayList<>();

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
      setContentView(R.layout.activity_customer_contact_newedit);
      setTitle("");
      SystemFunctions.getInstance().setColorNavigation(this);
      SystemFunctions.getInstance().keepScreenOn(this);
      SystemFunctions.printCommentSys(getClass().getSimpleName() + " > onCreate(): Spustena aktivita.", 1);

      // Touches outside the window do not close the screen; because back is also consumed, Save
      // and Cancel are the only ways out.
      setFinishOnTouchOutside(false);
      mContext = this;

      btSave = findViewById(R.id.bt_cusContactNew_save);
      btCancel = findViewById(R.id.bt_cusContactNew_cancel);

      trDuplicity = findViewById(R.id.tr_cusContactNew_duplicity);
      trNonvalidEmail = findViewById(R.id.tr_cusContactNew_nonvalidEmail);

      etName = findViewById(R.id.et_cusContactNew_name);
      etSurname = findViewById(R.id.et_cusContactNew_surname);
      etUsername = findViewById(R.id.et_cusContactNew_username);
      etPassword = findViewById(R.id.et_cusContactNew_password);

      etEmail = findViewById(R.id.et_cusContactNew_email);
      spFunction = findViewById(R.id.sp_cusContactNew_function);
      etOrder = findViewById(R.id.et_cusContactNew_order);


      int contactID = getIntent().getIntExtra("EXTRA-CONTACT-ID", 0);

      // Edit mode needs both a positive extra and a contact that loads with an ID above 0;
      // otherwise the screen creates a new contact.
      if (contactID > 0) {
         contact = new CustomerContact(contactID);
         if (contact.getID() > 0) editMode = true;
      }


      // Must run after contact is loaded, because the spinner adds the contact's function when the
      // configured list does not contain it.
      fillFunctionSpinner();

      String cusCusID = getIntent().getStringExtra("EXTRA-CUSTOMER-CUSID");
      SystemFunctions.printComment("CUSTOMER" + cusCusID);
      customer = new Customer();
      customer.loadPerCusID(cusCusID);

      if (editMode) {
         etName.setText(contact.getName());
         etSurname.setText(contact.getSurname());
         etUsername.setText(contact.getUsername());
         etPassword.setText(contact.getPassword());
         etEmail.setText(contact.getEmail());
         spFunction.setSelection(findFunctionPosition());
         etOrder.setText(String.valueOf(contact.getOrder()));
      } else {
         // Prefills the surname with the person name when it is set, otherwise with the company
         // name.
         if (customer != null) {
            if (customer.getPersonName() != null && !customer.getPersonName().equals("")) {
               etSurname.setText(customer.getPersonName());
            } else {
               etSurname.setText(customer.getCompany());
            }
            CustomerContacts customerContacts = new CustomerContacts();
            // Gets this customer's contacts sorted by order, descending, so the first one holds
            // the highest order; the new contact gets that value plus one. For example, orders 1,
            // 2 and 5 give 6, and no contacts give 1.
            customerContacts.getCustomerContacts("cusID = '" + customer.getCusID() + "'", null, null, null, "orderr COLLATE LOCALIZED  DESC ", null);
            int lastOrderNumber = 0;
            if (customerContacts.contacts != null && customerContacts.contacts.size() > 0 && customerContacts.contacts.get(0) != null) {
               lastOrderNumber = customerContacts.contacts.get(0).getOrder();
            }
            etOrder.setText(String.valueOf(lastOrderNumber+1));

         }
      }


      etUsername.addTextChangedListener(new TextWatcher() {
         @Override
         public void beforeTextChanged(CharSequence s, int start, int count, int after) {

         }

         @Override
         public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs on every keystroke and looks up stored contacts with exactly this username. Any
            // match counts as a duplicate unless, in edit mode, it is the contact being edited;
            // editing contact 7 with its own username finds only contact 7, so no warning is
            // shown.
            String username = etUsername.getText().toString();
            if (!username.equals("")) {
               CustomerContacts customerContacts = new CustomerContacts();
               // apostrophes are doubled so the value stays inside the SQL string literal
               customerContacts.getCustomerContacts("username = '" + username.replace("'", "''") + "'", null, null, null, null, null);
               boolean duplicate = false;
               for (CustomerContact other : customerContacts.contacts) {
                  if (!editMode || other == null || other.getID() != contact.getID()) duplicate = true;
               }
               if (duplicate) {
                  SystemFunctions.printComment("CustomerContactNewEditActivity > etUsername.focuschangeListnere(): duplicitni username");
                  trDuplicity.setVisibility(View.VISIBLE);
                  return;
               }
            }
            // Reached when the username is empty or has no duplicate, so any earlier warning is
            // cleared.
            trDuplicity.setVisibility(View.GONE);


         }

         @Override
         public void afterTextChanged(Editable s) {

         }
      });

      etEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
         @Override
         public void onFocusChange(View v, boolean hasFocus) {
            // The email is checked only when focus leaves the field, and an empty email is
            // allowed; every other outcome, including gaining focus, hides the warning.
            if (!hasFocus) {
               String email = etEmail.getText().toString();
               if (!email.equals("") &&
                       !SystemFunctions.getInstance().checkEmailAddressFormat(email)) {
                  SystemFunctions.printComment("CustomerContactNewEditActivity > etEmail.focuschangeListnere(): nevalidni mail");
                  trNonvalidEmail.setVisibility(View.VISIBLE);
                  return;
               }
            }
            trNonvalidEmail.setVisibility(View.GONE);


         }
      });

      btSave.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            SystemFunctions.printCommentSys(getClass().getSimpleName() + " > btSave.onClick()", 1);
            // When nothing differs from the loaded contact the screen just closes; a new contact,
            // where contact is null, always goes on to saveContact.
            if (isTheSame()) {
               SystemFunctions.printComment("CustomerContactNewEditActivity > saveContact(): kontake nebyl zmene, nebudu ho ukladat");
               finish();
            } else {
               SystemFunctions.printComment("CustomerContactNewEditActivity > saveContact(): TOTO BY NEMLO NASTAT");
               saveContact();
            }
         }
      });

      btCancel.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            SystemFunctions.printCommentSys(getClass().getSimpleName() + " > btCancel.onClick()", 1);
            finish();
         }
      });


   }

   @Override
   public void onBackPressed() {
      // Only logs; without the superclass call, the back press does not close the screen.
      SystemFunctions.printCommentSys(getClass().getSimpleName()+" > onBackPressed()", 1);
   }

   @Override
   protected void onResume() {
      super.onResume();

   }

   public void saveContact() {
      // The visible duplicate row is the only username check made here, and it reflects the most
      // recent text change.
      if (trDuplicity.getVisibility() == View.VISIBLE) {
         SystemFunctions.getInstance().showDialogNeutral(this, SystemFunctions.DIALOG_INFO,
                 getResources().getString(R.string.act_cusContactNew_nelzeZalozit), true,
                 null);
         return;
      }

      // The email is checked again here because the focus listener runs only when focus leaves the
      // field, which may not happen before Save is tapped.
      if (!etEmail.getText().toString().equals("")) {
         if (!SystemFunctions.getInstance().checkEmailAddressFormat(etEmail.getText().toString())) {
            SystemFunctions.getInstance().showDialogNeutral(this, SystemFunctions.DIALOG_INFO,
                    getResources().getString(R.string.act_cusContactNew_nevalidniEmailDialog), true, null);
            return;
         }
      }
      // A new contact gets a generated OID and is linked to the customer by both its OID and its
      // cusID; an edited contact keeps its existing links.
      if (!editMode) {
         contact = new CustomerContact();
         contact.setOID(SystemFunctions.getInstance().genOID());
         contact.setOIDADRKTGM01(customer.getOID());
         contact.setCusCusID(customer.getCusID());


      }
      contact.setName(etName.getText().toString());
      contact.setSurname(etSurname.getText().toString());
      contact.setUsername(etUsername.getText().toString());
      contact.setPassword(etPassword.getText().toString());

      contact.setEmail(etEmail.getText().toString());
      // Position 0 is the prompt, so choosing it stores an empty function.
      if (spFunction.getSelectedItemPosition() > 0)
         contact.setFunction(spinnerFunctionsValues[spFunction.getSelectedItemPosition()]);
      else
         contact.setFunction("");
      int order;
      try {
         // Empty or non-numeric order text is stored as 0.
         order = Integer.parseInt(etOrder.getText().toString());
      } catch (NumberFormatException ex) {
         SystemFunctions.printCommentSys(getClass().getSimpleName() + " > saveContact(): CHYBA - do poradi nebylo zadano cislo, bylo zadano: " + etOrder.getText().toString());
         order = 0;
      }
      contact.setOrder(order);

      contact.saveToDb();

      // Uses the same transfer record the detail screen queues for deletes; it is saved before the
      // one-time transfer runs with it.
      OnlineTransferBuffer buffer = new OnlineTransferBuffer(new Date().getTime(), 0, "CustomerContact", contact.getID(), 0, "", "SaveKontaktZakaznika", "", 0, 0, 0, 0, 1, "", 2, 0, 0);
      buffer.saveToDb();
      NotificationOnline.runOnlineTransfer(null, "ONETIME", buffer, false);

      // Shared flag that the detail screen's delete also sets.
      SystemConfig.customerContactEdited = true;
      finish();

   }


   /**
    * Compares each form field with the loaded contact and returns false at the first difference;
    * with no contact, as in new mode, it returns false, so Save always stores.
    */
   private boolean isTheSame() {
      if (contact != null) {
         if (!etName.getText().toString().equals(contact.getName())) return false;
         if (!etSurname.getText().toString().equals(contact.getSurname())) return false;
         if (!etUsername.getText().toString().equals(contact.getUsername())) return false;
         if (!etPassword.getText().toString().equals(contact.getPassword())) return false;
         if (!etEmail.getText().toString().equals(contact.getEmail())) return false;
         // The function counts as unchanged when a real entry equals the stored function, or when
         // the prompt is selected and the stored function is empty.
         if (!(spFunction.getSelectedItemPosition() > 0 && spinnerFunctionsValues[spFunction.getSelectedItemPosition()].equals(contact.getFunction())) &&
                 !(spFunction.getSelectedItemPosition() == 0 && contact.getFunction().equals(""))) return false;
         // Order is compared as text, so "05" against a stored 5 counts as a change.
         if (!etOrder.getText().toString().equals(String.valueOf(contact.getOrder()))) return false;

         return true;
      } else
         return false;


   }

   /**
    * Builds the spinner entries from the semicolon-separated list in global settings. With the
    * setting "A;B" and a contact whose function is "C", the entries become prompt, A, B, C and
    * functions becomes A, B, C; if the function were "A", the entries would be prompt, A, B.
    */
   public void fillFunctionSpinner() {
      boolean existFunction = existsFunction();
      // With no configured list, the spinner holds only the prompt, plus the contact's function
      // when existsFunction reports it missing.
      if (SystemConfig.globalSettings.getCustomerContactFunctions().equals("")) {
         if (!existFunction) {
            spinnerFunctionsValues = new String[2];
            if (contact != null) {
               spinnerFunctionsValues[spinnerFunctionsValues.length - 1] = contact.getFunction();
               functions.add(contact.getFunction());
            }
         } else spinnerFunctionsValues = new String[1];
      } else {
         functions = new ArrayList<String>(Arrays.asList((SystemConfig.globalSettings.getCustomerContactFunctions()).split(";")));
         if (!existFunction) spinnerFunctionsValues = new String[functions.size() + 2];
         else spinnerFunctionsValues = new String[functions.size() + 1];
         // Starts at 1 so slot 0 stays free for the prompt.
         int i = 1;
         for (String function : functions) {
            spinnerFunctionsValues[i] = function;
            i++;
         }
         // The extra last slot, reserved above when the function is missing from the list, takes
         // the contact's own function.
         if (!existFunction) {
            spinnerFunctionsValues[spinnerFunctionsValues.length - 1] = contact.getFunction();
            functions.add(contact.getFunction());
         }

      }
      // Written last, after every sizing branch, so the prompt always fills slot 0.
      spinnerFunctionsValues[0] = getResources().getString(R.string.act_cusContactNew_funkce);

      spinnerFunctionsAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, spinnerFunctionsValues);
      spinnerFunctionsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
      spFunction.setAdapter(spinnerFunctionsAdapter);
   }

   private int findFunctionPosition() {
      // Adds 1 to skip the prompt, and a name not in the list selects the prompt; with functions
      // A, B, C, the name "C" maps to 3.
      int pos = functions.indexOf(contact.getFunction());
      if (pos < 0) return 0;
      else return pos + 1;
   }

   public boolean existsFunction() {
      // True means nothing has to be added, because there is no contact or it has no function;
      // otherwise the contact's function is checked against the configured list.
      if (contact == null || contact.getFunction().equals("")) return true;
      ArrayList<String> functions = new ArrayList<String>(Arrays.asList((SystemConfig.globalSettings.getCustomerContactFunctions()).split(";")));
      for (String function : functions) {
         if (function.equals(contact.getFunction())) return true;
      }

      return false;
   }


}
