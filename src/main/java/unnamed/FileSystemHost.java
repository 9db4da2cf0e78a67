/*
 * Supplies an image's source, its file (or null where it has none), the file system and metadata,
 * and can be closed.
 */
package unnamed;

import coil3.decode.ImageSource;
import okio.BufferedSource;
import okio.FileSystem;
import okio.Path;

public interface FileSystemHost extends AutoCloseable {
    BufferedSource source();

    Path file();

    FileSystem getFileSystem();

    Path fileOrNull();

    ImageSource.Metadata getMetadata();
}
