/*
 * Checks a security-question answer for login-password recovery. onCreate queues two requests,
 * each with its own callback: APP4080080 with USRNO and USRID to fetch the user's question, and
 * APP4080620 with no body. It then binds the views. submitAnswer sends the text currently in
 * questionView, together with the trimmed answer, to APP4080980 with OPR_TYP "2", so the question
 * label must be filled before the next button is used.
 */
package com.pelrimex.xlpay.sdk;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrimex.xlpay.sdk.data.ActivityStack;
import com.pelrimex.xlpay.sdk.libs.BaseActivity;
import com.pelrimex.xlpay.sdk.libs.HttpTaskQueue;
import com.pelrimex.xlpay.sdk.util.DrawableLoader;
import com.pelrimex.xlpay.sdk.util.StateDrawables;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("NewApi")
public class FindLoginPwdBySecurityActivity extends BaseActivity{

    TextView questionView;

    EditText answerInput;

    String userId;
    String answer;
    String securityQuestion;

    /**
     * savedUserId repeats userId from the same extra and is used only for the question request.
     */
    private String savedUserId;
    private String userNo;
    private String operationType;

    private ImageView clearButton;
    private ImageView backButton;
    private Button nextButton;

    static void submitAnswer(FindLoginPwdBySecurityActivity activity) {
        // Trimming means an answer of only spaces counts as empty and is rejected with a toast.
        activity.answer = activity.answerInput.getText().toString().trim();
        activity.securityQuestion = activity.questionView.getText().toString().trim();
        if (!"".equals(activity.answer) && activity.answer != null) {
            // USRID is stored in extras before the request. USETYP "2" and OPR_TYP "2" are fixed,
            // unlike the ID screen, which sends OPR_TYP "3" to the same endpoint.
            activity.extras.putString("USRID", activity.userId);
            activity.dialog.show();
            Map<String,String> body = new HashMap<>();
            body.put("MBL_NO",activity.userId);
            body.put("USETYP","2");
            body.put("OPR_TYP","2");
            body.put("CHW_QUES1",activity.securityQuestion);
            body.put("CHW_ANS1",activity.answer);
            HttpTaskQueue.getInstance().enqueue("OAPPMCA1/APP4080980.dom",body,new FindLoginPwdBySecurityNextCallback(activity));
        } else {
            activity.showToast("保密答案不能为空");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Relays result 12 and finishes, so a close from further along passes up through this
        // screen.
        if (resultCode==12) {
            setResult(12,data);
            finish();
        }
    }

    String pendingUserId = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_login_pwd_security);
        ActivityStack.activities.add(this);

        // Without extras, userNo and savedUserId stay null, and the question request is sent with
        // null values.
        if (extras!=null) {
            userId = extras.getString("USRID");
            savedUserId = extras.getString("USRID");
            userNo = extras.getString("USRNO");
            operationType = extras.getString("OPE_TYPE");
        }

        // Both requests are queued back to back, each after showing the same dialog. REG_EMAIL is
        // sent as an empty string.
        dialog.show();
        Map<String,String> body = new HashMap<>();
        body.put("USRNO",userNo);
        body.put("USRID",savedUserId);
        body.put("REG_EMAIL","");
        HttpTaskQueue.getInstance().enqueue("OAPPMCA1/APP4080080.dom",body,new FindLoginPwdBySecurityQuestionCallback(this));
        dialog.show();
        HttpTaskQueue.getInstance().enqueue("OAPPMCA1/APP4080620.dom",null,new FindLoginPwdBySecurityKeyCallback(this));

        clearButton = (ImageView) super.findViewById(R.id.iv_clean_one1);
        nextButton = (Button) super.findViewById(R.id.next);
        backButton = (ImageView) super.findViewById(R.id.iv_back);
        questionView = (TextView) super.findViewById(R.id.tv_security);
        answerInput = (EditText)super.findViewById(R.id.edt_answer);

        nextButton.setOnClickListener(new FindLoginPwdBySecurityNextListener(this));
        backButton.setOnClickListener(new FindLoginPwdBySecurityCloseListener(this));
        clearButton.setOnClickListener(new FindLoginPwdBySecurityClearTextListener(this));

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
