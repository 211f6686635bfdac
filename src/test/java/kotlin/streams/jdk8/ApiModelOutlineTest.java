/*
 * Checks each ApiModelOutline helper by the JDK object it gives back or the call it passes on.
 */
package kotlin.streams.jdk8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import java.nio.file.FileSystemException;
import java.nio.file.NoSuchFileException;
import java.util.concurrent.atomic.AtomicInteger;

public class ApiModelOutlineTest {
    @Test
    public void callsBuildTheirJdkObjects() {
        assertEquals("[a, b]", ApiModelOutline.newStringJoiner(", ", "[", "]").add("a").add("b").toString());

        final AtomicInteger computed = new AtomicInteger();
        ClassValue<Object> cache = new ClassValue<Object>() {
            @Override
            protected Object computeValue(Class<?> type) {
                computed.incrementAndGet();
                return new Object();
            }
        };
        // ClassValue computes a value once per class, so two lookups for String return the same
        // object and the counter stays at 1.
        assertSame(ApiModelOutline.lookupCached(cache, String.class), ApiModelOutline.lookupCached(cache, String.class));
        assertEquals(1, computed.get());

        FileSystemException failure = ApiModelOutline.newFileSystemException("a.txt", "b.txt", "busy");
        // This is the JDK's message format for FileSystemException: file, " -> ", the other file,
        // then ": " and the reason.
        assertEquals("a.txt -> b.txt: busy", failure.getMessage());
        // With a null other file and reason, only the file name is kept.
        NoSuchFileException missing = ApiModelOutline.newNoSuchFileException("c.txt", null, null);
        assertEquals("c.txt", missing.getFile());
        // noOp only has to return without throwing.
        ApiModelOutline.noOp();
    }
}
