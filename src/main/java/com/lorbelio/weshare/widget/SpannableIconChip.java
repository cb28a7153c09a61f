/*
 * Draws a chip layout as an inline text image. The layout is inflated detached from any parent and
 * filled with the span's text and a clear icon. It is then measured, laid out and rasterised into
 * a BitmapDrawable, which getDrawable returns after repeating this work on each call.
 */
package com.lorbelio.weshare.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbelio.weshare.R;

public class SpannableIconChip extends DynamicDrawableSpan
{
    private int layoutResId;
    private String text;
    private Context context;

    public SpannableIconChip(Context context, String text, int layoutResId)
    {
        this.context = context;
        this.text = text;
        this.layoutResId = layoutResId;
    }

    private BitmapDrawable renderChipView(String input)
    {
        // create the view without parent
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflating with a null root ignores the root's layout attributes, so the size comes only
        // from the unspecified measure in viewToDrawable.
        View resultView = inflater.inflate(layoutResId, null);

        // set values in the view
        TextView textView = resultView.findViewById(R.id.textview_spannable_text);
        // The layout must contain this text view, or this call throws.
        textView.setText(input);

        ImageView iconView = resultView.findViewById(R.id.textview_spannable_icon);
        // The icon view is optional, so layouts without it render as text-only chips.
        if (iconView != null)
            iconView.setImageResource(R.drawable.ic_clear_white_20dp);

        return (BitmapDrawable)viewToDrawable(context, resultView);
    }

    @Override
    public Drawable getDrawable()
    {
        Drawable drawable = renderChipView(text);
        // The bounds match the bitmap's pixel size, so the span reserves exactly the rendered
        // chip's width and height.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

        return drawable;
    }

    public static Object viewToDrawable(Context context, View inputView)
    {
        // UNSPECIFIED lets the view take its natural wrapped size; for example, a chip whose
        // content needs 120 by 32 pixels measures to exactly that.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        inputView.measure(widthSpec, heightSpec);

        inputView.layout(0, 0, inputView.getMeasuredWidth(), inputView.getMeasuredHeight());
        // The bitmap size comes from the layout just applied, so measure and layout must happen
        // before this line.
        Bitmap chipBitmap = Bitmap.createBitmap(inputView.getWidth(), inputView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas chipCanvas = new Canvas(chipBitmap);
        chipCanvas.translate(-inputView.getScrollX(), -inputView.getScrollY());
        inputView.draw(chipCanvas);
        inputView.setDrawingCacheEnabled(true);

        // copy the drawing cache into a mutable bitmap
        Bitmap cacheBmp = inputView.getDrawingCache();
        // The copy is taken before the cache is destroyed and recycled, because those calls free
        // the cache bitmap.
        Bitmap mutableBmp = cacheBmp.copy(Bitmap.Config.ARGB_8888, true);

        // Clean up the drawing cache.
        inputView.destroyDrawingCache();
        cacheBmp.recycle();
        return new BitmapDrawable(context.getResources(), mutableBmp);
    }
}
