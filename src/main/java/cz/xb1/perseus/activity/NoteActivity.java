/*
 * Lets the user keep a text note and one photo for the customer of the current visit. onCreate
 * loads any existing note for that customer into the text field and the image view, and the button
 * launches the camera with an output file named after the customer id. When the camera returns OK,
 * the note is saved to the database with the current text and file name. The photo is then scaled
 * down and written again at ten JPEG quality levels. Back returns to VisitActivity.
 */
package cz.xb1.perseus.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import cz.xb1.perseus.R;
import cz.xb1.perseus.structures.Note;
import cz.xb1.perseus.system.MotherActivityAppCompat;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class NoteActivity extends MotherActivityAppCompat {
    /**
     * Request code passed to startActivityForResult and checked in onActivityResult to recognise
     * the camera's answer.
     */
    int TAKE_PHOTO_CODE = 0;
    /**
     * Picture folder path ending in a separator, computed once when the activity object is built,
     * using the SystemFunctions context. Every file path below is this value with a name appended.
     */
    public final String dir = SystemConfig.folderPictures(SystemFunctions.getInstance().getContext()) + File.separator;
    /**
     * Customer of the current visit, read from SystemConfig.visitCustomer in onCreate; it is used
     * both to load the note and to name the photo.
     */
    public String cusID;

    /**
     * Both are set on each button tap: fileName is what the note stores, and file is the full path
     * handed to the camera.
     */
    public String fileName;
    public String file;

    EditText etText;
    ImageView ivPicture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note);
        setTitle(R.string.act_visit_poznamka);

        SystemFunctions.getInstance().setColorNavigation(this);

        SystemFunctions.printCommentSys(this.getClass().getSimpleName() + " > onCreate(): Spustena aktivita.", 1);

        // mkdirs creates the folder and any missing parents; if the folder already exists it
        // returns false without error, so its result is not needed.
        File f = new File(dir);
        f.mkdirs();

        cusID = SystemConfig.visitCustomer.getCusID();
        // The boolean from loadPerCusID decides whether anything is shown; when it is false, the
        // text field and the image stay empty.
        Note note = new Note();

        final Button bt = findViewById(R.id.bt_note_takePicture);
        etText = findViewById(R.id.et_note);
        ivPicture = findViewById(R.id.iv_note_picture);


        // jestli existuje poznamka k obchodu, nactu ji
        if (note.loadPerCusID(cusID)) {
            SystemFunctions.printComment("Nacetl jsem uspesne poznamku s obrazkem : " + note.getPicture());
            etText.setText(note.getText());

                // The path is plain concatenation; dir ends with a separator. If the file is
                // missing, the image stays empty and the text still loads.
                File fPicture = new File(dir + note.getPicture());
                if(fPicture.exists()) {
                    Bitmap myBitmap = BitmapFactory.decodeFile(fPicture.getAbsolutePath());
                    ivPicture.setImageBitmap(myBitmap);
                }
        }

        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The photo name comes from the customer id, so id 123 gives 123.jpg, and every
                // new photo for that customer reuses the same file.
                fileName = cusID + ".jpg";
                file = dir + fileName;

                File newfile = new File(file);
                try {
                    // Creates the empty target file before the camera runs; an IOException here is
                    // swallowed and the camera is launched anyway.
                    newfile.createNewFile();
                } catch (IOException e) {
                }

                // With EXTRA_OUTPUT set, the camera writes the full-size image to this file
                // instead of returning a thumbnail in the result intent.
                Uri outputFileUri = Uri.fromFile(newfile);

                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);

                startActivityForResult(cameraIntent, TAKE_PHOTO_CODE);
            }
        });
    }

    /**
     * Handles the camera's return. The note is written only for RESULT_OK with this screen's
     * request code, so nothing is saved when the user cancels.
     */
    @Override
    public void onActivityResult(int requestcode, int resultcode, Intent intent) {
        super.onActivityResult(requestcode, resultcode, intent);

        if (resultcode == Activity.RESULT_OK && requestcode == TAKE_PHOTO_CODE) {
            SystemFunctions.printComment("Vkladam do db poznamku: " + cusID + ", " + etText.getText().toString() + ", " + fileName);

            // ulozim poznamku do db
            Note note = new Note(cusID, etText.getText().toString(), fileName);
            // The note is stored with the text as it reads when the photo comes back; this screen
            // has no other save, so text typed later is not stored here.
            note.saveToDb();

            //zmensim obrazek a ulozim ho v ruznych kvalitach
            SystemFunctions.printComment("Budu zmensovat obrazek: " + dir + fileName );
            // Scales the photo down to roughly 2048 pixels per side before the ten re-encodings
            // below.
            Bitmap scaledBitmap = resizeBitmap(dir + fileName, 2048, 2048);

            // Writes ten copies at qualities 10, 20, ... 100. A failed write prints its stack
            // trace, and the loop moves on to the next quality.
            for(int i=10; i<=100; i+=10) {
                try {
                    savebitmap(scaledBitmap, i);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        else {
            Toast.makeText(this, "Take Picture Failed or canceled", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        SystemFunctions.printCommentSys(this.getClass().getSimpleName() + " > onBackPressed()", 1);

        // Back always starts VisitActivity and finishes this screen, whether or not a photo was
        // taken.
        Intent visitIntent = new Intent(this, VisitActivity.class);
        startActivity(visitIntent);

        finish();
    }


    //zmensi obrazek na pozadovanou velikost
    public Bitmap resizeBitmap(String photoPath, int targetW, int targetH) {
        // The first decode, with inJustDecodeBounds set, only fills in outWidth and outHeight, so
        // the size is known without loading any pixels.
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        bmOptions.inJustDecodeBounds = true;


        BitmapFactory.decodeFile(photoPath, bmOptions);
        int photoW = bmOptions.outWidth;
        int photoH = bmOptions.outHeight;


        float scaleFactor = 1;
        // The factor is the larger of the integer ratios photoW/targetW and photoH/targetH, and
        // never below 1. A 4000 x 3000 photo gives 1 and 1 and keeps its size; a 4200 x 3000 photo
        // gives 2 and becomes 2100 x 1500.
        if ((targetW > 0) || (targetH > 0)) {
            SystemFunctions.printComment("Zjistuju pomer: " + photoW + "/" + targetW + "=" + (photoW / (float) 1) + " x " + photoH + "/" + targetH + " = " + (photoH / (float) 1));
            // obrazek mensi nez cilova velikost se nezvetsuje
            scaleFactor = Math.max(1, Math.max(photoW / targetW, photoH / targetH));
            SystemFunctions.printComment("ScaleFactor: " + scaleFactor);
        }


        // The second decode loads the full pixels, and createScaledBitmap then divides both sides
        // by the factor with filtering.
        bmOptions.inJustDecodeBounds = false;
        bmOptions.inPurgeable = true;


        Bitmap photoBitmap = BitmapFactory.decodeFile(photoPath, bmOptions);
        Bitmap bitmapRet = Bitmap.createScaledBitmap(photoBitmap, (int) (photoW / scaleFactor), (int) (photoH / scaleFactor), true);

        return bitmapRet;
    }


    /**
     * Compresses bmp to JPEG at quality q (0 to 100) in memory, then writes the bytes to testimage
     * plus q plus .jpg in the picture folder; q 30 gives testimage30.jpg. An existing file of that
     * name is overwritten, and the written file is returned.
     */
    public File savebitmap(Bitmap bmp, int q) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, q, bytes);


        SystemFunctions.printComment("Ukladam bitmap do souboru: " + dir + "testimage.jpg" );
        File f = new File( dir + "testimage" + q + ".jpg");
        f.createNewFile();
        FileOutputStream fo = new FileOutputStream(f);
        fo.write(bytes.toByteArray());
        fo.close();
        return f;
    }
}
