/*
 * Shows the history chart for one device in a WebView. onCreate sets the title, makes the back row
 * close the screen, and then maps the server address saved under the key "http" to a one-letter
 * suffix. The chart page loads only when the "num" intent extra is non-empty and a suffix was
 * found. Otherwise the WebView stays blank.
 */
package com.ralvotra.zkbs;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class HistoryActivity extends Activity {

	@ViewInject(R.id.rl_back)
	RelativeLayout rl_back;
	@ViewInject(R.id.tv_title)
	TextView tv_title;

	@ViewInject(R.id.web)
	WebView web;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history);
		ViewUtils.inject(this);
		tv_title.setText("历史信息");
		rl_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		 String http = SPUtil.getString(HistoryActivity.this, "http");
         // 根据所选服务器地址确定图表参数后缀
         String suffix = null;
         // The saved server address must match one of these strings exactly, including port and
         // trailing slash. Otherwise suffix stays null.
         if (!TextUtils.isEmpty(http)) {
                 if (http.equals("http://203.0.113.1/APPSVC/")) {
                         suffix = "b";
                 } else if (http.equals("http://203.0.113.2/APPSVC/")) {
                         suffix = "s";
                 } else if (http.equals("http://203.0.113.3:2345/APPSVC/")) {
                     suffix = "w";
                    }else if (http.equals("http://203.0.113.4/APPSVC/")) {
                    suffix = "a";
                }
         }
		// The page's v parameter is this extra with the suffix appended. For example, num ABC12 on
		// a server mapped to "b" gives v=ABC12b.
		String Mac = getIntent().getStringExtra("num");
		if (!TextUtils.isEmpty(Mac)) {
			WebSettings settings = web.getSettings();
			if (suffix != null) {
				// JavaScript is turned on only when a page is actually loaded.
				settings.setJavaScriptEnabled(true);
				web.loadUrl("http://203.0.113.5:8017/chart.html?v="+Mac+suffix);
			}

		}

	}

}
