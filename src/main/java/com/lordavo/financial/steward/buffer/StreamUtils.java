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
    
    /**
     * A negative limit or Integer.MAX_VALUE means unlimited. The int count wraps after
     * Integer.MAX_VALUE bytes.
     */
    public static int copyLimited(final InputStream inputStream, final OutputStream outputStream, int n) throws IOException {
        if (n < 0) {
            n = Integer.MAX_VALUE;
        }
        if (n == 0) {
            return 0;
        }
        // Reads through this thread's shared 4096-byte buffer, so an outer copy on the same thread
        // must not be using it.
        return copyFromOffset(inputStream, outputStream, n, getThreadBuffer().array());
    }
    
    private static final int copyLoop(final InputStream inputStream, final OutputStream outputStream, final int n, int n2, final byte[] array) throws IOException {
        final int length = array.length;
        int n3 = 0;
        if (n > 0) {
            // The number of bytes actually skipped is not checked.
            inputStream.skip((long)n);
        }
        while (n2 > 0) {
            final int read = inputStream.read(array, 0, (n2 > length) ? length : n2);
            // A read of 0 also ends the copy, not just end of stream.
            if (read <= 0) {
                break;
            }
            outputStream.write(array, 0, read);
            n3 += read;
            // The unlimited sentinel is never decremented, so the loop runs until end of stream.
            if (n2 == Integer.MAX_VALUE) {
                continue;
            }
            n2 -= read;
        }
        return n3;
    }
    
    private static final int copyFromOffset(final InputStream inputStream, final OutputStream outputStream, final int n, final byte[] array) throws IOException {
        return copyLoop(inputStream, outputStream, 0, n, array);
    }
    
    protected static ByteBuffer getThreadBuffer() {
        final SoftReference softReference = (SoftReference)StreamUtils.threadBuffers.get();
        ByteBuffer allocate = null;
        // The soft reference lets the GC reclaim the buffer under memory pressure; a new one is
        // made here then.
        if (softReference == null || (allocate = (ByteBuffer)softReference.get()) == null) {
            allocate = ByteBuffer.allocate(4096);
            final SoftReference<ByteBuffer> value = new SoftReference<ByteBuffer>(allocate);
            StreamUtils.threadBuffers.set(value);
        }
        ((Buffer) allocate).clear();
        return allocate;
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
        StreamUtils.threadBuffers = (ThreadLocal<SoftReference<ByteBuffer>>)new ThreadLocal();
        StreamUtils.threadCharBuffers = (ThreadLocal<SoftReference<CharBuffer>>)new ThreadLocal();
    }
}
