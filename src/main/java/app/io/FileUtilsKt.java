package app.io;

import java.io.File;
import java.io.IOException;

import app.io.g_2;
import kotlin.io.FileWalkDirection;
import kotlin.io.FilesKt;
import app.io.m_2;

/**
 * Static wrappers that pass their arguments unchanged to l_2.b and m_2.d.
 */
public final class FileUtilsKt extends m_2 {
    public static g_2 fromFile(File file, FileWalkDirection mode, int flags, Object extra) {
        return FilesKt.walk(file, mode, flags, extra);
    }

    public static File copy(File file, File target, boolean overwrite, int size, int flags, Object extra) throws IOException {
        return m_2.d(file, target, overwrite, size, flags, extra);
    }
}
