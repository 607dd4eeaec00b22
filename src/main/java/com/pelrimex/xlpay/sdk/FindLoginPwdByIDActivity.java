/*
 * Sends an identity-card number for login-password recovery. onCreate shows the dialog, requests
 * APP4080620 with no body (handled by FindLoginPwdByIdKeyCallback), then wires the next, back and
 * clear buttons. submitIdCard, called with the activity, checks the typed ID against a pattern and
 * posts it, with the USRID from the extras, to APP4080980 using OPR_TYP "3". Result code 12 from a
 * child screen is passed up and closes this screen.
 */
package com.pelrimex.xlpay.sdk;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.pelrimex.xlpay.sdk.data.ActivityStack;
import com.pelrimex.xlpay.sdk.libs.BaseActivity;
import com.pelrimex.xlpay.sdk.libs.HttpTaskQueue;
import com.pelrimex.xlpay.sdk.util.DrawableLoader;
import com.pelrimex.xlpay.sdk.util.StateDrawables;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

@SuppressLint("NewApi")
public class FindLoginPwdByIDActivity extends BaseActivity{

    String userId;

    String idCardNo;

    EditText idInput;
    private ImageView clearButton;
    private ImageView backButton;
    private Button nextButton;

    /**
     * An empty field shows the empty-ID toast. A value the pattern rejects shows the wrong-ID
     * toast and clears the field. Otherwise USRID is written back into extras before the request.
     */
    static void submitIdCard(FindLoginPwdByIDActivity activity) {
        activity.idCardNo = activity.idInput.getText().toString();
        if (!"".equals(activity.idCardNo) && activity.idCardNo != null) {
            String idCardNo = activity.idCardNo;
            if (!Pattern.compile("^([0-9]){7,18}(x|X)?$ \u6216 ^\\d{8,18}|[0-9x]{8,18}|[0-9X]{8,18}?$").matcher(idCardNo)
                    .matches()) {
                activity.showToast(R.string.error_ID_num_wrong);
                activity.idInput.setText("");
            } else {
                activity.extras.putString("USRID", activity.userId);
                activity.dialog.show();
                Map<String,String> body = new HashMap<>();
                body.put("MBL_NO",activity.userId);
                body.put("OPR_TYP","3");
                body.put("IC_NO",activity.idCardNo);
                HttpTaskQueue.getInstance().enqueue("OAPPMCA1/APP4080980.dom",body,new FindLoginPwdByIdNextCallback(activity));
            }
        } else {
            activity.showToast(R.string.error_idcard_null);
            activity.idInput.setText("");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 12 is relayed with the same data and this screen finishes, passing the close on
        // to its own caller.
        if (resultCode==12) {
            setResult(12,data);
            finish();
        }
    }

    String pendingUserId = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_login_pwd);
        ActivityStack.activities.add(this);

        // Without extras, userId stays null and is later sent as MBL_NO.
        if (extras!=null) {
            userId = extras.getString("USRID");
        }
        // The dialog is shown before the request is queued and is dismissed in onDestroy at the
        // latest.
        dialog.show();
        HttpTaskQueue.getInstance().enqueue("OAPPMCA1/APP4080620.dom",null,new FindLoginPwdByIdKeyCallback(this));

        clearButton = (ImageView) super.findViewById(R.id.iv_clean_one1);
        idInput = (EditText) super.findViewById(R.id.edt_id);
        nextButton = (Button) super.findViewById(R.id.next);
        backButton = (ImageView) super.findViewById(R.id.iv_back);

        nextButton.setOnClickListener(new FindLoginPwdByIdSubmitClickListener(this));
        backButton.setOnClickListener(new FindLoginPwdByIdFinishClickListener(this));
        clearButton.setOnClickListener(new FindLoginPwdByIdClearClickListener(this));

        backButton.setBackground(DrawableLoader.loadDrawable(context, "new_design.bin", 50262));
        clearButton.setBackground(DrawableLoader.loadDrawable(context, "new_design.bin", 38334));
        nextButton.setBackground(StateDrawables.createPressedDrawable(context));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dialog.dismiss();
    }
}
