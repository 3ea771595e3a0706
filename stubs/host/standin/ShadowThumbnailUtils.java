// Stand-in for the Android host's image decoder under Robolectric: its legacy graphics cannot open an
// ImageDecoder on a file, which ThumbnailUtils uses, so thumbnails are made with BitmapFactory here.
package standin;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(ThumbnailUtils.class)
public class ShadowThumbnailUtils {

    @Implementation
    protected static Bitmap createImageThumbnail(String filePath, int kind) {
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        int size = kind == MediaStore.Images.Thumbnails.MICRO_KIND ? 96 : 512;
        return bitmap == null ? null : ThumbnailUtils.extractThumbnail(bitmap, size, size);
    }
}
