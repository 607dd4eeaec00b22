/*
 * Lists the user's card history. onCreate requests it with the stored token, and the reply goes to
 * cardCallback. bindCardList attaches cardAdapter, which must already be set, and an item click
 * listener that gets this activity. Leaving returns RESULT_CANCELED.
 */
package com.dratetia.sdobu.ui.activity.charge;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.sdobu.R;
import com.dratetia.sdobu.adapter.GetCardPlateAdapter;
import com.dratetia.sdobu.core.request.PayApi;
import com.dratetia.sdobu.model.bean.GetCommonCardJsonBean;
import com.dratetia.sdobu.ui.activity.BaseActivity;
import com.dratetia.sdobu.ui.view.TopBarView;

public class CommonCardActivity extends BaseActivity
    implements TopBarView.OnReturnClickListener{

  protected TopBarView topBar;

  ListView    cardListView;
  GetCardPlateAdapter  cardAdapter;

  static void bindCardList(CommonCardActivity activity) {
    activity.cardListView.setAdapter(activity.cardAdapter);
    activity.cardListView.setOnItemClickListener(new CommonCardItemClickListener(activity));
  }

  @Override
  public final void onReturnClick() {
    // Back and return both send RESULT_CANCELED with an empty intent, so the caller gets non-null
    // data that has no extras.
    Intent data = new Intent();
    setResult(RESULT_CANCELED, data);
    finish();
  }
  
  @Override
  public void onBackPressed() {
    onReturnClick();
  }
  
  @Override
  protected void onCreate(Bundle info) {
    super.onCreate(info);
    setContentView(R.layout.activity_common_card);
    topBar = (TopBarView) findViewById(R.id.base_topbar);
    topBar.setOnReturnClickListener(this);
    cardListView = (ListView) this.findViewById(R.id.common_card_listview);

    String token = settings.getString("token_key");
    PayApi.getCardHistory(this, cardCallback, token);
  }

  private ResponseHandler<GetCommonCardJsonBean> cardCallback = new CommonCardCallback(this);

}
