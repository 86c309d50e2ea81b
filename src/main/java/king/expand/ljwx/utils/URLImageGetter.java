/*
 * Shows the pictures of Html-rendered text by handing back an empty placeholder drawable for each
 * image source at once and filling it in later. Glide loads the bitmap asynchronously; its
 * callback puts the bitmap into the placeholder, gives it a size, and then sets the TextView's
 * text again. Until the callback runs, the placeholder has no bounds and draws nothing, so the
 * text first lays out with no room for the image.
 */
package king.expand.ljwx.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Shows the &lt;img&gt; pictures of an HTML text: each one is loaded from its URL and the
 * TextView is redrawn once it has arrived.
 */
public class URLImageGetter implements Html.ImageGetter {
    private final Context context;
    private final TextView textView;

    public URLImageGetter(Context context, TextView textView) {
        this.context = context;
        this.textView = textView;
    }

    @Override
    public Drawable getDrawable(String source) {
        final URLDrawable urlDrawable = new URLDrawable();
        Glide.with(context).load(source).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                urlDrawable.drawable = new BitmapDrawable(context.getResources(), resource);
                urlDrawable.drawable.setBounds(0, 0, resource.getWidth(), resource.getHeight());
                // Both drawables get the bitmap's pixel size: the wrapper's bounds decide how much
                // room the image span takes, and the inner drawable's bounds decide where the
                // bitmap is painted.
                urlDrawable.setBounds(0, 0, resource.getWidth(), resource.getHeight());
                // Re-setting the same text forces a new layout, so the span picks up the bounds
                // that were just set.
                textView.setText(textView.getText());
            }
        });
        return urlDrawable;
    }

    private static class URLDrawable extends BitmapDrawable {
        Drawable drawable;

        @Override
        public void draw(Canvas canvas) {
            // Null until the load finishes, so early draws paint nothing.
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }
    }
}
