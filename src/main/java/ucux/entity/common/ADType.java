package ucux.entity.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks an int that is an ad type (the ad's TypeID). */
@Retention(RetentionPolicy.SOURCE)
public @interface ADType {
}
