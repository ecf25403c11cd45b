/*
 * Plain JUnit checks of BufferPool and the stream helpers, with no Robolectric. Buffers are pooled
 * by rounded size with a cap per bucket. StreamUtils.copy must gather a stream delivered in small
 * reads into a ResponseBuffer that decodes back to the same text.
 */
package com.lordavo.financial.steward.buffer;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class BufferTest {

    @Test
    public void buffersGoBackToTheirSizeBucketWithinCaps() {
        List<ByteBuffer> held = new ArrayList<>();
        // 9000 rounds up to 32768, a bucket that keeps 4; taking 5 empties it.
        for (int i = 0; i < 5; i++) {
            held.add(BufferPool.obtainRounded(9000));
            assertEquals(32768, held.get(i).capacity());
        }
        for (ByteBuffer b : held) {
            // Writing one byte moves the position to 1, so getting the buffer back at position 0
            // shows that release or obtain resets it.
            b.put((byte) 1);
            BufferPool.release(b);
        }
        // The four kept buffers come back newest first, held[3] down to held[0]; held[4] found the
        // bucket full and was not kept.
        for (int i = 3; i >= 0; i--) {
            ByteBuffer b = BufferPool.obtain(32768);
            assertSame(held.get(i), b);
            assertEquals(0, b.position());
        }
        ByteBuffer fresh = BufferPool.obtain(32768);
        assertTrue(held.stream().noneMatch(b -> b == fresh));

        assertEquals(4096, BufferPool.obtainRounded(3000).capacity());
        ByteBuffer big = BufferPool.obtainRounded(40000);
        assertEquals(40000, big.capacity());
        BufferPool.release(big);
        // A 40000-byte request is neither rounded up nor kept on release, so the next request
        // builds another buffer.
        assertNotSame(big, BufferPool.obtain(40000));
    }

    @Test
    public void copyMovesAWholeStreamIntoResponseBuffer() throws IOException {
        StringBuilder sb = new StringBuilder();
        while (sb.length() < 70000) {
            // The text mixes multi-byte and ASCII characters, so 1000-byte reads can split a
            // character across two reads.
            sb.append("车辆位置 gps ").append(sb.length()).append('\n');
        }
        byte[] bytes = sb.toString().getBytes(StandardCharsets.UTF_8);
        // Hands over at most 1000 bytes a read, as a socket does.
        InputStream in = new ByteArrayInputStream(bytes) {
            @Override
            public synchronized int read(byte[] b, int off, int len) {
                return super.read(b, off, Math.min(len, 1000));
            }
        };
        ResponseBuffer out = new ResponseBuffer();
        assertEquals(bytes.length, StreamUtils.copy(in, out));
        assertEquals(sb.toString(), out.toString());
        // closeQuietly returns true when close succeeds, after which the buffer reads as empty,
        // and false when close throws.
        assertTrue(StreamUtils.closeQuietly(out));
        assertEquals("", out.toString());
        assertFalse(StreamUtils.closeQuietly(new InputStream() {
            @Override
            public int read() {
                return -1;
            }

            @Override
            public void close() throws IOException {
                throw new IOException("closed twice");
            }
        }));
    }
}
