// Stand-in for AndroidX Core's growing-array helper that a_2 calls: append at an index, growing
// the array when it is full.
package androidx.core.content.c;

import java.util.Arrays;

public final class e {

    public static int[] a(int[] array, int currentSize, int element) {
        if (currentSize + 1 > array.length) {
            array = Arrays.copyOf(array, growSize(currentSize));
        }
        array[currentSize] = element;
        return array;
    }

    public static <T> T[] b(T[] array, int currentSize, T element) {
        if (currentSize + 1 > array.length) {
            array = Arrays.copyOf(array, growSize(currentSize));
        }
        array[currentSize] = element;
        return array;
    }

    private static int growSize(int currentSize) {
        return currentSize <= 4 ? 8 : currentSize * 2;
    }
}
