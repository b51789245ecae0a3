// Stand-in for the pages the Aliyun IoT SDK router opens: shows the route and its extras as text.
package com.aliyun.iot.aep.component.router;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

public class RouterPageActivity extends Activity {
    static final String EXTRA_URL = "router_url";
    static final String EXTRA_ARGS = "router_args";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StringBuilder text = new StringBuilder();
        text.append(getIntent().getStringExtra(EXTRA_URL));
        Bundle args = getIntent().getBundleExtra(EXTRA_ARGS);
        if (args != null) {
            for (String key : args.keySet()) {
                text.append('\n').append(key).append(" = ").append(args.get(key));
            }
        }
        TextView view = new TextView(this);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setText(text);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(view);
        setContentView(scroll);
    }
}
