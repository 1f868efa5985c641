package ucux.impl;

import android.view.View;
import android.widget.TextView;

/** A row of the contact book: what it shows and how it sorts and groups. */
public interface IContactBook {

    int getSortFieldOne();

    int getSortFieldTwo();

    String getSortFieldThree();

    String getHead();

    int getDefResId();

    String getMainName();

    String getRemarkName();

    String getPYCode();

    String getFirstChar();

    String getHeaderString();

    int sourceType();

    boolean isShowArrow();

    void setOtherViewStyle(View other);

    void setOtherView2Style(TextView other);

    void setAdapterStyle(IContactBookAdapterStyle style);

    void setStickHeaderStyle(IStickHeader headerStyle);

    long getPrimaryKey();
}
