/*
 * Shows a title bar and a two-row menu, 订单记录 and 圈存明细, and opens the screen chosen by a row click.
 * When the views are ready, initViews fills the list from tabNames. If the user is not logged in,
 * it also opens the login screen for a result. onActivityResult then closes this screen unless the
 * user is now logged in. ItemHolder binds each row: onViewClick caches the row's text and image
 * views, and onItemSelected fills them, so onViewClick must run on a row before onItemSelected.
 */
package com.dratetia.sdobu.ui.activity.business;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dratetia.common.b.Logger;
import com.dratetia.common.d.CommonUtils;
import com.dratetia.sdobu.R;
import com.dratetia.sdobu.adapter.base.AdapterItemListener;
import com.dratetia.sdobu.adapter.base.MyBaseAdapter;
import com.dratetia.sdobu.core.ActivityLauncher;
import com.dratetia.sdobu.core.utils.BluetoothPromptUtils;
import com.dratetia.sdobu.ui.UiUtils.ToastUtils;
import com.dratetia.sdobu.ui.activity.BaseActivity;
import com.dratetia.sdobu.ui.activity.customer.CguLoginActivity_;
import com.dratetia.sdobu.ui.view.TopBarView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 业务出入口页面
 */
@EActivity(R.layout.activity_business_details)
public class BusinessDetailsActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, TopBarView.OnReturnClickListener {

    // 标题栏
    @ViewById(R.id.title_bar)
    TopBarView titleBar;

    // 列表
    @ViewById(R.id.list_view)
    ListView listView;

    // 列表数据
    private final String[] tabNames = { "订单记录", "圈存明细" };
    /**
     * Built from tabNames and shared by both the adapter and the holder, so row positions index
     * the same list in each.
     */
    private List<String> titles; // 标题列表
    private ItemHolder holder; // adapter显示内容
    private MyBaseAdapter<ItemHolder> listAdapter; // 列表适配器

    @AfterViews
    public final void initViews() {
        // 设置标题栏监听
        titleBar.setOnReturnClickListener(this);

        // 初始化列表项的临时存储对象
        titles = new ArrayList<String>(Arrays.asList(tabNames));
        // The holder keeps a reference to the same titles list, not a copy, so changes to titles
        // show in both the holder and the adapter.
        holder = new ItemHolder(titles);

        // 列表
        listAdapter = new MyBaseAdapter<ItemHolder>(getApplicationContext(),
                titles, R.layout.list_item_business_details, holder);

        // 设置列表适配器
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(this);

        // The list is set up before this check, so it is already in place behind the login screen.
        // The result arrives at onActivityResult with request code 0.
        if (!isLoggedIn()) {
            Intent intent = new Intent();
            intent.setClass(this, CguLoginActivity_.class);
            intent.putExtra("next_activity_type_key", 1);
            startActivityForResult(intent, 0);
            ToastUtils.showToast(this, "用户未登录，请先登录");
        }
    }

    /**
     * 标题栏返回按钮响应
     */
    @Override
    public final void onReturnClick() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Neither requestCode nor resultCode is read. Only the login state after the login screen
        // returns decides whether this screen stays open.
        if (!isLoggedIn()) {
            Logger.logDebug(this, "登录失败");
            finish();
        } else {
            Logger.logDebug(this, "登录成功");
        }
    }

    /**
     * 列表项点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Both menu targets are opened only when the network is up, so the connectivity check is
        // made before the row is looked at.
        if (CommonUtils.isNetworkConnected(this)) {
            // Branches on the row id rather than the position: 0 opens order records, 1 opens
            // load-card details, and any other id opens nothing.
            if (id == (long) 0) {
                ActivityLauncher
                        .startActivityByName(this,
                                "com.dratetia.sdobu.ui.activity.business.OrderRecordActivity_");
            } else if (id == (long) 1) {
                ActivityLauncher
                        .startActivityByName(this,
                                "com.dratetia.sdobu.ui.activity.business.LoadCardDetailsActivity_");
            }

        } else {
            // With no network, neither target screen is started; the user gets the network
            // settings prompt instead.
            BluetoothPromptUtils.showNetworkSettings(this);
        }

    }

    /**
     * 列表项适应器
     */
    private final class ItemHolder extends AdapterItemListener {

        private List<String> titles;
        private TextView titleView;
        private ImageView arrowView;

        public ItemHolder(List<String> titles) {
            this.titles = titles;
        }

        @Override
        public final void onItemSelected(int position) {
            // position indexes titles, so it must lie within the two entries. The title and arrow
            // views must already have been set by onViewClick, or this call fails with a null
            // view.
            titleView.setText(titles.get(position));
            arrowView.setBackgroundResource(R.drawable.arrow_right);
        }

        @Override
        public final void onViewClick(View root) {
            // Caches the row's child views so that the next onItemSelected call writes into this
            // row.
            titleView = (TextView) root.findViewById(R.id.textview);
            arrowView = (ImageView) root.findViewById(R.id.imageview);
        }
    }

}
