package ucux.impl;

/** What a click on an ad needs: its link, its deeplink and where it comes from (2: third party). */
public interface ADData {

    String getDeeplinkUrl();

    int getAdSrc();

    String getLinkUrl();
}
