/*
 * Supplies root, temporary and default directory handles, a file system provider and metadata, and
 * can be closed.
 */
package unnamed;

public interface FileSystemHost extends AutoCloseable {
    DirectoryHandle getRootDirectory();

    FileHandle getTempDirectory();

    FileSystemProvider getFileSystem();

    FileHandle getDefaultDirectory();

    HelperUtils getMetadata();
}
