/*
 * Fixed-size LIFO stack of reusable objects guarded by a private lock. pop returns the most
 * recently pushed item, or null when the stack is empty. push silently drops items once the stack
 * is full.
 */
package com.lordavo.financial.steward.buffer;

public class ObjectPool<V>
{
    private int top;
    private Object lock;
    private V[] items;
    private int capacity;
    private int maxIndex;
    
    public ObjectPool() {
        this(128);
    }
    
    public ObjectPool(final int capacity) {
        this.top = -1;
        this.capacity = capacity;
        this.maxIndex = capacity - 1;
        this.items = (V[])new Object[capacity];
        this.lock = new Object();
    }
    
    public V pop() {
        synchronized (this.lock) {
            V v;
            if (this.top >= 0) {
                v = this.items[this.top];
                --this.top;
            }
            else {
                v = null;
            }
            return v;
        }
    }
    
    public void push(final V v) {
        synchronized (this.lock) {
            // With capacity 4, maxIndex is 3, so a fifth push is ignored; capacity 0 stores
            // nothing.
            if (this.top < this.maxIndex) {
                this.items[++this.top] = v;
            }
        }
    }
}
