/*
 * Runs the login screen. onCreate reads the connection status held in SystemConfig and drops the
 * tables of inactive HHTs that have no unsent visits. It then fills the list of active HHTs,
 * preselects one, and on the first start after an update restores backed-up settings. prepareHHT
 * stores the chosen HHT in SystemConfig.activeOlympHHT and refreshes the DBD table names, and
 * okLoginFunction depends on both to load the HHT record, set driver and filter state, and open
 * the next screens. When the status is 3, checkNewVersion and showDialogNeutralUpdate lead to
 * updateApp, which downloads a new package through DownloadManager and starts the installer from a
 * broadcast receiver. These steps mostly exchange state through static SystemConfig fields.
 */
package cz.xb1.perseus.activity;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.text.SpannableString;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import cz.xb1.perseus.R;
import cz.xb1.perseus.structures.HHT;
import cz.xb1.perseus.structures.HHTs;
import cz.xb1.perseus.structures.OlympHHT;
import cz.xb1.perseus.structures.OlympHHTs;
import cz.xb1.perseus.structures.Orders;
import cz.xb1.perseus.structures.Price;
import cz.xb1.perseus.structures.catalog.Dealer;
import cz.xb1.perseus.structures.catalog.Dealers;
import cz.xb1.perseus.structures.catalog.Worker;
import cz.xb1.perseus.structures.catalog.Workers;
import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;
import cz.xb1.perseus.system.DateTimeFormat;
import cz.xb1.perseus.system.FTPClass;
import cz.xb1.perseus.system.FileBackup;
import cz.xb1.perseus.system.GPS;
import cz.xb1.perseus.system.Log;
import cz.xb1.perseus.system.MotherActivityNormal;
import cz.xb1.perseus.system.NotificationOnline;
import cz.xb1.perseus.system.OnlineTransferBuffers;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;
import cz.xb1.perseus.system.VisitInfoBox;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * LoginActivity.java
 * activity pro prihlaseni do aplikace
 */
public class LoginActivity extends MotherActivityNormal implements View.OnClickListener {

	/**
	 * Holds the selected HHT number. It is disabled in onCreate, so only prepareHHT writes it, and
	 * the OK handler refuses to continue while it is empty.
	 */
	EditText et_hht;
	/**
	 * Holds the driver number, typed or picked from the driver dialog. okLoginFunction parses it
	 * with Integer.parseInt unless the HHT type is 3.
	 */
	EditText et_driverNum;
	Button bt_ok;
	Button bt_storno;
	Button bt_chooseHHT;
	Button bt_chooseDriver;
	TextView tv_statusOffline;
	TextView tv_version;

	TextView tv_driver;

	/**
	 * The chosen HHT number as text. prepareHHT passes it to Integer.parseInt, so it must hold
	 * digits, and "0" is used when no HHT is available.
	 */
	String hhtName;
	/**
	 * The last entry picked in the driver dialog, in the "id: name" form that prepareHHT builds.
	 */
	String driverID;

	/**
	 * Support contact text for plain-text dialogs. callSupportHtml below holds the same content
	 * with <br> and &nbsp; so it can be shown through Html.fromHtml.
	 */
	String callSupport;
	String callSupportHtml;

	GPS gps;

	/**
	 * drivers is filled by prepareHHT and activeHHTs by fillHhts. Both serve as item arrays for
	 * AlertDialog lists, and activeHHTs also drives the preselection in onCreate.
	 */
	CharSequence[] drivers;
	CharSequence[] activeHHTs;
	/**
	 * True when the activity was started with EXTRA-FROM-SWITCH. It changes which HHT is
	 * preselected, skips saving the start timestamp, and makes Storno return to the origin HHT
	 * instead of quitting.
	 */
	boolean comeFromSwitch = false;

	RelativeLayout rlProgress;
	RelativeLayout rlLogin;

	/**
	 * Receiver created by updateApp for the download-complete broadcast. It unregisters itself
	 * once it has launched the installer.
	 */
	public static BroadcastReceiver onComplete;

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds content, so this call has
		// to stay above it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		setContentView(R.layout.activity_login);
		// A touch outside the window does not close the screen, so the user has to use the
		// buttons.
		setFinishOnTouchOutside(false);

		SystemFunctions.printCommentSys(getClass().getSimpleName() + " > onCreate(): Spustena aktivita.", 1);

		bt_ok = (Button) findViewById(R.id.bt_login_ok);
		bt_ok.setOnClickListener(this);

		bt_storno = (Button) findViewById(R.id.bt_login_storno);
		bt_storno.setOnClickListener(this);

		bt_chooseHHT = (Button) findViewById(R.id.bt_login_chooseHHC);
		bt_chooseHHT.setOnClickListener(this);

		bt_chooseDriver = (Button) findViewById(R.id.bt_login_chooseDriver);
		bt_chooseDriver.setOnClickListener(this);

		tv_statusOffline = (TextView) findViewById(R.id.tv_login_offlineStatus);

		tv_driver = (TextView) findViewById(R.id.tv_driver);

		rlProgress = (RelativeLayout) findViewById(R.id.rl_login_progress);
		// The progress overlay stays hidden until okLoginFunction shows it while the login work
		// runs.
		rlProgress.setVisibility(View.GONE);
		rlLogin = (RelativeLayout) findViewById(R.id.rl_login_login);

		et_hht = (EditText) findViewById(R.id.et_hhc);
		et_hht.setEnabled(false);
		et_driverNum = (EditText) findViewById(R.id.et_driver);

		//sestaveni zpravy kontakty pro zobrazeni
		this.callSupport = this.getResources().getString(R.string.act_login_volejtePodporu) + "\n\n" +
				SystemConfig.telContactName1 + "     " + SystemConfig.telContactTel1 + "\n" +
				SystemConfig.telContactName2 + SystemConfig.telContactTel2 + "\n" +
				this.getResources().getString(R.string.act_main_centrala) + "        " + SystemConfig.telContactMain;

