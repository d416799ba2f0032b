// Stand-in for Fresco's SimpleDraweeView (Fresco's pipeline needs native libraries that don't load
// under Robolectric): an ImageView that shows the image at the URI it is given. http(s) images are
// downloaded off the main thread; "res:/<drawable id>" shows that resource; anything else goes to
// ImageView.
package com.facebook.drawee.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class SimpleDraweeView extends ImageView {
    private Uri uri;

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageURI(final Uri uri) {
        this.uri = uri;
        String scheme = uri.getScheme();
        if ("res".equals(scheme)) {
            setImageResource(Integer.parseInt(uri.getLastPathSegment()));
        } else if ("http".equals(scheme) || "https".equals(scheme)) {
            setImageDrawable(null);
            new Thread(() -> {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
                    try (InputStream in = connection.getInputStream()) {
                        final Bitmap bitmap = BitmapFactory.decodeStream(in);
                        // A view reused for another URI meanwhile keeps the newer image.
                        post(() -> {
                            if (uri.equals(SimpleDraweeView.this.uri)) {
                                setImageBitmap(bitmap);
                            }
                        });
                    } finally {
                        connection.disconnect();
                    }
                } catch (IOException e) {
                    Log.e("SimpleDraweeView", "-->" + uri, e);
                }
            }).start();
        } else {
            super.setImageURI(uri);
        }
    }
}
