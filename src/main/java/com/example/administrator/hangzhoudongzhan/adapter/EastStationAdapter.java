/*
 * Renders a two-level expandable list of group rows and the child rows under them. The constructor
 * maps each item type to its layout. convert then fills a row by its view type, casting the item
 * to LevelOne or LevelTwo. Tapping a group row toggles the group's open flag and asks the base
 * adapter to expand or collapse the children at that row's adapter position.
 */
package com.example.administrator.hangzhoudongzhan.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.example.administrator.hangzhoudongzhan.R;
import com.example.administrator.hangzhoudongzhan.bean.LevelOne;
import com.example.administrator.hangzhoudongzhan.bean.LevelTwo;

import java.util.List;

public class EastStationAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * 二级列表的条目类型：一级为可展开的分组，二级为分组下的条目
     */
    public static final int TYPE_LEVEL_0 = 1,TYPE_LEVEL_1 = 2;

    public EastStationAdapter(List<MultiItemEntity> list) {
        super(list);
        addItemType(TYPE_LEVEL_0, R.layout.item_level_one);
        addItemType(TYPE_LEVEL_1, R.layout.item_level_two);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_0:
                final LevelOne levelOne = (LevelOne) item;
                helper.setText(R.id.titleTv, levelOne.getTitleName());
                ImageView iv = (ImageView) helper.getView(R.id.stateIv);
                // The arrow follows the bean's open flag, which the click handler keeps in step
                // with expand and collapse.
                iv.setImageResource(levelOne.isOpen()?R.drawable.up_img:R.drawable.down_img);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // isExpanded picks the branch. setOpen is updated alongside it so that the
                        // arrow drawn at the next bind matches the new state.
                        if (levelOne.isExpanded()) {
                            levelOne.setOpen(false);
                            // The position is read at click time rather than captured at bind
                            // time, because expanding or collapsing earlier groups shifts the
                            // positions of later rows.
                            collapse(helper.getAdapterPosition());
                        } else {
                            levelOne.setOpen(true);
                            expand(helper.getAdapterPosition());
                        }
                    }
                });
                break;
            case TYPE_LEVEL_1:
                final LevelTwo levelTwo = (LevelTwo) item;
                helper.setText(R.id.nameTv, levelTwo.getTargetName()
                )
                        .addOnClickListener(R.id.nameTv);
                break;
        }
    }
}
