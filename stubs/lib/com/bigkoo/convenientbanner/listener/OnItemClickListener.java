// Stands in for ConvenientBanner's page tap listener (com.bigkoo.convenientbanner.listener): the tapped page's data index.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
