/*
 * Static helpers that pack files into zip archives and extract archives into a folder, using
 * java.util.zip for streaming and the zip4j library for password-protected archives. unzip streams
 * entries one by one and rejects any entry whose canonical path falls outside the output folder.
 * It can also publish progress through the shared SystemConfig counters zipTotalFilesInZip and
 * zipFinishedFiles. unzipPwd extracts with zip4j and sets a password only when the archive reports
 * encryption. zip writes entries named by file name alone, and zipPwd does the same first, then
 * rebuilds the archive with zip4j using AES-256 encryption.
 */
package cz.xb1.perseus.system;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.util.Zip4jConstants;

public class Zip {

    /**
     * Unzip a zip file.  Will overwrite existing files.
     * <p>
     *
     * @param zipFile       Input .zip file
     * @param outputFolder  Zip file output folder
     * @param progressCheck 1 pro kontrolu prubehu
     */

    public static void unzip(File zipFile, File outputFolder, int progressCheck) throws IOException {

        // The stream is opened before the try, so a missing input file throws
        // FileNotFoundException to the caller instead of being logged below.
        ZipInputStream zin = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile)));
        try {

            byte[] buffer = new byte[8192];
            ZipFile test;

            // With progressCheck 1, a separate ZipFile is opened only to read the entry count, and
            // the counters are reset so anything polling SystemConfig sees 0 of N before
            // extraction starts.
            if (progressCheck == 1) {
                test = new ZipFile(zipFile);
                SystemFunctions.printComment("Pocet zabalenych souboru: " + test.size());
                SystemConfig.zipTotalFilesInZip = test.size();
                SystemConfig.zipFinishedFiles = 0;
            }

            String outputPath = outputFolder.getCanonicalPath();
            // The trailing separator keeps sibling folders from passing the prefix test: for
            // output /data/out the prefix is /data/out/, so /data/out2/x is rejected while
            // /data/out/a.txt passes.
            String outputPrefix = outputPath.endsWith(File.separator) ? outputPath : outputPath + File.separator;

            ZipEntry ze;
            while ((ze = zin.getNextEntry()) != null) {
                // Counted once per entry, directories included, and before that entry is written,
                // so zipFinishedFiles reaches zipTotalFilesInZip as the last entry starts.
                if (progressCheck == 1) {
                    SystemConfig.zipFinishedFiles++;
                }

                SystemFunctions.printComment("Zip > unzip(): Rozbaluju soubor " + ze.getName());
                File toWrite = new File(outputFolder, ze.getName());
                String targetPath = toWrite.getCanonicalPath();
                // Canonical paths resolve ".." segments, so an entry named ../x.txt under
                // /data/out becomes /data/x.txt and is rejected; the thrown IOException is caught
                // by the outer catch, which logs it and stops extraction without rethrowing.
                if (!targetPath.equals(outputPath) && !targetPath.startsWith(outputPrefix)) {
                    SystemFunctions.printCommentSys("ERROR Zip > unzip(): Soubor mimo cilovy adresar: " + ze.getName());
                    throw new IOException("Zip > unzip(): Entry is outside of the target directory: " + ze.getName());
                }
                // For a file entry, the parent folder is created here, so nested names such as
                // a/b/c.txt extract even when the archive has no separate directory entries.
                File dir = ze.isDirectory() ? toWrite : toWrite.getParentFile();
                if (!dir.isDirectory() && !dir.mkdirs()) {
                    SystemFunctions.printCommentSys("ERROR Zip > unzip(): Failed to ensure directory: " + dir.getAbsolutePath());
                    throw new FileNotFoundException("Zip > unzip(): Failed to ensure directory: " + dir.getAbsolutePath());
                }

                if (ze.isDirectory())
                    continue;
                // FileOutputStream truncates an existing file, so extraction overwrites whatever
                // was at that path.
                FileOutputStream fout = new FileOutputStream(toWrite);
                try {
                    int size;

                    // read returns -1 at the end of the current entry, not of the whole archive,
                    // so this loop copies exactly one entry.
                    while ((size = zin.read(buffer)) != -1) {
                        fout.write(buffer, 0, size);
                    }
                } catch (IOException e) {
                    SystemFunctions.printCommentSys("ERROR Zip > unzip: Chyba pri rozbalovani souboru " + ze.getName() + "\n" + SystemFunctions.getInstance().getRecursiveStackTrace(e));
                    e.printStackTrace();
                } finally {
                    fout.close();
                }
            }
        } catch (IOException | SecurityException ioe) {
            SystemFunctions.printCommentSys("ERROR Zip > unzip: Chyba pri rozbalovani archivu \n" + SystemFunctions.getInstance().getRecursiveStackTrace(ioe));
            ioe.printStackTrace();
        } finally {
            zin.close();
        }
    }

    public static void unzip(File zipFile, File outputFolder) throws IOException {
        // Delegates with progressCheck 0, which leaves the SystemConfig counters untouched.
        Zip.unzip(zipFile, outputFolder, 0);
    }

    /**
     * Rozbalení souborů do adresáře ze zaheslovaného archivu
     *
     * @param zipFile      soubor k rozbalení
     * @param outputFolder adresář, kam rozbalit
     */
    public static boolean unzipPwd(File zipFile, File outputFolder) {
        try {
            SystemFunctions.printComment("Zip > unzipPwd(): Chci rozbalit zaheslovany soubor " + zipFile.getName());

            // Returns true once extractAll completes and false on any zip4j ZipException, which is
            // printed to the stack trace output only.
            net.lingala.zip4j.core.ZipFile zF = new net.lingala.zip4j.core.ZipFile(zipFile);

            //Kontrola jestli je jsou data šifrovaná heslem
            if (zF.isEncrypted()) {
                SystemFunctions.printComment("Zip > unzipPwd(): rozbaluju zaheslovany soubor");
                zF.setPassword("<UNZIP_PASSWORD>");
            }

            //Rozbalení souborů do výstupního adresáře
            zF.extractAll(new String(outputFolder.getAbsolutePath()));


            SystemFunctions.printComment("Zip > unzipPwd(): Soubory rozbaleny");
            return true;
        } catch (ZipException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Zippuje seznam souborů do archivu
     *
     * @param _files       pole s nazvy souboru
     * @param zipFileName  zipovaný soubor
     * @throws IOException chyba
     */
    public static void zip(String[] _files, String zipFileName) throws IOException {

        SystemFunctions.printComment("Zip > zip(): Spoustim zipovani do souboru " + zipFileName);

        ZipParameters parameters = new ZipParameters();
        parameters.setPassword("<ZIP_PASSWORD>");
        parameters.setEncryptFiles(true);
        parameters.setEncryptionMethod(Zip4jConstants.ENC_METHOD_AES);
        parameters.setAesKeyStrength(Zip4jConstants.AES_STRENGTH_256);

        // The output file is created or truncated before any input file is opened.
        ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFileName)));
        try {
            byte[] data = new byte[8192];

            for (int i = 0; i < _files.length; i++) {
                SystemFunctions.printComment("Zip > zip(): Zipuju soubor " + _files[i]);
                FileInputStream fi = new FileInputStream(_files[i]);
                BufferedInputStream origin = new BufferedInputStream(fi, 8192);
                try {
                    // Entry names keep only the part after the last '/', so /a/x.txt and /b/x.txt
                    // both become x.txt, and putNextEntry throws a ZipException, an IOException,
                    // on the second one.
                    ZipEntry entry = new ZipEntry(_files[i].substring(_files[i].lastIndexOf("/") + 1));
                    out.putNextEntry(entry);
                    int count;

                    // Copies in 8 KB chunks; the input streams are closed in finally even when a
                    // read fails, and the exception then propagates to the caller.
                    while ((count = origin.read(data, 0, 8192)) != -1) {
                        out.write(data, 0, count);
                    }
                } finally {
                    origin.close();
                    fi.close();
                }
            }
        } finally {
            // Closing writes the archive's central directory, so the file is a complete zip only
            // after this call.
            out.close();
        }
    }

    /**
     * Zippuje seznam souborů do zaheslovaného archivu
     *
     * @param _files       pole s nazvy souboru
     * @param zipFileName  zipovaný soubor
     * @throws IOException chyba
     */
    public static void zipPwd(String[] _files, String zipFileName) throws IOException {
        SystemFunctions.printComment("Zip > zipPwd(): Spoustim zipovani");
        // AES with 256-bit key strength; these parameters take effect only in the zip4j step at
        // the end of the method.
        ZipParameters parameters = new ZipParameters();
        parameters.setPassword("<ZIP_PASSWORD>");
        parameters.setEncryptFiles(true);
        parameters.setEncryptionMethod(Zip4jConstants.ENC_METHOD_AES);
        parameters.setAesKeyStrength(Zip4jConstants.AES_STRENGTH_256);

        // This first pass writes an unencrypted archive with the same entry naming as zip(); the
        // zip4j step below deletes and replaces it.
        ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFileName)));
        try {
            byte[] data = new byte[8192];

            for (int i = 0; i < _files.length; i++) {
                SystemFunctions.printComment("Zip > zipPwd(): Zipuju soubor " + _files[i]);
                FileInputStream fi = new FileInputStream(_files[i]);
                BufferedInputStream origin = new BufferedInputStream(fi, 8192);
                try {
                    ZipEntry entry = new ZipEntry(_files[i].substring(_files[i].lastIndexOf("/") + 1));
                    out.putNextEntry(entry);
                    int count;

                    while ((count = origin.read(data, 0, 8192)) != -1) {
                        out.write(data, 0, count);
                    }
                } finally {
                    origin.close();
                    fi.close();
                }
            }
        } finally {
            out.close();
        }

        try {
            ArrayList<File> filesToAdd = new ArrayList<File>();
            for (String f : _files) {
                filesToAdd.add(new File(f));
            }
            // The archive is deleted before zip4j creates a new one at the same path, so the final
            // file holds only the encrypted entries built from filesToAdd.
            File archive = new File(zipFileName);
            archive.delete();
            net.lingala.zip4j.core.ZipFile zipFileObj = new net.lingala.zip4j.core.ZipFile(archive);

            // createZipFile adds every listed file with the AES parameters; a ZipException is
            // wrapped in an IOException so callers see the same exception type as in the streaming
            // pass.
            zipFileObj.createZipFile(filesToAdd, parameters);
            //Nastavení hesla k archivu
            zipFileObj.setPassword("<ZIP_PASSWORD>");
        } catch (ZipException e) {
            e.printStackTrace();
            throw new IOException(e);
        }
    }
}
