package ucux.entity.common.diplaytmp;

/** A display template: a title bar (title, subtitle and the link of its action) over a body. */
public class BaseDisplayTemplate {

    public String Title;
    public String SubTitle;
    public String Action;
}
