/*
 * Checks that the device is at the customer's sell place before a visit goes on. onCreate looks up
 * the sell place row for the visit customer, loads it, and builds a worker thread. That thread
 * polls the GPS singleton about once a second for up to 15 rounds. It stops early once a fix is
 * under 300 s old and its accuracy is under 50. onResume resets the progress bar and starts the
 * worker when GPS can deliver a location. The worker posts Runnables to the UI thread for the
 * progress bar, the status text and one closing dialog. That dialog's buttons write a GPS status
 * and coordinates into SystemConfig.visit, may save a new sell place position, and finish the
 * activity.
 */
package cz.xb1.perseus.activity;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import cz.xb1.perseus.R;
import cz.xb1.perseus.structures.SellPlace;
import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;
import cz.xb1.perseus.system.GPS;
import cz.xb1.perseus.system.MotherActivityNormal;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;

public class GpsAuthorisationActivity extends MotherActivityNormal {

    /**
     * Loaded in onCreate from the row whose cusID matches the visit customer. Its stored
     * coordinates are the reference for the tolerance check and for the distance shown in the
     * dialogs.
     */
    SellPlace sellPlace;
    TextView tvLocating;
    ProgressBar progressBar;
    TextView tvStatus;
    /**
     * Built only when a sell place exists, so it stays null otherwise. onResume touches it only
     * behind the sellPlaceExists check.
     */
    Thread statusThread;
    /**
     * Counts polling rounds from 0 up to 15. The worker thread writes it; changeProgress and
     * onBackPressed read it on the UI thread. onResume resets it to 0.
     */
    int progressValue;
    /**
     * Set when the user is sent to the location settings, so onResume can show the settings dialog
     * again if GPS is still unavailable.
     */
    boolean returnFromSetting;
    boolean sellPlaceExists;
    /**
     * Set to the current time at the start of every polling round. The fix age in whole seconds is
     * (timeStart - fix time) / 1000, in the loop and in the status text.
     */
    long timeStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gps_authorisation);
        SystemFunctions.getInstance().setColorNavigation(this);
        boolean isThis = true;
        // isThis is always true, so outside touches never finish the activity and
        // returnFromSetting starts out false.
        setFinishOnTouchOutside(!isThis);
        SystemFunctions.printCommentSys(getClass().getSimpleName() + " > onCreate(): Spustena aktivita.", 1);
        returnFromSetting = !isThis;
        setTitle(R.string.act_gps_gpsTitulek);

        //Inicializace objektu
        tvLocating = (TextView) findViewById(R.id.tv_gps_locating);
        progressBar = (ProgressBar) findViewById(R.id.pb_gps_locating);
        tvStatus = (TextView) findViewById(R.id.tv_gps_status);

        sellPlace = new SellPlace();
        // Only the ID column is read. An empty result means no sell place is linked to the
        // customer.
        ContentValues cvSellPlace = DatabaseHelper.getInstance().getSelectSimple(DBD.tbSellPlace, new String[]{"ID"}, "cusID = " + SystemConfig.visitCustomer.getCusID());

        // With no sell place, the info dialog finishes the activity. The return skips GPS and
        // thread setup, leaving statusThread null and sellPlaceExists false.
        if(cvSellPlace.size() == 0){
            SystemFunctions.printCommentSys("GpsAuthorisationActivity > onCreate(): Neni prirazene PM");
            sellPlaceExists = false;
            showDialogNoSellPlace();
            return;
        }
        SystemFunctions.printComment("spID: " + cvSellPlace.getAsInteger("ID"));
        sellPlaceExists = true;
        sellPlace.init();
        // The row is read into the already initialised object, so its GPS getters are ready before
        // the worker compares positions.
        sellPlace.loadPerID(cvSellPlace.getAsInteger("ID"));


        // When GPS is unavailable, only the settings dialog is shown here. The thread is still
        // built below, and onResume starts it once canGetLocation turns true.
        if (GPS.getInstance().canGetLocation()){
            SystemFunctions.printCommentSys("GpsAuthorisationActivity > onCreate(): GPS je funkcni");
            GPS.getInstance().getLocation();
            SystemFunctions.printComment("Latitude: " + GPS.getInstance().getLatitude());
            SystemFunctions.printComment("Longitude: " + GPS.getInstance().getLongitude());
        }else{
            SystemFunctions.printCommentSys("GpsAuthorisationActivity > onCreate(): GPS neni k dispozici");
            showDialogGpsSetting();
        }

        statusThread = new Thread() {
            // Lives in the anonymous thread, so each thread object, one per onCreate, starts with
            // false.
            boolean positionFound = false;
            @Override
            public void run() {
                 timeStart = System.currentTimeMillis();

                // The bound of 15 matches the progress bar maximum set in onResume. Each round
                // sleeps 1000 ms, so the search lasts about 15 s.
                while(progressValue < 15){
                    try {
                        // Incremented before the UI update, so the bar shows 1 after the first
                        // round and 15 after the last.
                        progressValue++;

                        timeStart = System.currentTimeMillis();

                        //Aktualizuju progress bar
                        runOnUiThread(changeProgress);

                        //Aktualizuji stav GPS
                        runOnUiThread(changeStatus);

                        if (GPS.getInstance().canGetLocation()) {
                            GPS.getInstance().getLocation();

                            SystemFunctions.printComment("Porovnavam: " + (timeStart  - GPS.getInstance().getFixTime())/1000 + " < 300");

                            // Both tests must pass. Example: timeStart 1,000,000 ms and fix time
                            // 760,000 ms give 240 s, which is under 300; with accuracy 35 the fix
                            // is accepted. A 310 s old fix, or accuracy of 50 or more, keeps the
                            // loop going.
                            if ((((timeStart  - GPS.getInstance().getFixTime()) / 1000) < 300 ) && (GPS.getInstance().getAccuracy() < 50)) {

                                SystemFunctions.printComment("GPS je funkcni");
                                SystemFunctions.printComment("Latitude: " + GPS.getInstance().getLatitude());
                                SystemFunctions.printComment("Longitude: " + GPS.getInstance().getLongitude());
                                SystemFunctions.printComment("Presnost: " + GPS.getInstance().getAccuracy());
                                SystemFunctions.printComment("Posledni fix: " + (timeStart  - GPS.getInstance().getFixTime())/1000);

                               positionFound = true;
                               // Leaves the loop with progressValue at the round reached, for
                               // example 3, so onBackPressed keeps ignoring back until a dialog
                               // finishes the activity.
                               break;
                            }
                        }
                        //Jedu ve vlakně. Nicméně snažíme se opakovat vyhledání GPS. Necháme tedy vlakno za sebou spát.
                            sleep(1000);
                    }catch (InterruptedException e){
                        e.printStackTrace();
                    }
                }
                //Pokud byla pozice nalezena
                if (positionFound){
                    //Zkontroluji, zda má prodejní místo uloženou pozici
                    if ((sellPlace.getGpsLongitude() != 0) && (sellPlace.getGpsLatitude() != 0)){
                        //Pokud máme pozici, ze trochu porovnáme jestli jsme v toleranci
                        if (GPS.getInstance().compareLocation(sellPlace.getGpsLongitude(), sellPlace.getGpsLatitude(), 20)) {
                            SystemFunctions.printCommentSys("GpsAuthorisationActivity > statusThread: Jsem v toleranci GPS ve vzdalenosti " + GPS.getInstance().getDistance(sellPlace.getGpsLongitude(), sellPlace.getGpsLatitude()));
                            SystemConfig.gpsAutorised = true;
                            runOnUiThread(authorisationOKThread);
                        } else {
                            //Pokud jsem mimo toleranci
                            if (SystemConfig.activeOlympHHT.isSaveGpsAllowed()) {
                                //Pokud má uživatel naprostou přesnost, je naprosto jisté, že není na pobočce, může tedy nastavit novou.
                                if (GPS.getInstance().getAccuracy() < 20){
                                    //Vyskocit dialog, ze jsem mimo a chcete nastavit jako pobocku?
                                    runOnUiThread(authorisationOutThreadSave);
                                } else {
                                    //Noprma, nepresnost, nechame to byt
                                    runOnUiThread(authorisationOutLowAccuracyThreadOK);
                                }
                            } else {
                                //Pokud není povolené nastavení polohy, jen ohláðen, že jsem mimo polohu
                                runOnUiThread(authorisationOutThreadOK);
                            }
                            // Logged after the dialog is posted, so the log line may come after
                            // the dialog appears.
                            SystemFunctions.printCommentSys("GpsAuthorisationActivity > statusThread: Jsem mimo toleranci GPS" + GPS.getInstance().getDistance(sellPlace.getGpsLongitude(), sellPlace.getGpsLatitude()));

                        }
                    }else{
                        SystemFunctions.printCommentSys("GpsAuthorisationActivity > statusThread: Zakaznik nema ulozenou pozici GPS");
                        if (SystemConfig.activeOlympHHT.isSaveGpsAllowed()) {
                            // Same split as above. Saving a first position is offered only for
                            // accuracy under 20.
                            if (GPS.getInstance().getAccuracy() < 20){
                                //Vyskocit dialog, ze zakaznik nema pozici, chcete ji nastavit?
                                runOnUiThread(authorisationNoPositionSavedChoiceThread);
                            } else {
                                //Norma presnost VETŠÍ jak 20m!!
                                runOnUiThread(authorisationNoPositionSavedLowAccuracyThreadOK);
                            }
                        } else {
                            //Pokud má uživatel nastaveno, že nechse nastavovat pozici v terénu, ani to nedovolím. Ohlásím, že pozice není dostupná.
                            runOnUiThread(authorisationNoPOsitionSavedOKThread);
                        }
                    }
                }else{
                    //Position se nepodarilo zjistit
                    runOnUiThread(repeatThread);
                }
                SystemFunctions.printComment("Zobrazil jsem dialog a koncim vlakno");
            } //run()
        };


    }//OnCreate()

    //Kdyz uzivatel stiski tlacitko zpet bereme toto jako instrukci, aby aktivitu vypnul a dovolime to jen tehdy
    //kdyz ubehlo 15 sekund a vice.
    @Override
    public void onBackPressed() {
        SystemFunctions.printCommentSys(getClass().getSimpleName() +" > onBackPressed()", 1);

        // Back is swallowed until all 15 polling rounds have run, counted in progressValue.
        if (progressValue < 15){
            return;
        }
        super.onBackPressed();
    }

    /**
     * Posted by the worker when no fix passed the age and accuracy test.
     */
    private Runnable repeatThread = new Runnable() {
        @Override
        public void run() {
            showDialogRepeat();
        }
    };

    /**
     * Writes the status code and the current GPS coordinates into the visit. Each coordinate is
     * turned into a String and cut to its first 10 characters, including sign and point. Example:
     * 12.3456789012 becomes "12.3456789", while -1.5 stays as it is.
     */
    private void setLocationAndStatus (int statusChangeTo){
        SystemConfig.visit.setGpsStatus(statusChangeTo);
        if (String.valueOf(GPS.getInstance().getLatitude()).length() > 10){
            SystemConfig.visit.setGpsLatitude(String.valueOf(GPS.getInstance().getLatitude()).substring(0, 10));
        }else{
            SystemConfig.visit.setGpsLatitude(String.valueOf(GPS.getInstance().getLatitude()));
        }
        if (String.valueOf(GPS.getInstance().getLongitude()).length() > 10){
            SystemConfig.visit.setGpsLongitude(String.valueOf(GPS.getInstance().getLongitude()).substring(0, 10));
        }else{
            SystemConfig.visit.setGpsLongitude(String.valueOf(GPS.getInstance().getLongitude()));
        }
    }

    /**
     * Success path: status 1 and the coordinates are written before the dialog shows, so they are
     * stored even if OK is never tapped.
     */
    private Runnable authorisationOKThread = new Runnable() {
        @Override
        public void run() {
            //Nastavuji lokaci z hodnot v navigaci
            setLocationAndStatus(1);
            SystemFunctions.getInstance().showDialog(GpsAuthorisationActivity.this, SystemFunctions.DIALOG_INFO, getResources().getString(R.string.act_gps_autorizaceUspesna), false, "", getResources().getString(R.string.ok), "", null, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            }, null);
        }
    };

    //Pokud není povoleno nastavování jen ohlas
    private Runnable authorisationNoPOsitionSavedOKThread = new Runnable() {
        @Override
        public void run() {
            SystemFunctions.getInstance().showDialog(GpsAuthorisationActivity.this, SystemFunctions.DIALOG_INFO, getResources().getString(R.string.act_gps_zakaznikNemaUlozenouPozici) + " " + getResources().getString(R.string.act_gps_ukladaniPoziceNeniPovoleno), false, "", getResources().getString(R.string.ok), "", null, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    setLocationAndStatus(5);
                    finish();
                }
            }, null);
        }
    };

    //Jsem mimo polohu. Jen ohlas a nenabizi nastaveni.
    private Runnable authorisationOutThreadOK = new Runnable() {
        @Override
        public void run() {
            final float distance = GPS.getInstance().getDistance(sellPlace.getGpsLongitude(), sellPlace.getGpsLatitude());

            SystemFunctions.getInstance().showDialog(GpsAuthorisationActivity.this, SystemFunctions.DIALOG_INFO, getResources().getString(R.string.act_gps_nachaziteSeMimo, (int)distance), false, "", getResources().getString(R.string.ok), "", null, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();

                }
            }, null);
        }
    };

    //Jsem mimo polohu. Jen ohlas a nenabizi nastavení. Ale upozornuji, že mám špatnou přesnost.
    private Runnable authorisationOutLowAccuracyThreadOK = new Runnable() {
        @Override
        public void run() {
            final float distance = GPS.getInstance().getDistance(sellPlace.getGpsLongitude(), sellPlace.getGpsLatitude());
            final float accuracy = GPS.getInstance().getAccuracy();

            SystemFunctions.getInstance().showDialog(GpsAuthorisationActivity.this, SystemFunctions.DIALOG_INFO, getResources().getString(R.string.act_gps_nachaziteSeMimo, (int)distance) +
                            "\n\n" + getResources().getString(R.string.act_gps_zpusobenoNepresnosti) + " " + (int) accuracy + " " + getResources().getString(R.string.act_gps_metru)
                            + "\n\n " + getResources().getString(R.string.act_gps_zkusteZameritZnovu),
                    false, "", getResources().getString(R.string.ok), "", null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }, null);
        }
    };



    //Jsem mimo povolenou vzdalenost, zeptam se jestli mam nastavit na toto mistop
    private Runnable authorisationOutThreadSave = new Runnable() {
        @Override
        public void run() {
            final float distance = GPS.getInstance().getDistance(sellPlace.getGpsLongitude(), sellPlace.getGpsLatitude());

            SystemFunctions.getInstance().showDialog(GpsAuthorisationActivity.this, SystemFunctions.DIALOG_QUESTION, getResources().getString(R.string.act_gps_nachaziteSeMimo, (int)distance)
                    + " " + getResources().getString(R.string.act_gps_ulozitPozici), false, getResources().getString(R.string.yes), "", getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    SystemFunctions.printCommentSys("GpsAuthorisationActivity > authorisationOutThreadSave: kliknuto na ANO", 1);
                    //Nastavuji polohu prodejniho mista
                    ContentValues sellPlace = DatabaseHelper.getInstance().getSelectSimple(DBD.tbSellPlace, new String[]{"ID"}, "cusID = " + SystemConfig.visitCustomer.getCusID());
                    SellPlace pm = new SellPlace(sellPlace.getAsInteger("ID"));
                    // Saved with full String.valueOf precision, unlike the visit coordinates,
                    // which setLocationAndStatus cuts to 10 characters.
                    pm.setGpsLatitude(String.valueOf(GPS.getInstance().getLatitude()));
                    pm.setGpsLongitude(String.valueOf(GPS.getInstance().getLongitude()));
                    pm.saveToDb();

                    setLocationAndStatus(2);
                    SystemConfig.gpsAutorised = true;
                    finish();
                }
            }, null, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    SystemFunctions.printCommentSys("GpsAuthorisationActivity > authorisationOutThreadSave: kliknuto na NE", 1);
                    setLocationAndStatus(4);
                    Intent mapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.google.com/maps/search/?api=1&query=" + sellPlace.getGpsLatitude() + "," + sellPlace.getGpsLongitude()));
                    finish();
                }
            });
        }
    };


    /**
     * No stored position and accuracy under 20. Yes saves the current fix, authorises and writes
     * status 3. No writes status 5 without saving.
     */
    private Runnable authorisationNoPositionSavedChoiceThread = new Runnable() {
        @Override
        public void run() {
            SystemFunctions.getInstance().showDialog(GpsAuthorisationActivity.this, SystemFunctions.DIALOG_QUESTION, getResources().getString(R.string.act_gps_zakaznikNemaUlozenouPozici)
                    + " " + getResources().getString(R.string.act_gps_ulozitPozici), false, getResources().getString(R.string.yes), "", getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    SystemFunctions.printCommentSys("GpsAuthorisationActivity > authorisationNoPositionSavedChoiceThread: kliknuto na ANO", 1);
                    //Nastavuji polohu prodejniho mista
                    ContentValues sellPlace = DatabaseHelper.getInstance().getSelectSimple(DBD.tbSellPlace, new String[]{"ID"}, "cusID = " + SystemConfig.visitCustomer.getCusID());
                    SellPlace pm = new SellPlace(sellPlace.getAsInteger("ID"));
                    pm.setGpsLatitude(String.valueOf(GPS.getInstance().getLatitude()));
                    pm.setGpsLongitude(String.valueOf(GPS.getInstance().getLongitude()));
                    pm.saveToDb();

                    SystemConfig.gpsAutorised = true;
                    setLocationAndStatus(3);
                    finish();
                }
            }, null, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    SystemFunctions.printCommentSys("GpsAuthorisationActivity > authorisationNoPositionSavedChoiceThread: kliknuto na NE", 1);
                    setLocationAndStatus(5);
                    finish();
                }
            });
        }
    };

    /**
     * No stored position and accuracy of 20 or more. It shows the accuracy cut to an int and
     * finishes without writing a status.
     */
    private Runnable authorisationNoPositionSavedLowAccuracyThreadOK = new Runnable() {
        @Override
        public void run() {
            final float accuracy = GPS.getInstance().getAccuracy();

            SystemFunctions.getInstance().showDialog(GpsAuthorisationActivity.this, SystemFunctions.DIALOG_INFO, getResources().getString(R.string.act_gps_zakaznikNemaUlozenouPozici)
                            + "\n\n" + getResources().getString(R.string.act_gps_presnostMereni) + " " + (int) accuracy + " " + getResources().getString(R.string.act_gps_metru) + getResources().getString(R.string.act_gps_neniDostatecnaPresnost)
                            + "\n\n" + getResources().getString(R.string.act_gps_zkusteZameritZnovu),
                    false, "", getResources().getString(R.string.ok), "", null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }, null);
        }
    };

    /**
     * Runs on the UI thread and reads progressValue as the worker last wrote it.
     */
    private Runnable changeProgress = new Runnable() {
        @Override
        public void run() {
            SystemFunctions.printComment("Aktualizuju progress na " + progressValue);
            progressBar.setProgress(progressValue);
        }
    };

    /**
     * Shows the current GPS values. The fix age uses the timeStart of the current round, so it is
     * whole seconds.
     */
    private Runnable changeStatus = new Runnable() {
        @Override
        public void run() {
            tvStatus.setText("Latitude: " + GPS.getInstance().getLatitude() + "\nLongitude: " + GPS.getInstance().getLongitude() + "\nPresnost: " + (int) GPS.getInstance().getAccuracy() + " metru" + "\nPozice naposledy zjištěna před : " + (timeStart  - GPS.getInstance().getFixTime())/1000 + "s");
        }
    };

    /**
     * Yes calls recreate(): onCreate then builds a new worker thread, and onResume starts it. No
     * writes status 4 but leaves the visit coordinates unchanged.
     */
    public void showDialogRepeat() {
        SystemFunctions.getInstance().showDialog(GpsAuthorisationActivity.this, SystemFunctions.DIALOG_QUESTION, getResources().getString(R.string.act_gps_poziceNezjistena), false, getResources().getString(R.string.yes), "", getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                SystemFunctions.printCommentSys("GpsAuthorisationActivity > showDialogRepeat(): kliknuto na ANO", 1);
                //Zeptam se, jestli chci opakovat, tudiz bych měl aktivitu smazat a znovu vytvořit. Vlakno se při vytvoření spustí samo.
                recreate();

            }
        }, null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SystemFunctions.printCommentSys("GpsAuthorisationActivity > showDialogRepeat(): kliknuto na NE", 1);
                SystemConfig.visit.setGpsStatus(4);
                finish();
            }
        });
    }

    /**
     * Shown when no sell place is linked. OK only finishes, writing no status.
     */
    public void showDialogNoSellPlace() {
        SystemFunctions.getInstance().showDialog(GpsAuthorisationActivity.this, SystemFunctions.DIALOG_INFO, getResources().getString(R.string.act_gps_nelzeProveztAutorizaci) + " " + getResources().getString(R.string.act_gps_neniPrirazenePMI), false, "", getResources().getString(R.string.ok), "", null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }, null);
    }

     //Vyskoci dialog na nastaveni GPS
    public void showDialogGpsSetting() {
        SystemFunctions.getInstance().showDialog(GpsAuthorisationActivity.this, SystemFunctions.DIALOG_QUESTION, getResources().getString(R.string.act_gps_gpsVypnutoNastavit), false, getResources().getString(R.string.act_gps_nastaveni), "", getResources().getString(R.string.act_gps_zrusit), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SystemFunctions.printCommentSys("GpsAuthorisationActivity > showDialogGpsSetting(): kliknuto na Nastaveni", 1);
                returnFromSetting = true;
                Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
            }
        }, null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SystemFunctions.printCommentSys("GpsAuthorisationActivity > showDialogGpsSetting(): kliknuto na Zrusit", 1);
                dialog.cancel();
                SystemConfig.visit.setGpsStatus(4);
                finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        //Pokud se vracim z nastaveni a GPS je stale vypnuta, zobrazim dialog znovu.
        if (returnFromSetting){
            if (!GPS.getInstance().canGetLocation()){
                showDialogGpsSetting();
            }
        }
        // Guards the statusThread use below, since statusThread is null when no sell place exists.
        if (sellPlaceExists){
            tvLocating.setText(R.string.act_gps_zjistovaniPozice);
            progressBar.setMax(15);
            // Restarts the bar from zero on every resume. This also resets the counter the worker
            // loop reads.
            progressValue = 0;
            runOnUiThread(changeProgress);
            // A Thread may be started only once, and a second start throws
            // IllegalThreadStateException. A running worker is left alone. A finished one is not
            // restarted; the shared SystemConfig.gpsStatusThread is started instead, but only
            // while still NEW. A new worker is started directly.
            if (!statusThread.isAlive() && GPS.getInstance().canGetLocation()) {
                if (statusThread.getState() == Thread.State.TERMINATED) {
                    if (SystemConfig.gpsStatusThread.getState() == Thread.State.NEW) {
                        SystemConfig.gpsStatusThread.start();
                    }
                } else {
                    statusThread.start();
                }

            }
        }
    }




}
