package app.sticker;

import com.garvolor.emoji.MyStickersPackDetailsActivity;

import app.sticker.CrashReporter;

public class MyStickersPackFailureHandler implements g.i.b.b.n.f_2
{
    public final MyStickersPackDetailsActivity activity;

    public MyStickersPackFailureHandler(MyStickersPackDetailsActivity act)
    {
        this.activity = act;
    }

    /**
     * Reports the failure, then tries to return to the user's packs. A navigation error is only
     * logged.
     */
    @Override
    public void d(Exception exception)
    {
        exception.printStackTrace();
        CrashReporter.report(exception);
        try{
            this.activity.goToMyPacks();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
