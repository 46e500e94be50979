package cz.xb1.perseus.system;

import cz.xb1.perseus.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.SocketException;

import javax.net.ssl.HttpsURLConnection;

import org.apache.commons.net.PrintCommandListener;
import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPConnectionClosedException;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPSClient;
import org.apache.commons.net.io.CopyStreamAdapter;

public class FTPClass {

	public static final int FTP_TYPE_FTP = 0;
	public static final int FTP_TYPE_FTPS = 1;

	private FTPClient ftpClient;
	private FTPSClient ftpsClient;

	public FTPClass(int ftpType) {
		if (ftpType == FTP_TYPE_FTPS) {
			ftpsClient = new FTPSClient();
			// null gives the platform's default trust manager, which checks the server's chain (the library's own default checks only the dates);
			// the verifier checks the certificate against the server name that connectFTPS passes on
			ftpsClient.setTrustManager(null);
			ftpsClient.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
			if (SystemConfig.printComment) {
				ftpsClient.addProtocolCommandListener(new PrintCommandListener(new PrintWriter(System.out)));
			}
			ftpClient = null;
			SystemFunctions.printComment("FTPClass: nastaveny typ pripojeni: FTPS");
		} else {
			//default typ je FTP (pokud je byla zadana jina hodnota, nez je definovana konst.
			ftpClient = new FTPClient();
			if (SystemConfig.printComment) {
				ftpClient.addProtocolCommandListener(new PrintCommandListener(new PrintWriter(System.out)));
			}
			ftpsClient = null;
			SystemFunctions.printComment("FTPClass: nastaveny typ pripojeni: FTP");
		}
	}

	/**
	 * Defaultni konstruktor. Zatim vyuzivam default, tedy FTP.
	 */
	public FTPClass() {
		ftpClient = new FTPClient();
		ftpsClient = null;
	}

	/**
	 * Nastaví timeout pro připojení a datové toky FTP/FTPS.
	 * 
	 * @param timeout
	 *            timeout v ms
	 */
	public void setConnectionTimeout(int timeout) {
		if (ftpsClient != null) {
			ftpsClient.setDefaultTimeout(timeout);
			ftpsClient.setDataTimeout(timeout);
		} else {
			// default je FTP
			ftpClient.setDefaultTimeout(timeout);
			ftpClient.setDataTimeout(timeout);
		}
	}

	/**
	 * Pripoji se k FTP serveru. Nastavi vychozi hodnoty: server, username, heslo z
	 * SystemConfig.
	 * 
	 * @return
	 */
	public boolean connect() {
		if (ftpsClient != null) {
			return connectFTPS(SystemConfig.globalSettings.getFtpServer(), SystemConfig.globalSettings.getFtpUserName(), SystemConfig.ftpPwd);
		} else {
			// default je FTP
			return connectFTP(SystemConfig.globalSettings.getFtpServer(), SystemConfig.globalSettings.getFtpUserName(), SystemConfig.ftpPwd);
		}
	}
	
	/**
	 * Pripoji se k FTP serveru.
	 * 
	 * @param server
	 * @param userName
	 * @param password
	 * @return
	 */
	public boolean connect(String server, String userName, String password) {
		if (ftpsClient != null) {
			return connectFTPS(server, userName, password);
		} else {
			// default je FTP
			return connectFTP(server, userName, password);
		}
	}

	/**
	 * Vrací informaci, zda je klient připojen k serveru.
	 * 
	 * @return TRUE pokud je připojen, nebo FALSE v opačném případě.
	 */
	public boolean isConnected() {
		if (ftpsClient != null) {
			return ftpsClient.isConnected();
		} else {
			// default je FTP
			return ftpClient.isConnected();
		}
	}

