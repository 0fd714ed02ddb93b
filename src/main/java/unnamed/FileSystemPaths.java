/*
 * Converts a non-null Path to a FileSource through the string form of its File.
 */
package unnamed;

public abstract class FileSystemPaths {

    public static final FileSource toFileSource(final Path path) {
        Checks.checkNotNullParameter(path, "path");
        return FileSources.fromPath(path.toFile().toString());
    }

}
