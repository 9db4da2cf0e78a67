/*
 * Applies bar styling to the activity's window when run. Each BarStyle's darkModeCheck is
 * evaluated against the view's resources, and the two booleans are passed to the styler along with
 * both styles, the window and the view.
 */
package unnamed;

import android.content.res.Resources;
import android.view.View;
import android.view.Window;

import se.valredex.trove.photos.MainActivity;

public final class ThemeApplyRunnable implements Runnable {
    public final BarStyler styler;
    public final BarStyle statusStyle;
    public final BarStyle navigationStyle;
    public final MainActivity activity;
    public final View view;

    public ThemeApplyRunnable(BarStyler styler, BarStyle statusStyle, BarStyle navigationStyle, MainActivity mainActivity, View view) {
        this.styler = styler;
        this.statusStyle = statusStyle;
        this.navigationStyle = navigationStyle;
        this.activity = mainActivity;
        this.view = view;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Window window = this.activity.getWindow();
        window.getClass();
        ActionCallback actionCallback = this.statusStyle.darkModeCheck;
        View view = this.view;
        Resources resources = view.getResources();
        resources.getClass();
        // Resources are read when the runnable runs, not when it is built, so the checks see the
        // configuration current at that time.
        boolean booleanValue = ((Boolean) actionCallback.apply(resources)).booleanValue();
        ActionCallback actionCallback2 = this.navigationStyle.darkModeCheck;
        Resources resources2 = view.getResources();
        resources2.getClass();
        this.styler.apply(this.statusStyle, this.navigationStyle, window, view, booleanValue, ((Boolean) actionCallback2.apply(resources2)).booleanValue());
    }
}
