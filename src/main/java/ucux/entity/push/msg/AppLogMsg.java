package ucux.entity.push.msg;

import java.util.Date;

/** Turns the app's log on or off; an enabled log turns itself off at CloseDate. */
public class AppLogMsg {

    public boolean Enable;
    public Date CloseDate;
}
