// Stand-in for the unserved BRVAH v2 adapter library: a row bean that names its own view type.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
