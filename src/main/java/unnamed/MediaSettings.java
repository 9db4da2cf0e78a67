/*
 * The library settings kept on the server (/api/media/settings): the library folders (roots),
 * whether shared folders show too, and the upload path pattern.
 */
package unnamed;

import java.util.List;

public final class MediaSettings {
    public final List<String> roots;
    public final boolean shared;
    public final String upload;

    public MediaSettings(List<String> roots, boolean shared, String upload) {
        this.roots = roots;
        this.shared = shared;
        this.upload = upload;
    }
}
