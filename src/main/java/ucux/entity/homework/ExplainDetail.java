package ucux.entity.homework;

/**
 * A checkpoint's explanations as the homework server sends them; the app reads none of its values
 * yet.
 */
public class ExplainDetail {
}
