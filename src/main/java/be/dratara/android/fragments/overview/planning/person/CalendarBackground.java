package be.dratara.android.fragments.overview.planning.person;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import be.dratara.android.R;

/**
 * Cell background built from an am colour, a pm colour and an info corner, plus an icon when am
 * and/or pm is an absence request. Integer.MAX_VALUE for colorPm or colorInfo means "no colour";
 * colorAm has no such value.
 */
public class CalendarBackground extends Drawable {

    private int colorAm;
    private int colorPm;
    private int colorInfo;

    private boolean amIsAbsentRequest;
    private boolean pmIsAbsentRequest;
    private Activity activity;

    public CalendarBackground(int colorAm, int colorPm, int colorInfo, boolean amIsAbsentRequest, boolean pmIsAbsentRequest, Activity activity) {
        this.colorAm = colorAm;
        this.colorPm = colorPm;
        this.colorInfo = colorInfo;
        this.amIsAbsentRequest = amIsAbsentRequest;
        this.pmIsAbsentRequest = pmIsAbsentRequest;
        this.activity = activity;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect rectangle = getBounds();
        Paint paintRectangle = new Paint();
        paintRectangle.setColor(activity.getResources().getColor(R.color.white));
        // The white base is painted first, so absence-request halves and uncovered areas show
        // white.
        canvas.drawRect(0, 0, rectangle.width(), rectangle.height(), paintRectangle);
        // Without info or without pm, the am colour (or white for an absence request) fills the
        // whole cell. A pm triangle or an info corner may later cover part of it.
        if (colorInfo == Integer.MAX_VALUE || this.colorPm == Integer.MAX_VALUE) {
            Paint paintRectangleAm = new Paint();
            if (!amIsAbsentRequest) {
                paintRectangleAm.setColor(this.colorAm);
            } else {
                paintRectangleAm.setColor(activity.getResources().getColor(R.color.white));
            }
            canvas.drawRect(0, 0, rectangle.width(), rectangle.height(), paintRectangleAm);
        }
        // With both pm and info set, pm fills the cell and am covers the top-left triangle; the info
        // corner below covers a small bottom-right part. Each later paint covers the earlier ones,
        // so the order matters.
        if (this.colorPm != Integer.MAX_VALUE && colorInfo != Integer.MAX_VALUE) {
            Paint paintRectanglePm = new Paint();
            if (!pmIsAbsentRequest) {
                paintRectanglePm.setColor(this.colorPm);
            } else {
                paintRectanglePm.setColor(activity.getResources().getColor(R.color.white));
            }
            canvas.drawRect(0, 0, rectangle.width(), rectangle.height(), paintRectanglePm);
            // The am part draws a triangle in the top left corner
            Paint paintTriangleAm = new Paint();
            if (!amIsAbsentRequest) {
                paintTriangleAm.setColor(this.colorAm);
            } else {
                paintTriangleAm.setColor(activity.getResources().getColor(R.color.white));
            }
            Path path = new Path();
            path.moveTo(0, 0);
            path.lineTo(rectangle.width(), 0);
            path.lineTo(0, rectangle.height());
            path.close();
            canvas.drawPath(path, paintTriangleAm);
        } else {
            // The pm part draws a triangle in the bottom right corner
            if (this.colorPm != Integer.MAX_VALUE) {
                // With an absence request, the lower half keeps what was already painted.
                if (!pmIsAbsentRequest) {
                    Paint paintTrianglePm = new Paint();
                    paintTrianglePm.setColor(this.colorPm);
                    Path path = new Path();
                    path.moveTo(rectangle.width(), 0);
                    path.lineTo(rectangle.width(), rectangle.height());
                    path.lineTo(0, rectangle.height());
                    path.close();
                    canvas.drawPath(path, paintTrianglePm);
                }
            }
        }
        // The info part draws a triangle in the bottom right corner, over am and pm
        if (colorInfo != Integer.MAX_VALUE) {
            Paint paintTriangleinfo = new Paint();
            paintTriangleinfo.setColor(this.colorInfo);
            Path path = new Path();
            path.moveTo(rectangle.width(), rectangle.height());
            // The corner spans the last fifth of each side. For a 100x80 cell the triangle is
            // (100,80), (100,64), (80,80).
            path.lineTo((float)(rectangle.width()), (float)(rectangle.height() / 1.25));
            path.lineTo((float)(rectangle.width() / 1.25), rectangle.height());
            path.close();
            canvas.drawPath(path, paintTriangleinfo);
        }
        // Icon boxes are fractions of right and bottom. For right 100 and bottom 80: both requests
        // give (66,0)-(100,60), am only gives (0,0)-(25,40), pm only gives (75,20)-(100,60).
        if (this.amIsAbsentRequest == true && this.pmIsAbsentRequest == true) {
            canvas.drawBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon00938), null, new RectF(rectangle.right * 0.66f, 0, rectangle.right, rectangle.bottom * 0.75f), null);
        }  else if (this.amIsAbsentRequest == true || this.pmIsAbsentRequest == true) {
            if (this.amIsAbsentRequest == true) {
                canvas.drawBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon00938), null, new RectF(0, 0, rectangle.right * 0.25f, rectangle.bottom * 0.5f), null);
            } else {
                canvas.drawBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon00938), null, new RectF(rectangle.right * 0.75f, rectangle.bottom * 0.25f, rectangle.right, rectangle.bottom * 0.75f), null);
            }
        }
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int arg0) {

    }

    @Override
    public void setColorFilter(ColorFilter arg0) {

    }

}
