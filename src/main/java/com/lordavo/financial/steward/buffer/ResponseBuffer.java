package com.lordavo.financial.steward.buffer;

import java.io.OutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

/**
 * Collects a response body in a ByteBuffer from BufferPool, growing it as needed; toString()
 * decodes the bytes written so far as UTF-8. close() gives the buffer back to the pool.
 */
public class ResponseBuffer extends OutputStream {
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private ByteBuffer buffer = BufferPool.obtainDefault();

    @Override
    public void write(int b) {
        // Only the low 8 bits are kept: 300 stores 44.
        ensure(1);
        buffer.put((byte) b);
    }

    @Override
    public void write(byte[] b, int off, int len) {
        ensure(len);
        buffer.put(b, off, len);
    }

    private void ensure(int n) {
        if (buffer.remaining() >= n) {
            return;
        }
        // Asks for at least double: capacity 4096, 100 used, 8000 more gives max(8100, 8192) =
        // 8192.
        ByteBuffer bigger = BufferPool.obtainRounded(Math.max(buffer.position() + n, buffer.capacity() * 2));
        ((Buffer) buffer).flip();
        bigger.put(buffer);
        BufferPool.release(buffer);
        buffer = bigger;
    }

    @Override
    public void close() {
        if (buffer != null) {
            BufferPool.release(buffer);
            buffer = null;
        }
    }

    @Override
    public String toString() {
        if (buffer == null) {
            return "";
        }
        // array() needs a heap-backed buffer; only bytes up to position are decoded.
        return new String(buffer.array(), buffer.arrayOffset(), buffer.position(), UTF_8);
    }
}
