package cz.xb1.perseus.system;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Záloha uživatelského nastavení - ukládá properties jako páry 'klíč'='hodnota'; do TXT souboru.
 */
public class FileBackup {
	
	//------ FIELDS ------
	
	private File BackupFile;
	private String fileName, filePath;
	private Map<String, String> properties = new HashMap<String, String>();		

	//------ METHODS ------	
	
	/**
	 * Inicializace, založí novou mapu pro zálohu nastavení a nastaví výchozí cestu a název souboru zálohy.
	 */
	public void init()
	{
		properties = new HashMap<String, String>();
		this.fileName = SystemConfig.userSettingsBackupFileName;
		this.filePath = SystemConfig.userSettingsBackupFilePath(SystemFunctions.getInstance().getContext());
	}
	
	/**
	 * Inicializace, založí novou mapu pro zálohu nastavení. Zadávají se jen cesty.
	 * 
	 * @param fileName
	 * @param filePath
	 */
	public void init(String fileName, String filePath)
	{
		properties = new HashMap<String, String>();
		this.fileName = fileName;
		this.filePath = filePath;
	}
	
	/**
	 * Vytvoří soubor zálohy uživatelského nastavení.
	 * 
	 * @return vrací "true" pokud bylo vytvoření souboru uspěšné, nebo "false" v opačném případě
	 */
	public boolean createBackupFile()
	{
		SystemFunctions.printCommentSys("FileBackup > createBackupFile(): Vytvarim soubor se zalohou uzivatelskeho nastaveni: "+filePath+fileName, 1);
		BackupFile = new File(filePath + fileName);
		
		if (BackupFile.exists()) {
			if (!BackupFile.delete()) {
				SystemFunctions.printCommentSys("ERROR FileBackup > createBackupFile(): nepodarilo se smazat stary soubor s ulozenym uzivatelskym nastavenim.");
				return false;
			}
		}
		
		if (!BackupFile.exists())
		{
			try
			{
				return BackupFile.createNewFile(); //throws IOException				
			}
			catch (IOException e)
			{
				SystemFunctions.printCommentSys("ERROR FileBackup > createBackupFile(): Chyba pri vytvoreni noveho souboru zalohy uzivatelskeho nastaveni: "+ SystemFunctions.getInstance().getRecursiveStackTrace(e));
				e.printStackTrace();
			}
		}	
		return false;
	}
	
	public boolean loadBackupFile()
	{
		SystemFunctions.printCommentSys("FileBackup > loadBackupFile(): Spusteno nacteni uzivatelskeho nastaveni ze souboru.", 1);
		BufferedReader dis;
		try
		{				
			BackupFile = new File(filePath + fileName);
			if (!BackupFile.exists()) {
				SystemFunctions.printCommentSys("FileBackup > loadBackupFile(): neexistuje soubor zalohy uzivatelskeho nastaveni v interninm ulozisti." + BackupFile.getAbsolutePath());

				// zaloha ve verejnem ulozisti
				File BackupFile2 = new File(SystemConfig.mainStorage+File.separator+SystemConfig.folderMain+File.separator+SystemConfig.folderTemp+File.separator+fileName);
				if (!BackupFile2.exists()) {
					SystemFunctions.printCommentSys("FileBackup > loadBackupFile(): neexistuje soubor zalohy uzivatelskeho nastaveni ve verejnem ulozisti."+BackupFile2.getAbsolutePath());
					return false;
				}else{
					SystemFunctions.printCommentSys("FileBackup > loadBackupFile(): existuje soubor zalohy uzivatelskeho nastaveni ve verejnem ulozisti."+BackupFile2.getAbsolutePath());
					dis = new BufferedReader(new InputStreamReader(new FileInputStream(BackupFile2))); 	
				}	
				
			}else {
				SystemFunctions.printCommentSys("FileBackup > loadBackupFile(): existuje soubor zalohy uzivatelskeho nastaveni v interninm ulozisti."+BackupFile.getAbsolutePath(), 1);
				dis = new BufferedReader(new InputStreamReader(new FileInputStream(BackupFile))); 	
			}			
			
			String inputLine;

			while ((inputLine = dis.readLine()) != null)
			{
				String[] row = inputLine.split("(?<=');(?=')");

				for (String item : row)						
				{
					String[] pairKeyValue = item.split("=", 2);

					String key = StringUtils.substringBetween(pairKeyValue[0], "'", "'");
					String value = StringUtils.substringBeforeLast(StringUtils.substringAfter(pairKeyValue[1], "'"), "'");

					properties.put(key, value);
				}
			} 
		}
		catch (IOException e) {
			e.printStackTrace();
			SystemFunctions.printCommentSys("ERROR FileBackup > loadBackupFile(): Chyba pri nacitani souboru zalohy uzivatelskeho nastaveni: "+ SystemFunctions.getInstance().getRecursiveStackTrace(e));
			return false;
		}
		SystemFunctions.printCommentSys("FileBackup > loadBackupFile(): Hotovo nacteni uzivatelskeho nastaveni ze souboru.", 1);
		return true;
	}	
	
	/**
	 * Vkládá definovanou hodnotu value do hodnoty key do souboru pro zálohu uživatelského nastavení. Důležité: Soubor zálohy se musí vytvořit dříve než voláme append!
	 * 
	 * @param key
	 * @param value
	 */
	public void appendProperty(String key, String value)
	{
		if (BackupFile != null)
		{
			if (BackupFile.exists())
			{
				BufferedWriter dos = null;
				try
				{			 
					dos = new BufferedWriter(new FileWriter(BackupFile, true));

					String row = "'" + key + "'" + "=" + "'" + value + "';";	
					dos.append(row);
					dos.close();
				}
				catch (IOException e)
				{
					SystemFunctions.printCommentSys("ERROR FileBackup > appendProperty(): Chyba pri vkladani hodnoty do souboru: "+ SystemFunctions.getInstance().getRecursiveStackTrace(e));
					e.printStackTrace();
				}
			}
		}		
	}
	
	/**
	 * Vrací hodnotu textového řetězce value stringové proměnné key. Pokud ještě nejsou načtené hodnoty ze souboru zálohy uživatelského nastavení, tak se načtou.
	 * 
	 * @param key
	 * @return hodnota key
	 */
	public String getProperty(String key)
	{
		if (properties == null || properties.isEmpty())
		{
			loadBackupFile();
		}
		if (properties == null) //kdyby nahodou nebyl promnenhna
		{
			return "";
		}
		else
		{
			return properties.get(key);
		}
	}
		
	/**
	 * Vracím soubor zálohy nastavení jako string.
	 * 
	 * @return
	 */
	public String printBackupFile()
	{
		StringBuilder line = new StringBuilder();
		try (BufferedReader br = new BufferedReader(new FileReader(this.filePath + this.fileName)))
		{
			while (true)
			{
				String inputLine = br.readLine();

				if (inputLine == null) {
					break;
				}
				line.append(inputLine);
			}
		}
		catch (FileNotFoundException e)
		{
			SystemFunctions.printComment("FileBackup > printBackupFile(): Chyba, nenaleyen soubor" + SystemFunctions.getInstance().getRecursiveStackTrace(e));				
		}
		catch (IOException e)
		{
			SystemFunctions.printComment("FileBackup > printBackupFile(): Chyba2, nenaleyen soubor" + SystemFunctions.getInstance().getRecursiveStackTrace(e));
		}

		return line.toString();
	}

}//class
