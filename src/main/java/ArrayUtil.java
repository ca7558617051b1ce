/**
 * Helpers for plain int arrays.
 */
final class ArrayUtil {

    /**
     * Returns a copy with extra zeroed slots at the end, e.g. {1, 2} grown by 1 gives {1, 2, 0}.
     */
    static int[] grow(int[] array, int extra) {
        int[] grown = new int[array.length + extra];
        System.arraycopy(array, 0, grown, 0, array.length);
        return grown;
    }
}