		this.callSupportHtml = this.getResources().getString(R.string.act_login_volejtePodporu) + "<br><br>" +
				SystemConfig.telContactName1 + "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" + SystemConfig.telContactTel1 + "<br>" +
				SystemConfig.telContactName2 + SystemConfig.telContactTel2 + "<br>" +
				this.getResources().getString(R.string.act_main_centrala) + "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" + SystemConfig.telContactMain
		;

		//importation of main class variables
		this.comeFromSwitch = getIntent().getBooleanExtra("EXTRA-FROM-SWITCH", false);

		//init log files
		Log.initLogFileFiskal();

		// The driver picker stays hidden until prepareHHT finds HHT rows whose drivers it can
		// list.
		bt_chooseDriver.setVisibility(View.GONE);

		this.tv_version = (TextView) this.findViewById(R.id.tv_login_version);
		String appVersion = SystemFunctions.getInstance().getAppVersion().get("publicVersion").toString();
		appVersion = appVersion.substring(0, appVersion.lastIndexOf("."));
		this.tv_version.setText(getResources().getString(R.string.act_login_verze, appVersion));

		//kontrola prvniho pouziti aplikace
		if (SystemConfig.globalSettings.getStartTimestamp() == 0){
			SystemFunctions.printComment("LoginActivity > onCreate(): Prvni spusteni aplikace");
			SystemConfig.globalSettings.loadDefaultUserSettings(false);
		}


		SystemFunctions.printComment("LoginActivity.java > onlineStatus: " + SystemConfig.onlineStatus);

		// Only status 0 shows the offline label. Status 1 opens the licence dialog, whose OK quits
		// the app. Status 2 stores the current time as start timestamp unless the screen came from
		// an HHT switch. Statuses 3 and 4 are only logged here, and their dialogs come from
		// checkNewVersion.
		switch (SystemConfig.onlineStatus){
			case 0:
				SystemFunctions.printCommentSys("LoginActivity > onCreate(): onlineStatus = Neni pripojeni k Internetu", 1);
				tv_statusOffline.setVisibility(View.VISIBLE);
				break;
			case 1:
				SystemFunctions.printCommentSys("LoginActivity > onCreate(): onlineStatus = Neznam te, mam vygenerovanou zadost.", 1);
				//zobrazeni dialogu - neutral
				this.showDialogNeutralNoLicence2();
				tv_statusOffline.setVisibility(View.GONE);
				break;
			case 2:
				SystemFunctions.printCommentSys("LoginActivity > onCreate(): onlineStatus = OK", 1);
				tv_statusOffline.setVisibility(View.GONE);
				if (!this.comeFromSwitch) {
					SystemConfig.globalSettings.setStartTimestamp(System.currentTimeMillis());
					SystemConfig.globalSettings.saveToDb();
				}
				break;
			case 3:
				SystemFunctions.printCommentSys("LoginActivity > onCreate(): onlineStatus = Nova verze aplikace", 1);
				tv_statusOffline.setVisibility(View.GONE);
				Log.appendLog("Existuje nova verze aplikace");
				break;
			case 4:
				SystemFunctions.printCommentSys("LoginActivity > onCreate(): onlineStatus = Nekompatibilni verze aplikace", 1);
				tv_statusOffline.setVisibility(View.GONE);
				Log.appendLog("Nekompatibilni verze aplikace");
				break;
		}

		// The cursor is reused across loop iterations. The `exists &&` test below makes sure
		// moveToFirst is only called when this iteration actually queried a table.
		Cursor cursor = null;

		//Zjistit, jestli existuji v neaktivnim hht neodeslana data. Jestli ne - smazat tabulky
		SystemConfig.visit = null;
		OlympHHTs ohhts = new OlympHHTs();
		// Only HHTs stored with active = 0 are examined here.
		ohhts.getHHTs("active = 0", null, null, null, null, null);
		for (OlympHHT olympHHT: ohhts.olympHHTs){
			// Per-HHT tables are named "HHT" + id + "_" + the visits table name without its
			// prefix, so HHT 12 gives "HHT12_" followed by that suffix.
			boolean exists = DatabaseHelper.getInstance().checkTableInDataBase("HHT" + olympHHT.getHhtID() + "_" + DBD.removePrefix(DBD.tbVisits));

			if(exists){
				cursor = DatabaseHelper.getInstance().getSelectAll("HHT" + olympHHT.getHhtID() + "_" + DBD.removePrefix(DBD.tbVisits), new String[]{"ID"}, "state = 1", null, null, null, null, null);
			}

			//neaktivni HHT ma neodeslana data
			if(exists && cursor.moveToFirst()){
				this.showDialogNoLicence(olympHHT.getHhtID());
				SystemFunctions.printComment("Byl nalezen neaktivni hht, tohle je po zobrazeni dialogu");
			}
			else {
				DatabaseHelper.getInstance().deleteHhtTables(olympHHT.getHhtID());
				SystemFunctions.printCommentSys("LoginActivity > onCreate(): odstranuju neaktivni HHT c. " + olympHHT.getHhtID());

				//zobrazeni dialogu
				if(SystemConfig.onlineStatus == 3){
					this.showDialogNeutralUpdate();
				}
				else if(SystemConfig.onlineStatus == 4){
					this.showDialogIncompatibleVersion();
				}
			}
		}


		//naplneni seznamu hhc
		this.fillHhts();

		//kontrola nove verze
		checkNewVersion();

