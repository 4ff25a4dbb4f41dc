// Stand-in for androidx CardView: a frame with a rounded background colour and an elevation.
package androidx.cardview.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CardView extends FrameLayout {
    private final GradientDrawable background = new GradientDrawable();

    public CardView(Context context) {
        this(context, null);
    }

    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Card XML attributes go unread here: radius is fixed at 12dp and colour at dark grey,
        // while androidx CardView reads them.
        background.setCornerRadius(12 * context.getResources().getDisplayMetrics().density);
        background.setColor(0xFF222222);
        setBackground(background);
    }

    public void setCardBackgroundColor(int color) {
        background.setColor(color);
    }

    public void setCardElevation(float elevation) {
        setElevation(elevation);
    }

    public float getRadius() {
        return background.getCornerRadius();
    }
}
