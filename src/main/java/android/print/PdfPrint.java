package android.print;

import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.File;
import java.io.IOException;

/**
 * Writes what a PrintDocumentAdapter (for example a WebView's) prints into a PDF file, without the
 * system print dialog. It lives in android.print because the layout and write callbacks of the
 * adapter can only be created from this package.
 */
public class PdfPrint {

    private static final String TAG = "PdfPrint";

    public PdfPrint() {
    }

    /**
     * Lays the document out on A4 and writes all its pages to path/fileName; the folder is made
     * when missing. Both steps may finish later, on the adapter's thread.
     */
    public void print(final PrintDocumentAdapter printAdapter, final File path, final String fileName) {
        final PrintAttributes attributes = new PrintAttributes.Builder()
                .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                .setResolution(new PrintAttributes.Resolution("pdf", "pdf", 600, 600))
                .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
                .build();

        printAdapter.onStart();
        printAdapter.onLayout(null, attributes, null, new PrintDocumentAdapter.LayoutResultCallback() {
            @Override
            public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
                final ParcelFileDescriptor output = openOutput(path, fileName);
                if (output == null) {
                    printAdapter.onFinish();
                    return;
                }
                printAdapter.onWrite(new PageRange[]{PageRange.ALL_PAGES}, output, new CancellationSignal(), new PrintDocumentAdapter.WriteResultCallback() {
                    @Override
                    public void onWriteFinished(PageRange[] pages) {
                        close(output);
                        printAdapter.onFinish();
                    }

                    @Override
                    public void onWriteFailed(CharSequence error) {
                        Log.e(TAG, "PDF " + fileName + " se nepodarilo zapsat: " + error);
                        close(output);
                        printAdapter.onFinish();
                    }

                    @Override
                    public void onWriteCancelled() {
                        close(output);
                        printAdapter.onFinish();
                    }
                });
            }

            @Override
            public void onLayoutFailed(CharSequence error) {
                Log.e(TAG, "PDF " + fileName + " se nepodarilo rozvrhnout: " + error);
                printAdapter.onFinish();
            }
        }, null);
    }

    private static ParcelFileDescriptor openOutput(File path, String fileName) {
        if (!path.exists() && !path.mkdirs()) {
            Log.e(TAG, "Slozku " + path + " se nepodarilo vytvorit");
            return null;
        }
        File file = new File(path, fileName);
        try {
            file.createNewFile();
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_TRUNCATE);
        } catch (IOException e) {
            Log.e(TAG, "Soubor " + file + " se nepodarilo otevrit", e);
            return null;
        }
    }

    private static void close(ParcelFileDescriptor descriptor) {
        try {
            descriptor.close();
        } catch (IOException e) {
            Log.e(TAG, "Soubor PDF se nepodarilo zavrit", e);
        }
    }
}
