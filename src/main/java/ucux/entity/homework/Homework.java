package ucux.entity.homework;

/**
 * A homework task as the homework server sends it; the app reads none of its values yet.
 */
public class Homework {
}
