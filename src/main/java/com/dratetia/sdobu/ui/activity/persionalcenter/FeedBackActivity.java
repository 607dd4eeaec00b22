/*
 * Sends user feedback as a form POST and reports the outcome as a numeric Message posted to a
 * FeedBackHandler. onCreate binds the two input fields, reads the customer id from settings and
 * attaches a FeedBackSubmitListener to the submit button. submitFeedback then reads both fields,
 * sends the user id only when isLoggedIn holds, and posts the request. The response status and the
 * parsed LoadingBean choose the message code, and the method itself touches no views.
 */
package com.dratetia.sdobu.ui.activity.persionalcenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.EditText;

import com.dratetia.common.b.Logger;
import com.dratetia.sdobu.R;
import com.dratetia.sdobu.core.ServerUrls;
import com.dratetia.sdobu.model.bean.LoadingBean;
import com.dratetia.sdobu.ui.activity.BaseActivity;
import com.dratetia.sdobu.ui.activity.persionalcenter.support.DataModel;
import com.dratetia.sdobu.ui.view.TopBarView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class FeedBackActivity extends BaseActivity implements TopBarView.OnReturnClickListener {

    TopBarView topBar;

    Button submitButton;

    LoadingBean result;
    EditText contentEdit;
    EditText contactEdit;
    /**
     * Read once in onCreate, and sent by submitFeedback as userId only when the user is logged in.
     */
    private String customerId;

    DataModel model = new DataModel();

    private final String tag = getClass().getSimpleName();

    /**
     * Created at construction with this activity, it receives the what codes 1, 3 and 4 that
     * submitFeedback posts.
     */
    Handler handler = new FeedBackHandler(this);

    /**
     * Performs a blocking HTTP request and throws IOException on network failure, so the caller
     * chooses the thread and handles the exception.
     */
    protected final void submitFeedback() throws IOException {
        List<NameValuePair> params = new LinkedList<NameValuePair>();
        List<NameValuePair> params2 = new LinkedList<NameValuePair>();
        // A logged-out user sends an empty userId rather than leaving the parameter out.
        if (isLoggedIn()) {
            params2.add(new BasicNameValuePair("userId", customerId));
        } else {
            params2.add(new BasicNameValuePair("userId", ""));
        }
        params2.add(new BasicNameValuePair("msg", contentEdit.getText().toString()));
        params2.add(new BasicNameValuePair("contact", contactEdit.getText().toString()));

        HttpClient client = new DefaultHttpClient();
        HttpPost post = new HttpPost(ServerUrls.BASE_URL + "/userFeedback/submitUserFeedback");
        // The fields are form-encoded as UTF-8, so Chinese feedback text is encoded correctly in
        // the request body.
        post.setEntity(new UrlEncodedFormEntity(params2, "utf-8"));

        HttpResponse response = client.execute(post);
        String responseText = EntityUtils.toString(response.getEntity());
        int statuCode = response.getStatusLine().getStatusCode();

        // Any status other than 200, for example 500, posts code 3 without parsing the body.
        if (statuCode != 200) {
            Message m = new Message();
            m.what = 3;
            handler.sendMessage(m);
        } else {
            Logger.logDebug(tag, responseText);
            Gson g = new GsonBuilder().disableHtmlEscaping().serializeNulls().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
            try {
                // Malformed JSON becomes a null result, which falls through to code 3 below.
                result = g.fromJson(responseText, LoadingBean.class);
            } catch (JsonSyntaxException e) {
                result = null;
            }
            // A server message of 参数不完整 posts code 4 before success is checked. Otherwise success
            // posts 1, and a failure or a null result posts 3.
            if (result != null && "参数不完整".equals(result.getMessage())) {
                Message m = new Message();
                m.what = 4;
                handler.sendMessage(m);
            } else {
                if (result != null) {
                    if (result.isSuccess()) {
                        Message m = new Message();
                        m.what = 1;
                        handler.sendMessage(m);
                    } else {
                        Message m = new Message();
                        m.what = 3;
                        handler.sendMessage(m);
                    }
                } else {
                    Message m = new Message();
                    m.what = 3;
                    handler.sendMessage(m);
                }
            }

        }
    }

    @Override
    public final void onReturnClick() {
        finish();
    }

    @Override
    public final boolean isLoggedIn() {
        String status = settings.getString("LOGIN_KEY");
        // Only the exact string YES counts as logged in. A missing key (null) or any other value
        // returns false.
        return status != null && status.equals("YES");
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggestion_back);
        contentEdit = (EditText) findViewById(R.id.suggestion_content);
        contactEdit = (EditText) findViewById(R.id.suggestion_contact);
        submitButton = (Button) findViewById(R.id.submit);
        topBar = (TopBarView) findViewById(R.id.base_topbar);
        topBar.setOnReturnClickListener(this);
        customerId = settings.getString("customer_id_key");
        submitButton.setOnClickListener(new FeedBackSubmitListener(this));
    }
}
