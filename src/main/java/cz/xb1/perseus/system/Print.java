/*
 * Renders an HTML string in an off-screen WebView and, when loading finishes, either sends it to
 * the system print service or writes it to a PDF file. doWebViewPrint and doPdfPrint only choose
 * the mode. The work happens later in onPageFinished, so content, file name and folder must be set
 * before calling them. Every constructor calls init, which sets the default name "doklad.pdf" and
 * a folder built from SystemConfig.
 */
package cz.xb1.perseus.system;

import android.app.Activity;
import android.content.Context;
import android.net.http.SslError;
import android.print.PdfPrint;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cz.xb1.perseus.R;

import java.io.File;

/**
 *
 * Helper class to print WebViews
 *
 */
public class Print {

    /**
     * Mode values compared inside onPageFinished; they are static but not final, so changing one
     * changes the branch taken.
     */
    public static int PRINT_TYPE_PRINT = 1;
    public static int PRINT_TYPE_PDF = 2;

    private Activity mActivity;
    /**
     * Strong reference that keeps the loading WebView alive until onPageFinished has built the
     * print adapter, which then clears it.
     */
    private WebView mWebView;
    private Context mContext;

    private String printContent;

    private String outputFileName;
    private String outputFolder;

    /**
     * Every constructor calls init, so output name and folder always start at their defaults; only
     * this overload leaves printContent unset.
     */
    public Print(Context context){
        this.mContext = context;
        init();
    }
    public Print(Context context, Activity activity){
        this.mContext = context;
        this.mActivity = activity;
        init();
    }
    public Print(Context context, String printContent){
        this.printContent = printContent;
        this.mContext = context;
        init();
    }

    public void init(){
        outputFileName = "doklad.pdf";
        // The folder uses the context from the SystemFunctions singleton, not the context passed
        // to the constructor.
        outputFolder = SystemConfig.mainStorage(SystemFunctions.getInstance().getContext())+ File.separator+ SystemConfig.folderMain + File.separator + SystemConfig.folderPdf;
    }

    public void setPrintContent(String printContent){
        this.printContent = printContent;
    }

    public String getPrintContent(){
        return printContent;
    }

    public String getOutputFileName(){
        return this.outputFileName;
    }

    public void setOutputFileName(String outputFileName){
        this.outputFileName = outputFileName;
    }

    public String getOutputFolder(){
        return this.outputFolder;
    }

    public void setOutputFolder(String outputFolder){
        this.outputFolder = outputFolder;
    }

    public void doWebViewPrint() {

        // Create a WebView object specifically for printing
        prepareWebView(PRINT_TYPE_PRINT);

    }

    public void doPdfPrint() {
        prepareWebView(PRINT_TYPE_PDF);
    }

    /**
     * type is final so the anonymous client can read it when loading completes.
     */
    private void prepareWebView(final int type){

        WebView webView = new WebView(mContext);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load any navigated URL itself instead of
                // handing it to another app.
                return false;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels that load instead of continuing.
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                // check the PrintType
                if(type == PRINT_TYPE_PRINT){
                    createWebPrintJob(view);
                }else if(type == PRINT_TYPE_PDF){
                    createPdf(view);
                }

                mWebView = null;
            }
        });

        // Generate an HTML document on the fly:
        webView.loadDataWithBaseURL(null, printContent, "text/HTML", "UTF-8", null);

        // Keep a reference to WebView object until you pass the PrintDocumentAdapter
        // to the PrintManager
        mWebView = webView;
    }

    /**
     * Print the WebView
     */
    private void createWebPrintJob(WebView webView) {

        // Get a PrintManager instance
        PrintManager printManager = (PrintManager) mContext
                .getSystemService(Context.PRINT_SERVICE);

         //Get a print adapter instance
        PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter(outputFileName);

        // Create a print job with name and adapter instance
        String jobName = mContext.getString(R.string.app_name) + " Document";
        // Default attributes leave paper size and colour to the system print dialog; the adapter
        // carries outputFileName as its document name.
        printManager.print(jobName, printAdapter,
                new PrintAttributes.Builder().build());
    }

    private void createPdf(WebView webView) {

        PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter(getOutputFileName());

        PdfPrint pdfPrint = new PdfPrint();
        // pokud uz existuje stary PDF soubor, je kvuli moznosti ulozit nove PDF pod stejnym jmene treba ho prvne smazat
        File file = new File(getOutputFolder()+File.separator+getOutputFileName());
        // A failed delete is only logged; the print still runs and writes under the same name.
        if(file.exists()) if(!file.delete()) SystemFunctions.printCommentSys("ERROR Print > createPdf(): nepodarilo se smazat stary PDF soubor nabidky: " +getOutputFolder()+File.separator+getOutputFileName());
        // The adapter and PdfPrint get the same file name, so the PDF lands at
        // folder/outputFileName, e.g. .../doklad.pdf by default.
        pdfPrint.print(printAdapter, new File(getOutputFolder()), getOutputFileName());
    }


}
