/*
 * Shows a read-only view of one customer contact, loaded by the ID passed in the
 * "EXTRA-CONTACT-ID" intent extra, with buttons to edit or delete it. onCreate binds the views and
 * wires the buttons once, and onResume calls fillValues each time the screen becomes active, so
 * changes made in the edit screen appear on return. Deleting marks the contact as deleted in the
 * local database and queues a "SaveKontaktZakaznika" transfer record for it. It then starts a
 * one-time online transfer, sets SystemConfig.customerContactEdited and closes the screen.
 */
package cz.xb1.perseus.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import cz.xb1.perseus.R;
import cz.xb1.perseus.structures.CustomerContact;
import cz.xb1.perseus.system.MotherActivityAppCompat;
import cz.xb1.perseus.system.NotificationOnline;
import cz.xb1.perseus.system.OnlineTransferBuffer;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;

import java.util.Date;

public class CustomerContactDetailActivity extends MotherActivityAppCompat {


   TextView tv_activityTitle;
   ImageButton btEdit, btDelete;

   TextView tvContactName;
   TextView tvNameValue, tvSurnameValue, tvUsernameValue,tvPasswordValue, tvEmailValue, tvFunctionValue, tvDescription, tvStatus, tvOrder;

   /**
    * ID of the shown contact, read once in onCreate and 0 when the extra is missing; fillValues,
    * the edit button and the delete path all build on it.
    */
   int contactID;
   FloatingActionButton miniHelp;

   Context mContext;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Clears the window background so the layout is drawn over whatever lies behind the window.
      getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
      SystemFunctions.printCommentSys(getClass().getSimpleName()+" > onCreate(): Spustena aktivita.", 1);
      mContext = this;
      setContentView(R.layout.activity_customer_contact_detail);
      tv_activityTitle = findViewById(R.id.tv_cusContactDet_title);
      SystemFunctions.getInstance().setColorNavigation(this);
      SystemFunctions.getInstance().keepScreenOn(this);


      miniHelp = findViewById(R.id.fab_cusContactDetail);
      SystemFunctions.addFabMiniHelp(miniHelp, this.getClass().getSimpleName());

      tvContactName = findViewById(R.id.tv_cusContactDet_customer);
      tv_activityTitle  = findViewById(R.id.tv_cusContactDet_title);
      tvNameValue = findViewById(R.id.tv_cusContactDet_nameValue);
      tvSurnameValue = findViewById(R.id.tv_cusContactDet_surnameValue);
      tvUsernameValue = findViewById(R.id.tv_cusContactDet_usernameValue);
      tvPasswordValue = findViewById(R.id.tv_cusContactDet_passwordValue);
      tvEmailValue = findViewById(R.id.tv_cusContactDet_emailValue);
      tvFunctionValue = findViewById(R.id.tv_cusContactDet_functionValue);
      tvDescription = findViewById(R.id.tv_cusContactDet_descriptionValue);
      tvStatus = findViewById(R.id.tv_cusContactDet_statusValue);
      tvOrder = findViewById(R.id.tv_cusContactDet_orderValue);
      btEdit = findViewById(R.id.bt_cusContactDet_edit);
      btDelete = findViewById(R.id.bt_cusContactDet_delete);





      contactID = getIntent().getIntExtra("EXTRA-CONTACT-ID", 0);

      btEdit.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // Passes the same ID on; the edit screen switches to edit mode only when that ID loads
            // a contact whose ID is above 0.
            Intent intent = new Intent(CustomerContactDetailActivity.this, CustomerContactNewEditActivity.class);
            intent.putExtra("EXTRA-CONTACT-ID", contactID);
            startActivity(intent);
         }
      });

      btDelete.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            SystemFunctions.getInstance().showDialog(CustomerContactDetailActivity.this, SystemFunctions.DIALOG_QUESTION,
                    getResources().getString(R.string.act_cusContactDet_chceteSmazat), true,
                    getResources().getString(R.string.yes), "",
                    getResources().getString(R.string.no),
                    new DialogInterface.OnClickListener() {
                       @Override
                       public void onClick(DialogInterface dialog, int which) {
                          // The contact is not removed from the database: it is reloaded, flagged
                          // as deleted and saved back, so the delete goes to the server through
                          // the same save command an edit uses.
                          CustomerContact customerContact = new CustomerContact(contactID);
                          customerContact.setDeleted(true);
                          customerContact.saveToDb();

                          // Queues a transfer record naming this contact's ID and saves it before
                          // handing it to runOnlineTransfer.
                          OnlineTransferBuffer buffer = new OnlineTransferBuffer(new Date().getTime(), 0, "CustomerContact", customerContact.getID(), 0, "", "SaveKontaktZakaznika", "", 0, 0, 0, 0, 1, "", 2, 0, 0);
                          buffer.saveToDb();
                          NotificationOnline.runOnlineTransfer(null, "ONETIME", buffer, false);
                          // Sets the same shared flag the edit screen sets after a save.
                          SystemConfig.customerContactEdited = true;
                          finish();
                       }
                    },
                    null, new DialogInterface.OnClickListener() {
                       @Override
                       public void onClick(DialogInterface dialog, int which) {
                          //nedelej nic
                       }
                    }
            );
         }
      });
   }

   @Override
   public void onResume() {
      super.onResume();
      // Reloading here rather than only in onCreate refreshes the fields after the user returns
      // from the edit screen.
      fillValues();
   }


   @Override
   public void onBackPressed() {
      // Closes the screen without calling the superclass handler.
      finish();
      SystemFunctions.printCommentSys(getClass().getSimpleName()+" > onBackPressed()", 1);
   }

   public void fillValues() {
      // A fresh CustomerContact is built from contactID on every call, so the views show what is
      // stored at that moment.
      CustomerContact customerContact = new CustomerContact(contactID);
      setTitle("");

      tvNameValue.setText(customerContact.getName());
      tvSurnameValue.setText(customerContact.getSurname());
      tvUsernameValue.setText(customerContact.getUsername());
      tvEmailValue.setText(customerContact.getEmail());
      tvFunctionValue.setText(customerContact.getFunction());
      tvDescription.setText(customerContact.getDescription());
      tvStatus.setText(customerContact.getStatusText());
      // Order is an int and is converted to text first; passing the int straight to setText would
      // make Android read it as a resource ID.
      tvOrder.setText(String.valueOf(customerContact.getOrder()));
   }


}
