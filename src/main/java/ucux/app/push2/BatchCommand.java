package ucux.app.push2;

/**
 * A push command that loads and handles all pending records of its kind at once.
 */
public abstract class BatchCommand {

    public abstract void execute() throws Exception;
}
