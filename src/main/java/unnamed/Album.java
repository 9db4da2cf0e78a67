/*
 * A Trove album as /api/albums gives it: its id and name, the ids of the media added to it, and the
 * folders whose media belong to it as well.
 */
package unnamed;

import java.util.List;
import java.util.Set;

public final class Album {
    public final long id;
    public final String name;
    public final Set<Long> ids;
    public final List<String> folders;

    public Album(long id, String name, Set<Long> ids, List<String> folders) {
        this.id = id;
        this.name = name;
        this.ids = ids;
        this.folders = folders;
    }

    /** True when the item lies below one of the album's folders. */
    public final boolean isInFolder(RemoteMedia item) {
        for (String folder : folders) {
            String prefix = folder.endsWith("/") ? folder : folder + "/";
            if (item.path != null && item.path.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }
}
