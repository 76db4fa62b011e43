package com.ralnonex.realtimescreenshotviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public class AppSpecific {

    public static String gloOnTap;
    public static String gloScaleMode;
    public static boolean gloImageShown;
    public static Uri gloCurrImageUri;
    public static Bitmap gloCurrImage;

    // Throws IOException when the file can't be read or is not an image.
    public static Bitmap GetBitmapFromURI(Context context, Uri uri) throws IOException
    {
        InputStream stream = context.getContentResolver().openInputStream(uri);
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(stream);
            if (bitmap == null) { throw new IOException("Not an image: " + uri); }
            return bitmap;
        } finally {
            stream.close();
        }
    }

    // Cuts this device's status bar height off the top and its navigation bar height off the bottom.
    // Throws IOException when the image is no taller than the two bars.
    public static Bitmap RemoveStatusAndNavBars(Context context, Bitmap bitmap) throws IOException
    {
        int pStatusBar = GetBarHeight(context, "status_bar_height");
        int pNavBar = GetBarHeight(context, "navigation_bar_height");
        if (bitmap.getHeight() <= pStatusBar + pNavBar) { throw new IOException("Shorter than the bars"); }
        return Bitmap.createBitmap(bitmap, 0, pStatusBar, bitmap.getWidth(), bitmap.getHeight() - pStatusBar - pNavBar);
    }

    private static int GetBarHeight(Context context, String name)
    {
        return context.getResources().getDimensionPixelSize(context.getResources().getIdentifier(name, "dimen", "android"));
    }
}
