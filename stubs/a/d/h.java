// Stand-in for the support library's SimpleArrayMap: keys and values in two arrays, in the order
// they were put; d_3 is the size.
package a.d;

import java.util.Arrays;

public class h<K, V> {
    public Object[] keys;
    public Object[] values;
    public int d_3;

    public h(int capacity) {
        keys = new Object[Math.max(capacity, 1)];
        values = new Object[keys.length];
    }

    /**
     * Linear scan, with new keys appended at the end. SimpleArrayMap itself keeps entries sorted
     * by key hash and binary-searches them, so its indices follow hash order, not insertion order.
     */
    public V put(K key, V value) {
        for (int index = 0; index < d_3; index++) {
            if (key == null ? keys[index] == null : key.equals(keys[index])) {
                V old = j(index);
                values[index] = value;
                return old;
            }
        }
        if (d_3 == keys.length) {
            keys = Arrays.copyOf(keys, d_3 * 2);
            values = Arrays.copyOf(values, d_3 * 2);
        }
        keys[d_3] = key;
        values[d_3] = value;
        d_3++;
        return null;
    }

    /** The key at index. */
    @SuppressWarnings("unchecked")
    public K h(int index) {
        return (K) keys[index];
    }

    /** The value at index. */
    @SuppressWarnings("unchecked")
    public V j(int index) {
        return (V) values[index];
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("{");
        for (int index = 0; index < d_3; index++) {
            if (index > 0) {
                builder.append(", ");
            }
            builder.append(keys[index]).append('=').append(values[index]);
        }
        return builder.append('}').toString();
    }
}
