package ucux.core.net.base;

/**
 * A result that the server wraps once more inside the envelope's data: {"Result": ..}.
 */
public class ApiWrapper<T> {
    public T Result;
}