		//prijmuti parametru
		if(this.comeFromSwitch)
		{
			SystemConfig.fulltextCustomers = getIntent().getStringExtra("EXTRA-FULLTEXT-CUST");
			SystemFunctions.printComment("LoginActivity: Prijmam EXTRA-FULLTEXT-CUST " + getIntent().getStringExtra("EXTRA-FULLTEXT-CUST") + " systemConfit: " + SystemConfig.fulltextCustomers);
			String origin = getIntent().getStringExtra("EXTRA-ORIGIN-HHT");

			//jestli jsou jen dva HHT -volim ten druhy
			if(activeHHTs.length == 2){
				for (CharSequence hhtname: activeHHTs) {
					// origin is compared with String.equals. The elements built by fillHhts are
					// Strings, so equal numbers match.
					if(!origin.equals(hhtname)){
						hhtName = String.valueOf(hhtname);
						prepareHHT();
						if(!et_driverNum.getText().equals("")){
							bt_ok.performClick();
						}

						break;
					}
				}
			} else {
				for (CharSequence hhtname: activeHHTs) {
					if(!origin.equals(hhtname)){
						hhtName = String.valueOf(hhtname);
						prepareHHT();
						break;
					}
				}
			}
		}
		else{
			//naposled pouzite HHT, jinak prvni ze seznamu
			OlympHHT actHHT = new OlympHHT();

			// Prefers the HHT marked as last used. Otherwise it takes the first active one, or "0"
			// when the list is empty.
			if(actHHT.loadLastUsed()){
				SystemFunctions.printComment("Nasel jsem naposled pouzite HHT s cislem " + actHHT.getHhtID());
				hhtName = String.valueOf(actHHT.getHhtID());
				prepareHHT();
			} else {
				if(activeHHTs == null || activeHHTs.length == 0){
					hhtName = "0";
				}
				else {
					hhtName = String.valueOf(activeHHTs[0]);
				}
				prepareHHT();
			}
		}

		//prvni spusteni po aktualizaci aplikace
		int versionCode = SystemFunctions.getInstance().getAppVersion().getAsInteger("intVersion");
		// A stored version lower than the running one means this is the first start after an
		// update. The stored value is updated at once, so this block runs only once per version.
		if(versionCode > SystemConfig.globalSettings.getAppVersionBeforeUpdate()){
			SystemConfig.globalSettings.setAppVersionBeforeUpdate(versionCode);
			SystemConfig.globalSettings.saveToDb();

			//nacitani uzivatelskeho nastaveni ze zalozniho souboru
			FileBackup fileBckp = new FileBackup();
			fileBckp.init();

			if(fileBckp.loadBackupFile()){
				SystemFunctions.printCommentSys("LoginActivity > onCreate(): nacitani zalohy uzivatelskeho nastaveni ze souboru: " + fileBckp.printBackupFile());
				SystemConfig.globalSettings.loadBackupSettings(fileBckp);
				SystemConfig.globalSettings.saveToDb();
			}

			//stazeni souboru se zalohou smerovani
			FTPClass ftpClass = new FTPClass(0);
			ftpClass.setConnectionTimeout(SystemConfig.FTP_SEND_LOG_TIMEOUT);
			ftpClass.connect(SystemConfig.olympFtpServer, SystemConfig.olympFtpUsername, SystemConfig.olympFtpPassword);
			String result = SystemFunctions.getInstance().findRemoteRoutesBackupFile(ftpClass);
			if(!result.equals("")) {
				if(!result.equals("chyba")){
					SystemFunctions.getInstance().loadRoutesBackupFile(new File(SystemConfig.routesBackupFilePath()), new File(result));
				}
			}

			SystemFunctions.printComment("Prvni spusteni");
			SystemFunctions.printComment("start: " + SystemConfig.globalSettings.getStartTimestamp());
			if(SystemFunctions.checkInternetConnection(this)){
				Intent newsIntent = new Intent(getApplicationContext(), WebViewActivity.class);
				// The news page path depends on the version code, e.g. version 120 gives
				// olympAddress + "perseusnews/120/". It opens only when an internet connection is
				// available.
				newsIntent.putExtra("EXTRA-URL", SystemConfig.olympAddress + "perseusnews/" + versionCode + "/");
				newsIntent.putExtra("EXTRA-TYPE", "URL");
				newsIntent.putExtra("EXTRA-HEADER", this.getResources().getString(R.string.act_login_aktualityVerze));
				startActivity(newsIntent);
			}
		}

		//load local user settings
		SystemConfig.globalSettings.loadDefaultUserSettings(true);

		Configuration conf = getResources().getConfiguration();

		SystemFunctions.printComment("LoginActivity.java > onCreate() > nastavena velikost pisma: " + SystemConfig.globalSettings.getFontSize());
		// A font size of 0 leaves the system font scale unchanged. Any other value replaces
		// conf.fontScale and is pushed into the resources.
		if(SystemConfig.globalSettings.getFontSize() != 0){
			SystemFunctions.printComment("LoginActivity.java > onCreate() > nastavuju velikost pisma na " + SystemConfig.globalSettings.getFontSize());
			conf.fontScale = SystemConfig.globalSettings.getFontSize();
			getResources().updateConfiguration(conf, getResources().getDisplayMetrics());
		}

