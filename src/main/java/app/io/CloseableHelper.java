package app.io;

import java.io.Closeable;

import kotlin.PublishedApi;
import kotlin.SinceKotlin;

import org.jetbrains.annotations.Nullable;

public final class CloseableHelper {

    @PublishedApi
    @SinceKotlin(version = "1.1")
    public static final void closeWithCause(@Nullable Closeable closeable, @Nullable Throwable cause) {
        // A null closeable is a no-op.
        if (closeable == null) {
            return;
        }
        try {
            if (cause == null) {
                closeable.close();
            } else {
                // With a cause present, a close failure is passed to addSuppressed along with the cause
                // instead of being thrown here.
                try{
                    closeable.close();
                }catch (Throwable closeException){
                    kotlin.ExceptionsKt.addSuppressed(cause, closeException);
                }
            }
        } catch (Throwable thrown) {
            // Anything thrown is rethrown as it is, checked or not, without wrapping.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased, so the original throwable propagates. The return type only lets
        // callers write throw.
        throw (T) thrown;
    }
}
