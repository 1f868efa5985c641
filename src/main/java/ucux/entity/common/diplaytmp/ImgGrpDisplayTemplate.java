package ucux.entity.common.diplaytmp;

/** Template 1: an image group. */
public class ImgGrpDisplayTemplate extends BaseDisplayTemplate {
}
