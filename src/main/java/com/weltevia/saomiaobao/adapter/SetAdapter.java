/*
 * Settings list whose rows are built in code. unlogin fills five fixed entries, and login fills
 * the longer list; each replaces whatever was there before.
 */
package com.weltevia.saomiaobao.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.weltevia.saomiaobao.R;
import com.weltevia.saomiaobao.model.SetData;

import java.util.List;

public class SetAdapter extends BaseQuickAdapter<SetData, BaseViewHolder> {
    public SetAdapter(@Nullable List<SetData> data) {
        super(R.layout.item_set_layout, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, SetData setData) {
        holder.setText(R.id.tv_set_name, setData.getName());
        // Both the icon and the name come from SetData, so the rows differ only in what login or
        // unlogin put in.
        holder.setImageResource(R.id.img_set, setData.getImageId());
    }

    /**
     * login builds the five entries of unlogin plus 退出登录 and 注销用户. Each clears first, so
     * repeated calls never duplicate rows.
     */
    public void login() {
        getData().clear();
        getData().add(new SetData(R.mipmap.icon_set_7_bg, "版本更新"));
        getData().add(new SetData(R.mipmap.icon_set_1_bg, "用户协议"));
        getData().add(new SetData(R.mipmap.icon_set_2_bg, "意见反馈"));
        getData().add(new SetData(R.mipmap.icon_set_3_bg, "隐私政策"));
        getData().add(new SetData(R.mipmap.icon_set_4_bg, "关于我们"));
        getData().add(new SetData(R.mipmap.icon_set_4_bg, "退出登录"));
        getData().add(new SetData(R.mipmap.icon_set_4_bg, "注销用户"));
        notifyDataSetChanged();
    }

    /**
     * Uses the same first five entries as login, in the same order, so positions 0 to 4 mean the
     * same in both states. Clearing first means repeated calls leave exactly five rows, and 关于我们
     * shares icon_set_4_bg with the entries that login adds.
     */
    public void unlogin() {
        getData().clear();
        getData().add(new SetData(R.mipmap.icon_set_7_bg, "版本更新"));
        getData().add(new SetData(R.mipmap.icon_set_1_bg, "用户协议"));
        getData().add(new SetData(R.mipmap.icon_set_2_bg, "意见反馈"));
        getData().add(new SetData(R.mipmap.icon_set_3_bg, "隐私政策"));
        getData().add(new SetData(R.mipmap.icon_set_4_bg, "关于我们"));
        notifyDataSetChanged();
    }
}
