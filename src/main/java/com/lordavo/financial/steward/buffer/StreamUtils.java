/*
 * Copies bytes from an InputStream to an OutputStream through a 4096-byte scratch array reused per
 * thread, and closes streams without throwing. copy and copyLimited pick the byte limit, and
 * copyFromOffset and copyLoop run the read/write cycle. getThreadBuffer supplies the array from a
 * thread-local soft reference, so the garbage collector may reclaim it under memory pressure.
 */
package com.lordavo.financial.steward.buffer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

public class StreamUtils
{
    private static ThreadLocal<SoftReference<ByteBuffer>> threadBuffers;
    private static ThreadLocal<SoftReference<CharBuffer>> threadCharBuffers;
    
    public static final int copy(final InputStream inputStream, final OutputStream outputStream) throws IOException {
        return copyLimited(inputStream, outputStream, -1);
    }
    
    public static int copyLimited(final InputStream inputStream, final OutputStream outputStream, int limit) throws IOException {
        // Any negative limit means unlimited, which copyLoop recognises as Integer.MAX_VALUE.
        if (limit < 0) {
            limit = Integer.MAX_VALUE;
        }
        if (limit == 0) {
            return 0;
        }
        // This array is the thread's only scratch buffer, so a nested copy on the same thread
        // would write into the same bytes.
        return copyFromOffset(inputStream, outputStream, limit, getThreadBuffer().array());
    }
    
    private static final int copyLoop(final InputStream inputStream, final OutputStream outputStream, final int skip, int remaining, final byte[] array) throws IOException {
        final int length = array.length;
        int total = 0;
        if (skip > 0) {
            inputStream.skip(skip);
        }
        while (remaining > 0) {
            // Each read asks for at most the array length or what is left: with limit 10000 the
            // requests are 4096, 4096, then 1808.
            final int read = inputStream.read(array, 0, (remaining > length) ? length : remaining);
            // End of stream (-1), or a read of 0, ends the copy.
            if (read <= 0) {
                break;
            }
            outputStream.write(array, 0, read);
            total += read;
            // MAX_VALUE is kept as a no-limit marker and never decremented, so an unlimited copy
            // runs until the stream ends.
            if (remaining == Integer.MAX_VALUE) {
                continue;
            }
            remaining -= read;
        }
        return total;
    }
    
    private static final int copyFromOffset(final InputStream inputStream, final OutputStream outputStream, final int limit, final byte[] array) throws IOException {
        return copyLoop(inputStream, outputStream, 0, limit, array);
    }
    
    protected static ByteBuffer getThreadBuffer() {
        final SoftReference<ByteBuffer> softReference = StreamUtils.threadBuffers.get();
        ByteBuffer buffer = null;
        // A missing reference, or one whose buffer was collected, leads to a new 4096-byte buffer
        // stored for this thread.
        if (softReference == null || (buffer = softReference.get()) == null) {
            buffer = ByteBuffer.allocate(4096);
            StreamUtils.threadBuffers.set(new SoftReference<ByteBuffer>(buffer));
        }
        ((Buffer) buffer).clear();
        return buffer;
    }
    
    public static final boolean closeQuietly(final InputStream inputStream) {
        if (inputStream == null) {
            return true;
        }
        try {
            inputStream.close();
        }
        catch (Exception ex) {
            return false;
        }
        return true;
    }
    
    public static final boolean closeQuietly(final OutputStream outputStream) {
        if (outputStream == null) {
            return true;
        }
        try {
            // If flush throws, the stream is still closed and false is returned.
            try {
                outputStream.flush();
            } finally {
                outputStream.close();
            }
        }
        catch (Exception ex) {
            return false;
        }
        return true;
    }
    
    static {
        StreamUtils.threadBuffers = new ThreadLocal<SoftReference<ByteBuffer>>();
        StreamUtils.threadCharBuffers = new ThreadLocal<SoftReference<CharBuffer>>();
    }
}