	/**
	 * Funkce pro připojení k FTP
	 * 
	 * @param server
	 *            - DNS nebo IP adresa
	 * @param userName
	 *            - přihlašovací jméno
	 * @param password
	 *            - přihlašovací heslo
	 * @return TRUE pokud je připojen, nebo FALSE v opačném případě.
	 */
	public boolean connectFTP(String server, String userName, String password) {
		try {
			ftpClient.connect(InetAddress.getByName(server), 21);//pouzivam implicitni port FTP
			if (ftpClient.isConnected()) {
				SystemFunctions.printComment("FTPClass > connect: PRIPOJENO k FTP serveru");
				boolean ftpLogin = ftpClient.login(userName, password);
				if (!ftpLogin) {
					SystemFunctions.printCommentSys("ERROR FTPClass > connect: chyba pri logovani na FTP");
					return false;
				}
				ftpClient.enterLocalPassiveMode();
				ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
				SystemFunctions.printComment("FTPClass > connect: Status pripojeni FTP: " + ftpClient.getStatus());
				return true;
			} else {
				SystemFunctions.printComment("FTPClass > connect: Nepripojeno k FTP serveru");
				return false;
			}
		} catch (SocketException e) {
			SystemFunctions.printCommentSys("ERROR FTPClass > connect: FTP - Chyba v Socket exception." + SystemFunctions.getInstance().getRecursiveStackTrace(e));
			e.printStackTrace();
			return false;
		} catch (FTPConnectionClosedException e) {
			SystemFunctions.printCommentSys("ERROR FTPClass > connect: FTP - Chyba FTPConnectionClosedException exception." + SystemFunctions.getInstance().getRecursiveStackTrace(e));
			e.printStackTrace();
			SystemConfig.ftpErrorMessage = SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_routesBackup_chybaPripojeniFTP);
			return false;
		} catch (IOException e) {
			SystemFunctions.printCommentSys("ERROR FTPClass > connect: FTP - Chyba v IOException." + SystemFunctions.getInstance().getRecursiveStackTrace(e));
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Funkce pro připojení k FTPS
	 * 
	 * @param server
	 *            - DNS nebo IP adresa
	 * @param userName
	 *            - přihlašovací jméno
	 * @param password
	 *            - přihlašovací heslo
	 * @return TRUE pokud je připojen, nebo FALSE v opačném případě.
	 */
	public boolean connectFTPS(String server, String userName, String password) {
		try {
			ftpsClient.connect(server, 21);//pouzivam implicitni port FTPS

			if (ftpsClient.isConnected()) {
				SystemFunctions.printComment("FTPClass > connect: PRIPOJENO k FTPS serveru");
				boolean ftpLogin = ftpsClient.login(userName, password);
				if (!ftpLogin) {
					SystemFunctions.printCommentSys("ERROR FTPClass > connect: chyba pri logovani na FTPS");
					return false;
				}
				ftpsClient.execPBSZ(0);
				ftpsClient.execPROT("P");
				ftpsClient.enterLocalPassiveMode();
				ftpsClient.setFileType(FTP.BINARY_FILE_TYPE);
				SystemFunctions.printComment("FTPClass > connect: Status pripojeni FTPS: " + ftpsClient.getStatus());
				return true;
			} else {
				SystemFunctions.printComment("FTPClass > connect: Nepripojeno k FTPS serveru");
				return false;
			}
		} catch (SocketException e) {
			SystemFunctions.printCommentSys("ERROR FTPClass > connect: FTP - Chyba v Socket exception." + SystemFunctions.getInstance().getRecursiveStackTrace(e));
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			SystemFunctions.printCommentSys("ERROR FTPClass > connect: FTP - Chyba v IOException." + SystemFunctions.getInstance().getRecursiveStackTrace(e));
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Odpoji klienta od FTP/FTPS serveru.
	 */
	public void disconnect() {
		try {
			if (ftpsClient != null) {
				if (ftpsClient.isConnected()) {
					ftpsClient.disconnect();
				}
			} else {
				// default je FTP
				if (ftpClient.isConnected()) {
					ftpClient.disconnect();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stáhne soubor ze serveru a uloží na definované umístění.
	 * 
	 * @param remoteFile
	 *            soubor, kterei chci stahnout ze serveru
	 * @param localFile
	 *            cesta a nazev, kam soubor chci ulozit
	 * @return TRUE - pokud se to povedlo, FALSE v opacnem pripade
	 */
	public boolean downloadFile(String remoteFile, String localFile) {
		return downloadFile(remoteFile, localFile, null);
	}

	/**
	 * Stáhne soubor ze serveru a uloží na definované umístění.
	 * 
	 * @param remoteFile
	 *            soubor, kterei chci stahnout ze serveru
	 * @param localFile
	 *            cesta a nazev, kam soubor chci ulozit
	 * @param copyStreamAdapter
	 *            pridam listener, ktery mi bude pocitat, kolik bajtu se uz
	 *            nahralo. Je mozne tuto funkci pouzit bez toho, zmeni se tim
	 *            jen info zpetne do UI.
	 * @return TRUE - pokud se to povedlo, FALSE v opacnem pripade
	 */
	public boolean downloadFile(String remoteFile, String localFile, CopyStreamAdapter copyStreamAdapter) {
		FileOutputStream fileFos = null;
		try {

			File file = new File(localFile);//soubor, kam stahuju
			fileFos = new FileOutputStream(file);//cilovy soubor, kam stahnu							
			file.createNewFile();

			if (ftpsClient != null) {
				if (copyStreamAdapter != null) {
					ftpsClient.setCopyStreamListener(copyStreamAdapter);
				}
				if (ftpsClient.retrieveFile(remoteFile, fileFos) == false) {					
					return false;
				}
			} else {
				// default je FTP
				if (copyStreamAdapter != null) {
					ftpClient.setCopyStreamListener(copyStreamAdapter);
				}
				if (ftpClient.retrieveFile(remoteFile, fileFos) == false) {					
					return false;
				}
			}

			return true;
		} catch (IOException e) {
			SystemFunctions.printCommentSys("ERROR FTPClass > downloadFile(): chyba pri stahovani souboru signysFile: " + remoteFile + " do androidFile: " + localFile + ": " + SystemFunctions.getInstance().getRecursiveStackTrace(e));
			e.printStackTrace();
			return false;
		} finally {
			if (fileFos != null) {
				try {
					fileFos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Nahraje soubor na server
	 * 
	 * @param localFile
	 *            soubor,ze klereho nahravam na FTP
	 * @param remoteFile
	 *            cesta a nazev, kam chci soubor nahrat
	 * @return TRUE pokud vse probehne v poradku, jinak FALSE
	 */
	public boolean uploadFile(String localFile, String remoteFile) {
		boolean result = false;
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(new File(localFile));
			if (ftpsClient != null) {
				result = ftpsClient.storeFile(remoteFile, fis);
			} else {
				// default je FTP
				result = ftpClient.storeFile(remoteFile, fis);
			}
			if (result) {
				SystemFunctions.printComment("FTPClass > uploadFile: Soubor " + localFile + " uspesne odeslan na " + remoteFile);
			}
		} catch (FileNotFoundException e) {
			SystemFunctions.printCommentSys("ERROR FTPClass > uploadFile(): FileNotFoundException - chyba pri nahravni souboru localFile: " + localFile + " do remoteFile: " + remoteFile + ": " + SystemFunctions.getInstance().getRecursiveStackTrace(e));
			e.printStackTrace();
		} catch (IOException e) {
			SystemFunctions.printCommentSys("ERROR FTPClass > uploadFile(): IOException - chyba pri nahravni souboru localFile: " + localFile + " do remoteFile: " + remoteFile + ": " + SystemFunctions.getInstance().getRecursiveStackTrace(e));
			e.printStackTrace();
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	/**
	 * Vrátí seznam souborů ze zadané cesty.
	 * 
	 * @param path
	 *            cesta, ze ktere vypisuju soubory
	 * @return Vrací seznam nalezenych souborů/složek jako pole typu FTPFile.
	 */
	public FTPFile[] seznamSouboru(String path) {
		FTPFile[] seznamSouboru = new FTPFile[0];
		try {

			if (ftpsClient != null) {
				SystemFunctions.printComment("Status path: " + ftpsClient.getStatus(path));

				seznamSouboru = ftpsClient.listFiles(path);
				SystemFunctions.printComment("Prochazim seznam souboru na serveru FTPS: " + ftpsClient.printWorkingDirectory());
			} else {
				seznamSouboru = ftpClient.listFiles(path);
				SystemFunctions.printComment("Prochazim seznam souboru na serveru FTP: " + path);
			}

		} catch (IOException e) {
			SystemFunctions.printCommentSys("ERROR FTPClass > seznamSouboru(): IOException - chyba prochazeni seznamu souboru na serveru " + path + ": " + SystemFunctions.getInstance().getRecursiveStackTrace(e));
			e.printStackTrace();
		}
		seznamSouboru.toString();
		SystemFunctions.printComment("Seznam souboru na serveru: ");
		for (int i = 0; i < seznamSouboru.length; i++) {
			SystemFunctions.printComment(i + ": " + seznamSouboru[i].getName() + " (" + path + ")");
		}

		return seznamSouboru;
	}

	public long getTotalSize(String path) {
		FTPFile[] seznamSouboru = new FTPFile[0];
		long fileTotalSize;
		try {
			SystemFunctions.printComment("FTPClass > getTotalSize(): Zjistuju velikost souboru: " + path);

			if (ftpsClient != null) {
				seznamSouboru = ftpsClient.listFiles(path);
			} else {
				seznamSouboru = ftpClient.listFiles(path);
			}

		} catch (IOException e) {
			SystemFunctions.printCommentSys("ERROR FTPClass > getTotalSize(): IOException - chyba pri zjistovani velikosti souboru na serveru " + path + ": " + SystemFunctions.getInstance().getRecursiveStackTrace(e));
			e.printStackTrace();
		}

		fileTotalSize = 0;
		for (int i = 0; i < seznamSouboru.length; i++) {
			fileTotalSize += seznamSouboru[i].getSize();
			SystemFunctions.printComment(i + ": " + seznamSouboru[i].getName() + " size: " + seznamSouboru[i].getSize());
		}
		return fileTotalSize;
	}

	/**
	 * Vytvori vsechny adresare, ktere jsou uvedeny v new_dir. Postupne
	 * kontroluje, jestli existuji a pokud ne, tak je vytvari. conn_ok = true
	 * udrzuji jen prvni ruzny adresar v ceste.
	 * 
	 * @param new_dir
	 *            cesta adresare, ktery se ma vytvorit.
	 * @throws IOException
	 *             - FTP client vraci chybu.
	 */
	public void ftpCreateDirectoryTree(String new_dir) throws IOException {
		String working_dir = "";
		String[] subDirs;
		boolean conn_ok = true;
		String remote_dir = new_dir;

		subDirs = remote_dir.split("/");
		for (String dir : subDirs) {
			if (!dir.isEmpty()) {
				working_dir = dir;

				if (conn_ok) {
					try {
						if (ftpsClient != null) {
							conn_ok = ftpsClient.changeWorkingDirectory(working_dir);
						} else {
							conn_ok = ftpClient.changeWorkingDirectory(working_dir);
						}
					} catch (Exception e) {
						SystemFunctions.printCommentSys("ERROR FTPClass > ftpCreateDirectoryTree(): Exception - chyba pri vytvareni adresare na serveru. Cela cesta:  " + new_dir + ". Chybny adresar: " + dir + ": " + SystemFunctions.getInstance().getRecursiveStackTrace(e));
						conn_ok = false;
					}// catch
				}// if
				if (conn_ok == false) {
					if (ftpsClient != null) {
						if (!ftpsClient.makeDirectory(working_dir)) {
							SystemFunctions.printCommentSys("ERROR FTPClass > ftpCreateDirectoryTree(): FTPS - Unable to create remote directory '" + working_dir + "'.  error='" + ftpsClient.getReplyString() + "'");
							throw new IOException("FTPClass > ftpCreateDirectoryTree(): FTPS - Unable to create remote directory '" + working_dir + "'.  error='" + ftpsClient.getReplyString() + "'");
						}
						if (!ftpsClient.changeWorkingDirectory(working_dir)) {
							SystemFunctions.printCommentSys("ERROR FTPClass > ftpCreateDirectoryTree(): FTPS - Unable to change into newly created remote directory '" + working_dir + "'.  error='" + ftpsClient.getReplyString() + "'");
							throw new IOException("FTPClass > ftpCreateDirectoryTree(): FTPS - Unable to change into newly created remote directory '" + working_dir + "'.  error='" + ftpsClient.getReplyString() + "'");
						}
					} else {
						// default je FTP
						if (!ftpClient.makeDirectory(working_dir)) {
							SystemFunctions.printCommentSys("ERROR FTPClass > ftpCreateDirectoryTree(): FTP - Unable to create remote directory '" + working_dir + "'.  error='" + ftpClient.getReplyString() + "'");
							throw new IOException("FTPClass > ftpCreateDirectoryTree(): FTP - Unable to create remote directory '" + working_dir + "'.  error='" + ftpClient.getReplyString() + "'");
						}
						if (!ftpClient.changeWorkingDirectory(working_dir)) {
							SystemFunctions.printCommentSys("ERROR FTPClass > ftpCreateDirectoryTree(): FTP - Unable to change into newly created remote directory '" + working_dir + "'.  error='" + ftpClient.getReplyString() + "'");
							throw new IOException("FTPClass > ftpCreateDirectoryTree(): FTP - Unable to change into newly created remote directory '" + working_dir + "'.  error='" + ftpClient.getReplyString() + "'");
						}
					}
				}
			} // if
		}// foreach
	}

	public boolean deleteFile(String remoteFile) {
		SystemFunctions.printComment("FTPClass > deleteFile(): Mazu souboru " + remoteFile);
		Boolean result = false;

		try {
			if (ftpsClient != null) {
				result = ftpsClient.deleteFile(remoteFile);
			} else {
				// default je FTP
				result = ftpClient.deleteFile(remoteFile);
			}
			SystemFunctions.printComment("FTPClass > deleteFile(): Vysledek mazani: " + result);
		} catch (Exception e) {
			SystemFunctions.printCommentSys("ERROR FTPClass > deleteFile(): Chyba pri mazani souboru." + SystemFunctions.getInstance().getRecursiveStackTrace(e));
			e.printStackTrace();
		}
		return result;
	}

	public boolean fileExists(String remoteDir, String remoteFileName) {
		SystemFunctions.printComment("FTPClass > fileExists(): Kontroluju, jestli existuje soubor na serveru: " + remoteDir + remoteFileName);
		FTPFile[] seznamSouboru = new FTPFile[0];
		try {

			if (ftpsClient != null) {
				seznamSouboru = ftpsClient.listFiles(remoteDir + remoteFileName);
			} else {
				// default je FTP
				seznamSouboru = ftpClient.listFiles(remoteDir + remoteFileName);
			}

		} catch (IOException e) {
			SystemFunctions.printCommentSys("ERROR FTPClass > fileExists(): Chyba pri overovani existence souboru " + remoteDir + remoteFileName + ": " + SystemFunctions.getInstance().getRecursiveStackTrace(e));
			e.printStackTrace();
		}
		SystemFunctions.printComment("FTPClass > fileExists(): Celkovy pocet souboru: " + seznamSouboru.length);

		for (int i = 0; i < seznamSouboru.length; i++) {
			SystemFunctions.printComment("FTPClass > fileExists(): SOUBOR: " + i + ": s celou cestou: " + seznamSouboru[i].getName() + " nazev souboru: " + seznamSouboru[i].getName().substring(seznamSouboru[i].getName().lastIndexOf("/") + 1) + " porovnavam s " + remoteFileName);
			if (seznamSouboru[i].getName().substring(seznamSouboru[i].getName().lastIndexOf("/") + 1).equals(remoteFileName)) {
				SystemFunctions.printComment("FTPClass > fileExists(): Soubor " + remoteFileName + " existuje.");
				return true;
			}
		}
		SystemFunctions.printComment("FTPClass > fileExists(): Soubor " + remoteFileName + " NEexistuje.");
		return false;
	}

	public void changeToParentDirectory() {
		try {
			if (ftpsClient != null) {
				ftpsClient.changeToParentDirectory();
			} else {
				// default je FTP
				ftpClient.changeToParentDirectory();
			}
		} catch (IOException e) {
			SystemFunctions.printCommentSys("ERROR FTPClass > changeToParentDirectory(): Chyba pri prepnuti do adresare o uroven vys: " + SystemFunctions.getInstance().getRecursiveStackTrace(e));
			e.printStackTrace();
		}
	}

	// TODO Takový to trošku veselý. Pokud se nepodaří connect, pak zda existuje adresář nemá ani cenu zjišťovat
	// Pokud není OK stav, tak vrací "false", tedy že neexistuje. A ejhle, je to chyba a nedá se ošéfovat z vyšší funkce.
	/**
	 * Kontroluje, jestli existuje adresář directory na FTP serveru.
	 * @return vraci TRUE jestli existuje adresar, jinak FALSE
	 */
	public boolean checkDirectoryExists(String directory) {
		int returnCode = 0;
		try {
			if (ftpsClient != null) {
				returnCode = ftpsClient.cwd(directory);
			} else {
				// default je FTP
				returnCode = ftpClient.cwd(directory);
			}
			SystemFunctions.printComment("FTPClass > checkDirectoryExists(): returnCode: " + returnCode);
		} catch (IOException e) {
			SystemFunctions.printCommentSys("ERROR FTPClass > checkDirectoryExists(): CATCH returnCode: " + returnCode + ": " + SystemFunctions.getInstance().getRecursiveStackTrace(e));
			e.printStackTrace();
			return false;
		}
		if (returnCode == 550) { // 550 vraci pri chybe (neco nesedi, nebo
									// nemam prava)
			return false;
		} else {
			// vracim se zpatky o tolik urovni, kolik ma cesta casti
			for (int i = 0; i < directory.split("/").length; i++) {
				changeToParentDirectory();
			}// for
			return true;
		}// else
	}// funkce

}// class
