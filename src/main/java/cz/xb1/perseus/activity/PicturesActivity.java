/*
 * Builds a grid of photo paths from two folders, filtered to the current point of sale and sorted
 * by modification time, with one extra camera tile at the end. takePhoto keeps the target file in
 * newPhoto and hands its content URI to the camera app; onActivityResult then uses that field to
 * remove an empty leftover and rebuilds the grid, so a new photo appears. reloadPictures sets a
 * fresh adapter on every call.
 */
package cz.xb1.perseus.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import cz.xb1.perseus.R;
import cz.xb1.perseus.adapters.ImageAdapter;
import cz.xb1.perseus.system.MotherActivityAppCompat;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;

/**
 * Photos of the point of sale EXTRA-CUST-ID: the files named after it in pictures/new (taken here,
 * waiting to be sent) and pictures/downloaded (received), newest first. The last tile is the
 * camera: a new photo is saved to pictures/new as "<id>_<time>.jpg", from where the picture
 * transfer sends it. Back returns to the visit.
 */
public class PicturesActivity extends MotherActivityAppCompat {

    public static final String EXTRA_CUST_ID = "EXTRA-CUST-ID";
    static final int TAKE_PHOTO_CODE = 0;
    /**
     * Marker put last in the path list; the click handler recognises the camera tile by its
     * position, not by this value.
     */
    static final String CAMERA_TILE = "empty";

    String posID;
    GridView gridView;
    File newPhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SystemFunctions.printCommentSys(this.getClass().getSimpleName() + " > onCreate(): Spustena aktivita.", 1);
        setContentView(R.layout.activity_pictures);

        posID = getIntent().getStringExtra(EXTRA_CUST_ID);
        if (SystemConfig.visitCustomer != null) {
            setTitle(SystemConfig.visitCustomer.getCompany());
        }

        gridView = findViewById(R.id.gv_pictures);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the last tile reacts; taps on photo tiles do nothing here.
                if (position == parent.getCount() - 1) {
                    takePhoto();
                }
            }
        });
        reloadPictures();
    }

    void reloadPictures() {
        ArrayList<File> files = new ArrayList<>();
        addPictures(files, new File(SystemConfig.folderPicturesNewPath(this)));
        addPictures(files, new File(SystemConfig.folderPicturesOldPath(this)));
        // Descending lastModified: b is compared to a, so a photo modified later comes first,
        // whichever of the two folders it is in.
        files.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));

        ArrayList<String> paths = new ArrayList<>();
        for (File f : files) {
            paths.add(f.getAbsolutePath());
        }
        paths.add(CAMERA_TILE);
        gridView.setAdapter(new ImageAdapter(this, paths));
    }

    private void addPictures(ArrayList<File> files, File folder) {
        // listFiles returns null when the folder does not exist or cannot be read, and that folder
        // is then skipped.
        File[] list = folder.listFiles();
        if (list == null) {
            return;
        }
        for (File f : list) {
            String name = f.getName();
            // Zero-length files are left out. The name must be posID followed by '_' or '.', so
            // for posID 12 the files 12_500.jpg and 12.jpg match but 123_5.jpg does not.
            if (f.isFile() && f.length() > 0 && (name.startsWith(posID + "_") || name.startsWith(posID + "."))) {
                files.add(f);
            }
        }
    }

    void takePhoto() {
        File folder = new File(SystemConfig.folderPicturesNewPath(this));
        // Creates pictures/new if it is missing, so the camera has a folder to write into.
        folder.mkdirs();
        // The millisecond timestamp gives each shot its own name and keeps the posID_ prefix that
        // addPictures looks for.
        newPhoto = new File(folder, posID + "_" + new Date().getTime() + ".jpg");
        Uri uri = FileProvider.getUriForFile(this, "cz.xb1.perseus.fileprovider", newPhoto);

        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Lets the camera app write to the content URI passed in EXTRA_OUTPUT.
        cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(cameraIntent, TAKE_PHOTO_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The grid is rebuilt for any result code of this request, so a saved photo appears and a
        // removed empty file disappears.
        if (requestCode == TAKE_PHOTO_CODE) {
            // A cancelled shot leaves an empty file behind, which is removed.
            if (resultCode != Activity.RESULT_OK && newPhoto != null && newPhoto.length() == 0) {
                newPhoto.delete();
            }
            reloadPictures();
        }
    }

    @Override
    public void onBackPressed() {
        SystemFunctions.printCommentSys(this.getClass().getSimpleName() + " > onBackPressed()", 1);
        // Starts VisitActivity anew rather than returning through the back stack.
        startActivity(new Intent(this, VisitActivity.class));
        finish();
    }
}
