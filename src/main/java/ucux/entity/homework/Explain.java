package ucux.entity.homework;

/**
 * One explanation asked for; a voice one names its recorded file, which is uploaded with it.
 */
public class Explain {
    public String sndLocalpath;
}
