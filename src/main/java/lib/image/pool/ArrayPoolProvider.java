package lib.image.pool;

/**
 * A shared pool of byte/int arrays for decoding.
 */
public interface ArrayPoolProvider {
    <T> T get(int size, Class<T> type);

    <T> void put(T array);
}
