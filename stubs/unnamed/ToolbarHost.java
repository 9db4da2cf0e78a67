// Stands in for Compose's Android text context-menu toolbar provider: its private view and current ActionMode.
package unnamed;

import android.view.ActionMode;
import android.view.View;

public final class ToolbarHost {
    public final View view;
    public ActionMode actionMode;

    public ToolbarHost(View view) {
        this.view = view;
    }
}
