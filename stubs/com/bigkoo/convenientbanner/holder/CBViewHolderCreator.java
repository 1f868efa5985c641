// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner, not served): makes the holder of a page.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<Holder> {
    Holder createHolder();
}
