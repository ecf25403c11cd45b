package com.lordavo.financial.steward.buffer;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Size-bucketed free lists of heap ByteBuffers. Only the capacities listed in poolFor (512 to
 * 32768) are pooled. Other sizes are allocated fresh and dropped on release.
 */
public class BufferPool
{
    private static ObjectPool<ByteBuffer> smallBufferPool;
    private static ObjectPool<ByteBuffer> pool1024;
    private static ObjectPool<ByteBuffer> pool2048;
    private static ObjectPool<ByteBuffer> pool4096;
    private static ObjectPool<ByteBuffer> pool8192;
    private static ObjectPool<ByteBuffer> pool32768;
    
    public static ByteBuffer obtainDefault() {
        ByteBuffer obtain = (ByteBuffer)BufferPool.pool1024.pop();
        if (obtain == null) {
            obtain = ByteBuffer.wrap(new byte[1024]);
        }
        return obtain;
    }
    
    public static ByteBuffer obtain(final int n) {
        ByteBuffer byteBuffer = null;
        final ObjectPool<ByteBuffer> poolFor = poolFor(n);
        if (poolFor != null) {
            byteBuffer = (ByteBuffer)poolFor.pop();
        }
        if (byteBuffer == null) {
            byteBuffer = ByteBuffer.wrap(new byte[n]);
        }
        return byteBuffer;
    }
    
    public static void release(final ByteBuffer byteBuffer) {
        if (byteBuffer == null) {
            return;
        }
        ((Buffer) byteBuffer).clear();
        final ObjectPool<ByteBuffer> poolFor = poolFor(byteBuffer.capacity());
        if (poolFor != null) {
            // Dropped silently if that pool is already full.
            poolFor.push(byteBuffer);
        }
    }
    
    /**
     * Rounds up to a pooled size: 3000 gets a 4096-byte buffer and 9000 gets 32768. The limit is
     * the full capacity, not n. Above 32768 the buffer is exact and never pooled.
     */
    public static ByteBuffer obtainRounded(final int n) {
        if (n > 32768) {
            return ByteBuffer.wrap(new byte[n]);
        }
        int n2;
        if (n <= 512) {
            n2 = 512;
        }
        else if (n <= 1024) {
            n2 = 1024;
        }
        else if (n <= 2048) {
            n2 = 2048;
        }
        else if (n <= 4096) {
            n2 = 4096;
        }
        else if (n <= 8192) {
            n2 = 8192;
        }
        else {
            n2 = 32768;
        }
        return obtain(n2);
    }
    
    public static boolean isPooledSize(final int n) {
        return n == 512 || n == 1024 || n == 2048 || n == 4096 || n == 8192 || n == 32768;
    }
    
    private static final ObjectPool<ByteBuffer> poolFor(final int n) {
        ObjectPool<ByteBuffer> objectPool = null;
        switch (n) {
            case 512: {
                objectPool = BufferPool.smallBufferPool;
                break;
            }
            case 1024: {
                objectPool = BufferPool.pool1024;
                break;
            }
            case 2048: {
                objectPool = BufferPool.pool2048;
                break;
            }
            case 4096: {
                objectPool = BufferPool.pool4096;
                break;
            }
            case 8192: {
                objectPool = BufferPool.pool8192;
                break;
            }
            case 32768: {
                objectPool = BufferPool.pool32768;
                break;
            }
        }
        return objectPool;
    }
    
    static {
        // Maximum number of buffers kept for each size; releases beyond this are discarded.
        BufferPool.smallBufferPool = new ObjectPool<ByteBuffer>(64);
        BufferPool.pool1024 = new ObjectPool<ByteBuffer>(512);
        BufferPool.pool2048 = new ObjectPool<ByteBuffer>(64);
        BufferPool.pool4096 = new ObjectPool<ByteBuffer>(32);
        BufferPool.pool8192 = new ObjectPool<ByteBuffer>(32);
        BufferPool.pool32768 = new ObjectPool<ByteBuffer>(4);
    }
}
