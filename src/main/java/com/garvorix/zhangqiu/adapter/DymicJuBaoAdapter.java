/*
 * Binds each report option to a row showing its name. Taps on the row are routed through the base
 * adapter's child-click callback with the row position.
 */
package com.garvorix.zhangqiu.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.model.response.JuBaoListVo;

import java.util.List;

public class DymicJuBaoAdapter extends BaseQuickAdapter<JuBaoListVo> {

	public DymicJuBaoAdapter(List<JuBaoListVo> data) {
		super(R.layout.item_dymic_vo_jubao_popup, data);
	}

	@Override
	protected void convert(BaseViewHolder helper, final JuBaoListVo item) {
		helper.getAdapterPosition();
		helper.setOnClickListener(R.id.share_cl, new OnItemChildClickListener());

		helper.setText(R.id.share_tv, item.getName());
	}


}
