package ucux.entity.session.sd;

/** An info (a notice posted to a group). */
public class Info {
}
