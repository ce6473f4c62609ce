package app.sticker;

import android.view.View;

import com.garvolor.emoji.MyStickersPackDetailsActivity;

import g.i.d.m0.t;

public class ProgressTextListener implements g.i.d.m0.a0 {
    public final MyStickersPackDetailsActivity activity;

    public ProgressTextListener(MyStickersPackDetailsActivity activity) {
        this.activity = activity;
    }


    @Override
    public void a(Object o) {
        t.a progress = (t.a) o;

        try {
            // E.g. 300 of 1200 gives 25. A zero total throws and is caught below.
            long percentage = (progress.b * 100L) / progress.this$0.p;
            if (percentage > 0) {
                activity.progressText2.setVisibility(View.VISIBLE);
            }
            // The text is set even at 0, giving "0 %", although the view is only made visible
            // above 0.
            activity.progressText2.setText(percentage + " %");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
