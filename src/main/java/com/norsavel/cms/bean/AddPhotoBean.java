package com.norsavel.cms.bean;

import java.io.Serializable;

/**
 * One cell of an AddPhotoAdapter grid: itemType 0 is a photo (pic = local path),
 * itemType 1 is the add-photo tile kept as the last element. Serializable because safety-check
 * drafts (SafeSaveDatabaseBean) hold their photos.
 */
public class AddPhotoBean implements Serializable {
    private int itemType;
    private String photoTitle;
    private String pic;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setPhotoTitle(String photoTitle) {
        this.photoTitle = photoTitle;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
