/*
 * Shows a download address passed in the "url" extra and, when the download button is tapped,
 * opens it in whatever app handles it.
 */
package com.alsavo.android.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alsavo.android.R;

/**
 * 下载页：显示 "url" 里的下载地址，按钮用浏览器打开它
 */
public class DownActivity extends BaseActivity {

    @BindView(R.id.url_tv)
    TextView urlTV;

    private String url;

    @Override
    protected int getLayout() {
        return R.layout.activity_down;
    }

    @Override
    protected void initView() {
        setNoBackTitle("下载");
        // The starting intent must carry extras that include "url"; the value is kept for the
        // button.
        url = getIntent().getExtras().getString("url");
        urlTV.setText(url);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @OnClick(R.id.down_btn)
    public void onViewClicked(View view) {
        // ACTION_VIEW hands the address to an app for its scheme, such as a browser for an http
        // address.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
