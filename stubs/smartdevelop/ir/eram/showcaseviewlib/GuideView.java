// Stand-in for GuideView, a tip overlay (com.github.mreram:showcaseview is not served): dims the screen except
// the target view, draws a line with a dot from the target to a message box (title and text) centred across the
// screen below the target, or above it when the target is in the lower half, and closes on a touch anywhere
// (Gravity.center and DismissType.anywhere, the ones the app passes), telling the GuideListener. show() adds it
// to the activity's window and fades it in over 400 ms.
package smartdevelop.ir.eram.showcaseviewlib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import smartdevelop.ir.eram.showcaseviewlib.config.DismissType;
import smartdevelop.ir.eram.showcaseviewlib.config.Gravity;
import smartdevelop.ir.eram.showcaseviewlib.listener.GuideListener;

public class GuideView extends FrameLayout {
    private final View target;
    private final float density;
    private final LinearLayout message;
    private final TextView titleView;
    private final TextView contentView;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private GuideListener guideListener;
    private float indicatorHeight;
    private float lineWidth;

    private GuideView(Context context, View target) {
        super(context);
        this.target = target;
        density = getResources().getDisplayMetrics().density;
        indicatorHeight = 40 * density;
        lineWidth = 3 * density;
        setWillNotDraw(false);
        message = new LinearLayout(context);
        message.setOrientation(LinearLayout.VERTICAL);
        message.setBackgroundColor(Color.WHITE);
        int pad = (int) (12 * density);
        message.setPadding(pad, pad, pad, pad);
        titleView = new TextView(context);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextColor(Color.BLACK);
        contentView = new TextView(context);
        contentView.setTextColor(Color.DKGRAY);
        message.addView(titleView);
        message.addView(contentView);
        addView(message, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setContentText(String text) {
        contentView.setText(text);
    }

    public void setTitleTextSize(int size) {
        titleView.setTextSize(size);
    }

    public void setContentTextSize(int size) {
        contentView.setTextSize(size);
    }

    private RectF targetRect() {
        int[] t = new int[2], me = new int[2];
        target.getLocationOnScreen(t);
        getLocationOnScreen(me);
        float left = t[0] - me[0], top = t[1] - me[1];
        return new RectF(left, top, left + target.getWidth(), top + target.getHeight());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        RectF t = targetRect();
        int w = message.getMeasuredWidth(), h = message.getMeasuredHeight();
        int x = Math.max(0, (getWidth() - w) / 2);
        boolean below = t.centerY() < getHeight() / 2f;
        int y = below ? (int) (t.bottom + indicatorHeight) : (int) (t.top - indicatorHeight - h);
        message.layout(x, y, x + w, y + h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF t = targetRect();
        path.reset();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        path.addRect(t, Path.Direction.CW);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xAA000000);
        canvas.drawPath(path, paint);
        boolean below = message.getTop() >= t.bottom;
        float x = t.centerX(), from = below ? t.bottom : t.top, to = below ? message.getTop() : message.getBottom();
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(lineWidth);
        canvas.drawLine(x, from, x, to, paint);
        canvas.drawCircle(x, from, 2 * lineWidth, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) dismiss();
        return true;
    }

    public void show() {
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setClickable(false);
        ((ViewGroup) ((Activity) getContext()).getWindow().getDecorView()).addView(this);
        AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
        fadeIn.setDuration(400);
        fadeIn.setFillAfter(true);
        startAnimation(fadeIn);
    }

    public void dismiss() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) parent.removeView(this);
        if (guideListener != null) guideListener.onDismiss(target);
    }

    public static class Builder {
        private final Context context;
        private View targetView;
        private String title, contentText;
        private int titleTextSize, contentTextSize;
        private GuideListener guideListener;
        private int lineIndicatorHeight, lineIndicatorWidthSize;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTargetView(View view) {
            targetView = view;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContentText(String contentText) {
            this.contentText = contentText;
            return this;
        }

        public Builder setTitleTextSize(int size) {
            titleTextSize = size;
            return this;
        }

        public Builder setContentTextSize(int size) {
            contentTextSize = size;
            return this;
        }

        /** Gravity.center, the one gravity here: the message is centred across the screen. */
        public Builder setGravity(Gravity gravity) {
            // The argument is ignored, unlike the library, whose Gravity also has auto; here
            // onLayout always centres the message across the screen.
            return this;
        }

        /** DismissType.anywhere, the one dismiss type here: a touch anywhere closes the tip. */
        public Builder setDismissType(DismissType dismissType) {
            // The argument is ignored, unlike the library, whose DismissType also has outside and
            // targetView; here onTouchEvent closes the tip on any touch.
            return this;
        }

        public Builder setGuideListener(GuideListener guideListener) {
            this.guideListener = guideListener;
            return this;
        }

        /** Length of the line from the target to the message, in dp. */
        public Builder setLineIndicatorHeight(int dp) {
            lineIndicatorHeight = dp;
            return this;
        }

        /** Width of that line, in dp. */
        public Builder setLineIndicatorWidthSize(int dp) {
            lineIndicatorWidthSize = dp;
            return this;
        }

        public GuideView build() {
            GuideView view = new GuideView(context, targetView);
            if (title != null) view.setTitle(title);
            if (contentText != null) view.setContentText(contentText);
            if (titleTextSize != 0) view.setTitleTextSize(titleTextSize);
            if (contentTextSize != 0) view.setContentTextSize(contentTextSize);
            view.guideListener = guideListener;
            if (lineIndicatorHeight != 0) view.indicatorHeight = lineIndicatorHeight * view.density;
            if (lineIndicatorWidthSize != 0) view.lineWidth = lineIndicatorWidthSize * view.density;
            return view;
        }
    }
}
