/*
 * Hands out heap ByteBuffers in six size classes, 512 through 32768 bytes, each backed by an
 * ObjectPool built in the static block. obtain and obtainDefault pop a buffer of exactly that
 * capacity, or wrap a new array when the pool is empty or the size has no pool. obtainRounded
 * first lifts a request to the next size class. release clears a buffer and pushes it back only
 * when its capacity is a size class.
 */
package com.lordavo.financial.steward.buffer;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class BufferPool
{
    private static ObjectPool<ByteBuffer> smallBufferPool;
    private static ObjectPool<ByteBuffer> pool1024;
    private static ObjectPool<ByteBuffer> pool2048;
    private static ObjectPool<ByteBuffer> pool4096;
    private static ObjectPool<ByteBuffer> pool8192;
    private static ObjectPool<ByteBuffer> pool32768;
    
    public static ByteBuffer obtainDefault() {
        ByteBuffer buffer = BufferPool.pool1024.pop();
        if (buffer == null) {
            buffer = ByteBuffer.wrap(new byte[1024]);
        }
        return buffer;
    }
    
    public static ByteBuffer obtain(final int size) {
        ByteBuffer byteBuffer = null;
        // poolFor returns null unless size is exactly a size class, so obtain(1000) skips pooling
        // and wraps a new 1000-byte array.
        final ObjectPool<ByteBuffer> pool = poolFor(size);
        if (pool != null) {
            byteBuffer = pool.pop();
        }
        if (byteBuffer == null) {
            byteBuffer = ByteBuffer.wrap(new byte[size]);
        }
        return byteBuffer;
    }
    
    public static void release(final ByteBuffer byteBuffer) {
        if (byteBuffer == null) {
            return;
        }
        ((Buffer) byteBuffer).clear();
        // Any buffer whose capacity is a size class is accepted, whether or not it came from this
        // class; a full pool drops it in push.
        final ObjectPool<ByteBuffer> pool = poolFor(byteBuffer.capacity());
        if (pool != null) {
            pool.push(byteBuffer);
        }
    }
    
    /**
     * Rounds up to a pooled size: 3000 gets a 4096-byte buffer and 9000 gets 32768. The limit is
     * the full capacity, not size. Above 32768 the buffer is exact and never pooled.
     */
    public static ByteBuffer obtainRounded(final int size) {
        if (size > 32768) {
            return ByteBuffer.wrap(new byte[size]);
        }
        int pooledSize;
        // Zero and negative sizes land in the 512 class.
        if (size <= 512) {
            pooledSize = 512;
        }
        else if (size <= 1024) {
            pooledSize = 1024;
        }
        else if (size <= 2048) {
            pooledSize = 2048;
        }
        else if (size <= 4096) {
            pooledSize = 4096;
        }
        else if (size <= 8192) {
            pooledSize = 8192;
        }
        else {
            pooledSize = 32768;
        }
        return obtain(pooledSize);
    }
    
    /**
     * Lists the same sizes as the cases in poolFor, so true means release will keep a buffer of
     * that capacity while its pool has room.
     */
    public static boolean isPooledSize(final int size) {
        return size == 512 || size == 1024 || size == 2048 || size == 4096 || size == 8192 || size == 32768;
    }
    
    private static final ObjectPool<ByteBuffer> poolFor(final int size) {
        ObjectPool<ByteBuffer> pool = null;
        switch (size) {
            case 512: {
                pool = BufferPool.smallBufferPool;
                break;
            }
            case 1024: {
                pool = BufferPool.pool1024;
                break;
            }
            case 2048: {
                pool = BufferPool.pool2048;
                break;
            }
            case 4096: {
                pool = BufferPool.pool4096;
                break;
            }
            case 8192: {
                pool = BufferPool.pool8192;
                break;
            }
            case 32768: {
                pool = BufferPool.pool32768;
                break;
            }
        }
        return pool;
    }
    
    static {
        // Each capacity caps how many idle buffers a class keeps, e.g. at most 512 spare 1024-byte
        // buffers but only 4 of 32768 bytes.
        BufferPool.smallBufferPool = new ObjectPool<ByteBuffer>(64);
        BufferPool.pool1024 = new ObjectPool<ByteBuffer>(512);
        BufferPool.pool2048 = new ObjectPool<ByteBuffer>(64);
        BufferPool.pool4096 = new ObjectPool<ByteBuffer>(32);
        BufferPool.pool8192 = new ObjectPool<ByteBuffer>(32);
        BufferPool.pool32768 = new ObjectPool<ByteBuffer>(4);
    }
}
