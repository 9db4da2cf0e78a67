/*
 * Supplies root, temporary and default directory handles, a file system provider and metadata, and
 * can be closed.
 */
package unnamed;

import coil3.decode.ImageSource;
import okio.BufferedSource;
import okio.FileSystem;
import okio.Path;

public interface FileSystemHost extends AutoCloseable {
    BufferedSource getRootDirectory();

    Path getTempDirectory();

    FileSystem getFileSystem();

    Path getDefaultDirectory();

    ImageSource.Metadata getMetadata();
}
