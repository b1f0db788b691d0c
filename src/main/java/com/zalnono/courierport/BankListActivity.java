/*
 * Lists a fixed set of bank names. Tapping one reopens the bind-bank-card screen with that name,
 * and the toolbar back reopens it with a null name. initView turns BANKS into BankModel items in
 * banks; the inline adapter reads that list by position, and onItemClick indexes it with the same
 * position. The account and backType extras that came in are copied back unchanged.
 */
package com.zalnono.courierport;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnono.courierport.base.BaseAct;
import com.zalnono.courierport.model.BankModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择银行: 点击一项后带着银行名回到绑定银行卡界面
 */
public class BankListActivity extends BaseAct implements AdapterView.OnItemClickListener {
	private static final String[] BANKS = { "中国工商银行", "中国农业银行", "中国银行", "中国建设银行", "交通银行",
			"招商银行", "中国邮政储蓄银行", "中信银行", "中国光大银行", "中国民生银行", "兴业银行", "浦发银行" };
	/**
	 * Filled once in initView with one BankModel per BANKS entry, in the same order, so list
	 * position i is always BANKS[i].
	 */
	private final List<BankModel> banks = new ArrayList<BankModel>();

	@Override
	protected int setContent() {
		return R.layout.activity_bank_list;
	}

	@Override
	protected String setTitle() {
		return getIntent().getStringExtra("title");
	}

	@Override
	protected boolean isBack() {
		return true;
	}

	@Override
	protected void initView() {
		for (String name : BANKS) {
			BankModel bank = new BankModel();
			bank.setBankName(name);
			banks.add(bank);
		}
		ListView bank_list = (ListView) findViewById(R.id.bank_list);
		bank_list.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return banks.size();
			}

			@Override
			public Object getItem(int position) {
				return banks.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A row is inflated only when there is no recycled view; the text is set in both
				// cases, so a reused row still shows the right bank.
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(R.layout.bank_list_item, parent, false);
				}
				((TextView) convertView.findViewById(R.id.bank_tv)).setText(banks.get(position).getBankName());
				return convertView;
			}
		});
		bank_list.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		backToBind(banks.get(position).getBankName());
	}

	@Override
	public void top_back(View v) {
		// Goes back with a null bankname, so the bind screen gets no chosen bank.
		backToBind(null);
	}

	// 绑定银行卡界面打开本界面时已关闭, 所以返回时重新打开它
	private void backToBind(String bankname) {
		Intent intent = new Intent(act, BindBankAccountActivity.class);
		// The account and backType extras received from the caller are handed back unchanged,
		// together with the chosen name.
		intent.putExtra("account", getIntent().getStringExtra("account"));
		intent.putExtra("bankname", bankname);
		intent.putExtra("backType", getIntent().getStringExtra("backType"));
		startActivity(intent);
		act.finish();
	}
}
