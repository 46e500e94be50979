/*
 * Supplies picture views for an AdapterView from a list of file paths, where the path "empty"
 * stands for a placeholder camera icon. For each real path, getView decodes the file scaled to fit
 * 700 by 700 pixels through resizeBitmap. It then rotates the bitmap according to the file's EXIF
 * orientation tag before showing it.
 */
package cz.xb1.perseus.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cz.xb1.perseus.R;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;

import java.io.File;
import java.util.ArrayList;

public class ImageAdapter extends BaseAdapter {

    private final String dir = SystemConfig.folderPictures(SystemFunctions.getInstance().getContext()) + File.separator;
    private ArrayList<String> imagePictures;
    private Context mContext;

    public ImageAdapter(Context c, ArrayList<String> imagePictures) {
        this.mContext = c;
        this.imagePictures = imagePictures;
    }

    /**
     * A null list counts as empty.
     */
    public int getCount() {
        return imagePictures == null ? 0 : imagePictures.size();
    }


    public Object getItem(int arg0) {
        return null;
    }

    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {
        LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Views are inflated only when there is no view to reuse, and filled every time.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_pictures, null);
        }
            Bitmap bmp;
            ImageView imageView = (ImageView) convertView.findViewById(R.id.adapter_pic_foto);
            bmp = BitmapFactory.decodeFile(imagePictures.get(position));
            // The literal path "empty" shows the camera2 drawable with wide padding instead of a
            // photo.
            if (imagePictures.get(position).equals("empty")) {
                imageView.setImageResource(R.drawable.camera2);
                imageView.setPaddingRelative(200, 70, 200, 70);
            } else {
                // Padding is reset because a recycled view may still carry the placeholder
                // padding.
                imageView.setPaddingRelative(0, 0, 0, 0);
                bmp = resizeBitmap(imagePictures.get(position), 700, 700);

                //otočení bitmapy podle EXIF orientace
                try {
                    // Any exception here, including one from a null bmp when decoding failed,
                    // skips the rotation and leaves bmp as it is.
                    ExifInterface exif = new ExifInterface(imagePictures.get(position));
                    int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                            ExifInterface.ORIENTATION_NORMAL);// 1;
                    Matrix matrix = new Matrix();
                    // EXIF orientation values 6, 3 and 8 mean the stored pixels must be turned 90,
                    // 180 and 270 degrees clockwise. Any other value keeps the identity matrix.
                    if (orientation == 6) {
                        matrix.postRotate(90);
                    } else if (orientation == 3) {
                        matrix.postRotate(180);
                    } else if (orientation == 8) {
                        matrix.postRotate(270);
                    }
                    Bitmap rotatedBitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
                    bmp = rotatedBitmap;
                } catch (Exception e) {
                }

                imageView.setImageBitmap(bmp);
            }
        return convertView;
    }

    public Bitmap resizeBitmap(String photoPath, int targetW, int targetH) {
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        // This first decode only fills outWidth and outHeight, without allocating pixels.
        bmOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photoPath, bmOptions);
        int origWidth = bmOptions.outWidth;
        int origHeight = bmOptions.outHeight;

        float scaleFactor = 1.0f;
        if (targetW > 0 || targetH > 0) {
            // The larger ratio wins, so the result fits inside the target box with its aspect
            // kept. A 4000x3000 image into 700x700 gives max(5.71, 4.29) = 5.71 and a 700x525
            // bitmap. A 350x200 image gives 0.5 and is enlarged to 700x400.
            scaleFactor = Math.max(origWidth / (float) targetW, origHeight / (float) targetH);
        }

        // Decode the whole image, not only its bounds.
        bmOptions.inJustDecodeBounds = false;

        // Decode the file into a Bitmap.
        Bitmap pic = BitmapFactory.decodeFile(photoPath, bmOptions);
        // A file that cannot be decoded yields null, which getView then passes on.
        if (pic == null) {
            return null;
        }

        // Resize the bitmap to the required width or height.
        pic = Bitmap.createScaledBitmap(pic, (int) (origWidth / scaleFactor),
                (int) (origHeight / scaleFactor), true);
        return pic;
    }
}
