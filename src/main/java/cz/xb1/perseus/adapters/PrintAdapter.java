package cz.xb1.perseus.adapters;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.pdf.PrintedPdfDocument;

import cz.xb1.perseus.structures.Order;
import cz.xb1.perseus.structures.OrderDets;
import cz.xb1.perseus.structures.Vendor;

import java.io.FileOutputStream;
import java.io.IOException;

public class PrintAdapter extends PrintDocumentAdapter {

    /**
     * Returns the number of pages to print; currently always a single page.
     *
     * @param pageAttributes The printing constraints.
     * @return the number of pages.
     */
    private int computePageCount(PrintAttributes pageAttributes) {
        return 1;
    }

    /**
     * Draws the order header onto the given page.
     *
     * @param page The current page to which we should add text.
     */
    private void drawPage(PdfDocument.Page page) {
        // Canvas units are PDF points, 72 per inch, so x = 72 is one inch from the left edge.
        Paint titlePaint = new Paint();
        titlePaint.setColor(Color.BLACK);
        titlePaint.setTextSize(36);

        Paint itemPaint = new Paint();
        itemPaint.setColor(Color.BLACK);
        itemPaint.setTextSize(12);
        // With CENTER alignment, the x of each item text is its middle, while the title uses the
        // default left alignment.
        itemPaint.setTextAlign(Paint.Align.CENTER);

        Canvas canvas = page.getCanvas();

        //Vypisu data z objednavky
        Order order = new Order(1);
        OrderDets orderDets = new OrderDets();
        orderDets.getOrderDets("orderID = " + order.getID(), null, null, null, null, null);

        //Vytahnu dodavatele prirazeneho k teto objednavce
        Vendor vendor = new Vendor();
        vendor.loadPerVenID(order.getVendorID());

        canvas.drawText("TEST", 50, 50, itemPaint);

        //Nadpis stránky
        String nadpis = "OBJEDNAVKA c.: " + order.getDocNum();
        canvas.drawText(nadpis, 72, 72, titlePaint);

        canvas.drawLine(72, 72, 576, 117, itemPaint);

        //Hlavicka objednavky
        canvas.drawText("Dodavatel: ", 72, 122, itemPaint);

        canvas.drawText(vendor.getName(), 72, 132, itemPaint);

        canvas.drawText(vendor.getCity(), 72, 142, itemPaint);
    }

    // Pointer to the PdfDocument that this adapter is currently working with.
    private PrintedPdfDocument mPdfDocument;

    // Attributes from the latest layout pass, used to recreate the document for a repeated write.
    private PrintAttributes mAttributes;

    private Context mContext;

    public PrintAdapter(Context context) {
        mContext = context;
    }

    /**
     * A new PrintedPdfDocument is created for every layout pass so that onWrite draws with the
     * latest attributes. It is created before the cancellation check.
     */
    @Override
    public void onLayout(PrintAttributes oldAttributes,
                         PrintAttributes newAttributes,
                         CancellationSignal cancellationSignal,
                         LayoutResultCallback callback,
                         Bundle metadata) {
        // Create a new PdfDocument with the requested print attributes
        mPdfDocument = new PrintedPdfDocument(mContext, newAttributes);
        mAttributes = newAttributes;

        // Respond to cancellation request
        if (cancellationSignal.isCanceled()) {
            callback.onLayoutCancelled();
            return;
        }

        int pages = computePageCount(newAttributes);

        if (pages > 0) {
            // Return print information to print framework
            PrintDocumentInfo info = new PrintDocumentInfo
                    .Builder("print_output.pdf")
                    .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                    .setPageCount(pages)
                    .build();
            // Content layout reflow is complete
            callback.onLayoutFinished(info, true);
        } else {
            // Otherwise report an error to the print framework
            callback.onLayoutFailed("Page count calculation failed.");
        }
    }

    @Override
    public void onWrite(final PageRange[] pages,
                        final ParcelFileDescriptor destination,
                        final CancellationSignal cancellationSignal,
                        final WriteResultCallback callback) {

        if (cancellationSignal.isCanceled()) {
            callback.onWriteCancelled();
            return;
        }

        if (mPdfDocument == null) {
            mPdfDocument = new PrintedPdfDocument(mContext, mAttributes);
        }

        // Attach a listener to the cancellation event.
        cancellationSignal.setOnCancelListener(new CancellationSignal.OnCancelListener() {
            @Override
            public void onCancel() {
                // close the PdfDocument
                mPdfDocument.close();
                mPdfDocument = null;
                callback.onWriteCancelled();
            }
        });

        // Page index 0 is the only page, matching computePageCount.
        PdfDocument.Page page = mPdfDocument.startPage(0);

        // Draw page content for printing
        drawPage(page);

        // Rendering is complete, so page can be finalized.
        mPdfDocument.finishPage(page);

        // Write PDF document to file
        try {
            // The finally block closes and clears the document after both success and failure.
            // A later onWrite creates a new document from the latest layout attributes.
            mPdfDocument.writeTo(new FileOutputStream(
                    destination.getFileDescriptor()));
        } catch (IOException e) {
            callback.onWriteFailed(e.toString());
            return;
        } finally {
            cancellationSignal.setOnCancelListener(null);
            mPdfDocument.close();
            mPdfDocument = null;
        }

        // Complete the onWrite() request
        callback.onWriteFinished(pages);

    }

}
