/*
 * Exports the transfer data to local files, then uploads them over FTP and shows each file's
 * progress in a table. onCreate chooses the file set from an intent extra and fills the shared
 * files and confirmFile matrices, which hold name, remote name, status text and colour. It writes
 * the files through ExportFiles and, only if that succeeds, starts SendFiles on the thread pool.
 * SendFiles changes those matrices, progressValue and messageResult in the background and posts
 * the changeMessage, changeProgress, showButton and hideProgress Runnables to the UI thread to
 * redraw. After the data files, it uploads a confirmation file, a zip archive and the PDFs in a
 * separate folder. Only when both result flags are true does onPostExecute move state 1 visits and
 * orders to state 2; document numbers are sent only when res is true.
 */
package cz.xb1.perseus.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import cz.xb1.perseus.R;
import cz.xb1.perseus.structures.Orders;
import cz.xb1.perseus.structures.Visits;
import cz.xb1.perseus.system.DateTimeFormat;
import cz.xb1.perseus.system.FTPClass;
import cz.xb1.perseus.system.MotherActivityAppCompat;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;
import cz.xb1.perseus.system.Zip;
import cz.xb1.perseus.transfer.direct.TransferFromValidationServer;
import cz.xb1.perseus.transfer.files.hhc2pc.ExportFiles;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Prenos dat HHC - PC  
 */
public class DataTransferSendActivity extends MotherActivityAppCompat {
	
	Button btOk;
	
	ProgressBar progressBar;
    RelativeLayout rlPercent;
	TextView tv_activityTitle, tvPercentLeft, tvPercentRight, tvRecieve;
	TableLayout tableLayout;
	TableRow trOrder, trOrderdet, trInvoice, trInvoicedet, trConfirm, trVisit, trOrderWeight, trOrderWeightDet;
	TextView tvOrder, tvOrderdet, tvInvoice, tvInvoicedet, tvConfirm, tvVisit, tvOrderWeight, tvOrderWeightDet;
	TextView tvOrderValue, tvOrderdetValue, tvInvoiceValue, tvInvoicedetValue, tvConfirmValue, tvVisitValue, tvOrderWeightValue, tvOrderWeightDetValue;
	/**
	 * The three visible lists are index-paired with the rows of files: changeMessage writes
	 * files[x] status and colour into visibleTvValues[x], and the label loop in onCreate writes
	 * files[i][0] into visibleTv[i], so each list must have no more entries than files has rows.
	 */
	ArrayList<TextView> visibleTv    = new ArrayList<>();
	ArrayList<TextView> visibleTvValues = new ArrayList<>();
	ArrayList<TableRow> visibleTr    = new ArrayList<>();
	/**
	 * Chooses between the weight-items set (two files) and the normal send set (five files); files
	 * is built only for these two values.
	 */
	int transferOperation;
	
	String messageResult;
	String message = ""; 
	
	String remotePath;
	String remotePathArchive;
	String remotePathDayEnd;
	DateTimeFormat remotePathDirName;
	
	/**
	 * Each row is local file name, remote file name, status text, colour string; the colour goes
	 * through Color.parseColor, so it must be a format that method accepts.
	 */
	String[][] files;	
	/**
	 * confirmFile uses the same four-column layout as a row of files; zipFiles holds full local
	 * paths of the data files only.
	 */
	String[] confirmFile, zipFiles;
	
	/**
	 * Written on the background thread and read by changeProgress on the UI thread; kept in the
	 * range 0 to 100.
	 */
	int progressValue;
	
