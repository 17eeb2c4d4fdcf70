// Stand-in for AndroidX Core's GrowingArrayUtils, which ColorStateListInflaterCompat calls: append
// at an index, growing the array when it is full.
package androidx.core.content.res;

import java.util.Arrays;

public final class GrowingArrayUtils {

    public static int[] append(int[] array, int currentSize, int element) {
        if (currentSize + 1 > array.length) {
            array = Arrays.copyOf(array, growSize(currentSize));
        }
        array[currentSize] = element;
        return array;
    }

    public static <T> T[] append(T[] array, int currentSize, T element) {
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
