package ucux.entity.common.diplaytmp;

/** Template 0: the plain template. */
public class NormalDisplayTemplate extends BaseDisplayTemplate {
}
