/**
 * Holds two ints; the no-argument constructor sets both to zero.
 */
final class Pair
{
    int first;
    int second;

    Pair() {
        this.second = 0;
        this.first = 0;
    }

    Pair(final int first, final int second) {
        this.first = first;
        this.second = second;
    }
}