		SystemFunctions.printComment("LoginActivity > onCreate(): Vypsal jsem seznam HHT");
	}

	/**
	 * onClick metoda
	 * view - view objektu na ktery se kleklo
	 */
	@Override
	public void onClick(View v)
	{
		Intent i;
		switch (v.getId())
		{
			case R.id.bt_login_ok:
				SystemFunctions.printCommentSys("LoginActivity > onClick(): Kliknuto na OK", 1);
				// Only the HHT number is checked here. The driver number is validated later in
				// okLoginFunction.
				if(!et_hht.getText().toString().equals(""))
				{
					// onLogin and initCreateData run before okLoginFunction, even when it then
					// refuses to continue because the driver number is empty.
					DatabaseHelper.getInstance().onLogin();
					VisitInfoBox.initCreateData();
					this.okLoginFunction();
				}
				else
				{

					SystemFunctions.getInstance().showDialogNeutral(this, SystemFunctions.DIALOG_INFO, this.getResources().getString(R.string.act_login_zadejteCisloHHC), true, null);
				}
				break;

			case R.id.bt_login_storno:
				SystemFunctions.printCommentSys("LoginActivity > onClick(): Kliknuto na Storno", 1);
				// After an HHT switch, Storno re-selects the origin HHT ("0" if the extra is
				// missing) and goes back to DailyMenuActivity. Otherwise it quits the app.
				if(this.comeFromSwitch){
					SystemFunctions.printCommentSys("LoginActivity > onClick(): Kliknuto na Storno, prisel jsem z prepnuti HHT.", 1);

					hhtName = getIntent().getStringExtra("EXTRA-ORIGIN-HHT");
					SystemFunctions.printComment("hhtName origin> " + hhtName);
					if(hhtName == null){
						hhtName = "0";
					}
					prepareHHT();

					i = new Intent(this, DailyMenuActivity.class);
					startActivity(i);
					finish();
				}
				else{
					Log.appendLog("Aplikace ukoncena standardnim zpusobem: LoginActivity(bt_login_storno)");
					SystemFunctions.getInstance().quitApp(this);
				}
				break;

			case R.id.bt_login_chooseHHC:
				SystemFunctions.printCommentSys("LoginActivity > onClick(): Kliknuto na Vyber HHT", 1);

				//zobrazeni dialogu
				AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Perseus_DialogInfo);

				//vytvoreni custom title
				LayoutInflater li = LayoutInflater.from(this);
				View v2 = li.inflate(R.layout.dialog_custom, null);
				builder.setCustomTitle(v2);
				TextView tvTempte = (TextView) v2.findViewById(R.id.et_dia_title_cust);
				tvTempte.setText(R.string.act_login_sezhamHHC);

				// Picking an entry stores the HHT number and calls prepareHHT, which loads that
				// HHT and refreshes the driver field.
				builder.setItems(activeHHTs, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						//TODO kontrola jestli se jedna o ty spravny voziky.
						hhtName = activeHHTs[which].toString().trim();

						prepareHHT();
					}
				});

				builder.show();
				break;

			case R.id.bt_login_chooseDriver:
				SystemFunctions.printCommentSys("LoginActivity > onClick(): Kliknuto na Vybrat ridice", 1);
				//listDialog
				AlertDialog.Builder builder2 = new AlertDialog.Builder(this, R.style.Perseus_DialogInfo);

				//vytvoreni custom title
				LayoutInflater li2 = LayoutInflater.from(this);
				View v3 = li2.inflate(R.layout.dialog_custom, null);

				builder2.setCustomTitle(v3);
				TextView tvTempte1 = (TextView) v3.findViewById(R.id.et_dia_title_cust);
				tvTempte1.setText(R.string.act_login_seznamRidicu);

				// Entries have the form "id: name", and only the text before the separator
				// resource goes into et_driverNum. For example, "15: X" gives "15" when the
				// separator is ":".
				builder2.setItems(drivers, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						driverID = drivers[which].toString().trim();
						String oddelovacRidice = getResources().getString(R.string.act_ordHead_oddelovacRidice);
						et_driverNum.setText(driverID.substring(0, driverID.indexOf(oddelovacRidice)));
					}
				});

				builder2.show();
				break;

			default:
				break;
		}
	}


	void showToastMessage(String message)
	{
		Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onBackPressed(){
		SystemFunctions.printCommentSys(getClass().getSimpleName() + " > onBackPressed()", 1);
		// Back only sends the task to the background and does not finish the login screen.
		moveTaskToBack(true);
	}

	public void okLoginFunction(){
		// Loads activeHHT by the id of the selected HHT. If the HHT table is missing,
		// SystemConfig.activeHHT keeps whatever it held before.
		boolean exists = DatabaseHelper.getInstance().checkTableInDataBase(DBD.tbHht);

		if(exists){
			SystemFunctions.printComment("Databaze EXISTUJE!!! hledam HHT ID " + SystemConfig.activeOlympHHT.getHhtID());
			SystemConfig.activeHHT = new HHT();
			SystemConfig.activeHHT.loadPerHhtID(SystemConfig.activeOlympHHT.getHhtID());
		}
		else{
			//neexistuje tabulka se strukturou HHT. neco je spatne.
			SystemFunctions.printCommentSys("ERROR LoginActivity > okLoginFunction(): neexistuje tabulka se seznamem HHT v databazi");
		}

		//ne u servisniho vozika
		if(!et_driverNum.getText().toString().equals("") || SystemConfig.activeOlympHHT.getType() == 3){
			rlProgress.setVisibility(View.VISIBLE);
			rlLogin.setAlpha(0.5f);

			//nejdrive oznacit vsechna HHT jako nepouzita
			OlympHHTs olympHhts = new OlympHHTs();
			// Clears the last-used flag on the HHTs before the active one is marked at the
			// setLastUsed call below, so loadLastUsed in onCreate finds this HHT next time.
			olympHhts.doAllHHTUnused();

			// Type 3 takes the driver number from the HHT record. A value that is not numeric is
			// only logged, and driverNum keeps its previous value.
			if(SystemConfig.activeOlympHHT.getType() == 3){
				if(SystemConfig.activeHHT != null){
					if(!SystemConfig.activeHHT.getDriverID().equals("")){
						try {
							SystemConfig.driverNum = Integer.parseInt(SystemConfig.activeHHT.getDriverID());
						}
						catch (NumberFormatException e){
							SystemFunctions.printCommentSys("LoginActivity > okLoginFunction(): Cislo ridice neni cislo: " + SystemConfig.activeHHT.getDriverID());
						}
					}
				}

				ArrayList<Dealer> dealers = new Dealers().getDealers("", "", null, null, null,null,null);
				SystemFunctions.printComment("LoginActivity > okLoginFunction(): jsem servis. POcet dealeru " + dealers.size());
				// i is the 1-based position of the dealer whose name equals the HHT driver name,
				// e.g. a match on the third dealer stores 3 in cust_spinnerDealer2Selected.
				int i = 1;
				for (Dealer dealer: dealers) {
					SystemFunctions.printComment("LoginActivity > okLoginFunction(): prochazim dealera " + dealer.getName() + " a porovnavam s " + SystemConfig.activeHHT.getDriverName());
					if(!SystemConfig.activeHHT.getDriverName().equals("")){
						if(dealer.getName().equals(SystemConfig.activeHHT.getDriverName())){
							SystemFunctions.printComment("LoginActivity > okLoginFunction(): nasel jsem meho " + dealer.getName());
							SystemConfig.filterConfig.cust_spinnerDealer2Selected = i;
							SystemConfig.filterConfig.cust_dealer2Checked = true;
							break;
						}
					}
					i= i + 1;
				}

				Workers workers = new Workers();
				workers.getWorkers("",null,null,null,null, null, null);

				// Same matching for workers: the 1-based position of the worker named like the
				// driver goes into mdHist_spinnerWorkerSelected.
				int j = 1;
				for (Worker worker: workers.workers) {
					SystemFunctions.printComment("MdNewEditActivity > okLoginFunction(): prochazim workera " + worker.getName() + " a porovnavam s " + SystemConfig.activeHHT.getDriverName());
					if(!SystemConfig.activeHHT.getDriverName().equals("")) {
						if (worker.getName().equals(SystemConfig.activeHHT.getDriverName())) {
							SystemFunctions.printComment("MdNewEditActivity > okLoginFunction(): nasel jsem meho " + worker.getName() + " nastavuju pozic " + j);
							SystemConfig.filterConfig.mdHist_workerChecked = true;
							SystemConfig.filterConfig.mdHist_spinnerWorkerSelected = j;
							break;
						}
					}
					j= j + 1;
				}

			}
			else{
				// The entered number is stored both as driverNum and on the HHT record, so
				// prepareHHT can fill it in on the next login.
				SystemConfig.driverNum = Integer.parseInt(this.et_driverNum.getText().toString());
				SystemConfig.activeOlympHHT.setDriverID(Integer.parseInt(this.et_driverNum.getText().toString()));
			}

			//nastaveni ctecky jako naposled pouzite
			SystemConfig.activeOlympHHT.setLastUsed(true);

			SystemConfig.activeOlympHHT.saveToDb();

			//kontrola zda je povolena funkce pouzivani gps
			if (SystemConfig.globalSettings.isAddOnAllowed(2) && SystemConfig.activeOlympHHT.isUseGpsAllowed()){
				gps = new GPS(this.getApplicationContext());
				gps.firstInit();
			}

			//zipfile
			SystemConfig.zipFile = SystemConfig.activeOlympHHT.getHhtID() + ".ZIP";

			SystemFunctions.getInstance().threadStockCache();

			//reset cen pri prihlaseni
			Price.resetVendorsSpecialPrice();
			Price.resetRoundingCriteriaAll();

			// Add-on 5 controls the manual and template downloads, the buffer cleanup, the
			// automatic online downloads and the online notification.
			if(SystemConfig.globalSettings.isAddOnAllowed(5)){
				//Download Perseus manual
				SystemFunctions.getInstance().downloadManual(SystemFunctions.getInstance().getContext());
				SystemFunctions.getInstance().downloadTemplatesAll(SystemFunctions.getInstance().getContext());

				//smazani starych zaznamu z online bufferu
				DateTimeFormat dtf = new DateTimeFormat();
				dtf.setNowDate();
				OnlineTransferBuffers otbs = new OnlineTransferBuffers();

				// Deletes buffer rows with status 1 that were updated before the start of today
				// and have type 0 or 2.
				otbs.getOnlineTransferBuffers("status = 1 AND datetimeStatusUpdate < " + dtf.getDateStartDay() + " AND (type = 0 OR type = 2)", null, null, null, null, null);
				otbs.deleteAll();

				//autoloading of online data
				if(SystemConfig.globalSettings.isAddOnAllowed(5) && !SystemConfig.globalSettings.isAddOnAllowed(8)){
					SystemFunctions.getInstance().initOnlineDownloads();
				}
				SystemConfig.globalSettings.isAddOnAllowed(6);

				//Notifikace o online provozu
				SystemConfig.notificationOnline = new NotificationOnline(SystemFunctions.getInstance().getContext(), SystemConfig.NOTIFICATION_ONLINE_STATUS_ID);
			}
			Orders orders = new Orders();
			orders.importOffersFromFile();

			if(SystemConfig.globalSettings.getSendLogsAutomatically()){
				SystemFunctions.sendLogFile();
			}

			// CustomersActivity starts first. DailyMenuActivity starts from a background thread
			// after 150 ms (50 * 3), so it is launched after CustomersActivity. finish then closes
			// the login screen.
			final Intent i = new Intent(this, DailyMenuActivity.class);

			final Intent i2 = new Intent(this, CustomersActivity.class);
			startActivity(i2);

			//DailyMenuActivity se spusti se zpozdenim
			Thread timer = new Thread() {
				@Override
				public void run () {
					try {
						sleep( 50 * 3 );
					} catch(InterruptedException e) {
						e.printStackTrace();
					}
					startActivity(i);
				}
			};
			timer.start();

			SystemFunctions.printComment("LoginActivity > okLoginFunction: jsem na konci funkce");
			finish();
		}
		else{
			SystemFunctions.getInstance().showDialogNeutral(this, SystemFunctions.DIALOG_INFO, this.getResources().getString(R.string.act_login_zadejteKodRidice), true, null);
		}
	}

	public void checkNewVersion(){
		// With status 3, each active HHT adds one line per kind of unsent data, e.g. a line for
		// HHT 12 if visits with state = 1 exist. No lines leads to the update dialog; any lines
		// lead to a warning that lists them. Status 4 shows the incompatible-version dialog.
		if(SystemConfig.onlineStatus == 3){
			//detekce jestli jsou v tabulce VISIT data k odeslani.
			//jestlize nejsou, zobrazi se dialog, ze se provede update a onclick na ok se pak provede funkce updateApp.
			//jinak upozornujeme na neodeslana data

			OlympHHTs ohhts = new OlympHHTs();
			ohhts.getHHTs("active = 1", null, null, null, null, null);
			String hhtsnonsent = "";

			for (OlympHHT hht: ohhts.olympHHTs) {
				boolean exists = DatabaseHelper.getInstance().checkTableInDataBase("HHT" + hht.getHhtID() + "_" + DBD.removePrefix(DBD.tbVisits));

				if(exists){
					SystemFunctions.printCommentSys("LoginActivity > checkNewVersion(): Tabulka navstev uz existuje.");

					Cursor cursor = DatabaseHelper.getInstance().getSelectAll("HHT" + hht.getHhtID() + "_" + DBD.removePrefix(DBD.tbVisits), new String[]{"ID"}, "state = 1", null, null, null, null, null);

					//neodeslana data existuji
					if(cursor.moveToFirst()){
						SystemFunctions.printCommentSys("LoginActivity > checkNewVersion(): Existuji data k odeslani");
						hhtsnonsent = hhtsnonsent.concat("HHT č. " + hht.getHhtID() + ": Neodeslaná data" + "\n");
					}

					// The online buffer table is queried only when the visits table exists and
					// add-on 5 is allowed. Rows with direction 1 and status 0, 2 or 4 count as
					// unsent.
					if(SystemConfig.globalSettings.isAddOnAllowed(5)){
						//kontrola uloziste s online daty
						Cursor cursorBuff = DatabaseHelper.getInstance().getSelectAll("HHT" + hht.getHhtID() + "_" + DBD.removePrefix(DBD.tbOnlineTransferBuffer), new String[]{"ID"}, "direction = 1 AND (status = 0 OR status = 4 OR status = 2)", null, null, null, null, null);

						//neodeslana data existuji
						if(cursorBuff.moveToFirst()) {
							SystemFunctions.printCommentSys("LoginActivity > checkNewVersion(): Existuji online data k odeslani");
							hhtsnonsent = hhtsnonsent.concat("HHT č. " + hht.getHhtID() + ": Neodeslaná online data" + "\n");
						}
					}
				}
			}

			if(hhtsnonsent.equals("")){
				this.showDialogNeutralUpdate();
			}
			else{
				this.showDialogUpdate(hhtsnonsent);
			}
		}
		else if(SystemConfig.onlineStatus == 4){
			this.showDialogIncompatibleVersion();
		}

	}

	public void fillHhts(){
		OlympHHTs ohhts = new OlympHHTs();
		ohhts.getHHTs("active = 1", null, null, null, null, null);

		// The array is sized to the number of rows returned for active = 1, and each HHT id is
		// stored as a String.
		activeHHTs = new CharSequence[ohhts.olympHHTs.size()];
		for (int i = 0; i< ohhts.olympHHTs.size(); i++){
			if(ohhts.olympHHTs.get(i).isActive())
			{
				activeHHTs[i] = String.valueOf(ohhts.olympHHTs.get(i).getHhtID());
			}
		}
	}

	/**
	 * Delete drops that HHT's tables, then reruns checkNewVersion and fillHhts so the dialogs and
	 * the list match the new state. Exit quits the app.
	 */
	public void showDialogNoLicence(final int hhtID){
		SystemFunctions.getInstance().showDialog(this, SystemFunctions.DIALOG_QUESTION,
				this.getResources().getString(R.string.act_login_dataKOdeslani) + hhtID + ".\n\n" + this.callSupport,
				false,
				this.getResources().getString(R.string.act_login_odstranit), "", this.getResources().getString(R.string.ukoncit),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						SystemFunctions.printCommentSys("LoginActivity > showDialogNoLicence(): Kliknuto na Odstranit", 1);
						DatabaseHelper.getInstance().deleteHhtTables(hhtID);

						checkNewVersion();
						fillHhts();
					}
				},
				null,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						SystemFunctions.printCommentSys("LoginActivity > showDialogNoLicence(): Kliknuto na Ukoncit", 1);
						Log.appendLog("Program ukoncen standardnim zpusobem: LoginActivity(showDialogNoLicence) - " + getResources().getString(R.string.act_login_dataKOdeslani) + " " + hhtID);
						SystemFunctions.getInstance().quitApp(LoginActivity.this);
					}
				}
		);
	}

	/**
	 * OK disables every input so nothing can be triggered while the download runs, then calls
	 * updateApp with the version from the global settings. Storno quits the app.
	 */
	public void showDialogNeutralUpdate(){
		SystemFunctions.getInstance().showDialog(this, SystemFunctions.DIALOG_QUESTION,
				this.getResources().getString(R.string.act_login_aplikaceBudeAktualizovana),
				false,
				this.getResources().getString(R.string.ok), "", this.getResources().getString(R.string.storno),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						SystemFunctions.printCommentSys("LoginActivity > showDialogNeutralUpdate(): Kliknuto na OK", 1);
						bt_ok.setEnabled(false);
						bt_storno.setEnabled(false);
						et_driverNum.setEnabled(false);
						et_hht.setEnabled(false);
						bt_chooseDriver.setEnabled(false);
						bt_chooseHHT.setEnabled(false);
						updateApp(SystemConfig.globalSettings.getActualAppVersion());
					}
				},
				null,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						SystemFunctions.printCommentSys("LoginActivity > showDialogNeutralUpdate(): Kliknuto na STORNO", 1);
						Log.appendLog("Program ukoncen - uzivatlem byla zrusena aktualizace: ");
						SystemFunctions.getInstance().quitApp(LoginActivity.this);
					}
				}
		);
	}

	/**
	 * The only button is the middle OK, and it does nothing, so the dialog just closes and the
	 * user stays on the login screen without updating.
	 */
	public void showDialogUpdate(String hhtsnonsent){
		SystemFunctions.getInstance().showDialog(this, SystemFunctions.DIALOG_QUESTION,
				this.getResources().getString(R.string.act_login_nejsouOdeslanaDAta) + hhtsnonsent + "\n"
						+ this.getResources().getString(R.string.act_login_chcetePrestoAktualizovatSmazat),
				false,
				"", this.getResources().getString(R.string.ok), "",
				null,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						//do nothing
					}
				},
				null);
	}

	/**
	 * The only button quits the app.
	 */
	public void showDialogIncompatibleVersion(){
		SystemFunctions.getInstance().showDialog(this, SystemFunctions.DIALOG_SYSTEM,
				this.getResources().getString(R.string.act_login_nekompatibilniVerze),
				false,
				"", this.getResources().getString(R.string.ukoncit), "",
				null,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						SystemFunctions.printCommentSys("LoginActivity > showDialogIncompatibleVersion(): Kliknuto na Ukoncit", 1);
						Log.appendLog("Program ukoncen standardnim zpusobem: LoginActivity(showDialogIncompatibleVersion) - " + getResources().getString(R.string.act_login_nekompatibilniVerze));
						SystemFunctions.getInstance().quitApp(LoginActivity.this);
					}
				},
				null,
				null
		);
	}

	//dialog o chybejici licenci s kontakty na podporu a IMEI zarizeni, po potvrzeni se aplikace ukonci
	public void showDialogNeutralNoLicence2(){
		// The device IMEI is appended to the message so the user can pass it to support.
		final String imei = SystemFunctions.getInstance().getDeviceIMEI();

		TextView mytextview = new TextView(this);
		mytextview.setPadding(30,30,30,30);
		mytextview.setTextSize(17);

		//text pro telefonni cisla
		SpannableString spancontact =  new SpannableString(Html.fromHtml("<b>" + this.getResources().getString(R.string.act_main_neniAktivniLicence) + "</b>") + "\n \n" + this.callSupport + "\n\nIMEI: " + imei);

		mytextview.setText(Html.fromHtml(this.getResources().getString(R.string.act_main_neniAktivniLicenceNoRegistration) + "<sup><small>&#174;</small></sup>:<br><br>" + this.callSupportHtml + "<br><br>IMEI: " + imei));

		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle(R.string.act_visit_upozorneni);
		alert.setCancelable(false);
		alert.setView(mytextview);
		alert.setNeutralButton(R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				//ukoncit
				Log.appendLog("Program ukoncen: " + LoginActivity.this.getResources().getString(R.string.act_main_neniAktivniLicence));
				SystemFunctions.getInstance().quitApp(LoginActivity.this);
			}
		});

		AlertDialog dialog = alert.create();
		dialog.show();

		// Linkify runs on the shown text view and turns phone numbers and other recognised
		// patterns in the support text into clickable links.
		Linkify.addLinks(mytextview, Linkify.ALL);
	}

	/**
	 * hhtName must parse as an integer. The selected HHT is stored in SystemConfig, holidays and
	 * currency are set from its account system, and DBD.updateTbNames runs before the DBD.tbHht
	 * check below, which reads a DBD name.
	 */
	public void prepareHHT(){
		this.et_hht.setText(hhtName);
		OlympHHT olympHHT = new OlympHHT();
		SystemFunctions.printComment("LoginActivity > prepareHHT(): HHTNAME: " + hhtName);
		olympHHT.loadPerHhcID(Integer.parseInt(hhtName));
		SystemConfig.activeOlympHHT = olympHHT;
		SystemFunctions.getInstance().createHolidays(SystemConfig.activeOlympHHT.getAccountSystem());
		SystemFunctions.getInstance().setCurrencyFromAccountSystem(SystemConfig.activeOlympHHT.getAccountSystem());

		//nastaveni nazvu db tabulek
		DBD.updateTbNames();

		// Type 3 hides the driver row. For other types, type 2 shows the act_login_skladnik label
		// and the rest show act_login_driver.
		if(olympHHT.getType() == 3){
			this.findViewById(R.id.tr_login_driver).setVisibility(View.GONE);
		}
		else{
			this.findViewById(R.id.tr_login_driver).setVisibility(View.VISIBLE);

			if(olympHHT.getDriverID() != 0){
				this.et_driverNum.setText(String.valueOf(olympHHT.getDriverID()));
			} else {
				this.et_driverNum.setText("0");
			}

			if(olympHHT.getType() == 2){
				this.tv_driver.setText(getResources().getString(R.string.act_login_skladnik));
			}
			else{
				this.tv_driver.setText(getResources().getString(R.string.act_login_driver));
			}
			boolean exists = DatabaseHelper.getInstance().checkTableInDataBase(DBD.tbHht);

			if(exists){
				// Every HHT row gives one "driverID: driverName" entry in drivers, and the driver
				// picker is shown only when at least one row exists.
				HHTs myHhts = new HHTs();
				myHhts.getHHTs(null, null, null,null,"driverID",null);
				if(!myHhts.hhts.isEmpty()){
					this.bt_chooseDriver.setVisibility(View.VISIBLE);
					//naplneni poli ridicu
					drivers = new CharSequence[myHhts.hhts.size()];
					for (int i = 0; i < myHhts.hhts.size(); i++){
						drivers[i] = String.valueOf(myHhts.hhts.get(i).getDriverID() + ": " + myHhts.hhts.get(i).getDriverName());
					}
				}
				else{
					this.bt_chooseDriver.setVisibility(View.GONE);
				}
			}
			else{
				this.bt_chooseDriver.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Saves the user settings to a backup file and exports orders with state 13 before the
	 * download starts. onCreate restores the settings on the first start of the new version, and
	 * okLoginFunction imports the orders through importOffersFromFile.
	 */
	public void updateApp(int versionCode){
		Log.appendLog("Spustena aktualizace aplikace na verzi " + versionCode);
		//zaloha uzivatelskeho nastaveni
		FileBackup fileBckp = new FileBackup();

		fileBckp.init();
		fileBckp.createBackupFile();
		SystemConfig.globalSettings.saveBackupSettings(fileBckp);

		SystemFunctions.printCommentSys("LoginActivity > updateApp(): zalohovane uzivatelske nastaveni: " + fileBckp.printBackupFile());


		//export objednavek ve stavu 13 do souboru
		if(DatabaseHelper.getInstance().checkTableInDataBase(DBD.tbOrders)){
			Orders orders = new Orders();
			orders.getOrders("state = 13", null, null, null, null,null);

			if(orders.orders.size() > 0){
				orders.exportOffersToFile();
			}
		}

		// The package file name depends on versionCode, e.g. 120 gives a name ending in "-120.apk"
		// inside the downloads folder.
		final String destination = SystemConfig.mainStorage(SystemFunctions.getInstance().getContext()) + File.separator + SystemConfig.folderMain + File.separator + SystemConfig.folderDownloads + File.separator;
		final String fileNameClear = "perseus-" + String.valueOf(versionCode) + ".apk";
		final String fileName = destination + fileNameClear;
		File file = new File(fileName);
		Uri uri = Uri.parse("file://" + fileName);

		Uri photoURI;
		// The content URI that is handed to the installer. The authority string must match the
		// FileProvider declared for the app.
		photoURI = FileProvider.getUriForFile(this, "cz.xb1.perseus.fileprovider",file);

		//smazat puvodni soubor pokud existuje
		File targetFile = new File(fileName);
		// An older file at the same path is removed first so the new download does not collide
		// with it.
		if(targetFile.exists())
			targetFile.delete();

		String url = SystemConfig.olympAddress + SystemConfig.olympDownloadFolder + "/" + SystemFunctions.getInstance().getDeviceIMEI() + "/perseus-" + String.valueOf(versionCode) + ".apk";

		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		request.setDescription(getResources().getString(R.string.act_main_probihaStahovaniAktualizace));
		request.setTitle(getResources().getString(R.string.app_name));
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileNameClear);
		}
		else
			request.setDestinationUri(uri);
		// get download service and enqueue file
		DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
		manager.enqueue(request);

		SystemFunctions.printCommentSys("LoginActivity > updateApp(): Spoustim stahovani souboru " + url, 1);

		// When the target file is missing, the receiver copies the package from public Downloads
		// and deletes the copy there. It grants URI read and write permission to every activity
		// that can handle the install intent, starts the installer, unregisters itself and quits
		// the app.
		onComplete = new BroadcastReceiver() {
			@Override
			public void onReceive(Context ctxt, Intent intent) {
				SystemFunctions.printCommentSys("LoginActivity > updateApp(): obdrzen broadcast - soubor stazen.", 1);
				Intent install = new Intent(Intent.ACTION_VIEW);
				install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				install.setDataAndType(photoURI,
						"application/vnd.android.package-archive");
				SystemFunctions.printComment("Spoustim aktivitu v recieveru");
				File redirectFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + fileNameClear);

				//stazeny soubor se presune ze slozky Download do ciloveho umisteni
				if(!file.exists()) {
					SystemFunctions.printComment("LoginActivity > BroadcastReceiver > onComplete: soubor neexistuje: " + file.getAbsolutePath() + " " + file.getName());
					if(redirectFile.canRead()) {
						if(!SystemFunctions.copy(redirectFile, file)) {
							SystemFunctions.printComment("LoginActivity > BroadcastReceiver > onComplete: nepodarilo se zkopirovat soubor apk z " + redirectFile.getAbsolutePath() + " do " + file.getAbsolutePath());
						}
						if(!redirectFile.delete()) {
							SystemFunctions.printComment("LoginActivity > BroadcastReceiver > onComplete: nepodarilo se smazat soubor apk " + redirectFile.getAbsolutePath());
						}
					}
					else {
						SystemFunctions.printComment("LoginActivity > BroadcastReceiver > onComplete: soubor neexistuje: " + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + fileNameClear);
					}
				}

				List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(install, PackageManager.MATCH_DEFAULT_ONLY);
				for (ResolveInfo resolveInfo : resInfoList) {
					String packageName = resolveInfo.activityInfo.packageName;
					grantUriPermission(packageName, photoURI, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
				}

				startActivity(install);
				unregisterReceiver(this);

				SystemFunctions.getInstance().quitApp(LoginActivity.this);
			}
		};

		// On Android 13 and later, an extra flag is passed to SystemFunctions.registerReceiver.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
			SystemFunctions.registerReceiver(this, onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), true);
		else
			SystemFunctions.registerReceiver(this, onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
	}

	/**
	 * Sets the calendar to midnight today. The result is true when any GetOid buffer row was
	 * updated after that time or has a timestamp of 0.
	 */
	public boolean isOidFetched(){
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);

		OnlineTransferBuffers otbs = new OnlineTransferBuffers();
		SystemFunctions.printComment("LoginActivity > okLogin: kontroluju nacteni OID");
		otbs.getOnlineTransferBuffers("eshopClassName = 'GetOid' AND (datetimeStatusUpdate > " + cal.getTimeInMillis() + " OR datetimeStatusUpdate = 0)", null, null, null, null, null);
		// A null or empty result means no OID has been fetched today.
		if(otbs.buffers == null || otbs.buffers.size() <= 0) {
			//neni dneska nactene
			return false;
		} else {
			SystemFunctions.printComment("LoginActivity > okLogin: dneska uz bylo nactno OID");
			return true;
		}
	}
}