	/**
	 * Both flags are set by SendFiles and checked together in onPostExecute to decide whether
	 * visit and order states are advanced.
	 */
	boolean resultStructures;
	boolean resultConfirm;
	/**
	 * Opened in doInBackground and closed there only when no exception is thrown.
	 */
	FTPClass connection;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_data_transfer_send);
		SystemFunctions.getInstance().setColorNavigation(this);
		SystemFunctions.getInstance().keepScreenOn(this);
		this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setTitle("");
		SystemFunctions.printCommentSys(this.getClass().getSimpleName()+" > onCreate(): Spustena aktivita.", 1);
	    this.setFinishOnTouchOutside(false);
		
	    // priradim komponenty
		progressBar  = findViewById(R.id.pb_DTSA_send_files);
		rlPercent    = findViewById(R.id.rl_DTSA_percent);
		tvRecieve    = findViewById(R.id.tv_DTSA_send);
		tvPercentLeft  = findViewById(R.id.tv_DTSA_percentLeft);
		tvPercentRight = findViewById(R.id.tv_DTSA_percentRight);
		tv_activityTitle = findViewById(R.id.tv_act_DTSA_title);
		tv_activityTitle.setText(R.string.act_datTra_odeslaniDat);
		tableLayout  = findViewById(R.id.tl_act_DTSA);
		trOrder      = findViewById(R.id.tr_act_DTSA_order);
		trOrderdet   = findViewById(R.id.tr_act_DTSA_orderDet);
		trVisit      = findViewById(R.id.tr_act_DTSA_visit);
		trInvoice    = findViewById(R.id.tr_act_DTSA_invoice);
		trInvoicedet = findViewById(R.id.tr_act_DTSA_invoiceDet);
		trOrderWeight    = findViewById(R.id.tr_act_DTSA_orderWeight);
		trOrderWeightDet = findViewById(R.id.tr_act_DTSA_orderWeightDet);
		trConfirm    = findViewById(R.id.tr_act_DTSA_confirm);
		tvOrder      = findViewById(R.id.tv_act_DTSA_order);
		tvOrderValue = findViewById(R.id.tv_act_DTSA_orderValue);
		tvOrderdet   = findViewById(R.id.tv_act_DTSA_orderdet);
		tvOrderdetValue = findViewById(R.id.tv_act_DTSA_orderdetValue);
		tvVisit      = findViewById(R.id.tv_act_DTSA_visit);
		tvVisitValue = findViewById(R.id.tv_act_DTSA_visitValue);
		tvConfirm    = findViewById(R.id.tv_act_DTSA_confirm);
		tvConfirmValue = findViewById(R.id.tv_act_DTSA_confirmValue);
		tvInvoice    = findViewById(R.id.tv_act_DTSA_invoice);
		tvInvoiceValue = findViewById(R.id.tv_act_DTSA_invoiceValue);
		tvInvoicedet = findViewById(R.id.tv_act_DTSA_invoicedet);
		tvInvoicedetValue = findViewById(R.id.tv_act_DTSA_invoicedetValue);
		tvOrderWeight    = findViewById(R.id.tv_act_DTSA_orderWeight);
		tvOrderWeightValue = findViewById(R.id.tv_act_DTSA_orderWeightValue);
		tvOrderWeightDet    = findViewById(R.id.tv_act_DTSA_orderWeightDet);
		tvOrderWeightDetValue = findViewById(R.id.tv_act_DTSA_orderWeightDetValue);
		
		// transfer operations
		transferOperation = getIntent().getIntExtra("EXTRA-TRANSFER-OPERATION", 2);
		if(transferOperation == TransferFromValidationServer.TRANSFER_OPERATION_SEND_WEIGHT_ITEMS) {
			visibleTvValues.add(tvOrderWeightValue);
			visibleTvValues.add(tvOrderWeightDetValue);
			visibleTv.add(tvOrderWeight);
			visibleTv.add(tvOrderWeightDet);
			visibleTr.add(trOrderWeight);
			visibleTr.add(trOrderWeightDet);
			
			// seznam souboru
			files = new String[2][4];
			// file | mame dodat | stav prenosu | barva

			files[0][0] = SystemConfig.outputFileOrderWeight;
			files[0][1] = "ORDERVAHA.TXT";
			files[0][2] = getResources().getString(R.string.act_datTra_ceka);
			files[0][3] = SystemConfig.datTraColorNeutral;
			files[1][0] = SystemConfig.outputFileOrderWeightDet;
			files[1][1] = "ORDERVAHADET.TXT";
			files[1][2] = getResources().getString(R.string.act_datTra_ceka);
			files[1][3] = SystemConfig.datTraColorNeutral;
		} else if(transferOperation == TransferFromValidationServer.TRANSFER_OPERATION_SEND) {
			visibleTvValues.add(tvOrderValue);
			visibleTvValues.add(tvOrderdetValue);
			visibleTvValues.add(tvVisitValue);
			visibleTvValues.add(tvInvoiceValue);
			visibleTvValues.add(tvInvoicedetValue);
			visibleTv.add(tvOrder);
			visibleTv.add(tvOrderdet);
			visibleTv.add(tvVisit);
			visibleTv.add(tvInvoice);
			visibleTv.add(tvInvoicedet);
			visibleTr.add(trOrder);
			visibleTr.add(trOrderdet);
			visibleTr.add(trVisit);
			visibleTr.add(trInvoice);
			visibleTr.add(trInvoicedet);
			
			// seznam souboru
			files = new String[5][4];
			// file | mame dodat | stav prenosu | barva
		
			files[0][0] = SystemConfig.outputFileOrder;
			files[0][1] = "ORDER.TXT";
			files[0][2] = getResources().getString(R.string.act_datTra_ceka);
			files[0][3] = SystemConfig.datTraColorNeutral;
			files[1][0] = SystemConfig.outputFileVisit;
			files[1][1] = "VISIT.TXT";
			files[1][2] = getResources().getString(R.string.act_datTra_ceka);
			files[1][3] = SystemConfig.datTraColorNeutral;
			files[2][0] = SystemConfig.outputFileOrderdet;
			files[2][1] = "ORDERDET.TXT";
			files[2][2] = getResources().getString(R.string.act_datTra_ceka);
			files[2][3] = SystemConfig.datTraColorNeutral;
			files[3][0] = SystemConfig.outputFileInvoice;
			files[3][1] = "INVOICE.TXT";
			files[3][2] = getResources().getString(R.string.act_datTra_ceka);
			files[3][3] = SystemConfig.datTraColorNeutral;
			files[4][0] = SystemConfig.outputfileInvoiceDet;
			files[4][1] = "INVDETAIL.TXT";
			files[4][2] = getResources().getString(R.string.act_datTra_ceka);
			files[4][3] = SystemConfig.datTraColorNeutral;
		}

		btOk = findViewById(R.id.bt_DTSA_ok);
		
		// inicializace progress a barev
		progressValue = 0;
		// Called from the main thread, so the progress display is reset to 0 at once.
		runOnUiThread(changeProgress);
	
		
		// soubory pro zip archiv
		zipFiles = new String[files.length];
		for(int i = 0; i<files.length; i++) {
			zipFiles[i] = SystemConfig.trnFolderOut(SystemFunctions.getInstance().getContext()) + "/" + files[i][0];
		}	// smazu stare soubory ve vystupnim adresari
		SystemFunctions.deleteFolder(SystemConfig.trnFolderOut(SystemFunctions.getInstance().getContext()), false);
		// The confirmation file is not in zipFiles, so it never goes into the archive; it is
		// uploaded separately only after all data files succeed.
		confirmFile = new String[4];
		confirmFile[0] = SystemConfig.outputFileConfirm;
		confirmFile[1] = "CONFIRM.TXT";
		confirmFile[2] = getResources().getString(R.string.act_datTra_ceka);
		confirmFile[3] = SystemConfig.datTraColorNeutral;
		
		// vykresleni tabulky podle operace, kterou provadime
		for(int i=0; i < visibleTr.size(); i++) {
			visibleTr.get(i).setVisibility(View.VISIBLE);
		}	
		for(int i=0; i < visibleTv.size(); i++) {
			visibleTv.get(i).setVisibility(View.VISIBLE);
			// Each label gets the local file name from the same index of files, which is why
			// visibleTv must follow the row order of files.
			visibleTv.get(i).setText(files[i][0]);
		}	
		for(int i=0; i < visibleTvValues.size(); i++) {
			visibleTvValues.get(i).setVisibility(View.VISIBLE);
			visibleTvValues.get(i).setText(R.string.act_datTra_ceka);
		}
		tvConfirm.setText(confirmFile[1]);
		tvConfirmValue.setText(R.string.act_datTra_ceka);
		
		messageResult = getResources().getString(R.string.act_datTra_probihaOdesilani);
		tvRecieve.setText(messageResult);
		runOnUiThread(changeMessage);
		
		// promenne
		remotePathDirName = new DateTimeFormat();
		remotePathDirName.setNowDate();
		String dirDate = remotePathDirName.getDateOwnFormat("yyyyMMddHHmmss");

		// Base upload folder for this device; doInBackground replaces it with base plus a
		// minute-named subfolder before any upload.
		remotePath        = SystemConfig.trnRemoteFTPFolderOut + "/" + SystemConfig.activeOlympHHT.getHhtID();
		remotePathArchive = SystemConfig.trnRemoteFTPFolderOut + File.separator + SystemConfig.activeOlympHHT.getHhtID() + File.separator + SystemConfig.trnRemoteFTPFolderArchive + File.separator + dirDate;
		remotePathDayEnd  = SystemConfig.trnRemoteFTPFolderOut + File.separator + SystemConfig.activeOlympHHT.getHhtID() + File.separator + SystemConfig.trnRemoteFTPFolderDayEnd;

		SystemFunctions.printComment("remotePath: " + remotePath);
		
		// zapisu data do souboru, pri chybe zobrazim hlaseni
        if(!new ExportFiles().writeAllFiles()) {
			SystemFunctions.printCommentSys(
					"ERROR DataTransferSendActivity > onCreate(): " + getResources().getString(R.string.act_datTra_chybaVytvareniSouboru));
			messageResult = getResources().getString(R.string.act_datTra_chybaVytvareniSouboru);
			runOnUiThread(changeMessage);
			runOnUiThread(showButton);
			runOnUiThread(hideProgress);
		}
        // posilam soubory
		else {
			new SendFiles().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
		
		// zavreni aktivity		
		btOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	finish();
            }
        });
		
	}

	@Override
	public void onBackPressed() {
		SystemFunctions.printCommentSys(this.getClass().getSimpleName()+" > onBackPressed()", 1);
	}
	
	//////////// METODY
	private class SendFiles extends AsyncTask<String, String, String>{
		
		/**
		 * Stays null if an exception occurs before it is assigned; onPostExecute uses
		 * Boolean.TRUE.equals, so null counts as failure.
		 */
		Boolean res;

		protected void onPreExecute(){
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params){
			try	{
				connection = new FTPClass(SystemConfig.globalSettings.getFtpType());
				connection.connect();

				// The repeated parent-directory steps walk the working directory back up after
				// each tree is created, so the next tree starts from the same place; their counts
				// are tied to the depth of each path and must change with the folder layout.
				try{
					remotePath = setCorrectUploadDir(connection, remotePath, remotePathDirName);
					connection.ftpCreateDirectoryTree(remotePath);
					connection.changeToParentDirectory();
					connection.changeToParentDirectory();
					connection.changeToParentDirectory(); // vracim se do root adresare
					connection.changeToParentDirectory();
					connection.ftpCreateDirectoryTree(remotePathArchive);
					connection.changeToParentDirectory();
					connection.changeToParentDirectory();
					connection.changeToParentDirectory(); // vracim se do root adresare
					connection.changeToParentDirectory();
					connection.changeToParentDirectory();
					connection.ftpCreateDirectoryTree(remotePathDayEnd);
				}
				catch(IOException e){
					SystemFunctions.printCommentSys(
							"ERROR DataTransferSendActivity > SendFiles > doInBackground(): Chyba pri vytvareni adresaru na FTP serveru.");
					e.printStackTrace();
				}

				// The archive is built in the temp folder before any upload and sent later to the
				// timestamped archive folder.
				Zip.zip(zipFiles, SystemConfig.mainStorage(SystemFunctions.getInstance().getContext()) + "/" + SystemConfig.folderMain + "/"+ SystemConfig.folderTemp + "/" + SystemConfig.archiveFile);
				res = false;
				resultStructures = true;
				resultConfirm = true;
				
				// zkusim vsechno odeslat 2x
				for (int loop = 0; loop < 2; loop++){
					resultStructures = true;
					// odeslu data souboru
					for(int x = 0; x < files.length; x++){
						files[x][2] = getResources().getString(R.string.act_datTra_odesilam) + "...";
						files[x][3] = SystemConfig.datTraColorRunning;
						runOnUiThread(changeMessage);
						
						if(!files[x][2].equals("OK")){
							boolean result = connection.uploadFile(SystemConfig.trnFolderOut(SystemFunctions.getInstance().getContext()) + "/" + files[x][0], remotePath + "/" + files[x][1]);
							if(!result){
								resultStructures = false;
								files[x][2] = "chyba!";
								files[x][3] = SystemConfig.datTraColorNegative;
							}
							else{
								files[x][2] = "OK";
								files[x][3] = SystemConfig.datTraColorOK;
							}
							runOnUiThread(changeMessage);
						}
						// The bar is split into files.length + 1 steps, with the last one kept for
						// the end: with five files, x = 0 gives 1/6 of 100, cast to 16, and x = 4
						// gives 83; with two files it gives 33 and 66.
						progressValue = (int)(((float)(x + 1) / (float)(files.length + 1)) * 100);
						runOnUiThread(changeProgress);
					}

					// opakuju, jen pokud to bylo neuspesne
					if(resultStructures){
						break;
					}
				}

				// odeslu potvrzovaci soubor
				if(resultStructures){
					// zkusim vzdy jeste jednou, pokud na prvni pokus to nebylo uspesne
					for (int loop = 0; loop < 2; loop++){
						resultConfirm = true;
						confirmFile[2] = getResources().getString(R.string.act_datTra_odesilam) + "...";
						confirmFile[3] = SystemConfig.datTraColorRunning;
						runOnUiThread(changeMessage);
						
						// stejne osetreni, jako u souboru
						if(!confirmFile[2].equals("OK")){
							if(!connection.uploadFile(SystemConfig.trnFolderOut(SystemFunctions.getInstance().getContext()) + "/" + confirmFile[0], remotePath + "/" + confirmFile[1])){
								resultConfirm = false;
								confirmFile[2] = "chyba!";
								confirmFile[3] = SystemConfig.datTraColorNegative;
							}
							else{
								confirmFile[2] = "OK";
								confirmFile[3] = SystemConfig.datTraColorOK;
							}
							runOnUiThread(changeMessage);
						}
						if(resultConfirm){
							break;
						}
					}
				}

				// upload archivu
				connection.uploadFile(SystemConfig.mainStorage(SystemFunctions.getInstance().getContext()) + File.separator + SystemConfig.folderMain + File.separator + SystemConfig.folderTemp + File.separator + SystemConfig.archiveFile, remotePathArchive + File.separator + SystemConfig.archiveFile);

				// upload dennich uzaverek
				File secretPdfDir = new File(SystemConfig.mainStorage(SystemFunctions.getInstance().getContext()) + File.separator + SystemConfig.folderMain + File.separator + SystemConfig.folderPdfSecret);

				File[] secretPdfFiles = secretPdfDir.listFiles();
				if(secretPdfFiles != null){
					for(File file : secretPdfFiles){
						SystemFunctions.printComment("Odesilani dennich uzaverek: prochazim soubor: " + SystemConfig.mainStorage(SystemFunctions.getInstance().getContext()) + File.separator + SystemConfig.folderMain + File.separator + SystemConfig.folderPdfSecret + File.separator + file.getName());
						SystemFunctions.printComment("Odesilani dennich uzaverek: soubor ftp: " + remotePathDayEnd + File.separator + file.getName().substring(0, file.getName().indexOf(".")) + ".pdf");

						// The part of the name before the first dot must parse as a long; a name
						// without a dot or with a non-numeric prefix throws, which jumps to the
						// outer catch and marks the transfer failed. For example, 12345.pdf gives
						// the value 12345.
						DateTimeFormat dtf = new DateTimeFormat(Long.parseLong(file.getName().substring(0, file.getName().indexOf("."))));
						String date = dtf.getDateOwnFormat("yyyy-MM-dd-HH-mm");

						connection.uploadFile(SystemConfig.mainStorage(SystemFunctions.getInstance().getContext()) + File.separator + SystemConfig.folderMain + File.separator + SystemConfig.folderPdfSecret + File.separator + file.getName(),
											  remotePathDayEnd + File.separator + date + ".pdf");
					}
				}

				// (files.length + 1) / (files.length + 1) is always 1, so this step always sets
				// 100; onProgressUpdate is empty, so only changeProgress updates the screen.
				publishProgress(String.valueOf((int) (((float) (files.length + 1) / (float) (files.length + 1)) * 100)));
				progressValue = (int) (((float) (files.length + 1) / (float) (files.length + 1)) * 100);
				runOnUiThread(changeProgress);

				// pohledam, jestli jsem v nejake iteraci uspesne vsechno odeslal. Pokud ano, nastavim vysledek na TRUE
				if(resultConfirm && resultStructures){
					res = true;
					messageResult = getResources().getString(R.string.act_datTra_dokonceno);
				}
				else{
					res = false;
					messageResult = getResources().getString(R.string.act_datTra_chybaOdesilani);
				}

				// ukoncuji spojeni
				connection.disconnect();
			}
			catch (Exception e){
				Log.e("Error: ", String.valueOf(e.getMessage()));
				resultConfirm = "OK".equals(confirmFile[2]);
				messageResult = getResources().getString(R.string.act_datTra_chybaOdesilani);
			}

			// These run on both the normal and the exception path, so the final text and close
			// button always appear.
			runOnUiThread(changeMessage); // aktualizuju textbox s hlasky
			runOnUiThread(showButton);  // ukazu tlacitko
			runOnUiThread(hideProgress);
			return null;
		}

		protected void onProgressUpdate(String... progress){
		}

		protected void onPostExecute(String result) {

			// Decided from the two flags, not from res, so this check and the one below are
			// separate.
			if(resultStructures && resultConfirm){
				// navstevy a objednavky ve stavu 1 prepnu do stavu 2
				Visits visits = new Visits();
				// Loads the visits in state 1, then moves them all to state 2; orders are loaded
				// and changed the same way below.
				visits.getVisits("state = 1", null, null, null, null, null);
				visits.changeStatusAllVisits(2);
				Orders orders = new Orders();
				orders.getOrders("state = 1", null, null, null, null, null);
				orders.changeStatusAllOrders(2);
			}

			// Document numbers go to the validation server only when res was set to true on the
			// normal path.
			if(Boolean.TRUE.equals(res)){
				// odeslu cisla dokladu na validacni server
				new TransferFromValidationServer(DataTransferSendActivity.this).sendDocNumbers();
				SystemFunctions.printCommentSys("Odeslani dat - Prenos souboru byl uspesny");
			}
			else {
				Toast.makeText(getApplicationContext(), String.valueOf("Při přenosu nastala chyba."), Toast.LENGTH_LONG).show();
				SystemFunctions.printCommentSys("ERROR DataTransferSendActivity > SendFiles > onPostExecute: Soubor nepřenesen");
			}
		}

	}
	
	//zmena informaci  na obrazovce
	private Runnable changeMessage = new Runnable(){
		// Reads the shared arrays the background thread changes; each call redraws every visible
		// status cell, the confirmation cell and the main message.
		public void run(){	
			for(int x = 0; x<visibleTvValues.size(); x++){
				visibleTvValues.get(x).setBackgroundColor(Color.parseColor(files[x][3]));
				visibleTvValues.get(x).setText(files[x][2]);
			}
			
			tvConfirmValue.setText(confirmFile[2]);
			tvConfirmValue.setBackgroundColor(Color.parseColor(confirmFile[3]));

			tvRecieve.setText(messageResult);
		}
	};
	// schovat progress
	private Runnable hideProgress = new Runnable(){
		public void run(){	
			progressBar.setVisibility(View.GONE);
			rlPercent.setVisibility(View.GONE);
		}
	};

	// zmena hodnoty procent
	private Runnable changeProgress = new Runnable(){
		// Only the left percent label and the bar are updated; tvPercentRight is not changed here.
		public void run(){
			SystemFunctions.printComment("Aktualizuju progress na " + progressValue);
			tvPercentLeft.setText(String.valueOf(progressValue));
			progressBar.setProgress(progressValue);
		}
	};
	
	// ukazu tlacitko
	private Runnable showButton = new Runnable(){
		public void run(){
			btOk.setVisibility(View.VISIBLE);
		}
	};
	
	// vrati adresar pro upload na ftp serveru pojmenovany podle data a minuty. Pokud uz takovy adresar existuje,
	// pricte se minuta a zkusi se to znovu.
	public String setCorrectUploadDir(FTPClass ftpc, String thisDir, DateTimeFormat dtf) throws IOException{
		if(!ftpc.checkDirectoryExists(thisDir + File.separator + dtf.getDateOwnFormat("yyyyMMddHHmm"))){
			SystemFunctions.printComment("DataTransferSendActivity > setCorrectUploadDir(): adresar neexistuje, vracim: " + thisDir + File.separator + dtf.getDateOwnFormat("yyyyMMddHHmm"));
			return thisDir + File.separator + dtf.getDateOwnFormat("yyyyMMddHHmm");
		}
		else{
			dtf.setDate(dtf.getDate() + 60000L);
			SystemFunctions.printComment("DataTransferSendActivity > setCorrectUploadDir(): adresar existuje, pricitam minutu: " + thisDir + File.separator + dtf.getDateOwnFormat("yyyyMMddHHmm"));
			return setCorrectUploadDir(ftpc, thisDir, dtf);
		}
	}
}
