package app.io;

import java.io.File;
import java.io.IOException;

import kotlin.io.FileTreeWalk;
import kotlin.io.FileWalkDirection;
import kotlin.io.FilesKt;

/**
 * Static wrappers that pass their arguments to FilesKt.walk and FilesKt.copyTo; flags and extra
 * (Kotlin's default-argument mask) are not read.
 */
public final class FileUtilsKt {
    public static FileTreeWalk fromFile(File file, FileWalkDirection mode, int flags, Object extra) {
        return FilesKt.walk(file, mode);
    }

    public static File copy(File file, File target, boolean overwrite, int size, int flags, Object extra) throws IOException {
        return FilesKt.copyTo(file, target, overwrite, size);
    }
}
