/*
 * Group row of the two-level station list. It carries a title and holds LevelTwo children through
 * the library's expandable base class. getItemType picks the group row type, and getLevel reports
 * depth 0.
 */
package com.example.administrator.hangzhoudongzhan.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.example.administrator.hangzhoudongzhan.adapter.EastStationAdapter;

/**
 * 二级列表的一级：可展开的分组
 */
public class LevelOne extends AbstractExpandableItem<LevelTwo> implements MultiItemEntity {

    /**
     * A flag of its own, separate from the base class's expanded state, read and written only
     * through isOpen and setOpen.
     */
    private boolean open;
    private String titleName;

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    @Override
    public int getItemType() {
        return EastStationAdapter.TYPE_LEVEL_0;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
