/*
 * Callback that receives a view's insets and returns the insets to use.
 */
package unnamed;

import android.view.View;

public interface WindowInsetsListener
{
	InsetsCompat onApplyWindowInsets(View v, InsetsCompat insets);
}
