/*
 * Applies bar styling to the activity's window when run. Each BarStyle's darkModeCheck is
 * evaluated against the view's resources, and the two booleans are passed to the styler along with
 * both styles, the window and the view.
 */
package unnamed;

import android.content.res.Resources;
import android.view.View;
import android.view.Window;

import androidx.activity.SystemBarStyle;

import kotlin.jvm.functions.Function1;

import se.valredex.trove.photos.MainActivity;

public final class ThemeApplyRunnable implements Runnable {
    public final EdgeToEdgeImpl styler;
    public final SystemBarStyle statusStyle;
    public final SystemBarStyle navigationStyle;
    public final MainActivity activity;
    public final View view;

    public ThemeApplyRunnable(EdgeToEdgeImpl styler, SystemBarStyle statusStyle, SystemBarStyle navigationStyle, MainActivity mainActivity, View view) {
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
        Function1 detectStatusDarkMode = this.statusStyle.getDetectDarkMode$activity_release();
        View view = this.view;
        Resources resources = view.getResources();
        resources.getClass();
        // Resources are read when the runnable runs, not when it is built, so the checks see the
        // configuration current at that time.
        boolean statusDark = ((Boolean) detectStatusDarkMode.invoke(resources)).booleanValue();
        Function1 detectNavigationDarkMode = this.navigationStyle.getDetectDarkMode$activity_release();
        Resources resources2 = view.getResources();
        resources2.getClass();
        this.styler.setUp(this.statusStyle, this.navigationStyle, window, view, statusDark, ((Boolean) detectNavigationDarkMode.invoke(resources2)).booleanValue());
    }
}
