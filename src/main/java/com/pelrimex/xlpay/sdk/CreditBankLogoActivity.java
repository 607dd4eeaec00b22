/*
 * Shows a grid of banks for credit card selection. It reads one bank per line from a
 * comma-separated asset file and feeds the names to the grid adapter. Item clicks and the back
 * button are handled by separate listener classes that hold this activity. When a screen started
 * from here returns a card-selected result or result 12, that result is passed back to this
 * screen's caller and this screen closes.
 */
package com.pelrimex.xlpay.sdk;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.ImageView;

import com.pelrimex.xlpay.sdk.adapter.BankSelectAdapter;
import com.pelrimex.xlpay.sdk.data.ActivityStack;
import com.pelrimex.xlpay.sdk.libs.BaseActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * @see 信用卡银行选择界面
 */
@SuppressLint({"DefaultLocale", "NewApi"})
public class CreditBankLogoActivity extends BaseActivity {

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A card-selected result is relayed under the bank-card-add code. Both checks run in turn,
		// so a result code that matches neither leaves this screen open.
		if (MixPayMainActivity.RESULT_CARD_SELECTED == resultCode) {
			setResult(MixPayMainActivity.REQ_BANK_CARD_ADD, data);
			finish();
		}
		if (resultCode == 12) {
			setResult(12, data);
			finish();
		}
	}

	private GridView bankGrid;
	private List<BankEntry> bankEntries = new ArrayList<BankEntry>();
	private BankSelectAdapter bankAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.grid_bank_select);
		ActivityStack.activities.add(this);
		bankType = extras.getString("BNKTYP");
		creditFlag = extras.getString("Credit");

		bankGrid = (GridView) findViewById(R.id.gv_bank_debit);
		backButton = (ImageView) findViewById(R.id.back);
		bankAdapter = new BankSelectAdapter(this);

		BufferedReader buffer = null;
		try {
			InputStream is = getResources().getAssets().open("bank.txt");
			InputStreamReader reader = new InputStreamReader(is, "UTF-8");
			buffer = new BufferedReader(reader);

			String line = buffer.readLine();
			while (null != line) {
				// Each line is split on commas into bank name then code. A line with no comma
				// throws, and the catch below logs it. Reading stops there and the adapter loop
				// never runs, so the grid comes up empty.
				String[] temp = line.split(",");
				BankEntry entry = new BankEntry();
				entry.setName(temp[0]);
				entry.setCode(temp[1]);
				bankEntries.add(entry);
				line = buffer.readLine();
			}
			int length = bankEntries.size();
			for (int i = 0; i < length; i++) {
				String name = bankEntries.get(i).getName();

				// Adapter keys are positional: the third line of the file becomes BNKNO2.
				bankAdapter.putItem("BNKNO" + i, name);
			}
			if (null != buffer) {
				buffer.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != buffer) {
				try {
					buffer.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		bankGrid.setAdapter(bankAdapter);
		bankGrid.setOnItemClickListener(new BankLogoItemClickListener(this));
		backButton.setOnClickListener(new BankLogoBackListener(this));
		bankGrid.setSelector(R.drawable.bg_layout_white);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		dialog.dismiss();
	}

	private static final class BankEntry {
		private String name;
		private String code;

		public final String getName() {
			return name;
		}

		public final void setName(String name) {
			this.name = name;
		}

		public final void setCode(String code) {
			this.code = code;
		}
	}

	String bankNo;
	String creditFlag; // 信用卡标志
	String bankType; // 银行卡类型
	private ImageView backButton; // 返回按钮

}
