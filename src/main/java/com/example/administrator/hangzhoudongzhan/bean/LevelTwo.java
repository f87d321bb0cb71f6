/*
 * Child row of the two-level station list: one target with its id and name. It reports
 * TYPE_LEVEL_1 so the adapter treats it as a child row, and it has no children of its own.
 */
package com.example.administrator.hangzhoudongzhan.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.example.administrator.hangzhoudongzhan.adapter.EastStationAdapter;

/**
 * 二级列表的二级：分组下的地点
 */
public class LevelTwo implements MultiItemEntity {

    private String targetId;
    private String targetName;

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    @Override
    public int getItemType() {
        return EastStationAdapter.TYPE_LEVEL_1;
    }
}
