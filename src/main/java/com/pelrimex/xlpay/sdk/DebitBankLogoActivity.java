/*
 * Shows a grid of bank logos built from the bank.txt asset: onCreate reads each comma-separated
 * line into a BankInfo, then hands the bank codes to a BankSelectAdapter under the keys BNKNO0,
 * BNKNO1 and so on. Item clicks and the back button are handled by listener classes that receive
 * this activity. Results from screens opened here are relayed upward: a quick-pay result becomes
 * REQ_DEBIT_ADD, and code 12 passes through unchanged. In both cases this screen finishes.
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

@SuppressLint("NewApi")
public class DebitBankLogoActivity extends BaseActivity {

    String bankNo;
    String bankType;
    String debitFlag;

    /**
     * Holds one parsed bank.txt line. Only the code is read back; the name is stored but never
     * read in this class.
     */
    private static final class BankInfo {

        private String bankName;
        private String bankNo;

        /** 银行编码  */
        public final String getBankNo() {
            return bankNo;
        }
        public final void setBankNo(String bankNo) {
            this.bankNo = bankNo;
        }

        public final void setBankName(String bankName) {
            this.bankName = bankName;
        }
    }

    private List<BankInfo> banks = new ArrayList<BankInfo>();

    private BankSelectAdapter adapter;
    private GridView bankGrid;
    private ImageView backButton;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checks resultCode, not requestCode, so any child that finishes with REQ_QUICK_PAY_DIALOG
        // closes this screen too and forwards its data as REQ_DEBIT_ADD.
        if (MixPayMainActivity.REQ_QUICK_PAY_DIALOG == resultCode) {
            setResult(MixPayMainActivity.REQ_DEBIT_ADD, data);
            finish();
        }
        if (resultCode==12) {
            setResult(12,data);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.grid_bank_select);
        ActivityStack.activities.add(this);

        bankType = extras.getString("BNKTYP");
        debitFlag = extras.getString("Debit");

        this.bankGrid = (GridView) super.findViewById(R.id.gv_bank_debit);
        backButton = (ImageView) super.findViewById(R.id.back);

        adapter = new BankSelectAdapter(this);

        BufferedReader bin = null;
        try {
            InputStream open = getResources().getAssets().open("bank.txt");
            InputStreamReader inputStreamReader = new InputStreamReader(open,"UTF-8");
            bin = new BufferedReader(inputStreamReader);
            // Each line needs at least two comma fields. A line such as "XYZ" with no comma throws
            // on bankProperty[1], the catch below ends parsing, and the adapter loop is skipped,
            // which leaves the grid empty.
            String line = bin.readLine();
            while (null != line) {
                String[] bankProperty = line.split(",");
                BankInfo bank = new BankInfo();
                bank.setBankNo(bankProperty[0]);
                bank.setBankName(bankProperty[1]);
                this.banks.add(bank);
                line = bin.readLine();
            }
            int size = banks.size();
            for (int i = 0; i < size; i++) {
                BankInfo bank = banks.get(i);
                String bankNo = bank.getBankNo();
                // Keys follow list order, so the third parsed line becomes BNKNO2.
                adapter.putItem("BNKNO" + i, bankNo);
            }
            bin.close();
        } catch (Exception e) {
           e.printStackTrace();
        } finally {
            if (bin!=null) {
                try {
                    bin.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        bankGrid.setAdapter(adapter);
        bankGrid.setOnItemClickListener(new DebitBankLogoItemClickListener(this));
        backButton.setOnClickListener(new DebitBankLogoCloseListener(this));
        bankGrid.setSelector(R.drawable.bg_layout_white);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dialog.dismiss();
    }
}
