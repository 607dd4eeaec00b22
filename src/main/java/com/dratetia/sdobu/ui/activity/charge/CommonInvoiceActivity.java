/*
 * Lists the user's common invoices and lets one be deleted after confirmation. onCreate stores the
 * token and requests the invoice history, and the reply goes to invoiceCallback. bindInvoiceList
 * attaches invoiceAdapter and an item click listener. showDeleteDialog builds the confirm dialog
 * for one entry of invoiceList, and leaving returns RESULT_CANCELED with an empty intent.
 */
package com.dratetia.sdobu.ui.activity.charge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.dratetia.common.network.response.bean.BaseIResponse;
import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.obuhelper.ui.dialog.ConfirmDialog;
import com.dratetia.sdobu.R;
import com.dratetia.sdobu.adapter.GetCommonInvoiceAdapter;
import com.dratetia.sdobu.core.request.PayApi;
import com.dratetia.sdobu.model.bean.GetCommonInvoiceJsonBean;
import com.dratetia.sdobu.ui.activity.BaseActivity;
import com.dratetia.sdobu.ui.view.TopBarView;

import java.util.List;

public class CommonInvoiceActivity extends BaseActivity
                                   implements TopBarView.OnReturnClickListener {

  /**
   * Rounds to the nearest pixel: at density 3.0, 8.1 dp gives 24.3 + 0.5 = 24.8, truncated to 24.
   */
  public static int dpToPx(Context context, float dpValue) {
    float scale = context.getResources().getDisplayMetrics().density;
    return (int) (scale * dpValue + 0.5f);
  }

  static void bindInvoiceList(CommonInvoiceActivity activity) {
    activity.invoiceListView.setAdapter(activity.invoiceAdapter);
    activity.invoiceListView.setOnItemClickListener(new CommonInvoiceItemClickListener(activity));
  }

  // 确认删除指定位置的常用发票
  static void showDeleteDialog(CommonInvoiceActivity activity, int position) {
    // position must be a valid index into an already filled invoiceList, otherwise get throws. The
    // confirm listener receives the same position rather than the item itself.
    new ConfirmDialog.Builder(activity).setTitle("删除").setCancelText("取消").setOkText("确定")
        .setMessage("您将取消发票抬头为[" + activity.invoiceList.get(position).getInvoiceTitle()
        + "]的常用发票信息!是否确认?")
        .setListener(new CommonInvoiceDeleteConfirmListener(activity, position)).build()
        .show();
  }
  
  protected TopBarView topBar;

  ListView                      invoiceListView;
  GetCommonInvoiceAdapter       invoiceAdapter;
  /**
   * Kept in a field, unlike in CommonCardActivity, so it stays available after onCreate.
   */
  String                        token;
  List<GetCommonInvoiceJsonBean.InvoiceItem> invoiceList;
  
  @Override
  public final void onReturnClick() {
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
    setContentView(R.layout.activity_common_invoice);
    topBar = (TopBarView) findViewById(R.id.base_topbar);
    topBar.setOnReturnClickListener(this);
    invoiceListView  = (ListView) this.findViewById(R.id.common_invoice_listview);
    token = settings.getString("token_key");
    PayApi.getInvoiceHistory(this, invoiceCallback , token);
  }

  private ResponseHandler<GetCommonInvoiceJsonBean> invoiceCallback = 
                                                new CommonInvoiceCallback(this);

  ResponseHandler<BaseIResponse> cancelCallback = 
                                                new CommonInvoiceDeleteCallback(this);

}
